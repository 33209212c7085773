/*
 * Exercises MainActivity's bottom tabs through the ShopTestBase helpers. It covers the home page's
 * served prices and goods, the type tab's two-level class list, and the login-gated tabs for a
 * logged-in user and for a guest. It also covers the version-update dialog with its download and
 * exit paths. Each test opens a fresh MainActivity and waits for screen text or views that appear
 * only once a server reply has been applied. The update tests switch the static, shared server to
 * version 2 and put it back to 1 in finally, so tests that run later start without the dialog.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symerel.componet.main.pindan.PinDanGoodDetailActivity;
import com.symerel.componet.main.pindan.SpellOrderListActivity;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.symerel.componet.usercenter.user.LoginActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class TabsTest extends ShopTestBase {

    /** FileProvider keeps the folders of the first test it served; each test has folders of its own. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // sCache is a private static field of FileProvider and can be reached only by reflection.
        // If the field were absent, getDeclaredField would throw NoSuchFieldException and every
        // test here would fail in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The first row of the nested list with this id, once it has one. */
    private static View firstRow(MainActivity a, int listId) {
        // The list is looked up again on each poll because the fragment holding it may not be
        // inflated yet. findViewById returns null until then, and calling getChildCount on that
        // null would throw.
        waitUntil(() -> a.findViewById(listId) != null && ((RecyclerView) a.findViewById(listId)).getChildCount() > 0);
        return ((RecyclerView) a.findViewById(listId)).getChildAt(0);
    }

    @Test
    public void homeShowsPriceAndGoodsAddsToCartAndOpensDetails() {
        // register returns the new account's phone, so the home page is seen logged in as a fresh
        // account rather than the demo one.
        login(register("abc123"), "abc123");
        MainActivity a = open(MainActivity.class, null);
        waitUntil(() -> screenText(a).contains("热销商品"));
        assertEquals("￥128.00", ((TextView) a.findViewById(R.id.tv_today_price)).getText().toString());
        assertEquals("￥199.00", ((TextView) a.findViewById(R.id.tv_found_money)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_gift_num)).getText().toString());
        assertTrue(screenText(a).contains("碧螺春 100g"));

        // This taps the add-to-cart area inside the first goods row, not the row itself. Tapping
        // the row, below, starts the details screen instead.
        firstRow(a, R.id.rv_main_good).findViewById(R.id.rl_good_add_shop).performClick();
        assertEquals("加入购物车成功", awaitToast());

        firstRow(a, R.id.rv_main_good).performClick();
        GoodsDetailActivity g = follow(a, GoodsDetailActivity.class);
        // getIntExtra falls back to 0, so a 0 here would mean the goodId extra was never put on
        // the intent.
        assertEquals(4, g.getIntent().getIntExtra("goodId", 0));

        firstRow(a, R.id.rv_main_spellgood).performClick();
        PinDanGoodDetailActivity p = follow(a, PinDanGoodDetailActivity.class);
        assertEquals(2, p.getIntent().getIntExtra("goodId", 0));
        assertTrue(screenText(p).contains("拼单详情"));
    }

    @Test
    public void typeTabShowsTheChildClassesOfThePickedClass() {
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_type);
        waitUntil(() -> screenText(a).contains("绿茶"));
        ListView big = a.findViewById(R.id.lv_type_big);
        // Position 1 is the second big class. The next two checks require the child list to be
        // replaced rather than appended to, because the first class's child text must be gone.
        big.performItemClick(big.getChildAt(1), 1, 1);
        waitUntil(() -> screenText(a).contains("紫砂壶"));
        assertFalse(screenText(a).contains("绿茶"));
    }

    @Test
    public void liveCartAndSpellOrdersOpenWhenLoggedIn() {
        login(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_live);
        // screenText writes one text per line, so the newline means the title and host texts sit
        // in adjacent TextViews, in this order.
        waitUntil(() -> screenText(a).contains("龙井冲泡教学\n主播：茶艺师小林"));
        click(a, R.id.rb_shop_car);
        // Once logged in, the cart tab stays checked, and its content replaces the live tab's
        // rows.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_shop_car)).isChecked());
        assertTrue(screenText(a).contains("购物车\n"));
        assertFalse(screenText(a).contains("龙井冲泡教学"));

        click(a, R.id.rb_mine);
        waitUntil(() -> a.findViewById(R.id.rl_account) != null);
        click(a, R.id.rl_account);
        assertTrue(screenText(follow(a, SpellOrderListActivity.class)).contains("拼单订单"));
    }

    @Test
    public void liveCartAndTheCartButtonAskAGuestToLogIn() {
        MainActivity a = open(MainActivity.class, null);
        // For a guest, each gated tab starts LoginActivity with type 5 and leaves its own radio
        // button unchecked.
        for (int tab : new int[]{R.id.rb_live, R.id.rb_shop_car}) {
            click(a, tab);
            assertEquals(5, follow(a, LoginActivity.class).getIntent().getIntExtra("type", 0));
            assertFalse(((RadioButton) a.findViewById(tab)).isChecked());
        }
        // A guest's add-to-cart tap shows a toast and starts LoginActivity with type 1, not the
        // type 5 the tabs use.
        firstRow(a, R.id.rv_main_good).findViewById(R.id.rl_good_add_shop).performClick();
        assertEquals("请先登录", awaitToast());
        assertEquals(1, follow(a, LoginActivity.class).getIntent().getIntExtra("type", 0));
    }

    /** Starts the app while the server serves version 2; returns the update dialog. */
    private static AlertDialog updateDialog(MainActivity[] out) {
        // Resetting first ensures that the dialog found below was shown after this point.
        ShadowDialog.reset();
        // The one-element array hands the activity back to the caller alongside the returned
        // dialog.
        out[0] = open(MainActivity.class, null);
        // the home page has its reply too, so none arrives after the test
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && screenText(out[0]).contains("今日价格"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return d;
    }

    @Test
    public void aNewerVersionIsDownloadedOnUpdate() throws Exception {
        // With the server at version 2, startup shows the update dialog, which updateDialog waits
        // for.
        server.setVersion(2);
        try {
            // Only storage writing is granted up front. The activity therefore asks at run time
            // for two more permissions, and the test answers that request with two denials.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity[] a = new MainActivity[1];
            updateDialog(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // the two special permissions are refused, as Android does for an app that asks at run time
            ShadowActivity.PermissionsRequest req = shadowOf(a[0]).getLastRequestedPermission();
            // This calls the activity's result callback directly, in place of the system's answer.
            // The wait below shows that the download still goes ahead with both permissions
            // denied.
            a[0].onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            // The install is requested with an intent of the package-archive MIME type. Each poll
            // removes one started intent from the shadow's queue, so earlier intents of other
            // types are skipped over.
            waitUntil(() -> {
                Intent i = nextStarted(a[0]);
                return i != null && "application/vnd.android.package-archive".equals(i.getType());
            });
            // the progress dialog closed at 100%
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            File apk = new File(Environment.getExternalStorageDirectory(), "zhongjihao.apk");
            // The downloaded file must begin with the text the server sends as the package body,
            // read as UTF-8.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("Stand-in update package"));
        } finally {
            server.setVersion(1);
        }
    }

    @Test
    public void theUpdateDownloadsOnceWhenEveryPermissionIsGranted() {
        server.setVersion(2);
        // Here all three permissions are granted up front, so there is no runtime request to
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.SYSTEM_ALERT_WINDOW);
        ShadowDialog.reset();
        // The controller is kept, instead of calling open, so that finally can destroy the
        // activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getShownDialogs keeps every dialog shown in the test, even closed ones. A second
            // download would therefore count as a second progress dialog with the update title,
            // and the count would be 2.
            assertEquals(1, ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof ProgressDialog && "版本更新".equals(shadowOf((ProgressDialog) d).getTitle())).count());
        } finally {
            server.setVersion(1);
            // leaving the app ends the download and its progress subscription
            main.destroy();
        }
    }

    @Test
    public void cancellingTheUpdateExits() {
        server.setVersion(2);
        try {
            MainActivity[] a = new MainActivity[1];
            // The negative button has to finish the activity. The wait fails after ten seconds if
            // isFinishing never turns true.
            updateDialog(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitUntil(a[0]::isFinishing);
        } finally {
            server.setVersion(1);
        }
    }
}
