/*
 * Connects an account screen to UserModel. Each request method starts a model call, moves it onto
 * the scheduler provider's threads, subscribes, and sends the outcome to the IBaseView through
 * onSuccess or onFailureMsg. Most methods show a progress indicator first and hide it in both
 * callbacks. Chains that add ResponseTransformer.handleResult receive a typed payload, and most of
 * their error branches cast the throwable to ApiException for its display message. Chains typed as
 * ResponseString have no handleResult step; they read the code field themselves and count only
 * "200" as success. Every subscription goes into one CompositeDisposable, so despose cancels them
 * all and should be the last call.
 */
package com.symerel.componet.usercenter.http;

import com.dorsabex.media.shops.base.IBaseView;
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
import com.symerel.network.exception.ApiException;
import com.symerel.network.response.ResponseTransformer;
import com.symerel.network.schedulers.BaseSchedulerProvider;
import com.symerel.utils.ToolUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class UserPresenter {
    /**
     * Source of every request stream. It is assigned only in the constructor, so all methods talk
     * to the same model for the presenter's whole life.
     */
    private UserModel model;
    /**
     * Receives showProgress and hideProgress, results through onSuccess and error text through
     * onFailureMsg. Callbacks arrive after applySchedulers, so they run on whatever thread the
     * provider sets for observing.
     */
    private IBaseView view;
    /**
     * Holds the subscription from each request so despose can cancel all pending work together. It
     * is created in the constructor, so add never meets a null composite.
     */
    private CompositeDisposable mDisposable;
    /**
     * Gives the transformer that moves each request's work and its callbacks onto the provider's
     * threads. In every chain that also unwraps, it is applied before handleResult.
     */
    private BaseSchedulerProvider schedulerProvider;

    /**
     * Stores the three collaborators and sets up an empty composite. No request starts until a
     * public method is called, so building a presenter costs no network work.
     */
    public UserPresenter(UserModel model, IBaseView view,
                         BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        // Each presenter owns its own composite, so disposing one presenter leaves another
        // presenter's requests running.
        mDisposable = new CompositeDisposable();
    }

    /**
     * Cancels every pending request, so no callback reaches the view after this point. A disposed
     * CompositeDisposable disposes anything added to it later at once, so a request started after
     * this call is cancelled as soon as it is registered.
     */
    public void despose() {
        mDisposable.dispose();
    }

    public void login(String username, String password) {
        // Shows the indicator before subscribing. Both branches below hide it again, so it clears
        // whether the reply succeeds or fails.
        view.showProgress();
        // The mobilelogin stream is switched to the provider's threads and then unwrapped by
        // handleResult, so the lambda below receives a UserInfo rather than a response wrapper.
        Disposable disposable = model.mobilelogin(username, password)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<UserInfo>handleResult())
                .subscribe(userInfo -> {
                    view.hideProgress();
                    view.onSuccess(userInfo);
                }, throwable -> {
                    view.hideProgress();
                    // This error branch treats the throwable as an ApiException and shows its
                    // display text, not the raw exception message.
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        // Registering the subscription lets despose cancel the login if the screen closes before
        // the reply arrives.
        mDisposable.add(disposable);
    }

    /**
     * Delivers the same UserInfo type as login and register.
     */
    public void quickLogin(String phone, int sms) {
        view.showProgress();
        // sms is an int, so a code typed with leading zeros reaches the model without them. For
        // example, 0123 arrives as 123.
        Disposable disposable = model.quickLogin(phone, sms)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<UserInfo>handleResult())
                .subscribe(userInfo -> {
                    view.hideProgress();
                    view.onSuccess(userInfo);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void register(String mobile, String password, int smscode,int gender,String invite_code) {
        view.showProgress();
        // The five arguments go to the model in the order given, with smscode and gender as ints
        // and invite_code as text. None of them is checked or trimmed here.
        Disposable disposable = model.register(mobile, password, smscode,gender,invite_code)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<UserInfo>handleResult())
                .subscribe(userInfo -> {
                    view.hideProgress();
                    view.onSuccess(userInfo);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void resetPwd(String phone, int smscode, String newpwd) {
        view.showProgress();
        // There is no handleResult step in this chain. The ResponseString arrives as the model
        // emits it, and its code field picks the branch below.
        Disposable disposable = model.resetPwd(phone, smscode, newpwd)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // Success is an exact string match on "200". Any other code, for example
                    // "500", sends the server's message to onFailureMsg after the indicator is
                    // already hidden.
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    // Transport errors here still go through the ApiException cast. Most other
                    // ResponseString calls show throwable.getMessage() instead.
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getMemberInfo(String token) {
        view.showProgress();
        // The caller supplies the token here. setDefaultAddress and getAboutUsMessage instead
        // fetch it from ToolUtil.getToken() themselves.
        Disposable disposable = model.getMemberInfo(token)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<MemberInfo>handleResult())
                .subscribe(memberInfo -> {
                    view.hideProgress();
                    view.onSuccess(memberInfo);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void shopJoin(String token, String contacts_name, String contacts_phone, String contacts_email, int contacts_type,
                         String company_name, String business_sphere) {
        view.showProgress();
        // Joins the six fields into one query-style string in a fixed order. For example, name A,
        // phone 1, email e, type 2, company C and sphere S give
        // contacts_name=A&contacts_phone=1&contacts_email=e&store_type=2&company_name=C&business_sphere=S.
        StringBuilder builder = new StringBuilder();
        builder.append("contacts_name=" + contacts_name + "&");
        builder.append("contacts_phone=" + contacts_phone + "&");
        builder.append("contacts_email=" + contacts_email + "&");
        // contacts_type is sent under the key store_type, so the key the server sees differs from
        // the parameter name.
        builder.append("store_type=" + contacts_type + "&");
        builder.append("company_name=" + company_name + "&");
        // The last pair has no trailing ampersand, so the joined string never ends with a
        // separator.
        builder.append("business_sphere=" + business_sphere);
        // Values are concatenated as they are. A value that itself contains & or = adds extra
        // separators before splist sees the text. Whatever splist returns is what the model sends
        // as sign.
        String sign = ToolUtil.splist(builder);
        Disposable disposable = model.shopJoin(token,sign)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result -> {
                    view.hideProgress();
                    view.onSuccess(result);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getFavShopList(String token, int page) {
        view.showProgress();
        // page is forwarded unchanged. The presenter keeps no paging state, so the caller must
        // track which page it asked for and combine the results.
        Disposable disposable = model.getFavShopList(token, page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CollectShopList>handleResult())
                .subscribe(collectShopList -> {
                    view.hideProgress();
                    view.onSuccess(collectShopList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Unlike delFavGood, shopId goes to the model directly and is not wrapped in a sign string.
     */
    public void delFavShop(String token, String shopId) {
        view.showProgress();
        // Only the token and shopId go out. The ResponseString reply is judged by its code below,
        // not unwrapped.
        Disposable disposable = model.delFavShop(token, shopId)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    // The error text is throwable.getMessage(), which can be null for some
                    // exceptions. The list requests show the ApiException display text instead.
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void setDefaultAddress(int address_id) {
        view.showProgress();
        // The token comes from ToolUtil.getToken(), not a parameter. address_id is passed as an
        // int outside any sign string, while delAddress packs it as text.
        Disposable disposable = model.setDefaultAddress(ToolUtil.getToken(), address_id)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // A reply with any code other than "200" counts as failure even though the
                    // request reached the server and returned a body.
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getFavGoodList(String token, int page) {
        view.showProgress();
        // Mirrors getFavShopList but yields a CollectGoodList. Both pass the page number straight
        // to the model without checking its range.
        Disposable disposable = model.getFavGoodList(token, page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CollectGoodList>handleResult())
                .subscribe(collectGoodList -> {
                    view.hideProgress();
                    view.onSuccess(collectGoodList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void delFavGood(String token, String fav_id) {
        view.showProgress();
        // The single pair fav_id=<id> goes through splist. For example, fav_id "7" becomes
        // fav_id=7 before splist turns it into the sign argument.
        StringBuilder builder = new StringBuilder();
        builder.append("fav_id=" + fav_id);
        String sign = ToolUtil.splist(builder);
        Disposable disposable = model.delFavGood(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // The outcome is read from the reply code because this chain has no
                    // handleResult step to raise an error for non-200 replies.
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getAddressList(String token) {
        view.showProgress();
        // The token is the only input. The AddressList unwrapped by handleResult goes to the view
        // without being sorted or filtered.
        Disposable disposable = model.getAddressList(token)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AddressList>handleResult())
                .subscribe(addressList -> {
                    view.hideProgress();
                    view.onSuccess(addressList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Seven text fields are packed into the sign string. provinceId, cityId and districtId are passed
     * to the model as separate int arguments outside it.
     */
    public void addAddress(String token, String true_name, String address, String tel_phone, int idDefault, String area_info, String longitude, String latitude, int provinceId, int cityId, int districtId) {
        view.showProgress();
        // Pairs join in the order true_name, address, tel_phone, is_default, area_info, longitude,
        // latitude. For example, the string ends area_info=X&longitude=1.5&latitude=2.5 when those
        // values are given.
        StringBuilder builder = new StringBuilder();
        builder.append("true_name=" + true_name + "&");
        builder.append("address=" + address + "&");
        builder.append("tel_phone=" + tel_phone + "&");
        // idDefault is sent under the key is_default as its decimal int, for example is_default=1.
        builder.append("is_default=" + idDefault + "&");
        // From this pair on, the ampersand moves to the front of each pair. There is still exactly
        // one separator between neighbours and none at the end.
        builder.append("area_info=" + area_info);
        builder.append("&longitude=" + longitude);
        builder.append("&latitude=" + latitude);
        String sign = ToolUtil.splist(builder);
        // The three region ids travel as separate int arguments beside the sign string. The model
        // receives five values in this order.
        Disposable disposable = model.addAddress(token, sign, provinceId, cityId, districtId)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AddAddressResult>handleResult())
                .subscribe(addAddressResult -> {
                    view.hideProgress();
                    view.onSuccess(addAddressResult);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void delAddress(String token, String address_id) {
        view.showProgress();
        // address_id is text here and goes into the sign string, for example address_id=12.
        // setDefaultAddress passes its id to the model as an int instead.
        StringBuilder builder = new StringBuilder();
        builder.append("address_id=" + address_id);
        String sign = ToolUtil.splist(builder);
        Disposable disposable = model.delAddress(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // Only a "200" code counts as deleted. Any other code shows the server's
                    // message.
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getOrders(String token, String status, int page) {
        view.showProgress();
        // status picks one of two pairs. An empty string sends sign=0, and any other value sends
        // state_type=<status>; for example, "x" gives state_type=x.
        StringBuilder builder = new StringBuilder();
        if (status.equals("")) {
            builder.append("sign=0");
        } else {
            builder.append("state_type=" + status);
        }
        String sign = ToolUtil.splist(builder);
        // page travels as its own argument outside the sign string, so paging does not change what
        // splist receives.
        Disposable disposable = model.getOrders(token, sign, page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<OrdersBean>handleResult())
                .subscribe(ordersBean -> {
                    // handleResult has already unwrapped the payload, so the view gets an
                    // OrdersBean and never the response code.
                    view.hideProgress();
                    view.onSuccess(ordersBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getOrderDetail(String token, String order_id) {
        view.showProgress();
        // Uses the same single-pair pattern as cancleOrder, delOrder and confirmReceipt:
        // order_id=<id> passed through splist.
        StringBuilder builder = new StringBuilder();
        builder.append("order_id=" + order_id);
        String sign = ToolUtil.splist(builder);
        // The result is unwrapped to an OrderDetailBean. Error branches show the ApiException
        // display text, as the other typed requests do.
        Disposable disposable = model.getOrderDetail(token, sign)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<OrderDetailBean>handleResult())
                .subscribe(orderDetailBean -> {
                    view.hideProgress();
                    view.onSuccess(orderDetailBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void cancleOrder(String token, String order_id) {
        view.showProgress();
        StringBuilder builder = new StringBuilder();
        builder.append("order_id=" + order_id);
        String sign = ToolUtil.splist(builder);
        // The outcome is judged from the ResponseString code rather than handleResult. A non-200
        // reply still arrives as a normal item and is routed to onFailureMsg below.
        Disposable disposable = model.cancleOrder(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    // Network or parsing failures show throwable.getMessage(), unlike
                    // getOrderDetail, which uses the ApiException display text.
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void delOrder(String token, String order_id) {
        view.showProgress();
        StringBuilder builder = new StringBuilder();
        builder.append("order_id=" + order_id);
        String sign = ToolUtil.splist(builder);
        // Built the same way as cancleOrder, but sent through model.delOrder. The view tells the
        // two replies apart only by which method it called.
        Disposable disposable = model.delOrder(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void confirmReceipt(String token, String order_id) {
        view.showProgress();
        StringBuilder builder = new StringBuilder();
        builder.append("order_id=" + order_id);
        String sign = ToolUtil.splist(builder);
        // Calls model.confirmRecipt, which is spelled differently from this method's name. Any
        // rename must keep both names in step.
        Disposable disposable = model.confirmRecipt(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void exit(String token) {
        view.showProgress();
        // Nothing in this presenter clears stored credentials. The view only receives the
        // ResponseString and the code check below.
        Disposable disposable = model.exit(token)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // Without braces, each branch of this if/else is a single call. Adding a
                    // second statement to either branch needs braces first.
                    if (responseString.getCode().equals("200"))
                        view.onSuccess(responseString);
                    else
                        view.onFailureMsg(responseString.getMessage());
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());

                });
        mDisposable.add(disposable);
    }

    public void updatePwd(String token, String oldpwd, String pwd, String pwd2) {
        view.showProgress();
        // Packs oldpwd, pwd and pwd2 in that order. The two new values are not compared here, so a
        // mismatch shows up only in the server's reply code.
        StringBuilder builder = new StringBuilder();
        builder.append("oldpwd=" + oldpwd + "&");
        builder.append("pwd=" + pwd + "&");
        builder.append("pwd2=" + pwd2);
        String sign = ToolUtil.splist(builder);
        Disposable disposable = model.updatePwd(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // A non-200 code shows the server's message, for example when the old password
                    // is rejected.
                    if (responseString.getCode().equals("200"))
                        view.onSuccess(responseString);
                    else
                        view.onFailureMsg(responseString.getMessage());
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void updateMemberInfo(String token, String type, String value) {
        view.showProgress();
        // type names the field and value gives its new content. For example, type "nick" and value
        // "B" yield type=nick&value=B.
        StringBuilder builder = new StringBuilder();
        builder.append("type=" + type + "&");
        builder.append("value=" + value);
        String sign = ToolUtil.splist(builder);
        Disposable disposable = model.updateMemberInfo(token, sign)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    // On code "200", the view receives a fixed message string instead of the
                    // ResponseString, so onSuccess must handle a plain String for this call.
                    if (responseString.getCode().equals("200"))
                        view.onSuccess("修改成功");
                    else
                        view.onFailureMsg(responseString.getMessage());
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getVipInfo(String token) {
        view.showProgress();
        // The token is forwarded unchanged. VipInfo is unwrapped by handleResult and passed on as
        // it is.
        Disposable disposable = model.getVipInfo(token)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<VipInfo>handleResult())
                .subscribe(vipInfo -> {
                    view.hideProgress();
                    view.onSuccess(vipInfo);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getSmsCode(String phone, int type) {
        view.showProgress();
        // Calls model.getSms with phone and type unchanged. The SmsVercode payload goes to the
        // view; the code the user later types goes separately to quickLogin, register or resetPwd
        // as an int.
        Disposable disposable = model.getSms(phone, type)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<SmsVercode>handleResult())
                .subscribe(smsVercode -> {
                    view.hideProgress();
                    view.onSuccess(smsVercode);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getAboutUsMessage() {
        view.showProgress();
        // A raw HashMap carries a single entry named sign, built from a fixed article_id pair. The
        // token comes from ToolUtil.getToken() rather than a parameter.
        HashMap map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // The int is concatenated as decimal text, so the pair is exactly article_id=22 on every
        // call.
        builder.append("article_id=" + 22);
        map.put("sign", ToolUtil.splist(builder));
        Disposable disposable = model.getAboutUs(ToolUtil.getToken(), map)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AboutResult>handleResult())
                .subscribe(aboutResult -> {
                    view.hideProgress();
                    view.onSuccess(aboutResult);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void wechatPay(String order_id) {
        view.showProgress();
        // Only the order id goes to the model. The unwrapped WechaPayBean is handed to the view as
        // it is.
        Disposable disposable = model.wechatPay(order_id)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WechaPayBean>handleResult())
                .subscribe(wechaPayBean -> {
                    view.hideProgress();
                    view.onSuccess(wechaPayBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void aliPay(String order_id) {
        view.showProgress();
        // There is no handleResult here. The AlipayBean arrives as the model emits it, and errors
        // show throwable.getMessage() rather than an ApiException display message.
        Disposable disposable = model.aliPay(order_id)
                .compose(schedulerProvider.<AlipayBean>applySchedulers())
                .subscribe(alipayBean -> {
                    view.hideProgress();
                    view.onSuccess(alipayBean);
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void wxAuth(String code) {
        view.showProgress();
        // code is passed to model.wxLogin. The WxAuthBean result has the same type wxBindPhone
        // delivers, so one view handler can receive both.
        Disposable disposable = model.wxLogin(code)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WxAuthBean>handleResult())
                .subscribe(wxAuthBean -> {
                    view.hideProgress();
                    view.onSuccess(wxAuthBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * On success the view receives WxAuthBean, the same type as wxAuth.
     */
    public void wxBindPhone(String phone, String userId, String sms, String pwd, String inviterPhone) {
        view.showProgress();
        // All five values go as Strings, including sms, unlike quickLogin and register, which take
        // the code as an int.
        Disposable disposable = model.wxBindPhone(phone, userId, sms, pwd, inviterPhone)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WxAuthBean>handleResult())
                .subscribe(wxAuthBean -> {
                    view.hideProgress();
                    view.onSuccess(wxAuthBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void uploadAvator(String type, String filePath) {
        view.showProgress();
        // type and filePath are passed as given. The path is not checked for existence here, so a
        // missing file shows up only through the error branch or the reply code.
        Disposable disposable = model.uploadPic(type, filePath)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void shareApp() {
        view.showProgress();
        // Takes no arguments. The unwrapped WeshareBean goes straight to the view.
        Disposable disposable = model.shareApp()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WeshareBean>handleResult())
                .subscribe(weshareBean -> {
                    view.hideProgress();
                    view.onSuccess(weshareBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * No token is passed here. Only code goes to the model.
     */
    public void bindWxApp(String code) {
        view.showProgress();
        // Unlike wxAuth, the reply is a ResponseString, so success depends on the "200" check
        // rather than handleResult.
        Disposable disposable = model.bindWxApp(code)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getRechargeAmount() {
        view.showProgress();
        // Takes no arguments. RechargeAmount is unwrapped and delivered, so any id later sent to
        // recharge must come from what the view received here.
        Disposable disposable = model.getRechargeAmount()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<RechargeAmount>handleResult())
                .subscribe(rechargeAmount -> {
                    view.hideProgress();
                    view.onSuccess(rechargeAmount);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void recharge(int rechargeAmountId, int type) {
        view.showProgress();
        // rechargeAmountId and type are passed as ints. The ResponseString code decides whether
        // the view hears success.
        Disposable disposable = model.recharge(rechargeAmountId, type)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void rechargeWxPay(String p_sn) {
        view.showProgress();
        // p_sn is passed alone. The result type matches wechatPay's WechaPayBean, so the same view
        // handler can take an order payment or a recharge payment.
        Disposable disposable = model.rechargeWxPay(p_sn)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WechaPayBean>handleResult())
                .subscribe(wechaPayBean -> {
                    view.hideProgress();
                    view.onSuccess(wechaPayBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void rechargeAliPay(String p_sn) {
        view.showProgress();
        // Like aliPay, there is no handleResult step. Unlike aliPay, this error branch casts to
        // ApiException as the unwrapped chains do.
        Disposable disposable = model.rechargeAliPay(p_sn)
                .compose(schedulerProvider.<AlipayBean>applySchedulers())
                .subscribe(alipayBean -> {
                    view.hideProgress();
                    view.onSuccess(alipayBean);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void moneyTransfer(String money, String mobile) {
        view.showProgress();
        // money stays a String, so an amount such as "10.50" reaches the model exactly as typed,
        // with no rounding or parsing.
        Disposable disposable = model.moneyTransfer(money, mobile)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void cardVolumePay(String card_vol_sn) {
        view.showProgress();
        // card_vol_sn is forwarded unchanged. Only code "200" counts as a successful payment.
        Disposable disposable = model.cardVolumePay(card_vol_sn)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Delivers AccountMoney, the same type as getCardQuanInfo.
     */
    public void getRechargeInfo(String user) {
        view.showProgress();
        // user is forwarded unchanged. The payload type is shared with getCardQuanInfo, as the
        // method's existing comment notes.
        Disposable disposable = model.getRechargeInfo(user)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AccountMoney>handleResult())
                .subscribe(accountMoney -> {
                    view.hideProgress();
                    view.onSuccess(accountMoney);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getRechargeList(int pageIndex) {
        view.showProgress();
        // pageIndex goes to the model unchanged. RechargeList is delivered as one page with no
        // merging here.
        Disposable disposable = model.getRechargeList(pageIndex)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<RechargeList>handleResult())
                .subscribe(rechargeList -> {
                    view.hideProgress();
                    view.onSuccess(rechargeList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getFundLog(int page) {
        view.showProgress();
        // Calls model.getFundList. The result is unwrapped to a FundLogList for the requested
        // page.
        Disposable disposable = model.getFundList(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<FundLogList>handleResult())
                .subscribe(fundLogList -> {
                    view.hideProgress();
                    view.onSuccess(fundLogList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getCardQuanLog(int page) {
        view.showProgress();
        // Calls model.getCarQuanLog, spelled differently from this method. The page number passes
        // through unchanged.
        Disposable disposable = model.getCarQuanLog(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CardQuanLogList>handleResult())
                .subscribe(cardQuanLogList -> {
                    view.hideProgress();
                    view.onSuccess(cardQuanLogList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void cardQuanPay(String money, String mobile) {
        view.showProgress();
        // Sent through model.cardQuanTransfer with money and mobile in the same order as
        // moneyTransfer, both as Strings.
        Disposable disposable = model.cardQuanTransfer(money, mobile)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Delivers AccountMoney, the same type as getRechargeInfo.
     */
    public void getCardQuanInfo(String user) {
        view.showProgress();
        // user is forwarded unchanged. Because the payload type matches getRechargeInfo, the view
        // cannot tell the two replies apart by type.
        Disposable disposable = model.getCardQuanInfo(user)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AccountMoney>handleResult())
                .subscribe(accountMoney -> {
                    view.hideProgress();
                    view.onSuccess(accountMoney);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void setPayPwd(String password) {
        view.showProgress();
        // The password goes to the model as given. Its length and format are not checked here.
        Disposable disposable = model.setPayPwd(password)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        // The ResponseString itself is passed on success, not a fixed message as
                        // in updateMemberInfo.
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());

                });
        mDisposable.add(disposable);
    }

    public void getAccountLog(int page) {
        view.showProgress();
        // The page number is forwarded unchanged. AccountLogList is unwrapped and delivered.
        Disposable disposable = model.getAccountLog(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AccountLogList>handleResult())
                .subscribe(accountLogList -> {
                    view.hideProgress();
                    view.onSuccess(accountLogList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getTotalMoney() {
        view.showProgress();
        // Calls model.getTotalMony, spelled differently from this method. The result is a
        // TotalAmount.
        Disposable disposable = model.getTotalMony()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<TotalAmount>handleResult())
                .subscribe(totalAmount -> {
                    view.hideProgress();
                    view.onSuccess(totalAmount);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * money is passed through unchanged.
     */
    public void accountToMoney(String money) {
        view.showProgress();
        // The reply is judged only by its code, so a rejected amount shows the server's message
        // through onFailureMsg.
        Disposable disposable = model.accountToMoney(money)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * All four values go to the model as Strings. money is not parsed or range-checked here.
     */
    public void cash(String bankName, String bankNo, String bankUser, String money) {
        view.showProgress();
        // The argument order bankName, bankNo, bankUser, money must match the model's parameter
        // order, since all four share the String type.
        Disposable disposable = model.cash(bankName, bankNo, bankUser, money)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getCashList(int page) {
        view.showProgress();
        // The page number is forwarded unchanged. CashList is delivered as one page.
        Disposable disposable = model.getCashList(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CashList>handleResult())
                .subscribe(cashList -> {
                    view.hideProgress();
                    view.onSuccess(cashList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void hasPayPwd() {
        view.showProgress();
        // Calls model.hasSetPayPwd. The HasSetPwd payload is unwrapped and given to the view as it
        // is.
        Disposable disposable = model.hasSetPayPwd()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<HasSetPwd>handleResult())
                .subscribe(hasSetPwd -> {
                    view.hideProgress();
                    view.onSuccess(hasSetPwd);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void checkPayPwd(String password) {
        view.showProgress();
        // Unlike setPayPwd, the reply is unwrapped by handleResult into a CheckPay, so a
        // server-side failure arrives through the error branch.
        Disposable disposable = model.checkPayPwd(password)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CheckPay>handleResult())
                .subscribe(checkPay -> {
                    view.hideProgress();
                    view.onSuccess(checkPay);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getChaPiao() {
        view.showProgress();
        // Takes no arguments. ChaPiaoAccount is unwrapped and delivered. getChabiAccount delivers
        // the same type.
        Disposable disposable = model.getChaPiaoAccount()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChaPiaoAccount>handleResult())
                .subscribe(chaPiaoAccount -> {
                    view.hideProgress();
                    view.onSuccess(chaPiaoAccount);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getChabiPresenter() {
        // There is no showProgress or hideProgress here. This request neither shows the indicator
        // nor hides it while another call's indicator is up.
        Disposable disposable = model.getChabiPresent()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChabiPresent>handleResult())
                .subscribe(chabiPresent -> {
                    // On success, only onSuccess is called, with the unwrapped ChabiPresent.
                    view.onSuccess(chabiPresent);
                }, throwable -> {
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getChaPiaoLog(int page) {
        view.showProgress();
        // The page number is forwarded unchanged to model.getChaPiaoLog.
        Disposable disposable = model.getChaPiaoLog(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChapiaoLogList>handleResult())
                .subscribe(chapiaoLogList -> {
                    view.hideProgress();
                    view.onSuccess(chapiaoLogList);
                }, throwable -> {
                    view.hideProgress();
                    // Although the chain uses handleResult, the error text here is
                    // throwable.getMessage() rather than the ApiException display message.
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Sent through model.piaoTochabi. money is passed through unchanged.
     */
    public void chapiaoTochabi(String money) {
        view.showProgress();
        // The reply is a ResponseString, so the code check below decides whether the conversion is
        // reported as done.
        Disposable disposable = model.piaoTochabi(money)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getChabiAccount() {
        view.showProgress();
        // Delivers ChaPiaoAccount, the same type as getChaPiao, so the view cannot tell the two
        // replies apart by type alone.
        Disposable disposable = model.getChabiAccount()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChaPiaoAccount>handleResult())
                .subscribe(chaPiaoAccount -> {
                    view.hideProgress();
                    view.onSuccess(chaPiaoAccount);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void chabiToAccount(String chabi) {
        view.showProgress();
        // chabi is a String and is passed unchanged. Only code "200" counts as success.
        Disposable disposable = model.chabiToAccount(chabi)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getChabiPrice() {
        // Like getChabiPresenter, this request runs without the progress indicator and leaves any
        // visible indicator alone.
        Disposable disposable = model.getChabiPrice()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChabiPrice>handleResult())
                .subscribe(chabiPrice -> {
                    view.onSuccess(chabiPrice);
                }, throwable -> {
                    // Errors still use the ApiException display text, even though no progress
                    // needs hiding.
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getChabiLog(int page) {
        view.showProgress();
        // The page number is forwarded unchanged. ChabiLogList is unwrapped and delivered.
        Disposable disposable = model.getChabiLog(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChabiLogList>handleResult())
                .subscribe(chabiLogList -> {
                    view.hideProgress();
                    view.onSuccess(chabiLogList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getHomeScore(int typeId, int min, int max, int page) {
        view.showProgress();
        // typeId, min, max and page pass through unchanged. A min greater than max is not rejected
        // here.
        Disposable disposable = model.getHomeScore(typeId, min, max, page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreGoodList>handleResult())
                .subscribe(scoreGoodList -> {
                    view.hideProgress();
                    view.onSuccess(scoreGoodList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getScoreType() {
        view.showProgress();
        // Takes no arguments. ScoreTypeList is unwrapped and delivered, and its ids are what
        // getHomeScore takes as typeId.
        Disposable disposable = model.getScoreType()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreTypeList>handleResult())
                .subscribe(scoreTypeList -> {
                    view.hideProgress();
                    view.onSuccess(scoreTypeList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getScoreDetail(int goods_id) {
        view.showProgress();
        // goods_id is passed as an int. ScoreGoodDetail is unwrapped for the view.
        Disposable disposable = model.getScoreDetail(goods_id)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreGoodDetail>handleResult())
                .subscribe(scoreGoodDetail -> {
                    view.hideProgress();
                    view.onSuccess(scoreGoodDetail);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getScoreLog(int pageIndex) {
        view.showProgress();
        // pageIndex is forwarded unchanged. ScoreLogList is delivered as one page.
        Disposable disposable = model.getScoreLog(pageIndex)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreLogList>handleResult())
                .subscribe(scoreLogList -> {
                    view.hideProgress();
                    view.onSuccess(scoreLogList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getScoreOrderLog(int pageIndex) {
        view.showProgress();
        // Calls model.getScoreOrder. The result is unwrapped to a ScoreOrderList.
        Disposable disposable = model.getScoreOrder(pageIndex)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreOrderList>handleResult())
                .subscribe(scoreOrderList -> {
                    view.hideProgress();
                    view.onSuccess(scoreOrderList);
                }, throwable -> {
                    view.hideProgress();
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void getSignResult() {
        // This request runs without the progress indicator, like getChabiPrice and
        // getChabiPresenter.
        Disposable disposable = model.getSignResult()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<PointSignResult>handleResult())
                .subscribe(pointSignResult -> {
                    // Only onSuccess is called, with the unwrapped PointSignResult.
                    view.onSuccess(pointSignResult);
                }, throwable -> {
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void pointSign() {
        view.showProgress();
        // The sign-in request takes no arguments. Its ResponseString code decides success.
        Disposable disposable = model.pointSign()
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * goodId and addressId are passed through unchanged. No limit is checked here.
     */
    public void pointBuy(int goodId, int addressId) {
        view.showProgress();
        // goodId and addressId go to model.pointBuy in this order, both as ints.
        Disposable disposable = model.pointBuy(goodId, addressId)
                .compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        // A non-200 code, for example when the purchase is refused, shows the
                        // server's message.
                        view.onSuccess(responseString);
                    } else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    public void getTeaPriceHistory(int pageIndex) {
        view.showProgress();
        // Calls model.getTeaCardPriceLog with pageIndex unchanged. The result is unwrapped to a
        // TeaPriceHistoryLog.
        Disposable disposable = model.getTeaCardPriceLog(pageIndex)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<TeaPriceHistoryLog>handleResult())
                .subscribe(teaPriceHistoryLog -> {
                    view.hideProgress();
                    view.onSuccess(teaPriceHistoryLog);
                }, throwable -> {
                    view.hideProgress();
                    // The error branch uses the ApiException display text, matching the other
                    // paged list requests in this class.
                    ApiException e = (ApiException) throwable;
                    view.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
}
