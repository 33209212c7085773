package com.garlelio.componet.usercenter.http;

import com.garlelio.adapter.AddAddressResult;
import com.garlelio.bean.AboutResult;
import com.garlelio.bean.AccountLogList;
import com.garlelio.bean.AccountMoney;
import com.garlelio.bean.AddressList;
import com.garlelio.bean.AlipayBean;
import com.garlelio.bean.CardQuanLogList;
import com.garlelio.bean.CashList;
import com.garlelio.bean.ChaPiaoAccount;
import com.garlelio.bean.ChabiLogList;
import com.garlelio.bean.ChabiPresent;
import com.garlelio.bean.ChabiPrice;
import com.garlelio.bean.ChapiaoLogList;
import com.garlelio.bean.CheckPay;
import com.garlelio.bean.CollectGoodList;
import com.garlelio.bean.CollectShopList;
import com.garlelio.bean.FundLogList;
import com.garlelio.bean.HasSetPwd;
import com.garlelio.bean.MemberInfo;
import com.garlelio.bean.OrderDetailBean;
import com.garlelio.bean.OrdersBean;
import com.garlelio.bean.PointSignResult;
import com.garlelio.bean.RechargeAmount;
import com.garlelio.bean.RechargeList;
import com.garlelio.bean.ResponseString;
import com.garlelio.bean.ScoreGoodDetail;
import com.garlelio.bean.ScoreGoodList;
import com.garlelio.bean.ScoreLogList;
import com.garlelio.bean.ScoreOrderList;
import com.garlelio.bean.ScoreTypeList;
import com.garlelio.bean.SmsVercode;
import com.garlelio.bean.TeaPriceHistoryLog;
import com.garlelio.bean.TotalAmount;
import com.garlelio.bean.UserInfo;
import com.garlelio.bean.VipInfo;
import com.garlelio.bean.WechaPayBean;
import com.garlelio.bean.WeshareBean;
import com.garlelio.bean.WxAuthBean;
import com.garlelio.network.response.Response;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Holder for the user-centre contract. Only Model is declared, and every one of its requests
 * returns an RxJava Observable, so callers get results by subscribing.
 */
public class UserContract {
    /**
     * Most results come back as Response<T> or as ResponseString. The two Alipay calls return
     * AlipayBean directly, so code that unwraps Response cannot be reused for them.
     */
    public interface Model {

        /**
         * The verification code is an int here, and also in register and resetPwd, but wxBindPhone
         * takes it as a String. Callers must convert it to suit each signature.
         */
        Observable<Response<UserInfo>> quickLogin(String phone, int code);

        /**
         * 获取绑定微信需要的openid
         */
        Observable<Response<WxAuthBean>> wxLogin(String code);

        /**
         * 微信绑定手机号
         * @param openid
         * @param phone
         * @param code
         * @param nickName
         * @param header
         */
        Observable<Response<WxAuthBean>> wxBindPhone(
            String openid,
            String phone,
            String code,
            String nickName,
            String header);

        /**
         * 已登录的绑定微信openid
         * @param openid
         */
        Observable<ResponseString> bindWxApp(String openid);

        Observable<Response<UserInfo>> mobilelogin(String mobile, String passwords);

        Observable<Response<SmsVercode>> getSms(String mobile, int type);

        Observable<Response<UserInfo>> register(String mobile, String password, int verifyCode, int vip, String inviteCode);

        Observable<ResponseString> resetPwd(String mobile, int code, String pwd);

        Observable<Response<MemberInfo>> getMemberInfo(String userId);

        Observable<Response<VipInfo>> getVipInfo(String userId);

        Observable<ResponseString> updateMemberInfo(String userId, String nickname);

        Observable<ResponseString> exit(String userId);

        Observable<ResponseString> uploadPic(String userId, String base64);

        Observable<ResponseString> updatePwd(String oldPsw, String newPsw);

        Observable<Response<TeaPriceHistoryLog>> getTeaCardPriceLog(int pages);

        Observable<Response<TotalAmount>> getTotalMony();

        /**
         *  获取地址列表
         * @param userId
         */
        Observable<Response<AddressList>> getAddressList(String userId);

        Observable<Response<OrdersBean>> getOrders(String status, String userId, int type);

        Observable<Response<OrderDetailBean>> getOrderDetail(String userId, String orderId);

        /**
         * userId comes first here, while confirmRecipt and delOrder take the order number first.
         * Both are Strings, so swapping them still compiles.
         */
        Observable<ResponseString> cancleOrder(String userId, String orderId);

        /**
         * The order number comes before userId, which is the reverse of cancleOrder.
         */
        Observable<ResponseString> confirmRecipt(String orderNo, String userId);

        Observable<Response<CollectShopList>> getFavShopList(String userId, int page);

        Observable<Response<CollectGoodList>> getFavGoodList(String userId, int page);

        Observable<ResponseString> delFavShop(String shopids, String userId);

        Observable<ResponseString> delFavGood(String goodids, String userId);

        Observable<Response<String>> shopJoin(String name, String phone);

        /**
         * The province, city and area ids are all ints, so the compiler cannot catch them being
         * passed in the wrong order.
         */
        Observable<Response<AddAddressResult>> addAddress(String consignee, String mobile, int provinceId, int cityId, int areaId);

        Observable<ResponseString> delAddress(String userId, String addressId);

        /**
         * The address id is an int here but a String in delAddress.
         */
        Observable<ResponseString> setDefaultAddress(String userId, int id);

        /**
         * 我的资金
         * @param page
         */
        Observable<Response<FundLogList>> getFundList(int page);

        Observable<Response<AccountLogList>> getAccountLog(int page);

        /**
         * 提现
         * @param cashAmount
         * @param cashType
         * @param toAccout
         * @param userName
         */
        Observable<ResponseString> cash(String cashAmount, String cashType, String toAccout, String userName);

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

        Observable<Response<ScoreTypeList>> getScoreType();
        /**
         * All four arguments are ints, so they must follow the order limit, dispost, typeid,
         * paytype. A swap will not fail to compile.
         */
        Observable<Response<ScoreGoodList>> getHomeScore(int limit, int dispost, int typeid, int paytype);

        Observable<Response<PointSignResult>> getSignResult();

        Observable<Response<ScoreGoodDetail>> getScoreDetail(int typeid);

        Observable<ResponseString> pointBuy(int typeid, int count);
        Observable<Response<ScoreLogList>> getScoreLog(int page);

        Observable<Response<ScoreOrderList>> getScoreOrder(int page);

        Observable<ResponseString> pointSign();

        /**
         * This returns AccountMoney, the same type as getCardQuanInfo, so code that reads the
         * result can serve both.
         */
        Observable<Response<AccountMoney>> getRechargeInfo(String cardNo);

        Observable<ResponseString> cardVolumePay(String cardNo);

        Observable<Response<AccountMoney>> getCardQuanInfo(String cardNo);

        /**
         * The card number comes first, then toid. Both are Strings, so swapping them still
         * compiles.
         */
        Observable<ResponseString> cardQuanTransfer(String cardNo, String toid);

        Observable<Response<CardQuanLogList>> getCarQuanLog(int currentPage);

        /**
         * The order number comes first, as in confirmRecipt.
         */
        Observable<ResponseString> delOrder(String orderno, String memberId);

        /**
         * getChabiAccount returns this same ChaPiaoAccount type.
         */
        Observable<Response<ChaPiaoAccount>> getChaPiaoAccount();

        Observable<Response<ChapiaoLogList>> getChaPiaoLog(int page);

        /**
         * The amount goes as a String, as in cash, moneyTransfer and chabiToAccount, so formatting
         * the number is up to the caller.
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

        Observable<Response<ChabiPresent>> getChabiPresent();

        /**
         * pnumer comes before pamount. Both are Strings, so the compiler will not flag a swap.
         */
        Observable<ResponseString> moneyTransfer(String pnumer, String pamount);

        Observable<ResponseString> piaoTochabi(String piao);


        /**
         *  获取关于我们页面
         */
        Observable<Response<AboutResult>> getAboutUs(String type, HashMap<String, String> keyValue);

        Observable<Response<ChabiPrice>> getChabiPrice();

        /**
         * This shares ChaPiaoAccount with getChaPiaoAccount, so any field change to that type
         * affects both screens.
         */
        Observable<Response<ChaPiaoAccount>> getChabiAccount();

        Observable<Response<ChabiLogList>> getChabiLog(int page);

        Observable<ResponseString> chabiToAccount(String to_money);
    }
}
