/*
 * Drives the live video screens. Each request method shows progress on the view, then subscribes
 * to one VideoModel call with the provider's schedulers. It then hides progress and reports the
 * result through onSuccess or onFailureMsg. Calls whose Observable carries Response pass through
 * ResponseTransformer.handleResult(), and their errors are read as ApiException. ResponseString
 * calls compare the returned code with "200" themselves. Every subscription is held in one
 * CompositeDisposable, which despose() disposes in one step.
 */
package com.symerel.componet.videos.http;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.network.exception.ApiException;
import com.symerel.network.response.ResponseTransformer;
import com.symerel.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VideoPresenter {

    private VideoModel model;
    private IBaseView view;
    private BaseSchedulerProvider schedulerProvider;
    /**
     * Holds every request's Disposable. After despose() has run, RxJava disposes anything added
     * later at once, so a request started after that never delivers its callbacks.
     */
    private CompositeDisposable mDisposable;

    /**
     * The model, view and provider are stored as given, without null checks. A null view would
     * throw at the first showProgress call.
     */
    public VideoPresenter(VideoModel model, IBaseView view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        mDisposable=new CompositeDisposable();
    }
    public void getLiveRoomList(){
        // Progress is shown before subscribing. Both callbacks hide it first, so the indicator
        // clears on success and failure alike.
        view.showProgress();
       Disposable disposable= model.liveRoomList().compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(liveRoomList -> {
                    view.hideProgress();
            view.onSuccess(liveRoomList);
                },throwable -> {
                    view.hideProgress();
                    // The cast expects handleResult to deliver errors as ApiException.
                    // getDisplayMessage supplies the text shown to the user.
                    ApiException ex= (ApiException) throwable;
            view.onFailureMsg(ex.getDisplayMessage());
                });
       mDisposable.add(disposable);
    }
    public void getLiveInfo(String roomId){
        view.showProgress();
        Disposable disposable = model.liveRoomInfo(roomId).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(video -> {
                    view.hideProgress();
                    view.onSuccess(video);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
    /**
     * title and path go straight to VideoModel.createLiveRoom, which sends the path as the pic
     * field. Result handling matches getLiveInfo.
     */
    public void crateLiveRoom(String title,String path){
        view.showProgress();
        Disposable subscribe = model.createLiveRoom(title,path).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(createLiveRoom -> {
                    view.hideProgress();
                    view.onSuccess(createLiveRoom);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(subscribe);
    }
    public void closeLiveRoom(String roomId){
        view.showProgress();
        // finishLive emits ResponseString, so handleResult is not applied. A code other than "200"
        // is reported with the response's message.
        Disposable subscribe = model.finishLive(roomId).compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")){
                        view.onSuccess(responseString);
                    }else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    // Stream errors report throwable.getMessage(), which in Java may be null when
                    // the exception carries no message.
                    view.onFailureMsg(throwable.getMessage());
                });

        mDisposable.add(subscribe);
    }
    public void uploadPic(String type,String path){
        view.showProgress();

        // On a "200" code, onSuccess receives the whole ResponseString, not an unwrapped payload.
        // This presenter does not extract any uploaded-picture value.
        Disposable subscribe = model.uploadPic(type, path)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();

                    if (responseString.getCode().equals("200")){

                        view.onSuccess(responseString);
                    }else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });

        mDisposable.add(subscribe);
    }
    public void addFavAnchor(String anchorId){
        view.showProgress();
       // Follows the same "200" string check as closeLiveRoom. The code must equal the exact
       // string "200" to count as success.
       Disposable disposable = model.addFavAnchor(anchorId).
                compose(schedulerProvider.applySchedulers()).
                subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")){
                        view.onSuccess(responseString);
                    }else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }
    public void cancleAnchor(String anchorId){
        view.showProgress();
        // Cancelling mirrors addFavAnchor, differing only in the model call. Both report success
        // or failure to the same view callbacks.
        Disposable subscribe = model.cancleFavAnchor(anchorId).compose(schedulerProvider.applySchedulers())
                .subscribe(responseString -> {
                    view.hideProgress();
                    if (responseString.getCode().equals("200")){
                        view.onSuccess(responseString);
                    }else {
                        view.onFailureMsg(responseString.getMessage());
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(subscribe);


    }
    public void getFavChorList(int page){
        view.showProgress();
        // page is forwarded unchanged. The model sends it beside the processed string.
        Disposable disposable = model.getFavAnchor(page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(favAnchor -> {
                    view.hideProgress();
                    view.onSuccess(favAnchor);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex= (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
    public void getAnchorDetail(String anchorId){
        view.showProgress();
        Disposable disposable = model.getAnchorDetail(anchorId).
                compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(anchorDetail -> {
                    view.hideProgress();
                    view.onSuccess(anchorDetail);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
    public void getAnchorLiveShow(String anchorId){
        view.showProgress();
        Disposable disposable = model.getAnchorLiveShow(anchorId)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(streamsBean -> {
                            view.hideProgress(); view.onSuccess(streamsBean);
                        }, throwable -> {view.hideProgress();
                    ApiException ex= (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                    });
        mDisposable.add(disposable);
    }
    public void getAnchorPlayBack(String anchorId,int page){
        view.showProgress();
        // Playback reuses the same Response pattern as the other paged list, getFavChorList. Only
        // the model call and its arguments differ.
        Disposable disposable=model.getViedeoPlayBack(anchorId,page)
                .compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(anchorVideoPlayBack -> {
                    view.hideProgress();
                    view.onSuccess(anchorVideoPlayBack);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }

    public void createLiveNotice(String title, String pic, String starTime, String content){
        view.showProgress();
        // CreateLiveNotice has no wrapper to unwrap and no code to check, so any emitted item is
        // reported as success whatever it contains. Only a stream error reaches onFailureMsg,
        // using throwable.getMessage().
        Disposable subscribe = model.createLiveNotice(title, pic, starTime, content)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(createLiveNotice -> {
                    view.hideProgress();
                    view.onSuccess(createLiveNotice);
                }, throwable -> {
                    view.hideProgress();
                    view.onFailureMsg(throwable.getMessage());
                });
        mDisposable.add(subscribe);
    }
    public void getLiveNoticeList(String anchorId,int page){
        view.showProgress();
        // anchorId is forwarded as given, so the empty-string and null cases are resolved inside
        // VideoModel.getPrepareLiveList.
        Disposable disposable = model.getPrepareLiveList(anchorId,page).compose(schedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(liveNotice -> {
                    view.hideProgress();
                view.onSuccess(liveNotice);
                }, throwable -> {
                    view.hideProgress();
                    ApiException ex = (ApiException) throwable;
                    view.onFailureMsg(ex.getDisplayMessage());
                });
        mDisposable.add(disposable);
    }
    public void despose(){
        // Cancels every pending request at once, so no callback reaches the view afterwards. The
        // container stays disposed, so this presenter cannot start working requests again.
        mDisposable.dispose();
    }
}
