/*
 * Declares the network operations of the live video feature as RxJava Observables: live rooms,
 * picture upload, favourite anchors, anchor details and streams, playback, and live notices.
 * VideoModel implements Model, and VideoPresenter subscribes to its calls.
 */
package com.symerel.componet.videos.http;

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
import com.symerel.network.response.Response;

import io.reactivex.Observable;

public class VideoContract {
    public  interface Model{

        /**
         * Calls that return Response<...> go through ResponseTransformer.handleResult() in the
         * presenter. Calls that return ResponseString are instead checked by their code.
         */
        public Observable<Response<LiveRoomList>> liveRoomList();
        public Observable<Response<LiveRoom>> liveRoomInfo(String roomId);
        public Observable<Response<CreateLiveRoom>> createLiveRoom(String title, String path);
        public Observable<ResponseString> finishLive(String roomId);
        public Observable<ResponseString> uploadPic(String type,String path);
        public Observable<ResponseString> cancleFavAnchor(String anchorID);
        public Observable<ResponseString> addFavAnchor(String anchorId);
        /**
         * Paged calls take the page as a separate int next to their other arguments.
         */
        public Observable<Response<FavAnchor>> getFavAnchor(int page);
        public Observable<Response<AnchorDetail>> getAnchorDetail(String anchorId);
        public Observable<Response<StreamsBean>> getAnchorLiveShow(String anchorId);
        public Observable<Response<AnchorVideoPlayBack>> getViedeoPlayBack(String anchorId, int page);
        /**
         * createLiveNotice emits its bean directly, not inside Response or ResponseString.
         */
        public Observable<CreateLiveNotice> createLiveNotice(String title, String pic, String starTime, String content);
        public Observable<Response<LiveNotice>> getPrepareLiveList(String anchorId,int page);
    }
}
