/*
 * Declares, in a nested Model interface, the calls the user center makes: login and registration,
 * profile, orders, addresses, favourites, funds and withdrawals, recharge and payment, points
 * goods and sign-in, card transfers, and the chapiao and chabi accounts. Each call returns an
 * RxJava Observable. Results come in three shapes: Response<T> wrapping a typed bean,
 * ResponseString for calls with no typed bean, and a bare AlipayBean for the two Alipay calls. The
 * file keeps no state and only declares signatures, so any order between calls is set by the code
 * that uses them.
 */
package com.garlelio.componet.usercenter.http;

import com.symerel.adapter.AddAddressResult;
import com.symerel.bean.AboutResult;
import com.symerel.bean.AccountLogList;
import com.symerel.bean.AccountMoney;
import com.symerel.bean.AddressList;
import com.symerel.bean.AlipayBean;
import com.symerel.bean.CardQuanLogList;
import com.symerel.bean.CashList;
import com.symerel.bean.ChaPiaoAccount;
import com.symerel.bean.ChabiLogList;
import com.symerel.bean.ChabiPresent;
import com.symerel.bean.ChabiPrice;
import com.symerel.bean.ChapiaoLogList;
import com.symerel.bean.CheckPay;
import com.symerel.bean.CollectGoodList;
import com.symerel.bean.CollectShopList;
import com.symerel.bean.FundLogList;
import com.symerel.bean.HasSetPwd;
import com.symerel.bean.MemberInfo;
import com.symerel.bean.OrderDetailBean;
import com.symerel.bean.OrdersBean;
import com.symerel.bean.PointSignResult;
import com.symerel.bean.RechargeAmount;
import com.symerel.bean.RechargeList;
import com.symerel.bean.ResponseString;
import com.symerel.bean.ScoreGoodDetail;
import com.symerel.bean.ScoreGoodList;
import com.symerel.bean.ScoreLogList;
import com.symerel.bean.ScoreOrderList;
import com.symerel.bean.ScoreTypeList;
import com.symerel.bean.SmsVercode;
import com.symerel.bean.TeaPriceHistoryLog;
import com.symerel.bean.TotalAmount;
import com.symerel.bean.UserInfo;
import com.symerel.bean.VipInfo;
import com.symerel.bean.WechaPayBean;
import com.symerel.bean.WeshareBean;
import com.symerel.bean.WxAuthBean;
import com.symerel.network.response.Response;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Serves only as a holder for the Model interface; it has no fields or methods of its own.
 */
public class UserContract {
    /**
     * Some methods take a token string and others take none, so callers cannot rely on one pattern
     * when passing session data.
     */
    public interface Model {

        /**
         * The verification code is an int here, while wxBindPhone takes its code as a String, so
         * callers must convert the value to match each signature.
         */
        Observable<Response<UserInfo>> quickLogin(String phone, int code);

        /**
         * 获取绑定微信需要的openid
         */
        Observable<Response<WxAuthBean>> wxLogin(String code);

        /**
         * 微信绑定手机号
         * @param phone
         * @param userId
         * @param code
         * @param pwd
         * @param inviteCode
         */
        Observable<Response<WxAuthBean>> wxBindPhone(
            String phone,
            String userId,
            String code,
            String pwd,
            String inviteCode);

        /**
         * 已登录的绑定微信openid
         * @param code
         */
        Observable<ResponseString> bindWxApp(String code);

        /**
         * Password login; like quickLogin and register, it yields a UserInfo bean wrapped in
         * Response.
         */
        Observable<Response<UserInfo>> mobilelogin(String mobile, String passwords);

        /**
         * The int type picks which kind of SMS is requested, and the resulting SmsVercode comes
         * back in a Response.
         */
        Observable<Response<SmsVercode>> getSms(String mobile, int type);

        /**
         * The five arguments mix ints and Strings in a fixed order; verifyCode and vip are both
         * ints, so swapping them still compiles.
         */
        Observable<Response<UserInfo>> register(String mobile, String password, int verifyCode, int vip, String inviteCode);

        Observable<ResponseString> resetPwd(String mobile, int code, String pwd);

        Observable<Response<MemberInfo>> getMemberInfo(String token);

        Observable<Response<VipInfo>> getVipInfo(String token);

        /**
         * Profile changes travel as a single params String rather than separate fields, so the
         * caller must build that string before calling.
         */
        Observable<ResponseString> updateMemberInfo(String token, String params);

        Observable<ResponseString> exit(String token);

        /**
         * Takes a type String and a local picture path; only a ResponseString comes back.
         */
        Observable<ResponseString> uploadPic(String type, String picPath);

        Observable<ResponseString> updatePwd(String token, String params);

        /**
         * Pages through the tea card price history, keyed by an int page number.
         */
        Observable<Response<TeaPriceHistoryLog>> getTeaCardPriceLog(int pages);

        Observable<Response<TotalAmount>> getTotalMony();

        /**
         *  获取地址列表
         * @param token
         */
        Observable<Response<AddressList>> getAddressList(String token);

        /**
         * status is a String filter and page an int, so the caller sends both on every call.
         */
        Observable<Response<OrdersBean>> getOrders(String token, String status, int page);

        Observable<Response<OrderDetailBean>> getOrderDetail(String token, String orderId);

        /**
         * Cancelling, confirming receipt and deleting an order all key on the same String orderId
         * and return only a ResponseString.
         */
        Observable<ResponseString> cancleOrder(String token, String orderId);

        Observable<ResponseString> confirmRecipt(String token, String orderId);

        Observable<Response<CollectShopList>> getFavShopList(String token, int page);

        Observable<Response<CollectGoodList>> getFavGoodList(String token, int page);

        Observable<ResponseString> delFavShop(String token, String shopId);

        Observable<ResponseString> delFavGood(String token, String recIds);

        /**
         * Unlike the other plain-text results, this returns Response<String> rather than
         * ResponseString.
         */
        Observable<Response<String>> shopJoin(String token, String sign);

        /**
         * Takes the consignee plus three int region ids in the order province, city, district; all
         * three are ints, so a swap still compiles.
         */
        Observable<Response<AddAddressResult>> addAddress(String token, String consignee, int provinceId, int cityId, int districtId);

        Observable<ResponseString> delAddress(String token, String addressId);

        /**
         * Takes the address id as an int, while delAddress takes it as a String, so callers
         * convert between the two forms.
         */
        Observable<ResponseString> setDefaultAddress(String token, int addressId);

        /**
         * 我的资金
         * @param page
         */
        Observable<Response<FundLogList>> getFundList(int page);

        /**
         * Pages through the account log by int page; it carries no token argument.
         */
        Observable<Response<AccountLogList>> getAccountLog(int page);

        /**
         * 提现
         * @param bankName
         * @param bankNo
         * @param bankUser
         * @param money
         */
        Observable<ResponseString> cash(String bankName, String bankNo, String bankUser, String money);

        /**
         * 提现列表
         * @param page
         */
        Observable<Response<CashList>> getCashList(int page);

        /**
         * 茶卡充值
         * @param id
         * @param payType
         */
        Observable<ResponseString> recharge(int id, int payType);

        /**
         * 茶卡充值列表
         * @param page
         */
        Observable<Response<RechargeList>> getRechargeList(int page);

        /**
         * Takes no arguments and returns the recharge amounts as a RechargeAmount bean.
         */
        Observable<Response<RechargeAmount>> getRechargeAmount();

        /**
         * 分享app
         */
        Observable<Response<WeshareBean>> shareApp();

        /**
         *  支付宝充值支付
         * @param authStr
         */
        Observable<AlipayBean> rechargeAliPay(String authStr);

        /**
         * 微信充值支付
         * @param rechargeNo
         */
        Observable<Response<WechaPayBean>> rechargeWxPay(String rechargeNo);

        /**
         * 支付宝support
         * @param orderNo
         */
        Observable<AlipayBean> aliPay(String orderNo);

        /**
         * 微信pay support
         * @param orderNo
         */
        Observable<Response<WechaPayBean>> wechatPay(String orderNo);

        /**
         * Returns the score type list, whose entries supply a typeId for getHomeScore.
         */
        Observable<Response<ScoreTypeList>> getScoreType();
        /**
         * All four arguments are ints, so they must follow the order typeId, min, max,
         * pageIndex. A swap will not fail to compile.
         */
        Observable<Response<ScoreGoodList>> getHomeScore(int typeId, int min, int max, int pageIndex);

        Observable<Response<PointSignResult>> getSignResult();

        Observable<Response<ScoreGoodDetail>> getScoreDetail(int goodId);

        /**
         * goodId and addressId are both ints, so passing them in the wrong order still compiles.
         */
        Observable<ResponseString> pointBuy(int goodId, int addressId);
        Observable<Response<ScoreLogList>> getScoreLog(int page);

        Observable<Response<ScoreOrderList>> getScoreOrder(int page);

        /**
         * Performs the points sign-in; getSignResult reads the sign-in result separately.
         */
        Observable<ResponseString> pointSign();

        /**
         * getRechargeInfo and getCardQuanInfo both take a user String and both return
         * AccountMoney.
         */
        Observable<Response<AccountMoney>> getRechargeInfo(String user);

        Observable<ResponseString> cardVolumePay(String cardNo);

        Observable<Response<AccountMoney>> getCardQuanInfo(String user);

        /**
         * money comes first, then mobile. Both are Strings, so swapping them still
         * compiles.
         */
        Observable<ResponseString> cardQuanTransfer(String money, String mobile);

        /**
         * Pages through the card log by an int currentPage.
         */
        Observable<Response<CardQuanLogList>> getCarQuanLog(int currentPage);

        Observable<ResponseString> delOrder(String token, String orderId);

        Observable<Response<ChaPiaoAccount>> getChaPiaoAccount();

        Observable<Response<ChapiaoLogList>> getChaPiaoLog(int page);

        /**
         * The amount is passed as a String named to_money, not as a number.
         */
        Observable<ResponseString> accountToMoney(String to_money);

        /**
         * check payment password
         * @param pwd
         */
        Observable<Response<CheckPay>> checkPayPwd(String pwd);

        /**
         * check has set payment password
         */
        Observable<Response<HasSetPwd>> hasSetPayPwd();

        /**
         * modify/set pay password
         * @param newpwd
         */
        Observable<ResponseString> setPayPwd(String newpwd);

        /**
         * Returns the chabi present data wrapped in a Response.
         */
        Observable<Response<ChabiPresent>> getChabiPresent();

        /**
         * money comes before mobile. Both are Strings, so the compiler will not flag a swap.
         */
        Observable<ResponseString> moneyTransfer(String money, String mobile);

        /**
         * Converts piao to chabi, with the amount passed as a String.
         */
        Observable<ResponseString> piaoTochabi(String piao);


        /**
         *  获取关于我们页面
         */
        Observable<Response<AboutResult>> getAboutUs(String token, HashMap<String, String> keyValue);

        /**
         * Reads the current chabi price with no arguments.
         */
        Observable<Response<ChabiPrice>> getChabiPrice();

        /**
         * Returns the same ChaPiaoAccount type as getChaPiaoAccount, so both accounts share one
         * bean shape.
         */
        Observable<Response<ChaPiaoAccount>> getChabiAccount();

        Observable<Response<ChabiLogList>> getChabiLog(int page);

        /**
         * Mirrors accountToMoney: one String amount named to_money, with only a ResponseString
         * returned.
         */
        Observable<ResponseString> chabiToAccount(String to_money);
    }
}
