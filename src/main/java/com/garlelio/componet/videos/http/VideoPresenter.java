/*
 * Drives an IBaseView from VideoModel requests. Every public request method shows progress and
 * subscribes to one model Observable through the scheduler provider's transformer. On either
 * outcome it hides progress, then calls onSuccess with the result or onFailureMsg with a message.
 * Typed Response calls go through ResponseTransformer.handleResult, which yields the bare payload
 * and whose errors are read as ApiException; ResponseString calls are judged here by comparing
 * their code to "200". Each subscription joins one CompositeDisposable, so despose cancels every
 * pending request at once.
 */
package com.garlelio.componet.videos.http;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.bean.AnchorDetail;
import com.symerel.bean.AnchorVideoPlayBack;
import com.symerel.bean.CreateLiveNotice;
import com.symerel.bean.FavAnchor;
import com.symerel.bean.ResponseString;
import com.symerel.bean.StreamsBean;
import com.symerel.bean.live.CreateLiveRoom;
import com.symerel.bean.live.LiveNotice;
import com.symerel.bean.live.LiveRoom;
import com.symerel.bean.live.LiveRoomList;
import com.symerel.network.exception.ApiException;
import com.symerel.network.response.ResponseTransformer;
import com.symerel.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VideoPresenter {
    /**
     * Source of the Observables; the presenter caches nothing, so each method call starts a fresh
     * request.
     */
    private VideoModel model;
    /**
     * Gets showProgress, hideProgress, and then onSuccess or onFailureMsg for each request.
     * Results of every kind reach the same onSuccess, so the view tells them apart by their type.
     */
    private IBaseView view;
    /**
     * Its applySchedulers transformer is composed first in every chain, before any result
     * handling.
     */
    private BaseSchedulerProvider schedulerProvider;
    /**
     * Collects every subscription this presenter makes; it is created once in the constructor and
     * disposed only by despose.
     */
    private CompositeDisposable mDisposable;

    public VideoPresenter(VideoModel model, IBaseView view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        // Created here rather than passed in, so each presenter owns its own set of subscriptions.
        this.mDisposable=new CompositeDisposable();
    }

    /**
     * Takes no arguments, since the model sends a fixed placeholder for this request.
     */
    public void getLiveRoomList(){
        // Progress is shown before subscribing, and both consumers below hide it again before
        // reporting.
        view.showProgress();
        // handleResult is applied after the schedulers and turns the Response wrapper into the
        // bare LiveRoomList or an error.
        Disposable disposable=model.liveRoomList().
                compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<LiveRoomList>handleResult())
                .subscribe(new Consumer<LiveRoomList>() {
                    @Override
                    public void accept(LiveRoomList liveRoomList) throws Exception {
                        view.hideProgress();
                        view.onSuccess(liveRoomList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        // The error is cast to ApiException to read its display message, which
                        // relies on handleResult delivering errors of that type.
                        ApiException exception=(ApiException)throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        // Registering the Disposable lets despose cancel this request while it is still pending.
        mDisposable.add(disposable);
    }

    /**
     * Same typed flow as getLiveRoomList, for a single room looked up by roomId.
     */
    public void getLiveInfo(String roomId){
        view.showProgress();
        Disposable disposable=model.liveRoomInfo(roomId).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<LiveRoom>handleResult())
                .subscribe(new Consumer<LiveRoom>() {
                    @Override
                    public void accept(LiveRoom liveRoom) throws Exception {
                        view.hideProgress();
                        view.onSuccess(liveRoom);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException exception=(ApiException) throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Same typed flow with the CreateLiveRoom payload; title and pic reach the model unchanged.
     */
    public void crateLiveRoom(String title,String pic){
        view.showProgress();
        Disposable disposable=model.createLiveRoom(title,pic).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<CreateLiveRoom>handleResult())
                .subscribe(new Consumer<CreateLiveRoom>() {
                    @Override
                    public void accept(CreateLiveRoom createLiveRoom) throws Exception {
                        view.hideProgress();
                        view.onSuccess(createLiveRoom);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException exception=(ApiException)throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Ends a live session by roomId. The result is a ResponseString, so success is decided from
     * its code, not by a transformer.
     */
    public void closeLiveRoom(String roomId){
        view.showProgress();
        // No handleResult here: the raw ResponseString reaches the consumer, which decides success
        // itself.
        Disposable disposable=model.finishLive(roomId).compose(schedulerProvider.applySchedulers()).
                subscribe(new Consumer<ResponseString>() {
                    @Override
                    public void accept(ResponseString responseString) throws Exception {
                       view.hideProgress();
                       // Success requires the code to equal the string "200". Any other code, such
                       // as "500", sends the server's message to onFailureMsg instead.
                       if(responseString.getCode().equals("200")){
                           view.onSuccess(responseString);
                       } else {
                           view.onFailureMsg(responseString.getMessage());
                       }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        // Errors on this path are not cast to ApiException; the throwable's own
                        // message is shown.
                        view.onFailureMsg(throwable.getMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Success and failure are handled as in closeLiveRoom.
     */
    public void uploadPic(String type,String path){
        // type and path go straight to the model, which builds the multipart body from them.
        view.showProgress();
        Disposable disposable=model.uploadPic(type,path)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<ResponseString>() {
                    @Override
                    public void accept(ResponseString responseString) throws Exception {
                       view.hideProgress();
                        if(responseString.getCode().equals("200")){
                            view.onSuccess(responseString);
                        } else {
                            view.onFailureMsg(responseString.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        view.onFailureMsg(throwable.getMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Follows the ResponseString pattern: on code "200", onSuccess receives the whole
     * ResponseString, not any list of anchors.
     */
    public void addFavAnchor(String zb_id){
        view.showProgress();
        Disposable disposable=model.addFavAnchor(zb_id)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<ResponseString>() {
                    @Override
                    public void accept(ResponseString responseString) throws Exception {
                       view.hideProgress();
                        if(responseString.getCode().equals("200")){
                            view.onSuccess(responseString);
                        } else {
                            view.onFailureMsg(responseString.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        view.onFailureMsg(throwable.getMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Mirrors addFavAnchor against the cancel endpoint, with the same "200" check and the same
     * error handling.
     */
    public void cancleAnchor(String zb_id){
        view.showProgress();
        Disposable disposable=model.cancleFavAnchor(zb_id)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<ResponseString>() {
                    @Override
                    public void accept(ResponseString responseString) throws Exception {
                        view.hideProgress();
                        if(responseString.getCode().equals("200")){
                            view.onSuccess(responseString);
                        } else {
                            view.onFailureMsg(responseString.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        view.onFailureMsg(throwable.getMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * page is forwarded untouched, and the model sends it beside the signed string. The presenter
     * keeps no page count, so paging is left to the caller.
     */
    public void getFavChorList(int page){
        view.showProgress();
        Disposable disposable =model.getFavAnchor(page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<FavAnchor>handleResult())
                .subscribe(new Consumer<FavAnchor>() {
                    @Override
                    public void accept(FavAnchor favAnchor) throws Exception {
                        view.hideProgress();
                        view.onSuccess(favAnchor);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException apiException=(ApiException) throwable;
                        view.onFailureMsg(apiException.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Typed flow; the view receives the unwrapped AnchorDetail.
     */
    public void getAnchorDetail(String zb_id){
        view.showProgress();
        Disposable disposable=model.getAnchorDetail(zb_id).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AnchorDetail>handleResult())
                .subscribe(new Consumer<AnchorDetail>() {
                    @Override
                    public void accept(AnchorDetail anchorDetail) throws Exception {
                        view.hideProgress();
                        view.onSuccess(anchorDetail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException exception=(ApiException)throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Typed flow; the view receives the unwrapped StreamsBean for the given zb_id.
     */
    public void getAnchorLiveShow(String zb_id){
        view.showProgress();
        Disposable disposable=model.getAnchorLiveShow(zb_id).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<StreamsBean>handleResult())
                .subscribe(new Consumer<StreamsBean>() {
                    @Override
                    public void accept(StreamsBean streamsBean) throws Exception {
                        view.hideProgress();
                        view.onSuccess(streamsBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException exception=(ApiException)throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * Calls the model's getViedeoPlayBack and forwards the page as given.
     */
    public void getAnchorPlayBack(String zb_id,int page){
        view.showProgress();
        Disposable disposable=model.getViedeoPlayBack(zb_id,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<AnchorVideoPlayBack>handleResult())
                .subscribe(new Consumer<AnchorVideoPlayBack>() {
                    @Override
                    public void accept(AnchorVideoPlayBack anchorVideoPlayBack) throws Exception {
                        view.hideProgress();
                        view.onSuccess(anchorVideoPlayBack);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException exception=(ApiException)throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }
    /**
     * Neither handleResult nor a code check is applied, so any CreateLiveNotice the server returns
     * goes to onSuccess, and the view has to inspect it.
     */
    public void createLiveNotice(String title,String pic,String start_time,String content){
        view.showProgress();
        Disposable disposable=model.createLiveNotice(title,pic,start_time,content).
                compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<CreateLiveNotice>() {
                    @Override
                    public void accept(CreateLiveNotice createLiveNotice) throws Exception {
                        view.hideProgress();
                        view.onSuccess(createLiveNotice);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        // Errors show the throwable's own message, as in the ResponseString
                        // methods.
                        view.onFailureMsg(throwable.getMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * A null or empty zb_id is forwarded as is; the model then sends "sign=0" instead of an anchor
     * id.
     */
    public void getLiveNoticeList(String zb_id,int page){
        view.showProgress();
        Disposable disposable=model.getPrepareLiveList(zb_id,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.<LiveNotice>handleResult())
                .subscribe(new Consumer<LiveNotice>() {
                    @Override
                    public void accept(LiveNotice liveNotice) throws Exception {
                        view.hideProgress();
                        view.onSuccess(liveNotice);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        ApiException exception=(ApiException)throwable;
                        view.onFailureMsg(exception.getDisplayMessage());
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added later at once. Requests made
     * through this presenter after despose are therefore cancelled immediately, so a new presenter
     * is needed.
     */
    public void despose(){
        mDisposable.dispose();
    }

}
