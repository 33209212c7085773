/*
 * Checks how the app starts: the application class, the five bottom tab labels in order, the home
 * tab selected first, and server data filling both the home page and the guest Mine page.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.symerel.application.CommunityApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends ShopTestBase {

    @Test
    public void startShowsTheFiveTabsAndTheHomePage() {
        // Confirms that the tests run with the app's own application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CommunityApplication);
        MainActivity a = open(MainActivity.class, null);
        int[] tabs = {R.id.rb_home, R.id.rb_type, R.id.rb_live, R.id.rb_shop_car, R.id.rb_mine};
        String[] names = {"首页", "分类", "直播", "购物车", "我的"};
        // The arrays are compared index by index, so tabs and names must stay in the same order.
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(names[i], ((RadioButton) a.findViewById(tabs[i])).getText().toString());
        }
        assertTrue(((RadioButton) a.findViewById(R.id.rb_home)).isChecked());
        // the home page's group-buy row comes from the server's goods with a spell price
        waitUntil(() -> screenText(a).contains("普洱熟茶饼 357g"));
    }

    @Test
    public void mineTabAsGuestShowsTheServersGuestPage() {
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_mine);
        // Waiting for a server product name makes sure the page has loaded before its text is
        // read.
        waitUntil(() -> screenText(a).contains("紫砂西施壶"));
        String text = screenText(a);
        assertTrue(text.contains("请登录"));
        assertTrue(text.contains("明前龙井 250g"));
    }
}
