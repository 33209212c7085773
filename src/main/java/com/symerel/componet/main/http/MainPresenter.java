package com.symerel.componet.main.http;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.network.exception.ApiException;
import com.symerel.network.response.ResponseTransformer;
import com.symerel.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Runs MainModel calls and reports to IBaseView. Every subscription is kept in mDisposable until
 * despose().
 */
public class MainPresenter {

    private MainModel model;
    private IBaseView view;
    private BaseSchedulerProvider schedulerProvider;
    private CompositeDisposable mDisposable;

    public MainPresenter(MainModel model, IBaseView view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        mDisposable = new CompositeDisposable();
    }

    /**
     * Loads the home page; the view receives a HomeInfo.
     */
    public void getHomeInfo() {
        view.showProgress();
        Disposable disposable = model.getHomeInfo()
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(homeInfo -> {
                    view.hideProgress();
                    view.onSuccess(homeInfo);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * The start-up version check. It runs in the background, so it shows no progress; the view
     * receives an UpdateInfo.
     */
    public void getVersionInfo(int versionCode) {
        Disposable disposable = model.getVersion(versionCode)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(updateInfo -> view.onSuccess(updateInfo), throwable -> {
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    /**
     * Disposes every pending call, so none of their handlers run afterwards. Call it when the view
     * goes away.
     */
    public void despose() {
        mDisposable.dispose();
    }
}
