/*
 * Walks the Mine tab's wallet screens against the server. It covers cash-out with its pay-password
 * fragment, the paged cash-out and coupon lists with their pull-to-refresh paths, the
 * chapiao-to-chabi exchange, the chabi page and member sign-in. Each test logs in through
 * LoginActivity, opens a fresh MainActivity and follows started intents screen by screen. It
 * compares texts with values read from the Mine header before acting, parsed as BigDecimal so the
 * expected amounts keep the served scale. Tests that shrink the server's page size set it back to
 * 10 in finally, since the server is shared by later tests.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.member.MemberActivity;
import com.symerel.componet.usercenter.user.MineChapiaoActivity;
import com.symerel.componet.usercenter.wallet.CardQuanLogActivity;
import com.symerel.componet.usercenter.wallet.CashOutActivity;
import com.symerel.componet.usercenter.wallet.CashOutDetailActivity;
import com.symerel.componet.usercenter.wallet.CashOutListActivity;
import com.symerel.componet.usercenter.wallet.ChabiDuihuanActivity;
import com.symerel.componet.usercenter.wallet.MineChaBiActivity;
import com.symerel.componet.usercenter.wallet.MineWalletActivity;

import java.io.IOException;
import java.math.BigDecimal;

import org.junit.Test;

public class WalletTest extends ShopTestBase {

    /**
     * Returns an empty string while the view does not exist yet, such as before the Mine fragment
     * inflates its header. This lets waitUntil conditions call it early without a
     * NullPointerException.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Logs in and opens the Mine tab once its header shows the account's balances. */
    private static MainActivity mine(String phone, String password) {
        login(phone, password);
        MainActivity a = open(MainActivity.class, null);
        click(a, R.id.rb_mine);
        // An empty balance means the account reply has not been applied yet. Callers parse this
        // text with new BigDecimal, which would throw on an empty string.
        waitUntil(() -> !text(a, R.id.tv_yue).isEmpty());
        return a;
    }

    /** Mine tab → 我的钱包 → 余额提现, the form filled with this amount and sent. */
    private static CashOutActivity cashOut(MainActivity a, String money) {
        click(a, R.id.ll_yue);
        MineWalletActivity w = follow(a, MineWalletActivity.class);
        // The wallet screen has to show the same balance text as the Mine header it was opened
        // from.
        assertEquals(text(a, R.id.tv_yue), text(w, R.id.tv_wallet_yue));
        click(w, R.id.rl_wallet_cash_out);
        CashOutActivity c = follow(w, CashOutActivity.class);
        type(c, R.id.ed_cash_bank, "中国银行");
        type(c, R.id.ed_cash_bankno, "6216610000000001");
        type(c, R.id.ed_cash_name, "王小明");
        type(c, R.id.ed_cash_money, money);
        // Nothing is awaited here. The caller then waits for either the pay-password fragment or a
        // toast.
        click(c, R.id.btn_confirm_cash);
        return c;
    }

    /** Types the pay password into the PayFragment that the cash-out opened. */
    private static void payPassword(CashOutActivity c, String pwd) {
        waitUntil(() -> {
            // The fragment is found by the tag "tag". Its view must exist as well, because the
            // fragment can be added before its view is created.
            Fragment f = c.getSupportFragmentManager().findFragmentByTag("tag");
            return f != null && f.getView() != null;
        });
        ((TextView) c.getSupportFragmentManager().findFragmentByTag("tag").getView().findViewById(R.id.pwd_edit)).setText(pwd);
    }

    /** Mine tab → 我的钱包 → 卡券明细. */
    private static CardQuanLogActivity couponLog(MainActivity a) {
        click(a, R.id.ll_yue);
        MineWalletActivity w = follow(a, MineWalletActivity.class);
        click(w, R.id.rl_wallet_card_quan);
        return follow(w, CardQuanLogActivity.class);
    }

    @Test
    public void cashOutTakesTheAmountOffTheBalanceAndIsListed() {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        BigDecimal before = new BigDecimal(text(a, R.id.tv_yue));
        CashOutActivity c = cashOut(a, "1.00");
        payPassword(c, "123456");
        assertEquals("提现申请已提交", awaitToast());

        click(c, R.id.tv_title_right);
        CashOutListActivity l = follow(c, CashOutListActivity.class);
        waitUntil(() -> screenText(l).contains("提现中"));
        l.<RecyclerView>findViewById(R.id.base_recycler).getChildAt(0).performClick();
        CashOutDetailActivity d = follow(l, CashOutDetailActivity.class);
        assertEquals("提现中", text(d, R.id.tv_cash_state));
        assertEquals("1.00", text(d, R.id.tv_cash_amount));
        // Asking for 1.00 leaves 0.99 as the real amount. The final wait shows that the balance
        // still drops by the full 1.00.
        assertEquals("0.99", text(d, R.id.tv_real_amount));

        MainActivity again = open(MainActivity.class, null);
        click(again, R.id.rb_mine);
        // The new MainActivity reloads the header. Subtracting with BigDecimal keeps the scale, so
        // for example 100.50 minus 1 gives "99.50", which must match the text exactly.
        waitUntil(() -> before.subtract(BigDecimal.ONE).toPlainString().equals(text(again, R.id.tv_yue)));
    }

    @Test
    public void aFailedPullOfTheCashOutListEndsAndItsPageIsAskedForAgain() throws IOException {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        CashOutActivity c = cashOut(a, "2.00");
        payPassword(c, "123456");
        assertEquals("提现申请已提交", awaitToast());
        // The same CashOutActivity serves the second request. Only the amount is retyped, and the
        // bank fields keep their text.
        type(c, R.id.ed_cash_money, "3.00");
        click(c, R.id.btn_confirm_cash);
        payPassword(c, "123456");
        assertEquals("提现申请已提交", awaitToast());

        // one record per page: ￥3.00 on page 1, ￥2.00 on page 2
        server.setPageSize(1);
        try {
            click(c, R.id.tv_title_right);
            CashOutListActivity l = follow(c, CashOutListActivity.class);
            View refresh = l.findViewById(R.id.base_samrt_refresh);
            waitUntil(() -> screenText(l).contains("￥3.00"));
            // A negative dy pulls up at the list's end to load more while the network is down, and
            // failedPull asserts the failure toast. The working pull that follows must still bring
            // page 2, which shows that the failed load did not use up the page.
            failedPull(refresh, -300);
            pull(refresh, -300);
            waitUntil(() -> screenText(l).contains("￥2.00"));
            // A refresh from the top fails the same way. The working refresh then goes back to
            // page 1, so only ￥3.00 remains and ￥2.00 is dropped.
            failedPull(refresh, 300);
            pull(refresh, 300);
            waitUntil(() -> screenText(l).contains("￥3.00") && !screenText(l).contains("￥2.00"));
        } finally {
            server.setPageSize(10);
        }
    }

    @Test
    public void aCashOutRowTappedWhileTheListRefreshesOpensNothing() {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        click(a, R.id.ll_yue);
        MineWalletActivity w = follow(a, MineWalletActivity.class);
        click(w, R.id.rl_wallet_cash_out);
        CashOutActivity c = follow(w, CashOutActivity.class);
        click(c, R.id.tv_title_right);
        CashOutListActivity l = follow(c, CashOutListActivity.class);
        RecyclerView list = l.findViewById(R.id.base_recycler);
        waitUntil(() -> screenText(l).contains("已到账"));

        // the row still shows, but the pulled list waits for its reply
        pull(l.findViewById(R.id.base_samrt_refresh), 300);
        // During the refresh, a tap on the row still on screen must start no activity.
        list.getChildAt(0).performClick();
        assertNull(nextStarted(l));
        waitUntil(() -> screenText(l).contains("已到账"));
        // Once the reply has been applied, the same tap must open the detail screen.
        list.getChildAt(0).performClick();
        follow(l, CashOutDetailActivity.class);
    }

    @Test
    public void cashOutPastTheBalanceOrWithAWrongPayPasswordIsRefused() {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        // The amount is one more than the balance, for example 100.00 becomes 101.00, so it always
        // exceeds what the account holds.
        String past = new BigDecimal(text(a, R.id.tv_yue)).add(BigDecimal.ONE).toPlainString();
        CashOutActivity c = cashOut(a, past);
        payPassword(c, "123456");
        assertEquals("提现金额超过可用余额", awaitToast());

        // The second try uses an amount inside the balance but a wrong pay password, so this
        // refusal must come from the password check.
        type(c, R.id.ed_cash_money, "1");
        click(c, R.id.btn_confirm_cash);
        payPassword(c, "654321");
        assertEquals("支付密码错误", awaitToast());
    }

    @Test
    public void aNewAccountIsAskedToSetAPayPasswordFirst() {
        MainActivity a = mine(register("abc123"), "abc123");
        CashOutActivity c = cashOut(a, "1");
        assertEquals("请先设置支付密码", awaitToast());
        // The refusal comes before any pay password is asked for, so the fragment tagged "tag" is
        // never added.
        assertTrue(c.getSupportFragmentManager().findFragmentByTag("tag") == null);
    }

    @Test
    public void walletOpensTheCouponLog() {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        CardQuanLogActivity l = couponLog(a);
        waitUntil(() -> screenText(l).contains("注册赠送卡券"));
        assertTrue(screenText(l).contains("+300.00"));
    }

    @Test
    public void aFailedPullOfTheCouponLogEndsAndItsPageIsAskedForAgain() throws IOException {
        String b = register("abc123");
        // The transfers below are made while the demo account is logged in. Each blockingFirst
        // returns only after the server replies, so +1.00 is recorded before +2.00.
        login(DEMO_PHONE, DEMO_PASSWORD);
        // coupons come to the new account from elsewhere (no screen sends them): +1.00, then +2.00
        new UserModel().cardQuanTransfer("1", b).blockingFirst();
        new UserModel().cardQuanTransfer("2", b).blockingFirst();

        // With one record per page, page 1 holds the newer +2.00 and page 2 holds +1.00.
        server.setPageSize(1);
        try {
            CardQuanLogActivity l = couponLog(mine(b, "abc123"));
            View refresh = l.findViewById(R.id.base_samrt_refresh);
            waitUntil(() -> screenText(l).contains("+2.00"));
            failedPull(refresh, -300);
            pull(refresh, -300);
            waitUntil(() -> screenText(l).contains("+1.00"));
            failedPull(refresh, 300);
            pull(refresh, 300);
            waitUntil(() -> screenText(l).contains("+2.00") && !screenText(l).contains("+1.00"));
        } finally {
            server.setPageSize(10);
        }
    }

    @Test
    public void theCouponLogScrolledWhileItRefreshesShowsItsRowsAgain() {
        String b = register("abc123");
        String c = register("abc123");
        // more entries than the screen holds, made elsewhere: 20 coupons in, then 20 transfers out
        login(DEMO_PHONE, DEMO_PASSWORD);
        // b receives 20 from the demo account and then sends twenty single transfers to c. That
        // gives b 21 log entries, all on one page once the page size is 21.
        new UserModel().cardQuanTransfer("20", b).blockingFirst();
        login(b, "abc123");
        for (int i = 0; i < 20; i++) {
            new UserModel().cardQuanTransfer("1", c).blockingFirst();
        }

        server.setPageSize(21);
        try {
            CardQuanLogActivity l = couponLog(mine(b, "abc123"));
            RecyclerView list = l.findViewById(R.id.base_recycler);
            waitUntil(() -> screenText(l).contains("转给" + c));
            pull(l.findViewById(R.id.base_samrt_refresh), 300);
            // The scroll happens while the refresh reply is still pending. The next wait checks
            // that rows show again after the reply replaces the list's data.
            list.scrollBy(0, 1000); // before the reply
            waitUntil(() -> screenText(l).contains("转给" + c));
            // Scrolling far down reaches the oldest entry, the incoming transfer from the demo
            // account.
            list.scrollBy(0, 5000);
            waitUntil(() -> screenText(l).contains("来自" + DEMO_PHONE + "的转账"));
        } finally {
            server.setPageSize(10);
        }
    }

    @Test
    public void chapiaoExchangesForChabiAtTheServedRate() {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        BigDecimal piao = new BigDecimal(text(a, R.id.tv_chapiao));
        click(a, R.id.ll_chapiao);
        MineChapiaoActivity p = follow(a, MineChapiaoActivity.class);
        waitUntil(() -> text(p, R.id.tv_chapiao_rate).equals("兑换比例：1茶票 = 1.20茶币"));
        waitUntil(() -> text(p, R.id.tv_chapiao_amount).equals(piao.toPlainString()));
        click(p, R.id.btn_chapiao_duihuan);
        ChabiDuihuanActivity d = follow(p, ChabiDuihuanActivity.class);
        // A lone "." is not a number, and the hint has to stay empty instead of failing.
        type(d, R.id.ed_money, ".");
        assertEquals("", text(d, R.id.tv_tips));
        type(d, R.id.ed_money, "10");
        // The hint shows 10 × 1.20 as 12.0, with one decimal, while the toast below reports 12.00.
        assertEquals("兑换将获得12.0茶币", text(d, R.id.tv_tips));
        click(d, R.id.btn_confirm);
        assertEquals("兑换成功，获得12.00茶币", awaitToast());

        click(a, R.id.ll_chapiao);
        MineChapiaoActivity after = follow(a, MineChapiaoActivity.class);
        // The screen is opened again from the same MainActivity. It must list the exchange record
        // and show the balance read earlier minus 10, for example 50.00 becomes 40.00.
        waitUntil(() -> screenText(after).contains("兑换茶币  -10.00"));
        waitUntil(() -> text(after, R.id.tv_chapiao_amount).equals(piao.subtract(BigDecimal.TEN).toPlainString()));
    }

    @Test
    public void chabiShowsTheAccountAndPrice() {
        MainActivity a = mine(DEMO_PHONE, DEMO_PASSWORD);
        String bi = text(a, R.id.tv_chabi);
        click(a, R.id.ll_chabi);
        MineChaBiActivity b = follow(a, MineChaBiActivity.class);
        waitUntil(() -> text(b, R.id.tv_chabi_price).equals("茶币价格：￥1.50"));
        // The chabi amount on this screen must equal the text the Mine header showed.
        waitUntil(() -> bi.equals(text(b, R.id.tv_chabi_amount)));
    }

    @Test
    public void memberSignsInOncePerDayForPoints() {
        // A fresh account starts with no sign-in for today and 0 points.
        MainActivity a = mine(register("abc123"), "abc123");
        click(a, R.id.ll_score);
        MemberActivity m = follow(a, MemberActivity.class);
        waitUntil(() -> text(m, R.id.tv_sign_state).equals("今日未签到"));
        assertEquals("0", text(m, R.id.tv_member_point));
        click(m, R.id.btn_sign);
        assertEquals("签到成功，获得10积分", awaitToast());
        waitUntil(() -> text(m, R.id.tv_sign_state).equals("今日已签到"));
        assertEquals("10", text(m, R.id.tv_member_point));
        // After signing in, the button is disabled, so a second sign-in on the same day cannot be
        // sent from this screen.
        assertFalse(m.findViewById(R.id.btn_sign).isEnabled());
    }
}
