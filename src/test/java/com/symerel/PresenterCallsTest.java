/*
 * Calls presenter methods that no screen makes, each through a real presenter, its model and a
 * Recorder standing in for the view. call clears the recorder, runs the request and polls until
 * onSuccess or onFailureMsg has fired. ok then requires success and casts the bean, while refused
 * requires a refusal and returns its message. Presenters and the recorder are instance fields, and
 * JUnit 4 creates a new test instance for each test, so no test sees another's recorded reply. The
 * tests chain logins, transfers and purchases and check balances, logs and lists against the
 * amounts moved.
 */
package com.symerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.bean.AccountLogList;
import com.symerel.bean.AccountMoney;
import com.symerel.bean.AddressList;
import com.symerel.bean.AlipayBean;
import com.symerel.bean.AnchorDetail;
import com.symerel.bean.AnchorVideoPlayBack;
import com.symerel.bean.BrandResult;
import com.symerel.bean.CreateLiveNotice;
import com.symerel.bean.FavAnchor;
import com.symerel.bean.FundLogList;
import com.symerel.bean.Goods;
import com.symerel.bean.OrderDetailBean;
import com.symerel.bean.RechargeAmount;
import com.symerel.bean.RechargeList;
import com.symerel.bean.ResponseString;
import com.symerel.bean.ScoreGoodDetail;
import com.symerel.bean.ScoreGoodList;
import com.symerel.bean.ScoreLogList;
import com.symerel.bean.ScoreOrderList;
import com.symerel.bean.ScoreTypeList;
import com.symerel.bean.ShopListBean;
import com.symerel.bean.StreamsBean;
import com.symerel.bean.TeaPriceHistoryLog;
import com.symerel.bean.TotalAmount;
import com.symerel.bean.WechaPayBean;
import com.symerel.bean.WeshareBean;
import com.symerel.bean.live.CreateLiveRoom;
import com.symerel.bean.live.LiveNotice;
import com.symerel.bean.live.LiveRoom;
import com.symerel.bean.live.LiveRoomList;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.type.http.TypePresenter;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.componet.videos.http.VideoModel;
import com.symerel.componet.videos.http.VideoPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToolUtil;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** The presenter calls no screen makes, each made as a caller would: presenter, model and a view. */
public class PresenterCallsTest extends ShopTestBase {
    /** The view: the last bean delivered, or the last refusal's message. */
    static class Recorder implements IBaseView {
        /**
         * This holds the last bean delivered. call resets it to null before each request.
         */
        Object got;
        String refused;

        @Override
        public void onSuccess(Object successObj) {
            got = successObj;
        }

        @Override
        public void onFailureMsg(String msg) {
            refused = msg;
        }

        @Override
        public void showProgress() {
        }

        @Override
        public void hideProgress() {
        }
    }

    /**
     * All three presenters report to this one recorder, so only one request may be in flight at a
     * time.
     */
    private final Recorder view = new Recorder();
    private final UserPresenter users = new UserPresenter(new UserModel(), view, SchedulerProvider.getInstance());
    private final TypePresenter shop = new TypePresenter(new TypeModel(), view, SchedulerProvider.getInstance());
    private final VideoPresenter live = new VideoPresenter(new VideoModel(), view, SchedulerProvider.getInstance());

    private void call(Runnable call) {
        // Both fields are cleared first, so a reply left from the previous call can't satisfy the
        // wait.
        view.got = null;
        view.refused = null;
        call.run();
        waitUntil(() -> view.got != null || view.refused != null);
    }

    private <T> T ok(Class<T> type, Runnable call) {
        call(call);
        // The refusal message doubles as the assertion text, so a failed call reports what the
        // server said.
        assertNull(view.refused, view.refused);
        return type.cast(view.got);
    }

    private String refused(Runnable call) {
        call(call);
        // The test fails if a success arrived instead, even one that carries an error code inside
        // its bean.
        assertNull(view.got);
        return view.refused;
    }

    private String wallet() {
        // The wallet balance is returned as the server formats it, such as "10.00".
        return ok(TotalAmount.class, users::getTotalMoney).getWallet_account();
    }

    @Test
    public void transfersMoveMoneyAndRechargesStayUnpaid() {
        String a = register("123456");
        String b = register("123456");
        login(DEMO_PHONE, DEMO_PASSWORD);
        // Looking up another user as payee gives their username but leaves their wallet balance
        // null.
        AccountMoney payee = ok(AccountMoney.class, () -> users.getRechargeInfo(a));
        assertEquals(a, payee.getUsername());
        assertNull(payee.getWallet_account());
        BigDecimal before = new BigDecimal(wallet());
        assertEquals("转账成功", ok(ResponseString.class, () -> users.moneyTransfer("20", a)).getMessage());
        ok(ResponseString.class, () -> users.cardQuanPay("5", a));
        // Only the transfer of 20 leaves the wallet, while the card payment of 5 doesn't. For
        // example, "100.00" minus 20 gives "80.00", since BigDecimal keeps the scale of 2.
        assertEquals(before.subtract(new BigDecimal(20)).toPlainString(), wallet());

        login(a, "123456");
        // Account a holds only 20, so a transfer of 50 is refused.
        assertEquals("余额不足", refused(() -> users.moneyTransfer("50", b)));
        ok(ResponseString.class, () -> users.moneyTransfer("6", b));
        ok(ResponseString.class, () -> users.accountToMoney("4"));
        TotalAmount mine = ok(TotalAmount.class, users::getTotalMoney);
        // The wallet ends at 10.00: the 20 received, minus 6 sent to b, minus 4 moved to card
        // money. The card voucher shows the 5 paid in by the demo account.
        assertEquals("10.00", mine.getWallet_account());
        assertEquals("4.00", mine.getKard_money());
        assertEquals("5.00", ok(AccountMoney.class, () -> users.getCardQuanInfo("")).getKard_quan());
        List<AccountLogList.Log> log = ok(AccountLogList.class, () -> users.getAccountLog(1)).getList();
        // The log is newest first: index 0 is the move of 4, index 1 the transfer to b and index 2
        // the 20 received.
        assertEquals("转给" + b, log.get(1).getLog_desc());
        assertEquals("+20.00", log.get(2).getLog_amount());
        assertEquals("+4.00", ok(FundLogList.class, () -> users.getFundLog(1)).getList().get(0).getLog_amount());
        assertEquals("订单不存在", refused(() -> users.cardVolumePay("P20240608001")));
        assertEquals("茶币不足", refused(() -> users.chabiToAccount("1")));

        // a recharge gets pay parameters and stays unpaid
        RechargeAmount.Amount amount = ok(RechargeAmount.class, users::getRechargeAmount).getList().get(0);
        assertEquals("100.00", amount.getRm_money());
        // The recharge returns its payment serial number in the result, and both pay-parameter
        // calls below use it.
        String sn = (String) ok(ResponseString.class, () -> users.recharge(amount.getRm_id(), 1)).getResult();
        assertEquals("Sign=WXPay", ok(WechaPayBean.class, () -> users.rechargeWxPay(sn)).getPackagevalue());
        AlipayBean ali = ok(AlipayBean.class, () -> users.rechargeAliPay(sn));
        assertTrue(ali.getResult(), ali.getResult().contains("\"out_trade_no\":\"" + sn + "\""));
        RechargeList.Recharge r = ok(RechargeList.class, () -> users.getRechargeList(1)).getList().get(0);
        assertEquals(sn, r.getPay_sn());
        // State "0" and a recharged total of 0.00 show that getting pay parameters does not mark
        // the recharge paid.
        assertEquals("0", r.getState());
        assertEquals("0.00", ok(TotalAmount.class, users::getTotalMoney).getRecharge_amount());
        // No recharge amount has id 99, so the recharge is refused.
        assertEquals("请选择充值金额", refused(() -> users.recharge(99, 1)));

        login(b, "123456");
        assertEquals("6.00", wallet());
    }

    @Test
    public void pointBuySpendsPointsAndRecordsTheOrder() {
        login(DEMO_PHONE, DEMO_PASSWORD);
        assertEquals("茶器", ok(ScoreTypeList.class, users::getScoreType).getList().get(1).getType_name());
        // type 1, from 0 to 500 points
        List<ScoreGoodList.ScoreGood> goods = ok(ScoreGoodList.class, () -> users.getHomeScore(1, 0, 500, 1)).getList();
        assertEquals(1, goods.size());
        assertEquals("龙井试饮装", goods.get(0).getPgoods_name());
        AddressList.AddressListBean address = ok(AddressList.class, () -> users.getAddressList(ToolUtil.getToken())).getAddress_list().get(0);
        ScoreGoodDetail before = ok(ScoreGoodDetail.class, () -> users.getScoreDetail(1));
        assertEquals("兑换成功", ok(ResponseString.class, () -> users.pointBuy(1, address.getAddress_id())).getMessage());
        ScoreGoodDetail after = ok(ScoreGoodDetail.class, () -> users.getScoreDetail(1));
        // The buy subtracts exactly the good's point price from the member's points and one unit
        // from its stock.
        assertEquals(before.getMember_point() - before.getPgoods_points(), after.getMember_point());
        assertEquals(before.getPgoods_storage() - 1, after.getPgoods_storage());
        ScoreLogList.Log log = ok(ScoreLogList.class, () -> users.getScoreLog(1)).getList().get(0);
        assertEquals("兑换龙井试饮装", log.getLog_desc());
        // The log records the good's price of 300 points as a negative amount.
        assertEquals("-300", log.getLog_amount());
        ScoreOrderList.ScoreOrder order = ok(ScoreOrderList.class, () -> users.getScoreOrderLog(1)).getList().get(0);
        assertEquals("龙井试饮装", order.getPgoods_name());
        assertEquals(address.getAddress_realname(), order.getReciver_name());
        // Good 4 costs more points than the account has left, and address 999 doesn't belong to
        // the account, so both buys are refused.
        assertEquals("积分不足", refused(() -> users.pointBuy(4, address.getAddress_id())));
        assertEquals("请选择收货地址", refused(() -> users.pointBuy(1, 999)));
    }

    @Test
    public void catalogueListsOrderDetailPricesAndShare() {
        login(DEMO_PHONE, DEMO_PASSWORD);
        assertEquals("陶然", ok(BrandResult.class, shop::getBrandList).getList().get(1).getBrand_name());
        // class 2 (茶具) with its child classes
        List<Goods.Good> goods = ok(Goods.class, () -> shop.getGoodList("2", 1)).getList();
        assertEquals(2, goods.size());
        assertEquals("紫砂西施壶", goods.get(0).getGoods_name());
        List<ShopListBean.Shop> shops = ok(ShopListBean.class, () -> shop.getShopInfo("2")).getList();
        assertEquals(1, shops.size());
        assertEquals("陶然茶具", shops.get(0).getStore_name());
        assertEquals(2, shops.get(0).getGoods_count());
        assertEquals("商品不存在", refused(() -> shop.addShopCar(ToolUtil.getToken(), "999", "1")));
        // The share URL ends with the logged-in phone number as inviter.
        assertTrue(ok(WeshareBean.class, shop::shareApp).getUrl().endsWith("?inviter=" + DEMO_PHONE));
        OrderDetailBean order = ok(OrderDetailBean.class, () -> users.getOrderDetail(ToolUtil.getToken(), "2"));
        assertEquals("待发货", order.getState_desc());
        assertEquals("58.00", order.getOrder_amount());
        assertEquals("白瓷品茗杯 六只装", order.getExtend_order_goods().get(0).getGoods_name());
        assertEquals("订单不存在", refused(() -> users.getOrderDetail(ToolUtil.getToken(), "999")));
        assertEquals("128.00", ok(TeaPriceHistoryLog.class, () -> users.getTeaPriceHistory(1)).getList().get(0).getPrice());
    }

    private boolean listed(String title) {
        // The room list is fetched anew on each call, and a room counts as listed when any title
        // equals the given one.
        return ok(LiveRoomList.class, live::getLiveRoomList).getList().stream().anyMatch(r -> title.equals(r.getTitle()));
    }

    @Test
    public void createdLiveRoomIsListedUntilClosed() throws Exception {
        login(register("123456"), "123456");
        File pic = File.createTempFile("cover", ".jpg");
        // The cover image is a three-byte temp file. Only its upload is tested, and the URL that
        // comes back is used to create the room.
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        String url = (String) ok(ResponseString.class, () -> live.uploadPic("2", pic.getPath())).getResult();
        CreateLiveRoom room = ok(CreateLiveRoom.class, () -> live.crateLiveRoom("新人开播", url));
        String id = String.valueOf(room.getRoom_id());
        // The push URL ends with the new room's id.
        assertTrue(room.getPush_url().endsWith("/live/push/" + id));
        assertTrue(listed("新人开播"));
        assertEquals(1, ok(LiveRoom.class, () -> live.getLiveInfo(id)).getStatus());
        // An account with a live room open can't open a second one.
        assertEquals("您已有正在直播的直播间", refused(() -> live.crateLiveRoom("第二场", url)));
        ok(ResponseString.class, () -> live.closeLiveRoom(id));
        assertFalse(listed("新人开播"));
        // Closing an already closed room is refused.
        assertEquals("直播已结束", refused(() -> live.closeLiveRoom(id)));
        // the broadcast becomes the anchor's playback
        List<AnchorVideoPlayBack.Video> videos = ok(AnchorVideoPlayBack.class,
                () -> live.getAnchorPlayBack(String.valueOf(room.getZb_id()), 1)).getList();
        assertEquals("新人开播", videos.get(0).getTitle());
    }

    @Test
    public void followedAnchorIsListedUntilCancelled() {
        login(register("123456"), "123456");
        // The fan count is read before following, so the +1 check below doesn't depend on how many
        // fans the anchor already has.
        int fans = ok(AnchorDetail.class, () -> live.getAnchorDetail("2")).getFans_count();
        assertEquals("关注成功", ok(ResponseString.class, () -> live.addFavAnchor("2")).getMessage());
        AnchorDetail anchor = ok(AnchorDetail.class, () -> live.getAnchorDetail("2"));
        assertTrue(anchor.isIs_fav());
        assertEquals(fans + 1, anchor.getFans_count());
        assertEquals("壶匠老陈", ok(FavAnchor.class, () -> live.getFavChorList(1)).getList().get(0).getZb_name());
        ok(ResponseString.class, () -> live.cancleAnchor("2"));
        assertTrue(ok(FavAnchor.class, () -> live.getFavChorList(1)).getList().isEmpty());
        // Cancelling again after the follow was removed is refused.
        assertEquals("未关注该主播", refused(() -> live.cancleAnchor("2")));
        assertEquals("主播不存在", refused(() -> live.getAnchorDetail("99")));
        StreamsBean streams = ok(StreamsBean.class, () -> live.getAnchorLiveShow("1"));
        assertTrue(streams.isIs_live());
        assertEquals("龙井冲泡教学", streams.getList().get(0).getTitle());
    }

    @Test
    public void createdNoticeIsListed() {
        String phone = register("123456");
        login(phone, "123456");
        CreateLiveNotice made = ok(CreateLiveNotice.class, () -> live.createLiveNotice("开播预告", "", "2030-01-01 20:00", "明晚见"));
        assertEquals("200", made.getCode());
        LiveNotice.Notice notice = ok(LiveNotice.class, () -> live.getLiveNoticeList("", 1)).getList().get(0);
        assertEquals("开播预告", notice.getTitle());
        // The new account has no nickname set, so its phone number appears as the anchor's name on
        // the notice.
        assertEquals(phone, notice.getZb_name());
        // Filtering on "1" gives a single existing notice, without the one just created.
        List<LiveNotice.Notice> first = ok(LiveNotice.class, () -> live.getLiveNoticeList("1", 1)).getList();
        assertEquals(1, first.size());
        assertEquals("新茶品鉴会", first.get(0).getTitle());
        // the unwrapped reply reaches onSuccess, a refusal too
        CreateLiveNotice none = ok(CreateLiveNotice.class, () -> live.createLiveNotice("", "", "2030-01-01 20:00", ""));
        assertEquals("400", none.getCode());
        assertEquals("请输入预告标题", none.getMessage());
    }
}
