/*
 * Covers favourites, order lists and the WeChat pay callback reached from the Mine tab. Rows are
 * found by their visible text: find walks the view tree for a shown TextView that contains the
 * text, and row climbs from it to the item view that sits directly under a RecyclerView. tap
 * clears old toasts, clicks and returns the toast that results, so each assertion reads only its
 * own reply. Tests use the demo account's existing data or fresh accounts. One test shrinks the
 * server's page size to 1 and puts it back in a finally block so later tests see pages of 10.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symerel.componet.shopcar.ShopActivity;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.usercenter.collect.MineCollectActivity;
import com.symerel.componet.usercenter.order.MineOrderActivity;
import com.symerel.paytool.wechat.WechatPay;
import com.symerel.utils.ToolUtil;
import com.symerel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ShopTestBase {

    /** Logs in and opens the Mine tab, as the user does from the app's start. */
    private static MainActivity mineTab(String phone, String password) {
        login(phone, password);
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_mine);
        // A recommended good appearing on the tab shows it has loaded. Later steps also tap goods
        // in this grid.
        waitUntil(() -> screenText(a).contains("紫砂西施壶"));
        return a;
    }

    /** The visible text view of the window that shows the text. */
    private static TextView find(View v, String text) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, cuts off its whole subtree, so
        // hidden rows are never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match uses contains rather than equals, so a label such as "x 紫砂西施壶" also matches.
        // The first match in child order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View row(Activity a, String text) {
        // If the text isn't shown, find returns null and this loop throws, which fails the test
        // where the row was expected.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String tap(View v) {
        // Resetting first means awaitToast can't return a toast left by an earlier step.
        ShadowToast.reset();
        v.performClick();
        return awaitToast();
    }

    private static String tap(Activity a, int id) {
        return tap(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the orders from one of the Mine tab's order entries. */
    private static MineOrderActivity orders(MainActivity main, int entry) {
        click(main, entry);
        return follow(main, MineOrderActivity.class);
    }

    @Test
    public void demoFavouritesOpenTheirGoodAndShop() {
        MainActivity main = mineTab(DEMO_PHONE, DEMO_PASSWORD);
        click(main, R.id.rl_mine_collect);
        MineCollectActivity c = follow(main, MineCollectActivity.class);
        waitUntil(() -> screenText(c).contains("明前龙井 250g") && screenText(c).contains("紫砂西施壶"));
        // A tap on a favourite good opens its detail page, which shows the good as already
        // favourited.
        row(c, "紫砂西施壶").performClick();
        GoodsDetailActivity d = follow(c, GoodsDetailActivity.class);
        waitUntil(() -> screenText(d).contains("陶然茶具"));
        assertEquals("已收藏", text(d, R.id.btn_fav_good));
        click(c, R.id.rb_collect_shop);
        waitUntil(() -> screenText(c).contains("山岚茶庄"));
        row(c, "山岚茶庄").performClick();
        ShopActivity s = follow(c, ShopActivity.class);
        waitUntil(() -> screenText(s).contains("碧螺春 100g") && text(s, R.id.tv_shop_name).equals("山岚茶庄")
                && text(s, R.id.btn_fav_shop).equals("已收藏"));
    }

    @Test
    public void newUserFavouritesAGoodAndItsShopThenRemovesThemByLongPress() {
        String phone = register("abc123");
        MainActivity main = mineTab(phone, "abc123");
        click(main, R.id.rl_mine_shop);
        MineCollectActivity c = follow(main, MineCollectActivity.class);
        click(c, R.id.rb_collect_shop);
        waitUntil(() -> screenText(c).contains("还没有收藏的店铺"));
        click(c, R.id.rb_collect_good);
        waitUntil(() -> screenText(c).contains("还没有添加喜爱的宝贝"));

        // The good is tapped in the Mine tab's grid of the main activity, not in the favourites
        // screen.
        row(main, "明前龙井 250g").performClick();
        GoodsDetailActivity d = follow(main, GoodsDetailActivity.class);
        waitUntil(() -> screenText(d).contains("山岚茶庄"));
        assertEquals("收藏", text(d, R.id.btn_fav_good));
        assertEquals("收藏成功", tap(d, R.id.btn_fav_good));
        assertEquals("取消收藏成功", tap(d, R.id.btn_fav_good));
        assertEquals("收藏", text(d, R.id.btn_fav_good));
        // The third tap favourites the good again, so it is listed when the favourites are
        // refreshed later.
        tap(d, R.id.btn_fav_good);
        assertEquals("已收藏", text(d, R.id.btn_fav_good));
        assertEquals("加入购物车成功", tap(d, R.id.btn_add_shop_car));
        click(d, R.id.tv_shop_name);
        ShopActivity s = follow(d, ShopActivity.class);
        // the shop's details (its favourite state) come apart from its goods
        waitUntil(() -> screenText(s).contains("碧螺春 100g") && text(s, R.id.tv_shop_name).equals("山岚茶庄"));
        assertEquals("收藏成功", tap(s, R.id.btn_fav_shop));
        assertEquals("取消收藏成功", tap(s, R.id.btn_fav_shop));
        tap(s, R.id.btn_fav_shop);
        assertEquals("已收藏", text(s, R.id.btn_fav_shop));

        // back in the favourites, a pull refreshes each list; a long press removes the row
        pull(c.findViewById(R.id.refresh_good_collect), 300);
        waitUntil(() -> screenText(c).contains("明前龙井 250g"));
        assertEquals("取消收藏成功", removeByLongPress(c, "明前龙井 250g"));
        waitUntil(() -> screenText(c).contains("还没有添加喜爱的宝贝"));
        click(c, R.id.rb_collect_shop);
        pull(c.findViewById(R.id.refresh_shop_collect), 300);
        waitUntil(() -> screenText(c).contains("山岚茶庄"));
        assertEquals("取消收藏成功", removeByLongPress(c, "山岚茶庄"));
        waitUntil(() -> screenText(c).contains("还没有收藏的店铺"));

        // a new account has no orders
        MineOrderActivity o = orders(main, R.id.rl_all_order);
        waitUntil(() -> screenText(o).contains("暂无订单"));
    }

    @Test
    public void favouritesLoadPageByPageAndRecoverFromAFailedRequest() throws Exception {
        String phone = register("abc123");
        login(phone, "abc123");
        // Goods 1 and 2 and shops 1 and 2 are favourited straight through TypeModel. blockingFirst
        // waits for each reply, so all four exist before the screen loads.
        for (String id : new String[]{"1", "2"}) {
            new TypeModel().addFavGood(ToolUtil.getToken(), id).blockingFirst();
            new TypeModel().addFavShop(ToolUtil.getToken(), id).blockingFirst();
        }
        // With one item per page, every load-more adds exactly one row, which makes page
        // boundaries visible in the screen text.
        server.setPageSize(1);
        try {
            MainActivity main = mineTab(phone, "abc123");
            click(main, R.id.rl_mine_collect);
            MineCollectActivity c = follow(main, MineCollectActivity.class);
            View goods = c.findViewById(R.id.refresh_good_collect);
            waitUntil(() -> screenText(c).contains("正山小种 200g"));
            // a failed load-more ends and asks for the same page again
            failedPull(goods, -300);
            pull(goods, -300);
            waitUntil(() -> screenText(c).contains("明前龙井 250g") && screenText(c).contains("正山小种 200g"));
            // a row tapped while a pull is waiting for its reply opens nothing
            while (nextStarted(c) != null) {
                // the screens started so far
            }
            pull(goods, 300);
            row(c, "正山小种 200g").performClick();
            assertNull(nextStarted(c));
            // After the refresh only page 1 is left, so the row added by the earlier load-more is
            // gone.
            waitUntil(() -> screenText(c).contains("正山小种 200g") && !screenText(c).contains("明前龙井 250g"));
            // a failed pull ends, so the next one loads
            failedPull(goods, 300);
            pull(goods, 300);
            waitUntil(() -> screenText(c).contains("正山小种 200g"));

            click(c, R.id.rb_collect_shop);
            View shops = c.findViewById(R.id.refresh_shop_collect);
            waitUntil(() -> screenText(c).contains("陶然茶具"));
            // after a pull, load-more adds page 2 to page 1, and the next pull starts again from page 1
            pull(shops, 300);
            // The test waits for the refresh's progress dialog to close before it starts the
            // load-more, so the two requests don't overlap.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            pull(shops, -300);
            waitUntil(() -> screenText(c).contains("山岚茶庄") && screenText(c).contains("陶然茶具"));
            pull(shops, 300);
            // The refresh starts again from page 1 and drops the page-2 shop that the load-more
            // had added.
            waitUntil(() -> !screenText(c).contains("山岚茶庄") && screenText(c).contains("陶然茶具"));
            failedPull(shops, -300);
            pull(shops, -300);
            waitUntil(() -> screenText(c).contains("山岚茶庄") && screenText(c).contains("陶然茶具"));
        } finally {
            // The page size is restored even when an assertion fails, because the server is shared
            // by the tests that follow.
            server.setPageSize(10);
        }
    }

    private static String removeByLongPress(Activity a, String text) {
        // A long press opens a confirmation dialog, and the toasts are cleared only after it
        // appears, just before the confirm button is pressed.
        row(a, text).performLongClick();
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return awaitToast();
    }

    @Test
    public void eachOrderEntryListsItsState() {
        MainActivity main = mineTab(DEMO_PHONE, DEMO_PASSWORD);
        MineOrderActivity all = orders(main, R.id.rl_all_order);
        waitUntil(() -> screenText(all).contains("白瓷品茗杯 六只装"));
        assertTrue(screenText(all).contains("紫砂西施壶"));
        MineOrderActivity paid = orders(main, R.id.rl_pending_shipment);
        waitUntil(() -> screenText(paid).contains("白瓷品茗杯 六只装"));
        // The pending-shipment entry opens the list with its paid tab already checked, and orders
        // in other states are left out.
        assertTrue(((RadioButton) paid.findViewById(R.id.rb_order_paid)).isChecked());
        assertFalse(screenText(paid).contains("紫砂西施壶"));
        View row = row(paid, "白瓷品茗杯 六只装");
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        // the shop header opens the shop
        row.findViewById(R.id.rl_order_store).performClick();
        ShopActivity s = follow(paid, ShopActivity.class);
        waitUntil(() -> screenText(s).contains("白瓷品茗杯 六只装"));
    }

    @Test
    public void confirmReceiptThenDeleteTheOrder() {
        MainActivity main = mineTab(DEMO_PHONE, DEMO_PASSWORD);
        MineOrderActivity o = orders(main, R.id.rl_pending_receipt);
        waitUntil(() -> screenText(o).contains("正山小种 200g"));
        // One view id serves as the row's action button. Its label depends on the order state, as
        // the two checks below show.
        View action = row(o, "正山小种 200g").findViewById(R.id.tv_delete_order);
        assertEquals("确认收货", ((TextView) action).getText().toString());
        assertEquals("确认收货成功", tap(action));
        // After receipt is confirmed, the order leaves the pending-receipt list, which then shows
        // its empty text.
        waitUntil(() -> screenText(o).contains("暂无订单"));
        click(o, R.id.rb_order_all);
        waitUntil(() -> screenText(o).contains("正山小种 200g"));
        // In the all-orders tab, the same order's action has now become deletion.
        action = row(o, "正山小种 200g").findViewById(R.id.tv_delete_order);
        assertEquals("删除订单", ((TextView) action).getText().toString());
        assertEquals("订单已删除", tap(action));
        waitUntil(() -> !screenText(o).contains("正山小种 200g") && screenText(o).contains("紫砂西施壶"));
    }

    @Test
    public void payLeavesTheOrderUnpaidAndAStaleListIsRefused() {
        MainActivity main = mineTab(DEMO_PHONE, DEMO_PASSWORD);
        MineOrderActivity o = orders(main, R.id.rl_pending_order);
        // A second list of the same orders is opened, and it keeps showing the order after the
        // first list has cancelled it.
        MineOrderActivity stale = orders(main, R.id.rl_pending_order);
        waitUntil(() -> screenText(o).contains("碧螺春 100g") && screenText(stale).contains("碧螺春 100g"));
        // the server answers the pay parameters; this device has no WeChat to pay with
        assertEquals("您的设备未安装微信客户端", tap(row(o, "碧螺春 100g").findViewById(R.id.tv_order_pay)));
        // still unpaid: the server cancels it
        assertEquals("订单已取消", tap(row(o, "碧螺春 100g").findViewById(R.id.tv_delete_order)));
        waitUntil(() -> screenText(o).contains("暂无订单"));
        View staleRow = row(stale, "碧螺春 100g");
        // The stale row still offers both actions, but the server refuses each because the order
        // is no longer pending payment.
        assertEquals("只有待付款的订单可以取消", tap(staleRow.findViewById(R.id.tv_delete_order)));
        assertEquals("订单不是待付款状态", tap(staleRow.findViewById(R.id.tv_order_pay)));
    }

    @Test
    public void wechatPayResponseReachesWechatPay() {
        // The value starts as 1, not as ERR_USER_CANCEL, so the assertion passes only if the
        // listener actually ran.
        int[] got = {1};
        WechatPay.getInstance().setPayResultListener(code -> got[0] = code);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle b = new Bundle();
        // toBundle writes the response's fields into the bundle, which becomes the intent's
        // extras.
        resp.toBundle(b);
        // what WeChat adds to the intent it sends back (WXApiImplComm.isIntentFromWx, BaseWXApiImplV10.handleIntent)
        String pkg = "com.tencent.mm";
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 0).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, pkg));
        // The entry activity handles the intent as it is created, hands the error code to
        // WechatPay's listener and finishes.
        WXPayEntryActivity a = open(WXPayEntryActivity.class, i);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, got[0]);
        assertTrue(a.isFinishing());
        // WechatPay is a singleton, so the listener is cleared to keep it from outliving this
        // test.
        WechatPay.getInstance().setPayResultListener(null);
    }
}
