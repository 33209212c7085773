/*
 * Builds the request arguments for account, login, address, order, payment, wallet, transfer and
 * points calls and hands them to the shared CommunityApplication.apiUtils client, returning the
 * Observable it gives back unchanged. Most methods join key=value pairs with & in a StringBuilder,
 * pass the builder through ToolUtil.splist and send the resulting string as the sign argument
 * together with an endpoint constant from UrlConst. Some methods instead forward a caller-built
 * sign, map or id untouched. Methods that do not take a token parameter either send no token at
 * all (the login, registration, SMS and WeChat sign-in calls) or read it from ToolUtil.getToken()
 * when they run. The class keeps no fields, so calls share no state here and need no particular
 * order on this side.
 */
package com.garlelio.componet.usercenter.http;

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
 * Implements UserContract.Model purely by delegation; with no instance state, any number of
 * instances behave the same and a method's result depends only on its arguments and, where used,
 * the token returned by ToolUtil.getToken().
 */
public class UserModel implements UserContract.Model {

    @Override
    public Observable<Response<UserInfo>> mobilelogin(String user, String psd) {
        // Pairs are written in the order username, password, client; for user "u1" and psd "p1"
        // the builder holds "username=u1&password=p1&client=android" before splist, and the
        // trailing & on the first two appends is what separates the pairs.
        StringBuilder builder = new StringBuilder();
        builder.append("username=" + user + "&")
                .append("password=" + psd + "&")
                .append("client=android");
        // Only the splist result reaches the login endpoint; no token argument is passed, so this
        // call can run before any token exists.
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.mobileLogin(UrlConst.mobile_login, sign);
    }

    @Override
    public Observable<Response<AboutResult>> getAboutUs(String token, HashMap<String, String> map) {
        // The map is forwarded as given, with no splist step, so any key the caller puts in it
        // goes straight to apiUtils.
        return CommunityApplication.apiUtils.getAboutUS(UrlConst.about_us, token, map);
    }

    @Override
    public Observable<Response<UserInfo>> register(String userName, String psd, int captcha, int type, String invitId) {
        // Both int arguments are turned into decimal text by string concatenation; with captcha
        // 1234, type 1 and invitId "7" the tail reads "captcha=1234&type=1&inviter_id=7". A null
        // invitId is written by Java concatenation as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("username=" + userName + "&")
                .append("password=" + psd + "&")
                .append("client=android&")
                .append("captcha=" + captcha + "&")
                .append("type=" + type + "&inviter_id=" + invitId);
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.register(UrlConst.register_url, sign);

    }

    @Override
    public Observable<Response<UserInfo>> quickLogin(String mobile, int code) {
        // The type pair is fixed to 2 in the code, so callers cannot choose it; the phone number
        // goes under the key username, as in mobilelogin.
        StringBuilder builder = new StringBuilder();
        builder.append("username=" + mobile + "&")
                .append("captcha=" + code + "&")
                .append("client=android&")
                .append("type=" + 2);
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.quickLogin(UrlConst.sms_login, sign);

    }

    @Override
    public Observable<ResponseString> resetPwd(String mobile, int code, String pwd) {
        StringBuilder builder = new StringBuilder();
        // Uses the key phone rather than username, and like the login calls it sends no token, so
        // it works for a user who is not signed in.
        builder.append("phone=" + mobile + "&")
                .append("captcha=" + code + "&")
                .append("client=android&")
                .append("password=" + pwd);

        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.resetPwd(UrlConst.forgetPwd, sign);

    }

    @Override
    public Observable<Response<String>> shopJoin(String token, String shopInfo) {
        // shopInfo is passed unchanged with no splist step, so the caller supplies the finished
        // value.
        return CommunityApplication.apiUtils.storeJoin(UrlConst.store_join, token, shopInfo);
    }

    @Override
    public Observable<Response<CollectShopList>> getFavShopList(String token, int page) {
        // The page number travels as its own argument beside the token, not inside a sign string.
        return CommunityApplication.apiUtils.getFavShopList(UrlConst.favorite_shop, token, page);
    }

    @Override
    public Observable<ResponseString> delFavShop(String token, String shopId) {
        // The shop id is wrapped as "store_id=<id>" and passed through splist, unlike delFavGood
        // below, which forwards its id raw.
        StringBuilder builder = new StringBuilder();
        builder.append("store_id=" + shopId);
        String delfavshop = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.delFavShop(UrlConst.delFavShop, token, delfavshop);
    }

    @Override
    public Observable<Response<CollectGoodList>> getFavGoodList(String token, int page) {
        return CommunityApplication.apiUtils.getFavGood(UrlConst.favorite_goods, token, page);
    }

    @Override
    public Observable<ResponseString> delFavGood(String token, String favId) {
        // favId goes to apiUtils exactly as given, with no key prefix and no splist step.
        return CommunityApplication.apiUtils.delFavGood(UrlConst.deleteFavgood, token, favId);
    }

    @Override
    public Observable<Response<AddressList>> getAddressList(String token) {
        return CommunityApplication.apiUtils.getAddreList(UrlConst.address_list, token);
    }

    @Override
    public Observable<Response<AddAddressResult>> addAddress(String token, String sign, int provinceId, int cityId, int districtId) {
        // The caller builds sign; the three region ids travel as separate int arguments outside
        // it.
        return CommunityApplication.apiUtils.addAddress(UrlConst.addAddress, token, sign, provinceId, cityId, districtId);
    }

    @Override
    public Observable<ResponseString> delAddress(String token, String sign) {
        // sign comes from the caller already built; nothing is added here.
        return CommunityApplication.apiUtils.delAddress(UrlConst.delAddress, token, sign);
    }

    /**
     * sign is forwarded unchanged with no splist step here; the order calls below do the same.
     */
    @Override
    public Observable<Response<OrdersBean>> getOrders(String token, String sign, int page) {
        return CommunityApplication.apiUtils.getOrders(UrlConst.orderlist, token, sign, page);
    }

    @Override
    public Observable<Response<OrderDetailBean>> getOrderDetail(String token, String sign) {
        return CommunityApplication.apiUtils.getOrderDetail(UrlConst.orderDetailInfo, token, sign);
    }

    @Override
    public Observable<ResponseString> cancleOrder(String token, String sign) {
        return CommunityApplication.apiUtils.cancleOrder(UrlConst.cancleOrder, token, sign);
    }

    @Override
    public Observable<ResponseString> delOrder(String token, String sign) {
        return CommunityApplication.apiUtils.delOrder(UrlConst.delOrder, token, sign);
    }

    @Override
    public Observable<ResponseString> confirmRecipt(String token, String sign) {
        return CommunityApplication.apiUtils.confirmReceive(UrlConst.confirmReceive, token, sign);
    }

    @Override
    public Observable<ResponseString> exit(String token) {
        // Only the token is sent; there is no sign argument for this endpoint.
        return CommunityApplication.apiUtils.exit(UrlConst.member_out, token);
    }

    @Override
    public Observable<ResponseString> updatePwd(String token, String sign) {
        // The caller supplies the finished sign, which goes to UrlConst.reset_pwd with the token.
        return CommunityApplication.apiUtils.updateLoginPwd(UrlConst.reset_pwd, token, sign);
    }

    @Override
    public Observable<Response<VipInfo>> getVipInfo(String token) {
        return CommunityApplication.apiUtils.getVipInfo(UrlConst.memberInfo, token);
    }

    @Override
    public Observable<ResponseString> updateMemberInfo(String token, String sign) {
        // Same forwarding pattern as updatePwd: the caller-built sign and token go to member_edit
        // untouched.
        return CommunityApplication.apiUtils.updateUserInfo(UrlConst.member_edit, token, sign);
    }

    @Override
    public Observable<Response<SmsVercode>> getSms(String mobile, int type) {
        // Sends phone and type with no token, so a code can be requested before login; for mobile
        // "m1" and type 3 splist receives "phone=m1&type=3".
        StringBuilder builder = new StringBuilder();
        builder.append("phone=" + mobile + "&")
                .append("type=" + type);
        String smssign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getSms(UrlConst.getSms, smssign);
    }

    @Override
    public Observable<ResponseString> setDefaultAddress(String token, int id) {
        StringBuilder defaultAddre = new StringBuilder();
        // The int id is written as decimal text, so id 42 becomes "address_id=42".
        defaultAddre.append("address_id=" + id);
        String defaultAddreSign = ToolUtil.splist(defaultAddre);
        return CommunityApplication.apiUtils.setDefaultAdd(UrlConst.setDeafultAddress, token, defaultAddreSign);
    }


    @Override
    public Observable<Response<MemberInfo>> getMemberInfo(String token) {
        return CommunityApplication.apiUtils.getMemberInfo(UrlConst.member_index, token);
    }

    @Override
    public Observable<AlipayBean> aliPay(String sn) {
        // aliPay and wechatPay post to the same UrlConst.pay_url and differ only in the pay_name
        // pair (alipay_app versus wxpay_app) and in the result type: AlipayBean here,
        // Response-wrapped WechaPayBean there.
        StringBuilder aliPayStr = new StringBuilder();
        aliPayStr.append("pay_sn=" + sn)
                .append("&pay_name=alipay_app");
        String alipaySign = ToolUtil.splist(aliPayStr);
        // ToolUtil.getToken() is evaluated when aliPay is called, so the returned Observable
        // carries the token read at that moment.
        return CommunityApplication.apiUtils.aliPay(UrlConst.pay_url, ToolUtil.getToken(), alipaySign);
    }

    @Override
    public Observable<Response<WechaPayBean>> wechatPay(String sn) {
        StringBuilder wechatPay = new StringBuilder();
        wechatPay.append("pay_sn=" + sn)
                .append("&pay_name=wxpay_app");
        String wechatSign = ToolUtil.splist(wechatPay);
        return CommunityApplication.apiUtils.wechatPay(UrlConst.pay_url, ToolUtil.getToken(), wechatSign);
    }

    @Override
    public Observable<Response<WxAuthBean>> wxLogin(String code) {
        StringBuilder builder = new StringBuilder();
        // Sends the code with client=android and no token; bindWxApp below builds the same two
        // pairs but adds the current token and targets member_wx_login.
        builder.append("code=" + code)
                .append("&client=android");
        String wxSign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.wxAuth(UrlConst.wx_Login, wxSign);
    }

    @Override
    public Observable<Response<WxAuthBean>> wxBindPhone(String mobile, String userId, String code, String pwd, String inviterId) {
        StringBuilder wxPhoneStr = new StringBuilder();
        // Pairs go in the order mobile, userid, client, captcha, pwd, inviter_id; the keys mobile
        // and pwd differ from the username and password used by register, so they are not
        // interchangeable. A null argument is written as the text "null".
        wxPhoneStr.append("mobile=" + mobile)
                .append("&userid=" + userId)
                .append("&client=android")
                .append("&captcha=" + code)
                .append("&pwd=" + pwd)
                .append("&inviter_id=" + inviterId);
        String wxPhoneSign = ToolUtil.splist(wxPhoneStr);
        return CommunityApplication.apiUtils.wxBindPhone(UrlConst.bind_wx, wxPhoneSign);
    }

    @Override
    public Observable<ResponseString> uploadPic(String pic_type, String path) {
        // The sign for the upload carries only the picture type; the file itself is sent as a
        // separate part.
        StringBuilder picType = new StringBuilder();
        picType.append("type=" + pic_type);
        String sign = ToolUtil.splist(picType);

        File file = new File(path);
        // The form parts are added in order: sign first, then the file part named value, and
        // build().parts() keeps that order in the list handed to apiUtils.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign);
        // OkHttp's file-backed RequestBody reads the file when the body is written, so a path that
        // cannot be read fails while the request is sent, not on this line; the file name sent is
        // the last path segment from file.getName().
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);

        builder.addFormDataPart("value", file.getName(), body);
        // The MultipartBody is built only to pull out its parts list, which apiUtils.upLoadPic
        // takes in place of a whole body.
        List<MultipartBody.Part> parts = builder.build().parts();
        return CommunityApplication.apiUtils.upLoadPic(UrlConst.uploadPic, ToolUtil.getToken(), parts);
    }

    @Override
    public Observable<Response<WeshareBean>> shareApp() {
        // Only the current token is sent; there is no sign for this endpoint.
        return CommunityApplication.apiUtils.shareApp(UrlConst.share_app, ToolUtil.getToken());
    }

    @Override
    public Observable<ResponseString> bindWxApp(String code) {
        StringBuilder bindWxApp = new StringBuilder();
        bindWxApp.append("code=" + code)
                .append("&client=android");
        String bindWxApp_s = ToolUtil.splist(bindWxApp);
        return CommunityApplication.apiUtils.mobileWx(UrlConst.member_wx_login, ToolUtil.getToken(), bindWxApp_s);
    }

    @Override
    public Observable<Response<RechargeAmount>> getRechargeAmount() {
        StringBuilder builder = new StringBuilder();
        // Endpoints that take no parameters still run the text "sign=0" through splist, so they
        // have a sign argument to send; the same pattern recurs in the log, account, price and
        // points calls below.
        builder.append("sign=0");
        String getRecharge_sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getRechargeAmount(UrlConst.getRecharge_money, ToolUtil.getToken(), getRecharge_sign);
    }

    @Override
    public Observable<ResponseString> recharge(int rm_id, int type) {
        StringBuilder chongzhi = new StringBuilder();
        // Both ints are written as decimal text; rm_id 5 with type 2 gives "rm_id=5&type=2".
        chongzhi.append("rm_id=" + rm_id)
                .append("&type=" + type);
        String chong_sign = ToolUtil.splist(chongzhi);
        return CommunityApplication.apiUtils.recharge(UrlConst.recharge, ToolUtil.getToken(), chong_sign);
    }

    @Override
    public Observable<AlipayBean> rechargeAliPay(String pay_sn) {
        StringBuilder builder = new StringBuilder();
        // pay_name comes before pay_sn here, the reverse of aliPay; splist receives the pairs in
        // the order they are appended, so keep that order when editing.
        builder.append("pay_name=alipay_app")
                .append("&pay_sn=" + pay_sn);
        String aliPay_sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.rechargeAliPay(UrlConst.recharge_pay, ToolUtil.getToken(), aliPay_sign);
    }

    @Override
    public Observable<Response<WechaPayBean>> rechargeWxPay(String pay_sn) {
        StringBuilder wxpaySign = new StringBuilder();
        // Like rechargeAliPay, this posts to UrlConst.recharge_pay; only the pay_name value and
        // the result type differ between the two.
        wxpaySign.append("pay_name=wxpay_app")
                .append("&pay_sn=" + pay_sn);
        String wxPaySign2 = ToolUtil.splist(wxpaySign);
        return CommunityApplication.apiUtils.rechargeWxPay(UrlConst.recharge_pay, ToolUtil.getToken(), wxPaySign2);
    }

    @Override
    public Observable<Response<AccountMoney>> getRechargeInfo(String kj_id) {
        StringBuilder ramSign = new StringBuilder();
        // A null or empty kj_id falls back to "sign=0"; otherwise it is sent as the target, so
        // kj_id "15" yields "to_id=15" and "" yields "sign=0". The null check comes first so
        // equals is never called on null.
        if (kj_id != null && !kj_id.equals("")) {
            ramSign.append("to_id=" + kj_id);
        } else {
            ramSign.append("sign=0");
        }
        String amSign = ToolUtil.splist(ramSign);
        return CommunityApplication.apiUtils.getRechargeInfo(UrlConst.get_recharge_info, ToolUtil.getToken(), amSign);
    }

    @Override
    public Observable<ResponseString> moneyTransfer(String money, String mobile) {
        StringBuilder transferSign = new StringBuilder();
        // money is passed as the caller's text, not parsed, so its format reaches splist as typed;
        // "10.5" and "m1" give "money=10.5&mobile=m1".
        transferSign.append("money=" + money)
                .append("&mobile=" + mobile);
        String sing = ToolUtil.splist(transferSign);
        return CommunityApplication.apiUtils.moneyTransfer(UrlConst.money_transfer, ToolUtil.getToken(), sing);
    }

    @Override
    public Observable<ResponseString> cardVolumePay(String pay_sn) {
        StringBuilder paySign = new StringBuilder();
        // The payment number is the only pair; the token comes from ToolUtil.getToken().
        paySign.append("pay_sn=" + pay_sn);
        String aa = ToolUtil.splist(paySign);
        return CommunityApplication.apiUtils.cardVolumePay(UrlConst.card_volume_pay, ToolUtil.getToken(), aa);
    }

    @Override
    public Observable<Response<RechargeList>> getRechargeList(int page) {
        StringBuilder rechargeList = new StringBuilder();
        // The page number is passed beside the "sign=0" string, not inside it.
        rechargeList.append("sign=0");
        String sign = ToolUtil.splist(rechargeList);
        return CommunityApplication.apiUtils.getRechargeLog(UrlConst.recharge_list, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<Response<FundLogList>> getFundList(int page) {
        StringBuilder fundList = new StringBuilder();
        // Same empty-parameter pattern as getRechargeList, sent to card_volume_log.
        fundList.append("sign=0");
        String sign = ToolUtil.splist(fundList);
        return CommunityApplication.apiUtils.getFundLog(UrlConst.card_volume_log, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<Response<CardQuanLogList>> getCarQuanLog(int page) {
        StringBuilder cardQuanLogList = new StringBuilder();
        // Same pattern again, sent to card_quan_log with the page number.
        cardQuanLogList.append("sign=0");
        String sign = ToolUtil.splist(cardQuanLogList);
        return CommunityApplication.apiUtils.getCardQuanLog(UrlConst.card_quan_log, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<ResponseString> cardQuanTransfer(String money, String mobile) {
        StringBuilder transfer_sign = new StringBuilder();
        // Builds the same two pairs as moneyTransfer, but sends them to card_quan_transfer through
        // apiUtils.cardQuanPay.
        transfer_sign.append("money=" + money)
                .append("&mobile=" + mobile);
        String transfer = ToolUtil.splist(transfer_sign);
        return CommunityApplication.apiUtils.cardQuanPay(UrlConst.card_quan_transfer, ToolUtil.getToken(), transfer);
    }

    @Override
    public Observable<Response<AccountMoney>> getCardQuanInfo(String kj_id) {
        StringBuilder builder = new StringBuilder();
        // Same branching as getRechargeInfo: a non-empty kj_id becomes "to_id=<kj_id>", null or
        // empty becomes "sign=0", and the request goes to card_volume_info.
        if (kj_id != null && !kj_id.equals("")) {
            builder.append("to_id=" + kj_id);
        } else {
            builder.append("sign=0");
        }
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getCardQuanInfo(UrlConst.card_volume_info, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<ResponseString> setPayPwd(String pay_pwd) {
        StringBuilder setPwd_sign = new StringBuilder();
        // The password text is placed unchanged under pay_pwd; checkPayPwd below uses the same
        // key.
        setPwd_sign.append("pay_pwd=" + pay_pwd);
        String setPayPwd = ToolUtil.splist(setPwd_sign);
        return CommunityApplication.apiUtils.setPayPwd(UrlConst.setPayPwd, ToolUtil.getToken(), setPayPwd);
    }

    @Override
    public Observable<Response<CashList>> getCashList(int page) {
        StringBuilder cashList = new StringBuilder();
        // No parameters besides the page, so the fixed "sign=0" string is sent with it.
        cashList.append("sign=0");
        String clSign = ToolUtil.splist(cashList);
        return CommunityApplication.apiUtils.getCashList(UrlConst.cash_list, ToolUtil.getToken(), clSign, page);
    }

    @Override
    public Observable<ResponseString> cash(String bankName, String bankNo, String bankUser, String money) {
        StringBuilder cashSign = new StringBuilder();
        // The four pairs go in the order bank_name, bank_no, bank_user, money, and every value is
        // the caller's text as given.
        cashSign.append("bank_name=" + bankName)
                .append("&bank_no=" + bankNo)
                .append("&bank_user=" + bankUser)
                .append("&money=" + money);
        String csign = ToolUtil.splist(cashSign);
        return CommunityApplication.apiUtils.cashOut(UrlConst.cash_out, ToolUtil.getToken(), csign);
    }

    @Override
    public Observable<ResponseString> accountToMoney(String money) {
        StringBuilder builder = new StringBuilder();
        // One money pair, sent to accountToKaMoney through apiUtils.accountToKaJin.
        builder.append("money=" + money);
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.accountToKaJin(UrlConst.accountToKaMoney, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<TotalAmount>> getTotalMony() {
        StringBuilder builder = new StringBuilder();
        // No parameters, so only "sign=0" and the current token are sent.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getTotalAccount(UrlConst.getAccount, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<AccountLogList>> getAccountLog(int page) {
        StringBuilder accountLog = new StringBuilder();
        // Same empty-parameter pattern, with the page number passed separately to account_log.
        accountLog.append("sign=0");
        String sign = ToolUtil.splist(accountLog);
        return CommunityApplication.apiUtils.getAccountLog(UrlConst.account_log, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<Response<HasSetPwd>> hasSetPayPwd() {
        StringBuilder hasPay = new StringBuilder();
        // No parameters; the response reports through HasSetPwd whether a pay password exists.
        hasPay.append("sign=0");
        String hpStr = ToolUtil.splist(hasPay);
        return CommunityApplication.apiUtils.hasSetPayPwd(UrlConst.hasSetPwd, ToolUtil.getToken(), hpStr);
    }

    @Override
    public Observable<Response<CheckPay>> checkPayPwd(String pwd) {
        StringBuilder checkPwd = new StringBuilder();
        // Sends the entered pay password under the same pay_pwd key that setPayPwd uses, to
        // checkPayPwd.
        checkPwd.append("pay_pwd=" + pwd);
        String checkPwdSign = ToolUtil.splist(checkPwd);
        return CommunityApplication.apiUtils.chePayPwd(UrlConst.checkPayPwd, ToolUtil.getToken(), checkPwdSign);
    }

    @Override
    public Observable<Response<ChapiaoLogList>> getChaPiaoLog(int page) {
        StringBuilder chapiaoLogList = new StringBuilder();
        // Empty-parameter sign plus the page number, sent to chaPiaoLog.
        chapiaoLogList.append("sign=0");
        String chapiaosign = ToolUtil.splist(chapiaoLogList);
        return CommunityApplication.apiUtils.getChaPiaoLog(UrlConst.chaPiaoLog, ToolUtil.getToken(), chapiaosign, page);
    }

    @Override
    public Observable<ResponseString> piaoTochabi(String amount) {
        StringBuilder builder = new StringBuilder();
        // The amount text goes under the key money, the same key chabiToAccount uses.
        builder.append("money=" + amount);
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.piaoTochabi(UrlConst.chaPiaoToChaBi, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChabiPresent>> getChabiPresent() {
        StringBuilder builder = new StringBuilder();
        // No parameters; only "sign=0" and the current token go to chaPiaoTochaiPresent.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getChabiPresent(UrlConst.chaPiaoTochaiPresent, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChaPiaoAccount>> getChaPiaoAccount() {
        StringBuilder builder = new StringBuilder();
        // getChaPiaoAccount and getChabiAccount both return ChaPiaoAccount but call different
        // endpoints (getChaPiao and getChabi).
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getChaPiao(UrlConst.getChaPiao, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChabiPrice>> getChabiPrice() {
        StringBuilder builder = new StringBuilder();
        // No parameters; the price is read from chabiPrice with the current token.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getChabiPrice(UrlConst.chabiPrice, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<ResponseString> chabiToAccount(String amount) {
        StringBuilder builder = new StringBuilder();
        // The amount text goes under money and is sent to biToAccount.
        builder.append("money=" + amount);
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.chabiToAccount(UrlConst.biToAccount, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ChabiLogList>> getChabiLog(int page) {
        StringBuilder chabiLog = new StringBuilder();
        // Empty-parameter sign plus the page number, sent to chabiLog.
        chabiLog.append("sign=0");
        String sign = ToolUtil.splist(chabiLog);
        return CommunityApplication.apiUtils.getChabiLog(UrlConst.chabiLog, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<Response<ChaPiaoAccount>> getChabiAccount() {
        StringBuilder builder = new StringBuilder();
        // Same ChaPiaoAccount result type as getChaPiaoAccount, but read from UrlConst.getChabi.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getChabi(UrlConst.getChabi, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ScoreGoodList>> getHomeScore(int id, int min, int max, int page) {
        StringBuilder builder = new StringBuilder();
        // The filter values become three pairs; id 3, min 0 and max 500 give
        // "typeid=3&min=0&max=500", while page travels as a separate argument.
        builder.append("typeid=" + id)
                .append("&min=" + min)
                .append("&max=" + max);
        String homeScore = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getHomeScore(UrlConst.member_point, ToolUtil.getToken(), homeScore, page);
    }

    @Override
    public Observable<Response<ScoreTypeList>> getScoreType() {
        StringBuilder builder = new StringBuilder();
        // No parameters; the type list is read with only "sign=0" and the current token.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getScoreType(UrlConst.score_type, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ScoreGoodDetail>> getScoreDetail(int id) {
        StringBuilder builder = new StringBuilder();
        // The int id is sent under the key pg_id, so id 8 becomes "pg_id=8".
        builder.append("pg_id=" + id);
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getScoreDetail(UrlConst.point_detail, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<ScoreLogList>> getScoreLog(int page) {
        StringBuilder builder = new StringBuilder();
        // Empty-parameter sign plus the page number, sent to point_log.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getScoreLog(UrlConst.point_log, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<Response<ScoreOrderList>> getScoreOrder(int page) {
        StringBuilder builder = new StringBuilder();
        // Empty-parameter sign plus the page number, sent to point_order_list.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getScoreOrder(UrlConst.point_order_list, ToolUtil.getToken(), sign, page);
    }

    @Override
    public Observable<Response<PointSignResult>> getSignResult() {
        StringBuilder builder = new StringBuilder();
        // Reads the sign-in state from check_sign; pointSign below builds the same "sign=0" string
        // but posts to point_sign.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getSignResult(UrlConst.check_sign, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<ResponseString> pointSign() {
        StringBuilder builder = new StringBuilder();
        // Same sign string as getSignResult; only the endpoint and apiUtils method differ.
        builder.append("sign=0");
        String sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.pointsign(UrlConst.point_sign, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<ResponseString> pointBuy(int pid, int addreId) {
        StringBuilder pointbuy = new StringBuilder();
        // Both ints are written as decimal text; pid 12 with addreId 4 gives
        // "pgoods_id=12&address_id=4".
        pointbuy.append("pgoods_id=" + pid)
                .append("&address_id=" + addreId);
        String sign = ToolUtil.splist(pointbuy);
        return CommunityApplication.apiUtils.pointBuy(UrlConst.point_buy, ToolUtil.getToken(), sign);
    }

    @Override
    public Observable<Response<TeaPriceHistoryLog>> getTeaCardPriceLog(int page) {
        // Empty-parameter sign plus the page number, sent to teacard_history through
        // apiUtils.getHistoryLog.
        StringBuilder builder = new StringBuilder();
        builder.append("sign=0");
        String tealog_sign = ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getHistoryLog(UrlConst.teacard_history, ToolUtil.getToken(), tealog_sign, page);
    }
}
