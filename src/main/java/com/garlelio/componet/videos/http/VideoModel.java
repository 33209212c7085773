/*
 * Implements the contract. For each request it builds a plain key=value parameter string, passes
 * it through ToolUtil.splist, and hands the result to the shared CommunityApplication.apiUtils
 * service together with the token from ToolUtil.getToken and an endpoint constant from UrlConst.
 * Requests with no input still send the fixed "sign=0" string in that slot. The class has no
 * fields, so one instance can serve any number of calls.
 */
package com.garlelio.componet.videos.http;

import com.symerel.application.CommunityApplication;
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
import com.symerel.network.UrlConst;
import com.symerel.network.response.Response;
import com.symerel.utils.ToolUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoModel implements VideoContract.Model {
    @Override
    public Observable<Response<LiveRoomList>> liveRoomList() {
        // Nothing identifies this request, so the fixed "sign=0" text is what goes through splist.
        String sign="sign=0";
        sign=ToolUtil.splist(new StringBuilder(sign));
        return CommunityApplication.apiUtils.getLiveRoomList(
                UrlConst.live_room_list,ToolUtil.getToken(),sign);
    }

    @Override
    public Observable<Response<LiveRoom>> liveRoomInfo(String roomId) {
        String param="room_id="+roomId;
        // For roomId "8" the string is "room_id=8" before splist; the value returned by splist,
        // not the raw text, is what gets sent.
        param=ToolUtil.splist(new StringBuilder(param));
        return CommunityApplication.apiUtils.liveRoomShow(
                UrlConst.live_room,ToolUtil.getToken(),param
        );
    }

    @Override
    public Observable<Response<CreateLiveRoom>> createLiveRoom(String title, String pic) {
        // Values are joined with & in a fixed order; for title "Live" and pic "a.jpg" the text is
        // "title=Live&pic=a.jpg" before splist.
        String param="title="+title+"&pic="+pic;
        param=ToolUtil.splist(new StringBuilder(param));
        return CommunityApplication.apiUtils.createLiveRoom(
                UrlConst.create_live,ToolUtil.getToken(),param
        );
    }

    @Override
    public Observable<ResponseString> finishLive(String roomId) {
        String param="room_id="+roomId;
        param=ToolUtil.splist(new StringBuilder(param));
        return CommunityApplication.apiUtils.finishLive(
                UrlConst.close_live,ToolUtil.getToken(),param
        );
    }

    @Override
    public Observable<ResponseString> uploadPic(String type, String path) {
        // Unlike the other requests, the signed type string travels as a multipart form field
        // named "sign" rather than as a separate argument.
        String sign=ToolUtil.splist(new StringBuilder("type="+type));
        File imageFile = new File(path);

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign);
        // OkHttp reads the file content only when the body is written, so a bad path surfaces when
        // the request is sent, not here.
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/jpg"), imageFile);
        requestBuilder.addFormDataPart("value", imageFile.getName(), imgBody);
        // Only the built parts are passed on, in the order sign then value; the MultipartBody
        // itself is not kept.
        List<MultipartBody.Part> parts = requestBuilder.build().parts();
        return CommunityApplication.apiUtils.upLoadPic(UrlConst.uploadPic,
                ToolUtil.getToken(),parts);
    }

    @Override
    public Observable<ResponseString> cancleFavAnchor(String zb_id) {
        String param="zb_id="+zb_id;
        param=ToolUtil.splist(new StringBuilder(param));
        return CommunityApplication.apiUtils.cancleFavAnchor(
                UrlConst.cancle_anchor,ToolUtil.getToken(),param
        );
    }

    @Override
    public Observable<ResponseString> addFavAnchor(String zb_id) {
        String param="zb_id="+zb_id;
        param=ToolUtil.splist(new StringBuilder(param));
        return CommunityApplication.apiUtils.addFavAnchor(
                UrlConst.add_anchor,ToolUtil.getToken(),param
        );
    }

    @Override
    public Observable<Response<FavAnchor>> getFavAnchor(int page) {
        // The page number is not part of the signed string; it goes to getAnchorList as its own
        // argument.
        String fav="sign=0";
        fav=ToolUtil.splist(new StringBuilder(fav));
        return CommunityApplication.apiUtils.getAnchorList(
                UrlConst.anchor_list,ToolUtil.getToken(),fav,page
        );
    }

    @Override
    public Observable<Response<AnchorDetail>> getAnchorDetail(String zb_id) {
        String detail="zb_id="+zb_id;
        detail=ToolUtil.splist(new StringBuilder(detail));
        return CommunityApplication.apiUtils.getAnchorDetail(
                UrlConst.anchor_detail,ToolUtil.getToken(),detail
        );
    }

    @Override
    public Observable<Response<StreamsBean>> getAnchorLiveShow(String zb_id) {
        String live_show="zb_id="+zb_id;
        live_show=ToolUtil.splist(new StringBuilder(live_show));
        return CommunityApplication.apiUtils.anchorLiveShow(
                UrlConst.anchor_live_show,ToolUtil.getToken(),live_show);
    }

    @Override
    public Observable<Response<AnchorVideoPlayBack>> getViedeoPlayBack(String zb_id, int page) {
        // As with the favourite list, page travels beside the signed zb_id string, not inside it.
        String live_back="zb_id="+zb_id;
        live_back=ToolUtil.splist(new StringBuilder(live_back));
        return CommunityApplication.apiUtils.getAnchorPlayBack(
                UrlConst.anchor_live_back,ToolUtil.getToken(),live_back,page
        );
    }

    @Override
    public Observable<CreateLiveNotice> createLiveNotice(String title, String pic, String start_time, String content) {
        // Four fields joined in a fixed order, for example "title=T&pic=P&start_time=S&content=C",
        // before splist.
        String create_notices="title="+title+"&pic="+pic+"&start_time="+start_time+"&content="+content;
        create_notices=ToolUtil.splist(new StringBuilder(create_notices));
        return CommunityApplication.apiUtils.createLiveNotice(
                UrlConst.create_live_notice,ToolUtil.getToken(),create_notices
        );
    }

    @Override
    public Observable<Response<LiveNotice>> getPrepareLiveList(String zb_id, int page) {
        StringBuilder builder=new StringBuilder();
        String prepare;
        // without an anchor id the whole notice list is requested
        if(zb_id==null||zb_id.equals("")){
            prepare="sign=0";
            builder.append(prepare);
        }else {
            prepare="zb_id="+zb_id;
            builder.append(prepare);
        }
        // Here splist receives the shared builder directly; the token and page then follow the
        // same pattern as the other paged calls.
        prepare=ToolUtil.splist(builder);
        return CommunityApplication.apiUtils.getPrepareLive(
            UrlConst.live_notice_list,ToolUtil.getToken(),prepare,page
        );
    }
}
