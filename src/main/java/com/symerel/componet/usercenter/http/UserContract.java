/*
 * Declares, through the nested Model interface, the operations a user-centre data layer must
 * provide, grouped by the beans they emit: login and registration, balances and transfers,
 * payments, points, orders, favourites, addresses and account logs. Every operation returns an
 * RxJava Observable, so callers get the outcome by subscribing instead of from the return value.
 * Most results are wrapped in the generic Response type and several use ResponseString. Only
 * rechargeAliPay and aliPay emit AlipayBean unwrapped. No shared state or required call order is
 * set here, because tokens, page numbers and ids are passed in on each call.
 */
package com.symerel.componet.usercenter.http;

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
 * Holds no fields or methods of its own and serves only as the enclosing scope for Model, so
 * callers refer to it as UserContract.Model.
 */
public class UserContract {
    /**
     * Methods in an interface are implicitly public and abstract, so every implementation must
     * supply all of them, including the chabi and chapiao group at the end.
     */
    public interface Model{
        /**
         * Takes five Strings in a row, so phone, userId, code, pwd and inviteCode must be passed
         * in exactly this order, because a swap still compiles.
         */
        Observable<Response<WxAuthBean>> wxBindPhone(String phone,String userId,String code,String pwd,String inviteCode);
        /**
         * phone is text while smsCode is an int, so callers must parse the code the user typed
         * before calling.
         */
        Observable<Response<UserInfo>> quickLogin(String phone, int smsCode);
        /**
         * groupId is numeric and sharePhone is a String, and neither carries any range or format
         * rule in this declaration.
         */
        Observable<Response<UserInfo>> register(String phone, String password, int smsCode, int groupId, String sharePhone);
        /**
         * Emits the same UserInfo type as quickLogin and register, so one handler can process the
         * result of any of the three.
         */
        Observable<Response<UserInfo>> mobilelogin(String phone, String password);
        //短信验证
        Observable<Response<SmsVercode>> getSms(String phone, int type);

        //充值中心
        Observable<Response<TotalAmount>>getTotalMony();

        /**
         * Unlike getTotalMony just above, this takes the token explicitly.
         */
        Observable<Response<VipInfo>> getVipInfo(String token);
        /**
         * pageIndex is a plain int, and this declaration does not say whether counting starts at 0
         * or 1.
         */
        Observable<Response<TeaPriceHistoryLog>>getTeaCardPriceLog(int pageIndex);
        //账户信息，可用余额
        Observable<Response<AccountMoney>>getCardQuanInfo(String user);

        //账户信息，超值专区可支付查票余额
        Observable<Response<AccountMoney>>getRechargeInfo(String user);
        //可用充值金额
        Observable<Response<RechargeAmount>>getRechargeAmount();

        //资金流水记录列表
        Observable<Response<CardQuanLogList>>getCarQuanLog(int pageIndex);
        //超值专区资金流水记录
        Observable<Response<RechargeList>>getRechargeList(int pageIndex);
        //领取可用现金
        Observable<ResponseString>cardVolumePay(String token);
        //查票余额转到超值专区余额
        Observable<ResponseString>piaoTochabi(String money);
        //可用余额转到超值专区余额
        Observable<ResponseString>accountToMoney(String money);
        //选择金额进行充值
        Observable<ResponseString>recharge(int rechargeAmountId,int type);
        //支付宝支付
        Observable<AlipayBean> rechargeAliPay(String token);
        //微信支付
        Observable<Response<WechaPayBean>>rechargeWxPay(String token);

        //会员中心
        Observable<Response<MemberInfo>>getMemberInfo(String token);
        //上传头像
        Observable<ResponseString>uploadPic(String type, String picPath);
        //更新会员资料
        Observable<ResponseString>updateMemberInfo(String token, String params);
        //退出登录
        Observable<ResponseString>exit(String token);
        //设置支付密码
        Observable<ResponseString> setPayPwd(String pwd);
        //验证支付密码
        Observable<Response<CheckPay>> checkPayPwd(String pwd);
        //判断是否有设置支付密码
        Observable<Response<HasSetPwd>> hasSetPayPwd();
        //修改密码
        Observable<ResponseString>updatePwd(String token, String params);
        //重置密码
        Observable<ResponseString>resetPwd(String phone,int smsCode, String password);

        //积分获取相关
        //积分签到
        Observable<ResponseString>pointSign();
        //获取分享内容
        Observable<Response<WeshareBean>> shareApp();
        //获取当天签到结果
        Observable<Response<PointSignResult>> getSignResult();
        //获取积分订单
        Observable<Response<ScoreOrderList>>getScoreOrder(int pageIndex);
        //获取积分记录
        Observable<Response<ScoreLogList>>getScoreLog(int pageIndex);
        //获取活动分类
        Observable<Response<ScoreTypeList>>getScoreType();
        //获取当前活动商品列表
        Observable<Response<ScoreGoodList>>getHomeScore(int typeId, int min, int max, int pageIndex);
        //购买礼品
        Observable<ResponseString> pointBuy(int goodId, int addressId);
        //礼品详情
        Observable<Response<ScoreGoodDetail>> getScoreDetail(int goodId);

        //个人中心接口请求
        //微信授权登录
        Observable<Response<WxAuthBean>> wxLogin(String code);

        //绑定微信
        Observable<ResponseString> bindWxApp(String code);

        //获取订单列表
        Observable<Response<OrdersBean>> getOrders(String token, String status, int page);

        //获取收藏夹列表
        Observable<Response<CollectGoodList>> getFavGoodList(String token, int page);

        /**
         * Has the same parameters as getFavGoodList but emits CollectShopList, so the two cannot
         * be swapped without the compiler noticing.
         */
        Observable<Response<CollectShopList>> getFavShopList(String token, int page);

        //收藏夹 商品删除
        Observable<ResponseString> delFavGood(String token, String recIds);

        /**
         * Takes a single shopId, while delFavGood takes recIds. This declaration does not define
         * how several ids would be packed into that String.
         */
        Observable<ResponseString> delFavShop(String token, String shopId);


        /**
         * delOrder, cancleOrder and confirmRecipt share the signature (token, orderId) ->
         * ResponseString, so calling the wrong one still compiles.
         */
        Observable<ResponseString> delOrder(String token, String orderId);

        Observable<ResponseString> cancleOrder(String token, String orderId);

        Observable<ResponseString> confirmRecipt(String token, String orderId);

        /**
         * Uses the same (token, orderId) pair as the order actions above but emits a typed
         * OrderDetailBean.
         */
        Observable<Response<OrderDetailBean>> getOrderDetail(String token, String orderId);

        Observable<Response<AddressList>> getAddressList(String token);

        /**
         * addressId is a String here, but setDefaultAddress and pointBuy take it as an int, so
         * callers must convert between the two forms.
         */
        Observable<ResponseString> delAddress(String token, String addressId);

        /**
         * Region ids are ints while consignee is text. The result type comes from the adapter
         * package rather than the bean package.
         */
        Observable<Response<AddAddressResult>> addAddress(String token, String consignee, int provinceId, int cityId, int districtId);

        Observable<ResponseString> setDefaultAddress(String token, int addressId);


        /**
         * money is passed as text, not as a number, and this declaration sets no format or range
         * for it.
         */
        Observable<ResponseString>moneyTransfer(String money,String mobile);

        /**
         * Has the same shape as moneyTransfer, so money and mobile are two Strings whose order the
         * compiler cannot check.
         */
        Observable<ResponseString> cardQuanTransfer(String money,String mobile);

        /**
         * Emits Response<String> rather than ResponseString, and these are two distinct types to
         * subscribers.
         */
        Observable<Response<String>> shopJoin(String token, String sign);


        /**
         * Takes four Strings in a row. bankName, bankNo, bankUser and money must keep this order because the
         * compiler cannot tell them apart.
         */
        Observable<ResponseString>cash(String bankName, String bankNo, String bankUser, String money);

        /**
         * getCashList, getFundList and getAccountLog each take only an int page and no token.
         */
        Observable<Response<CashList>> getCashList(int page);

        Observable<Response<FundLogList>> getFundList(int page);

        Observable<Response<AccountLogList>> getAccountLog(int page);

        //获取关于我们
        Observable<Response<AboutResult>> getAboutUs(String token,HashMap<String,String>params);

        /**
         * Emits AlipayBean directly, while wechatPay wraps its bean in Response, so the two
         * payment paths need different result handling.
         */
        Observable<AlipayBean> aliPay(String token);

        Observable<Response<WechaPayBean>> wechatPay(String token);

        //超值专区相关
        public Observable<Response<ChaPiaoAccount>> getChabiAccount();

        /**
         * Emits the same ChaPiaoAccount type as getChabiAccount, and neither method takes any
         * parameters.
         */
        Observable<Response<ChaPiaoAccount>> getChaPiaoAccount();

        Observable<Response<ChabiPrice>> getChabiPrice();

        /**
         * Paged by an int like getChaPiaoLog, but it emits ChabiLogList rather than
         * ChapiaoLogList.
         */
        Observable<Response<ChabiLogList>> getChabiLog(int page);

        Observable<Response<ChabiPresent>> getChabiPresent();

        /**
         * Like piaoTochabi and accountToMoney, it passes money as text, and this declaration sets
         * no format for it.
         */
        Observable<ResponseString> chabiToAccount(String money);

        Observable<Response<ChapiaoLogList>> getChaPiaoLog(int page);
    }
}
