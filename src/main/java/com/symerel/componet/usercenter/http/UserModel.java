/*
 * Builds request parameters for the user-centre API calls (login, registration, addresses, orders,
 * payments, balances, transfers and point exchange) and returns the Observable that the shared
 * CommunityApplication.apiUtils client hands back. Most methods join key=value pairs with "&" in a
 * StringBuilder, pass it through ToolUtil.splist, and send the result as the sign argument
 * together with a UrlConst endpoint. Authenticated calls take their key either from the caller or
 * from ToolUtil.getToken(), depending on the method. The class holds no fields, so the only shared
 * state is the static apiUtils client and whatever token ToolUtil returns. Page numbers are passed
 * as a separate argument, never inside the signed string.
 */
package com.symerel.componet.usercenter.http;

import com.symerel.adapter.AddAddressResult;
import com.symerel.application.CommunityApplication;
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
import com.symerel.network.UrlConst;
import com.symerel.network.response.Response;
import com.symerel.utils.ToolUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 注册登陆页面model
 */

public class UserModel implements UserContract.Model {

    /**
     * Holds no state. Every method reads CommunityApplication.apiUtils at call time, so any
     * instance behaves the same as any other.
     */
    public UserModel() {
    }

    /**
     * Only one "&" may sit between pairs and none after the last one. Here the trailing "&" of
     * each earlier append does the joining; for example, user "a" with password "b" gives
     * "username=a&password=b&client=android".
     */
    @Override
    public Observable<Response<UserInfo>> mobilelogin(String username, String password) {
        StringBuilder s = new StringBuilder();
        s.append("username=").append(username + "&");
        s.append("password=").append(password + "&");
        s.append("client=android");
        // The same splist step feeds every signed call below. Its output string is what reaches
        // the endpoint, not the raw builder.
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.mobileLogin(UrlConst.mobile_login, sign);

    }

    /**
     * Sends the caller's key and map unchanged, with no splist step, so the caller must build any
     * signature that the map needs.
     */
    @Override
    public Observable<Response<AboutResult>> getAboutUs(String key, HashMap<String, String> map) {
        return CommunityApplication.apiUtils.getAboutUS(UrlConst.about_us, key, map);
    }

    /**
     * The int arguments are turned into text by string concatenation. A null inviterId becomes the
     * literal text "inviter_id=null". Captcha 1234 and type 1 give
     * "...&client=android&captcha=1234&type=1&inviter_id=...".
     */
    @Override
    public Observable<Response<UserInfo>> register(String username, String password, int captcha, int type, String inviterId) {
        StringBuilder s = new StringBuilder();
        s.append("username=").append(username + "&");
        s.append("password=").append(password + "&");
        s.append("client=android&");
        s.append("captcha=" + captcha + "&");
        s.append("type=" + type + "&");
        s.append("inviter_id=" + inviterId);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.register(UrlConst.register_url, sign);
    }

    /**
     * The mobile number goes under the key username, and type is fixed at 2. Captcha 5678 gives
     * "username=<mobile>&captcha=5678&client=android&type=2".
     */
    @Override
    public Observable<Response<UserInfo>> quickLogin(String mobile, int captcha) {
        StringBuilder s = new StringBuilder();
        s.append("username=").append(mobile + "&");
        s.append("captcha=").append(captcha + "&");
        s.append("client=").append("android&");
        s.append("type=2");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.quickLogin(UrlConst.sms_login, sign);
    }

    /**
     * Unlike the login calls, the number is sent under the key phone. The password pair comes
     * last, with no trailing "&".
     */
    @Override
    public Observable<ResponseString> resetPwd(String phone, int captcha, String pwd) {
        StringBuilder s = new StringBuilder();
        s.append("phone=").append(phone + "&");
        s.append("captcha=").append(captcha + "&");
        s.append("client=android&");
        s.append("password=" + pwd);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.resetPwd(UrlConst.forgetPwd, sign);
    }

    /**
     * The caller supplies a sign that is already built. This method adds nothing to it and does
     * not call splist.
     */
    @Override
    public Observable<Response<String>> shopJoin(String key, String sign) {
        return CommunityApplication.apiUtils.storeJoin(UrlConst.store_join, key, sign);
    }

    /**
     * curPage travels as its own argument beside the key. It is not part of any signed string.
     */
    @Override
    public Observable<Response<CollectShopList>> getFavShopList(String key, int curPage) {
        return CommunityApplication.apiUtils.getFavShopList(UrlConst.favorite_shop, key, curPage);
    }

    /**
     * Only store_id is signed here. The session key comes from the caller instead of from
     * ToolUtil.getToken().
     */
    @Override
    public Observable<ResponseString> delFavShop(String key, String shopId) {
        StringBuilder s = new StringBuilder();
        s.append("store_id=" + shopId);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.delFavShop(UrlConst.delFavShop, key, sign);
    }

    @Override
    public Observable<Response<CollectGoodList>> getFavGoodList(String key, int curPage) {
        return CommunityApplication.apiUtils.getFavGood(UrlConst.favorite_goods, key, curPage);
    }

    /**
     * favId is passed raw, without a splist step, whereas delFavShop signs its id first.
     */
    @Override
    public Observable<ResponseString> delFavGood(String key, String favId) {
        return CommunityApplication.apiUtils.delFavGood(UrlConst.deleteFavgood, key, favId);
    }

    @Override
    public Observable<Response<AddressList>> getAddressList(String key) {
        return CommunityApplication.apiUtils.getAddreList(UrlConst.address_list, key);
    }

    /**
     * The caller builds sign from the address text. The three region ids are sent as separate int
     * arguments, outside the signed string.
     */
    @Override
    public Observable<Response<AddAddressResult>> addAddress(String key, String sign, int provinceId, int cityId, int districtId) {
        return CommunityApplication.apiUtils.addAddress(UrlConst.addAddress, key, sign, provinceId, cityId, districtId);
    }

    @Override
    public Observable<ResponseString> delAddress(String key, String addressId) {
        return CommunityApplication.apiUtils.delAddress(UrlConst.delAddress, key, addressId);
    }

    /**
     * state_type and curpage go through unchanged, so filtering and paging depend on what the
     * caller passes.
     */
    @Override
    public Observable<Response<OrdersBean>> getOrders(String key, String state_type, int curpage) {
        return CommunityApplication.apiUtils.getOrders(UrlConst.orderlist, key, state_type, curpage);
    }

    @Override
    public Observable<Response<OrderDetailBean>> getOrderDetail(String key, String order_id) {
        return CommunityApplication.apiUtils.getOrderDetail(UrlConst.orderDetailInfo, key, order_id);
    }

    @Override
    public Observable<ResponseString> cancleOrder(String key, String orderId) {
        return CommunityApplication.apiUtils.cancleOrder(UrlConst.cancleOrder, key, orderId);
    }

    @Override
    public Observable<ResponseString> delOrder(String key, String orderId) {
        return CommunityApplication.apiUtils.delOrder(UrlConst.delOrder, key, orderId);
    }

    @Override
    public Observable<ResponseString> confirmRecipt(String key, String orderId) {
        return CommunityApplication.apiUtils.confirmReceive(UrlConst.confirmReceive, key, orderId);
    }

    /**
     * Only the caller's key is sent to the logout endpoint.
     */
    @Override
    public Observable<ResponseString> exit(String key) {
        return CommunityApplication.apiUtils.exit(UrlConst.member_out, key);
    }

    /**
     * Like shopJoin, this expects a sign that the caller has already built and passes it through
     * as-is.
     */
    @Override
    public Observable<ResponseString> updatePwd(String key, String sign) {
        return CommunityApplication.apiUtils.updateLoginPwd(UrlConst.reset_pwd, key, sign);
    }

    @Override
    public Observable<Response<VipInfo>> getVipInfo(String key) {
        return CommunityApplication.apiUtils.getVipInfo(UrlConst.memberInfo, key);
    }

    /**
     * para is forwarded as the signed payload without any change here.
     */
    @Override
    public Observable<ResponseString> updateMemberInfo(String key, String para) {
        return CommunityApplication.apiUtils.updateUserInfo(UrlConst.member_edit, key, para);
    }

    /**
     * No session key is sent, so this call works before login. Mobile "138" with type 3 gives
     * "phone=138&type=3".
     */
    @Override
    public Observable<Response<SmsVercode>> getSms(String mobile, int type) {
        StringBuilder s = new StringBuilder();
        s.append("phone=" + mobile + "&");
        s.append("type=" + type);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getSms(UrlConst.getSms, sign);
    }

    /**
     * The int address id is concatenated into "address_id=<id>" before signing, while delAddress
     * sends its id unsigned.
     */
    @Override
    public Observable<ResponseString> setDefaultAddress(String key, int addressId) {
        StringBuilder s = new StringBuilder();
        s.append("address_id=" + addressId);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.setDefaultAdd(UrlConst.setDeafultAddress, key, sign);
    }

    @Override
    public Observable<Response<MemberInfo>> getMemberInfo(String key) {
        return CommunityApplication.apiUtils.getMemberInfo(UrlConst.member_index, key);
    }

    /**
     * The token comes from ToolUtil.getToken() rather than from a parameter. The result type
     * AlipayBean is not wrapped in Response, unlike wechatPay.
     */
    @Override
    public Observable<AlipayBean> aliPay(String pay_sn) {
        StringBuilder s = new StringBuilder();
        s.append("pay_sn=" + pay_sn);
        s.append("&pay_name=alipay_app");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.aliPay(UrlConst.pay_url, ToolUtil.getToken(), sign);
    }

    /**
     * This shares pay_url with aliPay. Only pay_name and the response type differ, and pay_sn is
     * again placed before pay_name.
     */
    @Override
    public Observable<Response<WechaPayBean>> wechatPay(String pay_sn) {
        StringBuilder s = new StringBuilder();
        s.append("pay_sn=" + pay_sn);
        s.append("&pay_name=wxpay_app");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.wechatPay(UrlConst.pay_url, ToolUtil.getToken(), sign);
    }

    /**
     * The code is signed with client=android and sent without a session token, because no login
     * exists yet.
     */
    @Override
    public Observable<Response<WxAuthBean>> wxLogin(String code) {
        StringBuilder s = new StringBuilder();
        s.append("code=" + code);
        s.append("&client=android");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.wxAuth(UrlConst.wx_Login, sign);
    }

    /**
     * Each pair after the first is joined by a leading "&". All six values are Strings, so a null
     * one is sent as the text "null".
     */
    @Override
    public Observable<Response<WxAuthBean>> wxBindPhone(String mobile, String userId, String captcha, String pwd, String inviterId) {
        StringBuilder s = new StringBuilder();
        s.append("mobile=" + mobile);
        s.append("&userid=" + userId);
        s.append("&client=android");
        s.append("&captcha=" + captcha);
        s.append("&pwd=" + pwd);
        s.append("&inviter_id=" + inviterId);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.wxBindPhone(UrlConst.bind_wx, sign);
    }

    /**
     * Sends a multipart form rather than a single signed string. The type pair is signed first and
     * then carried as one of the form fields.
     */
    @Override
    public Observable<ResponseString> uploadPic(String type, String path) {

        StringBuilder s = new StringBuilder();
        s.append("type=" + type);
        String sign = ToolUtil.splist(s);

        File file = new File(path);
        // The sign field is added first, so it comes before the file part in the part list.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sign", sign);
        // The file at path is not checked here. Its body is labelled image/jpg whatever the real
        // file type is.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The file part uses the form name "value" and keeps the file's own name from
        // file.getName().
        builder.addFormDataPart("value", file.getName(), body);
        // The built MultipartBody is only used to get its parts. The list is what apiUtils
        // receives, with the token passed beside it.
        List<MultipartBody.Part> parts = builder.build().parts();
        return CommunityApplication.apiUtils.upLoadPic(UrlConst.uploadPic, ToolUtil.getToken(), parts);
    }

    /**
     * Only the current token is sent. No signed string is built.
     */
    @Override
    public Observable<Response<WeshareBean>> shareApp() {
        return CommunityApplication.apiUtils.shareApp(UrlConst.share_app, ToolUtil.getToken());
    }

    /**
     * Same pairs as wxLogin, but sent with the current token to a different endpoint, so it links
     * the logged-in account instead of starting a new session.
     */
    @Override
    public Observable<ResponseString> bindWxApp(String code) {
        StringBuilder s = new StringBuilder();
        s.append("code=" + code);
        s.append("&client=android");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.mobileWx(UrlConst.member_wx_login, ToolUtil.getToken(), sign);
    }

    /**
     * With no parameters of its own, the builder holds the fixed pair sign=0 rather than being
     * empty. The no-argument and paged queries below follow the same pattern.
     */
    @Override
    public Observable<Response<RechargeAmount>> getRechargeAmount() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getRechargeAmount(UrlConst.getRecharge_money, ToolUtil.getToken(), sign);
    }

    /**
     * rm_id names one of the amounts returned by getRechargeAmount. For example, id 2 with type 1
     * gives "rm_id=2&type=1".
     */
    @Override
    public Observable<ResponseString> recharge(int rechargeAmountId, int type) {
        StringBuilder s = new StringBuilder();
        s.append("rm_id=" + rechargeAmountId);
        s.append("&type=" + type);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.recharge(UrlConst.recharge, ToolUtil.getToken(), sign);
    }

    /**
     * pay_name comes before pay_sn here, the reverse of aliPay, and the call goes to recharge_pay
     * instead of pay_url.
     */
    @Override
    public Observable<AlipayBean> rechargeAliPay(String pay_sn) {
        StringBuilder s = new StringBuilder();
        s.append("pay_name=alipay_app");
        s.append("&pay_sn=" + pay_sn);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.rechargeAliPay(UrlConst.recharge_pay, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<WechaPayBean>> rechargeWxPay(String pay_sn) {
        StringBuilder s = new StringBuilder();
        s.append("pay_name=wxpay_app");
        s.append("&pay_sn=" + pay_sn);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.rechargeWxPay(UrlConst.recharge_pay, ToolUtil.getToken(), sign);
    }

    /**
     * Both branches leave exactly one pair in the builder, so splist never receives an empty
     * string.
     */
    @Override
    public Observable<Response<AccountMoney>> getRechargeInfo(String memberId) {
        StringBuilder s = new StringBuilder();
        // A memberId that is null or empty falls back to sign=0. Any other value, such as "42",
        // gives "to_id=42".
        if (memberId != null && !memberId.equals("")) {
            s.append("to_id=" + memberId);
        } else {
            s.append("sign=0");
        }
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getRechargeInfo(UrlConst.get_recharge_info, ToolUtil.getToken(), sign);
    }

    /**
     * money is a String and is sent as given, so no number format or range is enforced at this
     * point.
     */
    @Override
    public Observable<ResponseString> moneyTransfer(String money, String mobile) {
        StringBuilder s = new StringBuilder();
        s.append("money=" + money);
        s.append("&mobile=" + mobile);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.moneyTransfer(UrlConst.money_transfer, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<ResponseString> cardVolumePay(String sn) {
        StringBuilder s = new StringBuilder();
        s.append("pay_sn=" + sn);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.cardVolumePay(UrlConst.card_volume_pay, ToolUtil.getToken(), sign);
    }

    /**
     * Paged log call: sign=0 is signed, and currPage is passed as a separate argument.
     */
    @Override
    public Observable<Response<RechargeList>> getRechargeList(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getRechargeLog(UrlConst.recharge_list, ToolUtil.getToken(), sign, currPage);
    }

    @Override
    public Observable<Response<FundLogList>> getFundList(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getFundLog(UrlConst.card_volume_log, ToolUtil.getToken(), sign, currPage);
    }

    @Override
    public Observable<Response<CardQuanLogList>> getCarQuanLog(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getCardQuanLog(UrlConst.card_quan_log, ToolUtil.getToken(), sign, currPage);
    }

    /**
     * Built the same way as moneyTransfer but sent to the card_quan_transfer endpoint through
     * cardQuanPay.
     */
    @Override
    public Observable<ResponseString> cardQuanTransfer(String money, String mobile) {
        StringBuilder s = new StringBuilder();
        s.append("money=" + money);
        s.append("&mobile=" + mobile);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.cardQuanPay(UrlConst.card_quan_transfer, ToolUtil.getToken(), sign);
    }

    /**
     * Uses the same to_id or sign=0 choice as getRechargeInfo, but targets card_volume_info.
     */
    @Override
    public Observable<Response<AccountMoney>> getCardQuanInfo(String memberId) {
        StringBuilder s = new StringBuilder();
        if (memberId != null && !memberId.equals("")) {
            s.append("to_id=" + memberId);
        } else {
            s.append("sign=0");
        }
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getCardQuanInfo(UrlConst.card_volume_info, ToolUtil.getToken(), sign);
    }

    /**
     * The pay password is placed into the signed string exactly as entered, with no change in this
     * method.
     */
    @Override
    public Observable<ResponseString> setPayPwd(String pwd) {
        StringBuilder s = new StringBuilder();
        s.append("pay_pwd=" + pwd);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.setPayPwd(UrlConst.setPayPwd, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<CashList>> getCashList(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getCashList(UrlConst.cash_list, ToolUtil.getToken(), sign, currPage);
    }

    /**
     * Four pairs in a fixed order: bank_name, bank_no, bank_user, money. For example, "X", "1",
     * "Y", "10" gives "bank_name=X&bank_no=1&bank_user=Y&money=10".
     */
    @Override
    public Observable<ResponseString> cash(String bankName, String bankNo, String bankUser, String money) {
        StringBuilder s = new StringBuilder();
        s.append("bank_name=" + bankName);
        s.append("&bank_no=" + bankNo);
        s.append("&bank_user=" + bankUser);
        s.append("&money=" + money);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.cashOut(UrlConst.cash_out, ToolUtil.getToken(), sign);
    }

    /**
     * Sends a single money pair to the accountToKaMoney endpoint through accountToKaJin.
     */
    @Override
    public Observable<ResponseString> accountToMoney(String money) {
        StringBuilder s = new StringBuilder();
        s.append("money=" + money);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.accountToKaJin(UrlConst.accountToKaMoney, ToolUtil.getToken(), sign);
    }

    /**
     * Reads the account total with only the fixed sign=0 pair.
     */
    @Override
    public Observable<Response<TotalAmount>> getTotalMony() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getTotalAccount(UrlConst.getAccount, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<AccountLogList>> getAccountLog(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getAccountLog(UrlConst.account_log, ToolUtil.getToken(), sign, currPage);
    }

    /**
     * Takes no input. The response tells whether a pay password exists, so a caller can choose
     * between setPayPwd and checkPayPwd.
     */
    @Override
    public Observable<Response<HasSetPwd>> hasSetPayPwd() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.hasSetPayPwd(UrlConst.hasSetPwd, ToolUtil.getToken(), sign);
    }

    /**
     * Same pay_pwd key as setPayPwd, but sent to checkPayPwd, and the response is read as
     * CheckPay.
     */
    @Override
    public Observable<Response<CheckPay>> checkPayPwd(String pwd) {
        StringBuilder s = new StringBuilder();
        s.append("pay_pwd=" + pwd);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.chePayPwd(UrlConst.checkPayPwd, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChapiaoLogList>> getChaPiaoLog(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getChaPiaoLog(UrlConst.chaPiaoLog, ToolUtil.getToken(), sign, currPage);
    }

    /**
     * The entered money amount is signed and sent to chaPiaoToChaBi.
     */
    @Override
    public Observable<ResponseString> piaoTochabi(String money) {
        StringBuilder s = new StringBuilder();
        s.append("money=" + money);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.piaoTochabi(UrlConst.chaPiaoToChaBi, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChabiPresent>> getChabiPresent() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getChabiPresent(UrlConst.chaPiaoTochaiPresent, ToolUtil.getToken(), sign);
    }

    /**
     * getChaPiaoAccount and getChabiAccount both return ChaPiaoAccount. They differ only in
     * endpoint (getChaPiao versus getChabi) and in the apiUtils method used.
     */
    @Override
    public Observable<Response<ChaPiaoAccount>> getChaPiaoAccount() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getChaPiao(UrlConst.getChaPiao, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChabiPrice>> getChabiPrice() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getChabiPrice(UrlConst.chabiPrice, ToolUtil.getToken(), sign);
    }

    /**
     * Signs one money pair and sends it to biToAccount.
     */
    @Override
    public Observable<ResponseString> chabiToAccount(String money) {
        StringBuilder s = new StringBuilder();
        s.append("money=" + money);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.chabiToAccount(UrlConst.biToAccount, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChabiLogList>> getChabiLog(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getChabiLog(UrlConst.chabiLog, ToolUtil.getToken(), sign, currPage);
    }

    @Override
    public Observable<Response<ChaPiaoAccount>> getChabiAccount() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getChabi(UrlConst.getChabi, ToolUtil.getToken(), sign);
    }

    /**
     * currPage stays outside the signed string, as in the other paged calls.
     */
    @Override
    public Observable<Response<ScoreGoodList>> getHomeScore(int typeId, int min, int max, int currPage) {
        StringBuilder s = new StringBuilder();
        // typeId is sent under the key typeid. min and max follow unchanged, so a
        // caller passing 0 for max sends max=0.
        s.append("typeid=" + typeId);
        s.append("&min=" + min);
        s.append("&max=" + max);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getHomeScore(UrlConst.member_point, ToolUtil.getToken(), sign, currPage);
    }

    @Override
    public Observable<Response<ScoreTypeList>> getScoreType() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getScoreType(UrlConst.score_type, ToolUtil.getToken(), sign);
    }

    /**
     * goodId is sent under the key pg_id, while pointBuy uses pgoods_id for its goods id.
     */
    @Override
    public Observable<Response<ScoreGoodDetail>> getScoreDetail(int goodId) {
        StringBuilder s = new StringBuilder();
        s.append("pg_id=" + goodId);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getScoreDetail(UrlConst.point_detail, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ScoreLogList>> getScoreLog(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getScoreLog(UrlConst.point_log, ToolUtil.getToken(), sign, currPage);
    }

    @Override
    public Observable<Response<ScoreOrderList>> getScoreOrder(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getScoreOrder(UrlConst.point_order_list, ToolUtil.getToken(), sign, currPage);
    }

    /**
     * getSignResult reads check_sign, and pointSign posts to point_sign. Both send only sign=0.
     */
    @Override
    public Observable<Response<PointSignResult>> getSignResult() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getSignResult(UrlConst.check_sign, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<ResponseString> pointSign() {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.pointsign(UrlConst.point_sign, ToolUtil.getToken(), sign);
    }

    /**
     * Two pairs, goods id then address id. Goods 7 with address 3 gives
     * "pgoods_id=7&address_id=3".
     */
    @Override
    public Observable<ResponseString> pointBuy(int goodId, int addressId) {
        StringBuilder s = new StringBuilder();
        s.append("pgoods_id=" + goodId);
        s.append("&address_id=" + addressId);
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.pointBuy(UrlConst.point_buy, ToolUtil.getToken(), sign);
    }

    /**
     * Paged history call to teacard_history through getHistoryLog, with sign=0 signed and currPage
     * passed separately.
     */
    @Override
    public Observable<Response<TeaPriceHistoryLog>> getTeaCardPriceLog(int currPage) {
        StringBuilder s = new StringBuilder();
        s.append("sign=0");
        String sign = ToolUtil.splist(s);
        return CommunityApplication.apiUtils.getHistoryLog(UrlConst.teacard_history, ToolUtil.getToken(), sign, currPage);
    }
}
