/*
 * Holds the Model interface that the video screens' data layer implements. Each method issues one
 * server request about live rooms, image upload, favourite anchors, anchor details, playback or
 * live notices, and returns it as an RxJava Observable.
 */
package com.garlelio.componet.videos.http;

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
    public interface Model{
        Observable<Response<LiveRoomList>> liveRoomList();

        Observable<Response<LiveRoom>> liveRoomInfo(String roomId);

        Observable<Response<CreateLiveRoom>> createLiveRoom(String title,String pic);

        /**
         * The ResponseString calls carry only a status code and message, which callers check
         * themselves; the Response-wrapped calls carry a typed payload.
         */
        Observable<ResponseString> finishLive(String roomId);

        Observable<ResponseString> uploadPic(String type,String path);

        Observable<ResponseString> addFavAnchor(String zb_id);

        Observable<ResponseString> cancleFavAnchor(String zb_id);

        Observable<Response<FavAnchor>> getFavAnchor(int page);

        Observable<Response<AnchorDetail>> getAnchorDetail(String zb_id);

        Observable<Response<StreamsBean>> getAnchorLiveShow(String zb_id);

        Observable<Response<AnchorVideoPlayBack>> getViedeoPlayBack(String zb_id,int page);

        /**
         * Unlike the other payload calls, this one returns its bean directly rather than inside
         * Response.
         */
        Observable<CreateLiveNotice> createLiveNotice(String title,String pic,String start_time,String content);

        Observable<Response<LiveNotice>> getPrepareLiveList(String zb_id, int page);


    }
}
