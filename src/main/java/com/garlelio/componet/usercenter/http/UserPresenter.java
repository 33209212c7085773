/*
 * Connects a view to a user-centre model for sign-in, profile, favourites, addresses, orders,
 * wallet, tea coin and points, running each model request on the supplied schedulers and reporting
 * the outcome to the view. Most request methods follow one path: call view.showProgress, build or
 * pass parameters to a UserModel method, compose schedulerProvider.applySchedulers and, for typed
 * results, ResponseTransformer.handleResult, then subscribe with a success and an error callback
 * that both hide progress before reporting. Methods that receive a raw ResponseString check its
 * code themselves and treat only "200" as success. Every subscription is added to one shared
 * CompositeDisposable, so calling despose cancels all requests still in flight at once.
 */
package com.garlelio.componet.usercenter.http;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.adapter.AddAddressResult;
import com.symerel.bean.AboutResult;
import com.symerel.bean.AccountLogList;
import com.symerel.bean.AccountMoney;
import com.symerel.bean.AddressList;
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
import com.symerel.bean.RechargeList;
import com.symerel.bean.ResponseString;
import com.symerel.bean.ScoreGoodDetail;
import com.symerel.bean.ScoreGoodList;
import com.symerel.bean.ScoreLogList;
import com.symerel.bean.ScoreOrderList;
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

/**
 * Keeps no per-request state beyond the shared fields, so several requests can be in flight
 * together. All of them report through the same view callbacks, and the view can tell results
 * apart by the runtime type passed to onSuccess or by tracking which call it made. Progress is
 * shown and hidden once per call rather than counted, so overlapping calls each hide it when they
 * finish.
 */
public class UserPresenter {
    /**
     * Supplies the scheduler transformer that every request composes first, before any result
     * handling, so threading for all calls is decided in this one object.
     */
    private BaseSchedulerProvider schedulerProvider;
    /**
     * Receives every progress, success and failure callback. It is called from inside the
     * subscriber lambdas, so it must be usable on whatever thread applySchedulers delivers results
     * on.
     */
    private IBaseView view; //获得具体的view
    /**
     * Source of every request stream; the presenter never talks to the network itself and only
     * composes and subscribes to what these model methods return.
     */
    private UserModel model; //获得具体的model
    /**
     * Collects every subscription made by the request methods so despose can cancel them together;
     * it is created once in the constructor and never replaced.
     */
    private CompositeDisposable mDisposable; //管理订阅

    /**
     * Takes all three collaborators as given with no null checks, so a null argument only shows up
     * when the first request method uses it.
     */
    public UserPresenter(UserModel model, IBaseView view,BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        // Each presenter gets its own empty composite, so disposing one presenter leaves the
        // requests of another untouched.
        mDisposable  = new CompositeDisposable();
    }

    /**
     * Disposes the shared composite, cancelling every subscription still active. Under RxJava's
     * CompositeDisposable rules the composite stays disposed, so a subscription added by any later
     * request is disposed as soon as it is added, even though showProgress has already been called
     * for that request.
     */
    public void despose() {
        mDisposable.dispose();
    }

    /**
     * =================================登录接口========================================
     */
    public void login(String phone,String pwd){
        // Logs in with phone and password. Progress is shown before subscribing and hidden as the
        // first step of both the success and error callbacks, so the view always hides it before
        // it receives a result or a message.
        view.showProgress();
       // Order of the chain matters: applySchedulers comes first and handleResult second, so the
       // subscriber sees only what handleResult passes on as UserInfo, and an error from either
       // the request or handleResult reaches the error callback.
       Disposable mSubscribe = model.mobilelogin(phone,pwd).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<UserInfo>handleResult()).subscribe(
                mUserInfo -> {
                        view.hideProgress();
                        view.onSuccess(mUserInfo);

                },
                        e-> {
                        view.hideProgress();
                        // The error callback casts the Throwable to ApiException and shows its
                        // display message; the same handling is repeated in most methods that
                        // compose handleResult.
                        ApiException exception = (ApiException)e;
                        view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        // The subscription is added only after subscribe returns, which is what lets despose
        // cancel it if the view goes away before a reply arrives.
        mDisposable.add(mSubscribe);
    }
    /**
     * Same flow as login, but sends the phone with an SMS code in place of a password; the code
     * travels as an int exactly as given.
     */
    public void quickLogin(String phone,int code){
        view.showProgress();
        // Delivers UserInfo like login and register, so the view receives the same type from all
        // three sign-in paths.
        Disposable mSubscribe =  model.quickLogin(phone,code).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<UserInfo>handleResult()).subscribe(
                mUserInfo -> {
                        view.hideProgress();
                        view.onSuccess(mUserInfo);

                },e->{
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * Sends phone, password, SMS code, genter and inviterPhone to model.register in that order and
     * reports the resulting UserInfo; none of the fields is checked here.
     */
    public  void register(String phone,String pwd,int code,int genter,String inviterPhone){
        view.showProgress();
        Disposable mSubscribe = model.register(phone,pwd,code,genter,inviterPhone).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<UserInfo>handleResult()).subscribe(
                mUserInfo -> {
                    view.hideProgress();
                    view.onSuccess(mUserInfo);
                },e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * Unlike the sign-in calls, this skips handleResult and reads the raw ResponseString, so a
     * server reply with a non-200 code still arrives in the success callback and is routed to
     * onFailureMsg there.
     */
    public void resetPwd(String phone,int code,String pwd){
        view.showProgress();
        Disposable mSubscribe = model.resetPwd(phone,code,pwd).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                string -> {
                    view.hideProgress();
                    // Only the exact string "200" counts as success. For example a code of "500"
                    // or "0" sends the server message to onFailureMsg, and the ResponseString
                    // itself reaches onSuccess only on "200".
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },e -> {
                    view.hideProgress();
                    // Transport errors still go through the ApiException cast here, unlike most
                    // other methods that read a raw ResponseString, which show e.getMessage()
                    // instead.
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                        }
        );
        mDisposable.add(mSubscribe);
    }

    /***
     * =========================================================查询用户信息========================================
     */
    public void getMemberInfo(String token) {
        // Fetches member info for the given token and hands the MemberInfo bean to the view
        // unchanged.
        view.showProgress();
       Disposable subscribe =  model.getMemberInfo(token).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<MemberInfo>handleResult()).subscribe(
                info -> {
                    view.hideProgress();
                    view.onSuccess(info);
                },e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(subscribe);
    }

    /**
     * Builds one parameter string from the six form fields and sends it together with the token.
     * Values are joined by plain concatenation with no encoding or checks in this method.
     */
    public void shopJoin(String token,String contactsName,String contactsPhone,String contactsEmail,
                         int storeType ,String companyName,String businessSphere) {
        view.showProgress();
        // Pairs are joined as key=value with '&' between them and none after the last. For
        // contactsName A, contactsPhone 1, contactsEmail e, storeType 2, companyName C and
        // businessSphere S the string is
        // contacts_name=A&contacts_phone=1&contacts_email=e&store_type=2&company_name=C&business_sphere=S.
        StringBuilder params = new StringBuilder();
        params.append("contacts_name="+contactsName +"&");
        params.append("contacts_phone="+contactsPhone + "&");
        params.append("contacts_email="+contactsEmail + "&");
        // storeType is an int, so string concatenation appends it in decimal form.
        params.append("store_type="+storeType+"&");
        params.append("company_name="+companyName+"&");
        params.append("business_sphere="+businessSphere);


        // The built string goes through ToolUtil.splist and only its return value is sent; the
        // builder itself never reaches the model.
        String param = ToolUtil.splist(params);

       Disposable mSubscribe = model.shopJoin(token,param).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(
                result -> {
                    view.hideProgress();
                    view.onSuccess(result);
                },e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );

        mDisposable.add(mSubscribe);
    }
    /**
     *=============================商铺收藏===============================================================================
     */

    public void getFavShopList(String token,int page){
        // Loads one page of favourite shops; page is passed through unchanged, so numbering of
        // pages is owned by the caller.
        view.showProgress();
       Disposable  mSubscribe = model.getFavShopList(token,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CollectShopList>handleResult()).subscribe(
                       list -> {
                         view.hideProgress();
                         view.onSuccess(list);

                       },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }

    /**
     * Unlike delFavGood, shopId goes to the model directly, with no key=value string and no
     * ToolUtil.splist, so the model method decides how it is sent.
     */
    public void delFavShop(String token,String shopId) {
        view.showProgress();
        Disposable mSubscribe = model.delFavShop(token,shopId).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            // Errors are shown with e.getMessage() and no ApiException cast, which
                            // is how every raw ResponseString method here handles them except
                            // resetPwd and updateMemberInfo.
                            view.onFailureMsg(e.getMessage());
                        });

        mDisposable.add(mSubscribe);
    }
    /**
     *=================================================商品收藏==========================================================================
     */
    public void getFavGoodList(String token,int page){
        // Loads one page of favourite goods and passes the CollectGoodList to the view; same flow
        // as getFavShopList.
        view.showProgress();
        Disposable mSubscribe = model.getFavGoodList(token,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CollectGoodList>handleResult()).subscribe(
                list  -> {
                    view.hideProgress();
                    view.onSuccess(list);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );

        mDisposable.add(mSubscribe);
    }

    public void delFavGood(String token ,String favId){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        // Only one pair is built, so the string is just fav_id=<favId>, for example fav_id=15 for
        // favId 15, before it goes through ToolUtil.splist.
        params.append("fav_id="+favId);
        String param =ToolUtil.splist(params);

         Disposable mSubscribe = model.delFavGood(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if (string.getCode().equals("200")) {
                                view.onSuccess(string);
                            } else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );

         mDisposable.add(mSubscribe);
    }

    /**
     *   ==========================================================地址======================================================================
     */

    public void getAddressList(String token){
        // Fetches the address list for the token; unlike the favourite lists it takes no page
        // argument.
        view.showProgress();
       Disposable mSubScribe = model.getAddressList(token).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AddressList>handleResult()).subscribe(
                list  -> {
                    view.hideProgress();
                    view.onSuccess(list);
                },e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubScribe);
    }

    public  void addAddress(String token,String trueName,String address,String phone,int is_default,String area_info,String lng,String lat,int provinceId,int cityId,int districtId){
        // provinceId, cityId and districtId travel as separate arguments. The other fields go into
        // the string in the order true_name, address, tel_phone, is_default, area_info, longitude,
        // latitude, for example
        // true_name=A&address=B&tel_phone=1&is_default=1&area_info=C&longitude=1.0&latitude=2.0.
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("true_name="+trueName+"&");
        params.append("address="+address + "&tel_phone="+phone+"&");
        params.append("is_default="+is_default+"&area_info="+area_info);
        params.append("&longitude="+lng+"&latitude="+lat);
        String param = ToolUtil.splist(params);
       // Success delivers an AddAddressResult rather than a ResponseString, so no "200" check
       // appears in this callback; any filtering of server codes is left to handleResult.
       Disposable mSubScribe = model.addAddress(token,param,provinceId,cityId,districtId).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AddAddressResult>handleResult()).subscribe(
                result -> {
                    view.hideProgress();
                    view.onSuccess(result);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException) e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );

        mDisposable.add(mSubScribe);
    }

    /**
     * Builds address_id=<addressId>, for example address_id=8, and reports the raw ResponseString,
     * passing it to onSuccess only on code "200".
     */
    public  void delAddress(String token,String addressId){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("address_id="+addressId);
        String param = ToolUtil.splist(params);
      Disposable  mSubScribe = model.delAddress(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );

      mDisposable.add(mSubScribe);
    }

    /**
     * Takes no token argument: it reads ToolUtil.getToken() each time it runs, and addressId goes
     * to the model as an int with no key=value string around it.
     */
    public void setDefaultAddress(int addressId){
        view.showProgress();
      Disposable  mSubscribe = model.setDefaultAddress(ToolUtil.getToken(),addressId).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                }
        );
      mDisposable.add(mSubscribe);
    }
    /**
     *  ==========================================================================订单======================================================
     */
    public  void getOrders(String token,String type ,int page){
        // Picks one of two parameters from type. type must not be null, since equals is called on
        // it right after showProgress and before any request is made.
        view.showProgress();
        StringBuilder params = new StringBuilder();

        // An empty type sends sign=0 in place of a state filter; any other value sends
        // state_type=<type>, so type "x" gives state_type=x. Either string goes through
        // ToolUtil.splist, and page travels separately as an int.
        if(type.equals("")) {
            params.append("sign=0");
        }else{
            params.append("state_type="+type);
        }
        String param =ToolUtil.splist(params);
     Disposable mSubscribe = model.getOrders(token,param,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<OrdersBean>handleResult()).subscribe(
                        bean -> {
                            view.hideProgress();
                            view.onSuccess(bean);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                ) ;
     mDisposable.add(mSubscribe);
    }

    /**
     * Builds order_id=<orderId> and reports the OrderDetailBean; cancleOrder, delOrder and
     * confirmReceipt build the same single-key string.
     */
    public void getOrderDetail(String token,String orderId){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("order_id="+orderId);
        String param = ToolUtil.splist(params);
       Disposable mSubscribe = model.getOrderDetail(token,param).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<OrderDetailBean>handleResult()).subscribe(
                        bean -> {
                            view.hideProgress();
                            view.onSuccess(bean);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
       mDisposable.add(mSubscribe);
    }

    /**
     * Cancel, delete and confirm-receipt share one shape: an order_id string, a raw
     * ResponseString, success only on code "200", and e.getMessage() for transport errors.
     */
    public void cancleOrder(String token ,String orderId){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("order_id="+orderId);
        String param = ToolUtil.splist(params);
       Disposable mSubscribe = model.cancleOrder(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
       mDisposable.add(mSubscribe);
    }

    /**
     * Same request shape as cancleOrder but calls model.delOrder; the view gets the ResponseString
     * only on code "200".
     */
    public void delOrder(String token ,String orderId){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("order_id="+orderId);
        String param = ToolUtil.splist(params);
      Disposable  mSubscribe =model.delOrder(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e-> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
       mDisposable.add(mSubscribe);
    }

    /**
     * Sends the order id string to model.confirmRecipt; on code "200" the whole ResponseString
     * goes to onSuccess, otherwise its message goes to onFailureMsg.
     */
    public void confirmReceipt(String token, String orderId){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("order_id="+orderId);
        String param = ToolUtil.splist(params);
       Disposable mSubscribe = model.confirmRecipt(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }

    /**
     * ==============================退出登录=========================================================
     */
    public void exit(String token){
        // Logs out for the given token. Nothing local is cleared in this method; the view only
        // receives the ResponseString on code "200".
        view.showProgress();
        Disposable mSubscribe = model.exit(token).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },e->{
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }


    /**
     * =================================更改密码================================================================
     */

    public void updatePwd(String token, String oldPwd, String newPwd, String confirmPwd){
        // Sends the old, new and confirmation passwords as oldpwd, pwd and pwd2. They are not
        // compared here, so whatever code the server returns decides success.
        view.showProgress();
        StringBuilder params = new StringBuilder();
        // With oldPwd a, newPwd b and confirmPwd b the string becomes oldpwd=a&pwd=b&pwd2=b before
        // ToolUtil.splist.
        params.append("oldpwd="+oldPwd+"&");
        params.append("pwd="+newPwd+"&");
        params.append("pwd2="+confirmPwd);
        String param = ToolUtil.splist(params);
       Disposable  mSubscribe = model.updatePwd(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e-> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }

    /**
     * Updates the single profile field named by type to value, sent as type=<type>&value=<value>;
     * for type t and value v the string is type=t&value=v.
     */
    public void updateMemberInfo(String token,String type,String value){
        view.showProgress();
        StringBuilder params = new StringBuilder();
        params.append("type="+type+"&");
        params.append("value="+value);
        String param = ToolUtil.splist(params);
        Disposable mSubscribe = model.updateMemberInfo(token,param).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                // On success the view receives a fixed String literal, not the
                                // ResponseString, so a view handling several calls sees a String
                                // here instead of the response object.
                                view.onSuccess("修改成功");
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            // Unlike the other raw ResponseString handlers apart from resetPwd,
                            // errors here go through the ApiException cast and its display
                            // message.
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }

    /**
     * ====================    获取我的会员信息===========================================================================
     */
    public void getVipInfo(String token ){
        // Fetches VipInfo for the token and passes it to the view unchanged.
        view.showProgress();
       Disposable mSubscribe =  model.getVipInfo(token).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<VipInfo>handleResult()).subscribe(
                        info -> {
                            view.hideProgress();
                            view.onSuccess(info);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * ========================获取验证码=====================================================================================
     */
    public void getSmsCode(String phone,int type){
        // Requests an SMS code for phone; type is passed on as given with no check here, and the
        // SmsVercode result goes to onSuccess.
        view.showProgress();
       Disposable mSubscribe = model.getSms(phone,type).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<SmsVercode>handleResult()).subscribe(
                        vercode -> {
                            view.hideProgress();
                            view.onSuccess(vercode);
                        },e->{
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable .add(mSubscribe);
    }

    /**
     * ===========================获取企业信息================================================================================
     */
    public void getAboutUsMessage(){
    // Takes no arguments, reads the token from ToolUtil.getToken(), and sends its parameters in a
    // map rather than as a plain string.
    view.showProgress();
    HashMap<String,String> map = new HashMap<>();
    StringBuilder builder =new StringBuilder();
    // The article id is fixed in code, so this call always asks for the same article. The
    // key=value string passes through ToolUtil.splist and is stored in the map under the key sign.
    builder.append("article_id=22");
    map.put("sign",ToolUtil.splist(builder));

        Disposable subscribe = model.getAboutUs(ToolUtil.getToken(),map).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AboutResult>handleResult()).subscribe(
                aboutResult -> {
                    view.hideProgress();
                    view.onSuccess(aboutResult);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                });
        mDisposable.add(subscribe);
    }

    /**
     * =======================微信支付===================================================
     */
    public void wechatPay(String token){
        // Requests WeChat payment data for the token and passes the WechaPayBean to the view; this
        // method only fetches the data and starts no payment itself.
        view.showProgress();
       Disposable subscribe =  model.wechatPay(token).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WechaPayBean>handleResult()).subscribe(
                wechaPayBean -> {
                    view.hideProgress();
                    view.onSuccess(wechaPayBean);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
               );
        mDisposable.add(subscribe);
    }

    /**
     * =========支付宝支付===================================================================
     */
    public void aliPay(String token){
        // Alipay skips handleResult, so whatever model.aliPay emits reaches onSuccess unchanged,
        // and errors are shown with e.getMessage().
        view.showProgress();
       Disposable subscribe= model.aliPay(token).compose(schedulerProvider.applySchedulers())
                .subscribe(
                alipayBean -> {
                    view.hideProgress();
                    view.onSuccess(alipayBean);
                },e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                      }
        );
        mDisposable.add(subscribe);
    }

    /**
     *=====微信登录==========================================
     */
    public void wxAuth(String code){
        // Exchanges a WeChat authorisation code for a WxAuthBean; the code is passed through as
        // given.
        view.showProgress();
       Disposable mSubscribe  = model.wxLogin(code).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WxAuthBean>handleResult()).subscribe(
                        bean -> {
                            view.hideProgress();
                            view.onSuccess(bean);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }



    /**
     * ===========微信绑定手机号======================================================
     */
    public void wxBindPhone(String phone,String userId,String vercode,String pwd,String inviterPhone){
        // Sends phone, userId, vercode, pwd and inviterPhone in that order. handleResult has no
        // explicit type, so the delivered type is inferred from model.wxBindPhone.
        view.showProgress();
        Disposable  mSubscribe = model.wxBindPhone(phone,userId,vercode,pwd,inviterPhone).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(
                bean -> {
                    view.hideProgress();
                    view.onSuccess(bean);
                },e-> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );

        mDisposable.add(mSubscribe);
    }

    /**
     * ========修改头像================================================
     */

    public void uploadAvator(String type,String filePath) {
        // Uploads the file at filePath with the given type and reports the ResponseString; no
        // token is passed from this method.
        view.showProgress();
        Disposable mSubscribe = model.uploadPic(type,filePath).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },
                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * Fetches share data as a WeshareBean; takes no token or other parameters.
     */
    public void shareApp(){
        view.showProgress();
       Disposable  mSubscribe = model.shareApp().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WeshareBean>handleResult()).subscribe(
                bean -> {
                    view.hideProgress();
                    view.onSuccess(bean);
                },e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * Binds a WeChat account with the given code; on code "200" the ResponseString reaches
     * onSuccess, otherwise its message goes to onFailureMsg.
     */
    public void bindWxApp(String code){
        view.showProgress();
        Disposable mSubscribe = model.bindWxApp(code).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * 下面是钱包
     */
    public void getRechargeAmount(){
        // Loads recharge amounts with no parameters; handleResult is untyped here, so the
        // delivered type is inferred from model.getRechargeAmount.
        view.showProgress();
        Disposable mSubscribe = model.getRechargeAmount().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(
                amont -> {
                    view.hideProgress();
                    view.onSuccess(amont);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }

    /**
     * Sends id and type as ints without checks; only code "200" is reported as success and any
     * other code shows the server message.
     */
    public void recharge(int id,int type){
        view.showProgress();
        Disposable subscribe = model.recharge(id,type).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        }
                        , e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());

                        }
                );
        mDisposable.add(subscribe);
    }

    /**
     * Fetches WeChat pay data for a recharge. It delivers the same WechaPayBean type as wechatPay,
     * so a view using both must track which call it made.
     */
    public void rechargeWxPay(String token){
        view.showProgress();
        Disposable mSubscribe = model.rechargeWxPay(token).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<WechaPayBean>handleResult()).subscribe(
                wxPay -> {
                    view.hideProgress();
                    view.onSuccess(wxPay);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(mSubscribe);
    }
    /**
     * Like aliPay it skips handleResult and passes the emitted value through unchanged, but its
     * error callback uses the ApiException cast and display message instead of e.getMessage().
     */
    public void rechargeAliPay(String token){
        view.showProgress();
        Disposable subscribe =  model.rechargeAliPay(token).compose(schedulerProvider.applySchedulers())
                .subscribe(
                alipayBean -> {
                    view.hideProgress();
                    view.onSuccess(alipayBean);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(subscribe);
    }
    /**
     * money and mobile are sent as strings exactly as given; no parsing, range or format check is
     * done here.
     */
    public void moneyTransfer(String money,String mobile ){
        view.showProgress();
        Disposable subscribe = model.moneyTransfer(money,mobile).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else{
                        view.onFailureMsg(string.getMessage());
                    }
                }
                ,e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
        mDisposable.add(subscribe);
    }
    /**
     * Sends only the token; the result is a raw ResponseString with code "200" as the only
     * success.
     */
    public void cardVolumePay(String token){
        view.showProgress();
        Disposable subscribe = model.cardVolumePay(token).compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },
                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
        mDisposable.add(subscribe);
    }
    /**
     * Looks up account money for user, passing user to the model as given, and delivers an
     * AccountMoney.
     */
    public void getRechargeInfo(String user){
        view.showProgress();
       Disposable subscribe= model.getRechargeInfo(user).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AccountMoney>handleResult())
                .subscribe(
                        money -> {
                            view.hideProgress();
                            view.onSuccess(money);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);
    }
    /**
     * Pages through recharge records; page goes to the model unchanged and a RechargeList comes
     * back.
     */
    public void getRechargeList(int page){
        view.showProgress();
        Disposable subscribe = model.getRechargeList(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<RechargeList>handleResult()).subscribe(
                list -> {
                    view.hideProgress();
                    view.onSuccess(list);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(subscribe);
    }

    /**
     * Pages through fund log records via model.getFundList and passes the FundLogList to the view.
     */
    public void getFundLog(int page)    {
        view.showProgress();
        Disposable subscribe = model.getFundList(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<FundLogList>handleResult()).subscribe(
                list -> {
                    view.hideProgress();
                    view.onSuccess(list);
                },
                e -> {
                    view.hideProgress();
                    ApiException exception = (ApiException)e;
                    view.onFailureMsg(exception.getDisplayMessage());
                }
        );
        mDisposable.add(subscribe);
    }

    /**
     * Pages through card log records via model.getCarQuanLog and delivers a CardQuanLogList.
     */
    public void getCardQuanLog(int page){
        view.showProgress();
        Disposable subscribe = model.getCarQuanLog(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CardQuanLogList>handleResult()).subscribe(list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);
    }



    /**
     * Transfers money to mobile through model.cardQuanTransfer; both are strings passed as given,
     * with code "200" the only success.
     */
    public void cardQuanPay(String money,String mobile){
        view.showProgress();
        Disposable subscribe = model.cardQuanTransfer(money,mobile).compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },
                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
        mDisposable.add(subscribe);
    }

    /**
     * Looks up card account money for user and delivers it to onSuccess.
     */
    public void getCardQuanInfo(String user){
        view.showProgress();
        // Delivers AccountMoney, the same type as getRechargeInfo, so a view using both must track
        // which call it made.
        Disposable subscribe = model.getCardQuanInfo(user).compose(schedulerProvider.applySchedulers()).compose(ResponseTransformer.<AccountMoney>handleResult())
                .subscribe(
                        money -> {
                            view.hideProgress();
                            view.onSuccess(money);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);
    }

    /**
     * Sends the new pay password as given; it is not checked or transformed in this method.
     */
    public void setPayPwd(String password){
        view.showProgress();
        Disposable subscribe =model.setPayPwd(password).compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
              string -> {
                  view.hideProgress();
                  if(string.getCode().equals("200")){
                      view.onSuccess(string);
                  }else {
                      view.onFailureMsg(string.getMessage());
                  }
              } ,
                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );

        mDisposable.add(subscribe);
    }

    /**
     * Pages through account log records and passes the AccountLogList to the view.
     */
    public void getAccountLog(int page){
        view.showProgress();
       Disposable subscribe =  model.getAccountLog(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AccountLogList>handleResult()).subscribe(list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);

    }

    /**
     * Fetches the total amount as TotalAmount through model.getTotalMony; takes no parameters.
     */
    public void getTotalMoney(){
        view.showProgress();
        Disposable mSubscribe =  model.getTotalMony().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<TotalAmount>handleResult()).subscribe(
                        amount -> {
                            view.hideProgress();
                            view.onSuccess(amount);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());

                        }
                );
        mDisposable.add(mSubscribe);
    }

    /**
     * Passes the money string to model.accountToMoney without parsing, so the server's code alone
     * decides success.
     */
    public void accountToMoney(String money){
        view.showProgress();
        Disposable subscribe   = model.accountToMoney(money).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
        mDisposable.add(subscribe);

    }

    /**
     * Sends bank name, bank number, bank user and money to model.cash in that order; the text
     * fields are not checked here either.
     */
    public void cash(String bankName,String bankNo,String bankUser,String money){
        view.showProgress();
        // money is sent as the given string. No parsing or range check is done here.
        Disposable subscribe = model.cash(bankName,bankNo,bankUser,money).compose(schedulerProvider.<ResponseString>applySchedulers())
                .subscribe(
                        string -> {
                            view.hideProgress();
                            if(string.getCode().equals("200")){
                                view.onSuccess(string);
                            }else {
                                view.onFailureMsg(string.getMessage());
                            }
                        },
                        e -> {
                            view.hideProgress();
                            view.onFailureMsg(e.getMessage());
                        }
                );
        mDisposable.add(subscribe);
    }

    /**
     * Pages through cash records and delivers a CashList.
     */
    public void getCashList(int page){
        view.showProgress();
        Disposable subscribe = model.getCashList(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CashList>handleResult()).subscribe(
                        list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);
    }

    /**
     * Asks whether a pay password has been set and passes the HasSetPwd bean to the view; this
     * presenter does not go on to call setPayPwd or checkPayPwd itself.
     */
    public void hasPayPwd(){
        view.showProgress();
        Disposable subscribe =  model.hasSetPayPwd().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<HasSetPwd>handleResult())
                .subscribe(
                        pwd  -> {
                            view.hideProgress();
                            view.onSuccess(pwd);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);
    }

    /**
     * Checks pwd through model.checkPayPwd and delivers the CheckPay bean; nothing in this method
     * reads its contents.
     */
    public void checkPayPwd(String pwd){
        view.showProgress();
       Disposable subscribe =  model.checkPayPwd(pwd).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CheckPay>handleResult())
                .subscribe(
                        pay -> {
                            view.hideProgress();
                            view.onSuccess(pay);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(subscribe);

    }

    /**
     * Fetches a ChaPiaoAccount. getChabiAccount delivers the same type, so a view using both must
     * track which call it made.
     */
    public void getChaPiao(){
        view.showProgress();
        Disposable subscribe =
       model.getChaPiaoAccount().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChaPiaoAccount>handleResult()).subscribe(
                        account -> {
                            view.hideProgress();
                            view.onSuccess(account);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }

                );
        mDisposable.add(subscribe);
    }

    /**
     * =============茶币======
     */
    public void getChabiPresenter(){
      // Runs without showProgress or hideProgress, so it can be called next to another request
      // without changing the progress state; the ChabiPresent goes straight to onSuccess.
      Disposable subscribe =   model.getChabiPresent().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChabiPresent>handleResult()).subscribe(
                        present -> view.onSuccess(present),
                            e -> {
                                // No hideProgress here either, matching the absent showProgress,
                                // so a failure leaves other calls' progress untouched.
                                ApiException exception = (ApiException)e;
                                view.onFailureMsg(exception.getDisplayMessage());
                            }
                );
      mDisposable.add(subscribe);
    }

    /**
     * Pages through log records as a ChapiaoLogList. Although it composes handleResult, its error
     * callback uses e.getMessage() with no ApiException cast.
     */
    public void getChaPiaoLog(int page){
        view.showProgress();
      Disposable subcribe =   model.getChaPiaoLog(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChapiaoLogList>handleResult()).subscribe(list -> {
                    view.hideProgress();
                    view.onSuccess(list);
                },e -> {
                    view.hideProgress();
                    // e.getMessage() is the Throwable's own message, not an ApiException display
                    // message, so the text shown can differ from the other list calls.
                    view.onFailureMsg(e.getMessage());
                }
                );
      mDisposable.add(subcribe);
    }

    /**
     * Sends money as a string to model.piaoTochabi; code "200" is the only success.
     */
    public void chapiaoTochabi(String money){
        view.showProgress();
       Disposable subscribe =  model.piaoTochabi(money).compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
                string  -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },

                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
       mDisposable.add(subscribe);
    }

    /**
     * Delivers a ChaPiaoAccount from model.getChabiAccount, the same type getChaPiao delivers.
     */
    public void getChabiAccount(){
        view.showProgress();
     Disposable subscribe =  model.getChabiAccount().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChaPiaoAccount>handleResult()).subscribe(
                        account -> {
                            view.hideProgress();
                            view.onSuccess(account);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
     mDisposable.add(subscribe);
    }

    /**
     * Sends price as given to model.chabiToAccount and reports the ResponseString only on code
     * "200".
     */
    public void chabiToAccount(String price){
        view.showProgress();
       Disposable mSubscribe = model.chabiToAccount(price).compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },
                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );

       mDisposable.add(mSubscribe);
    }

    /**
     * Like getChabiPresenter it does not touch progress, so its result can arrive while another
     * call's progress is shown; the ChabiPrice goes straight to onSuccess.
     */
    public void getChabiPrice(){
       Disposable subscribe = model.getChabiPrice().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChabiPrice>handleResult()).subscribe(
                        price ->view.onSuccess(price),e -> {
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
       mDisposable.add(subscribe);

    }
    /**
     * Pages through ChabiLogList records; page goes through unchanged.
     */
    public void getChabiLog(int page){
        view.showProgress();
      Disposable subscribe =  model.getChabiLog(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ChabiLogList>handleResult()).subscribe(
                        list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );

      mDisposable.add(subscribe);
    }


    /**
     * Loads a page of score goods filtered by typeId and by min and max, all ints passed in the
     * order typeId, min, max, page; no check that min does not exceed max is made here.
     */
    public void getHomeScore(int typeId,int min,int max,int page){
        view.showProgress();
        Disposable mSubscribe = model.getHomeScore(typeId,min,max,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreGoodList>handleResult()).subscribe(
                        list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }
    /**
     * Loads score types with no parameters; the delivered type is inferred from model.getScoreType
     * because handleResult is untyped.
     */
    public void getScoreType(){
        view.showProgress();
       Disposable mSubscribe =  model.getScoreType().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(
                        list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }


    /**
     * Fetches the detail of one score good by goodId as a ScoreGoodDetail.
     */
    public void getScoreDetail(int goodId){
        view.showProgress();
        Disposable mSubscribe = model.getScoreDetail(goodId).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreGoodDetail>handleResult()).subscribe(
                        detail -> {
                            view.hideProgress();
                            view.onSuccess(detail);
                        },e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }
    /**
     * Pages through score log records as a ScoreLogList.
     */
    public void getScoreLog(int page){
        view.showProgress();
      Disposable mSubscribe  = model.getScoreLog(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreLogList>handleResult()).subscribe(
                        list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
        mDisposable.add(mSubscribe);
    }


    /**
     * Pages through score orders via model.getScoreOrder and delivers a ScoreOrderList.
     */
    public void getScoreOrderLog(int page){
        view.showProgress();
       Disposable mSubscribe =  model.getScoreOrder(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<ScoreOrderList>handleResult()).subscribe(
                        list -> {
                            view.hideProgress();
                            view.onSuccess(list);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
       mDisposable.add(mSubscribe);
    }


    /**
     * Also skips showProgress and hideProgress; the PointSignResult goes straight to onSuccess,
     * and failures still reach onFailureMsg through the ApiException cast.
     */
    public void getSignResult(){

        Disposable mSubscribe =model.getSignResult().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<PointSignResult>handleResult()).subscribe(
                        result -> view.onSuccess(result),
                        e -> {
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );

        mDisposable.add(mSubscribe);
    }

    /**
     * Performs the sign itself with no parameters. It returns only a ResponseString; sign state
     * comes from getSignResult.
     */
    public void pointSign(){
        view.showProgress();
       Disposable mSubscribe = model.pointSign().compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },
                e -> {
                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );

       mDisposable.add(mSubscribe);
    }

    /**
     * Redeems a score good for an address; the result is a raw ResponseString with code "200" the
     * only success.
     */
    public void pointBuy(int goodId,int addressId){
        view.showProgress();
     // goodId and addressId are sent as given. No range check is done here.
     Disposable mubSubscribe =   model.pointBuy(goodId,addressId).compose(schedulerProvider.<ResponseString>applySchedulers()).subscribe(
                string -> {
                    view.hideProgress();
                    if(string.getCode().equals("200")){
                        view.onSuccess(string);
                    }else {
                        view.onFailureMsg(string.getMessage());
                    }
                },
                e -> {

                    view.hideProgress();
                    view.onFailureMsg(e.getMessage());
                }
        );
        mDisposable.add(mubSubscribe);
    }

    /**
     * Pages through price history via model.getTeaCardPriceLog and delivers a TeaPriceHistoryLog.
     */
    public void getTeaPriceHistory(int page){
        view.showProgress();
       Disposable mSubscribe = model.getTeaCardPriceLog(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<TeaPriceHistoryLog>handleResult()).subscribe(
                        log -> {
                            view.hideProgress();
                            view.onSuccess(log);
                        },
                        e -> {
                            view.hideProgress();
                            ApiException exception = (ApiException)e;
                            view.onFailureMsg(exception.getDisplayMessage());
                        }
                );
       mDisposable.add(mSubscribe);

    }



}
