package com.garlelio.componet.videos.http;

import com.garlelio.bean.AnchorDetail;
import com.garlelio.bean.AnchorVideoPlayBack;
import com.garlelio.bean.CreateLiveNotice;
import com.garlelio.bean.FavAnchor;
import com.garlelio.bean.ResponseString;
import com.garlelio.bean.StreamsBean;
import com.garlelio.bean.live.CreateLiveRoom;
import com.garlelio.bean.live.LiveNotice;
import com.garlelio.bean.live.LiveRoom;
import com.garlelio.bean.live.LiveRoomList;
import com.garlelio.network.response.Response;

import io.reactivex.Observable;

/**
 * Operations the videos component's presenter calls on its model. Callers pass plain strings and
 * ints; VideoModel turns them into the request parameters.
 */
public class VideoContract {
    public interface Model{
        Observable<Response<LiveRoomList>> liveRoomList();

        Observable<Response<LiveRoom>> liveRoomInfo(String roomId);

        Observable<Response<CreateLiveRoom>> createLiveRoom(String title,String pic);

        /**
         * Calls returning ResponseString are not unwrapped; the presenter checks their code
         * itself.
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
         * Unlike the Response-wrapped calls, this returns CreateLiveNotice directly, so it cannot
         * go through ResponseTransformer.handleResult.
         */
        Observable<CreateLiveNotice> createLiveNotice(String title,String pic,String start_time,String content);

        /**
         * A null or empty zb_id is accepted here.
         */
        Observable<Response<LiveNotice>> getPrepareLiveList(String zb_id, int page);


    }
}
