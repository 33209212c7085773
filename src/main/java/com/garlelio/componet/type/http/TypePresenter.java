/*
 * Drives the category, goods and shop screens: each public method starts one TypeModel request,
 * applies the injected schedulers and reports the outcome to the single IBaseView through
 * onSuccess or onFailureMsg. Calls that return a wrapped Response go through
 * ResponseTransformer.handleResult and report failures with ApiException.getDisplayMessage. The
 * favorite and cart mutations check the ResponseString code themselves and report
 * throwable.getMessage on errors. Each subscription is collected in one CompositeDisposable, so
 * despose cancels all in-flight work and should be called when the view goes away.
 */
package com.garlelio.componet.type.http;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.network.exception.ApiException;
import com.symerel.network.response.ResponseTransformer;
import com.symerel.network.schedulers.BaseSchedulerProvider;
import com.symerel.utils.ToolUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TypePresenter {
    /**
     * This container is shared by all requests; once it is disposed, RxJava disposes anything
     * added afterwards, so the presenter cannot be reused after despose.
     */
    private CompositeDisposable mDisposable;
    private TypeModel typeModel;
    private IBaseView mView;
    private BaseSchedulerProvider schedulerProvider;

    /**
     * All three collaborators must be non-null, because every request method dereferences
     * typeModel, mView and schedulerProvider.
     */
    public TypePresenter(TypeModel typeModel, IBaseView mView, BaseSchedulerProvider schedulerProvider) {
        this.typeModel = typeModel;
        this.mView = mView;
        this.schedulerProvider = schedulerProvider;
        mDisposable = new CompositeDisposable();
    }

    /**
     * This disposes the container rather than clearing it, so any request issued afterwards is
     * cancelled as soon as its disposable is added.
     */
    public void despose() {
        mDisposable.dispose();
    }

    /**
     * The progress indicator is hidden on both the success path and the error path; each exit must
     * keep its hide call, or the indicator stays visible.
     */
    public void getGoodClasses() {
        mView.showProgress();
        // The error callback casts every throwable to ApiException, so the composed pipeline is
        // expected to deliver only that type; the same holds for every request here that uses
        // handleResult.
        Disposable disposable = typeModel.getBigClasses()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(goodClasses -> {
                    mView.hideProgress();
                    mView.onSuccess(goodClasses);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });
        // Registering the disposable lets despose cancel this request if the view closes while it
        // is in flight.
        mDisposable.add(disposable);
    }

    /**
     * Unlike getGoodClasses, this shows no progress indicator, so the view receives only the
     * result or the message.
     */
    public void getChildClasses(int class_id) {
        Disposable disposable = typeModel.getChildClasses(class_id)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(childClass -> {
                    mView.onSuccess(childClass);
                }, throwable -> {
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });

        mDisposable.add(disposable);
    }

    /**
     * Also runs without a progress indicator; page is forwarded unchanged to TypeModel.getGoods
     * for paging.
     */
    public void getGoodList(String class_id, int page) {
        Disposable disposable = typeModel.getGoods(class_id, page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(goods -> {
                    mView.onSuccess(goods);
                }, throwable -> {
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });

        mDisposable.add(disposable);
    }

    public void getGoodDetail(int goodsId) {
        mView.showProgress();
        // A logged-out user still gets the detail with an empty token; only a logged-in session
        // adds ToolUtil.getToken().
        String token = "";
        if (ToolUtil.hasLogin()) {
            token = ToolUtil.getToken();
        }
        Disposable disposable = typeModel.getGoodDetail(token, goodsId)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(goodDetail -> {
                    mView.hideProgress();
                    mView.onSuccess(goodDetail);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Shop info needs only the store id; no token is sent for this call.
     */
    public void getShopInfo(String storeid) {
        mView.showProgress();
        Disposable disposable = typeModel.getShopInfo(storeid)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(shopListBean -> {
                    mView.hideProgress();
                    mView.onSuccess(shopListBean);

                }, throwable -> {
                    mView.hideProgress();
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * TypeModel.getShopdeatil resolves the token itself, so this method takes only the store id.
     */
    public void getShopDetail(String storeid) {
        mView.showProgress();
        Disposable disposable = typeModel.getShopdeatil(storeid)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(shopDetail -> {
                    mView.hideProgress();
                    mView.onSuccess(shopDetail);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());

                });
        mDisposable.add(disposable);
    }

    /**
     * The token is resolved inside TypeModel.getShopGoods; page is forwarded unchanged.
     */
    public void getShopGoods(String storeid, int page) {
        mView.showProgress();
        Disposable disposable = typeModel.getShopGoods(storeid, page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(shopGoodList -> {
                    mView.hideProgress();
                    mView.onSuccess(shopGoodList);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Runs without a progress indicator, like the child-class and goods-list loads.
     */
    public void getBrandList() {
        Disposable disposable = typeModel.getBrandList()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(brandResult -> {
                    mView.onSuccess(brandResult);
                }, throwable -> {
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * ResponseString skips handleResult, so success is decided here: only code "200" reaches
     * onSuccess with the whole response, and any other code sends the server message to
     * onFailureMsg.
     */
    public void addFavGood(String token, String fav_id) {
        mView.showProgress();
        Disposable disposable = typeModel.addFavGood(token, fav_id)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    mView.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        mView.onSuccess(responseString);
                    } else {
                        mView.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    // Errors raised by the stream itself are reported with throwable.getMessage,
                    // since this path never casts to ApiException.
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Applies the same code "200" check as addFavGood, but for a store instead of a goods item.
     */
    public void addFavShop(String token, String store_id) {
        mView.showProgress();
        Disposable disposable = typeModel.addFavShop(token, store_id)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    mView.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        mView.onSuccess(responseString);
                    } else {
                        mView.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }


    /**
     * The params are built here because TypeModel.delFavGood forwards its argument unchanged; for
     * fav_id 7 the builder holds fav_id=7 before ToolUtil.splist runs.
     */
    public void delFavGood(String token, String fav_id) {
        mView.showProgress();
        StringBuilder msg = new StringBuilder().append("fav_id=" + fav_id);
        String params = ToolUtil.splist(msg);
        Disposable disposable = typeModel.delFavGood(token, params)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    mView.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        // On success the view receives a fixed Chinese text String instead of the
                        // response, so onSuccess must also handle String payloads.
                        mView.onSuccess("取消收藏成功");
                    } else {
                        mView.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Passes the raw store id; TypeModel.delFavShop wraps it as store_id=<id>.
     */
    public void delFavShop(String token, String store_id) {
        mView.showProgress();
        Disposable disposable = typeModel.delFavShop(token, store_id)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    mView.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        mView.onSuccess(responseString);
                    } else {
                        mView.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * number stays a String all the way through and is sent as quantity alongside goods_id.
     */
    public void addShopCar(String token, String good_Id, String number) {
        mView.showProgress();
        Disposable disposable = typeModel.addShopCar(token, good_Id, number)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    mView.hideProgress();
                    if (responseString.getCode().equals("200")) {
                        // As in delFavGood, success hands the view a fixed String rather than the
                        // ResponseString.
                        mView.onSuccess("加入购物车成功");
                    } else {
                        // A non-"200" code goes to onFailureMsg, carrying the server message.
                        mView.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Goes through handleResult like the query calls; TypeModel.shareApp reads the token itself.
     */
    public void shareApp() {
        mView.showProgress();
        Disposable disposable = typeModel.shareApp()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(weshareBean -> {
                    mView.hideProgress();
                    mView.onSuccess(weshareBean);
                }, throwable -> {
                    mView.hideProgress();
                    ApiException e = (ApiException) throwable;
                    mView.onFailureMsg(e.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
}
