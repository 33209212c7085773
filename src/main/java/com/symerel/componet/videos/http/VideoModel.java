/*
 * Implements the video contract by joining key=value pairs with '&' into a string, passing that
 * string through ToolUtil.splist, and handing the result to CommunityApplication.apiUtils along
 * with the token from ToolUtil.getToken() and a UrlConst endpoint. Every method returns the api
 * Observable as it is, so subscribing and thread handling are left to VideoPresenter. Paged
 * methods pass the page beside the processed string rather than inside it. uploadPic wraps the
 * processed string and the file in multipart parts instead of sending the string alone.
 */
package com.symerel.componet.videos.http;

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
        // List requests carry no real filter and send the fixed pair "sign=0". getFavAnchor builds
        // the same text by concatenating the int 0.
        String splist = ToolUtil.splist(new StringBuilder().append("sign=0"));
        return CommunityApplication.apiUtils.getLiveRoomList(UrlConst.live_room_list,ToolUtil.getToken(),
                splist);
    }

    @Override
    public Observable<Response<LiveRoom>> liveRoomInfo(String roomId) {
        String splist = ToolUtil.splist(new StringBuilder().append("room_id="+roomId));
        return CommunityApplication.apiUtils.liveRoomShow(UrlConst.live_room,ToolUtil.getToken(),
                splist);
    }

    @Override
    public Observable<Response<CreateLiveRoom>> createLiveRoom(String title,String path) {
        // Values are concatenated as given, with no escaping here. For example, title "My show"
        // and path "a.jpg" give "title=My show&pic=a.jpg" before splist.
        String splist = ToolUtil.splist(new StringBuilder().append("title="+title)
                .append("&pic="+path));
        return CommunityApplication.apiUtils.createLiveRoom(UrlConst.create_live,ToolUtil.getToken(),
                splist);
    }

    @Override
    public Observable<ResponseString> finishLive(String roomId) {
        String splist = ToolUtil.splist(new StringBuilder().append("room_id="+roomId));

        return CommunityApplication.apiUtils.finishLive(UrlConst.close_live,ToolUtil.getToken(),
                splist);
    }

    @Override
    public Observable<ResponseString> uploadPic(String type, String path) {
        // Only the type goes through splist. The result becomes the "sign" form field, and the
        // picture travels in its own part.
        String splist = ToolUtil.splist(new StringBuilder().append("type="+type));
        // The path is not checked here. OkHttp reads the file's bytes only when it writes the
        // request body.
        File file = new File(path);
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sign", splist);

        // Every upload is labelled image/jpg whatever the file's format. It is sent in the field
        // "value" under the file's own name.
        RequestBody fileBody= RequestBody.create(MediaType.parse("image/jpg"),file);
        builder.addFormDataPart("value",file.getName(),fileBody);
        // The api receives the built parts as a list, with sign first and then value, rather than
        // the MultipartBody itself.
        List<MultipartBody.Part> list=builder.build().parts();
        return CommunityApplication.apiUtils.upLoadPic(UrlConst.uploadPic,ToolUtil.getToken(),
                list);
    }

    @Override
    public Observable<ResponseString> cancleFavAnchor(String anchorID) {
        // Adding and cancelling a favourite process the same single pair, zb_id=<id>. They differ
        // only in endpoint and api method.
        String splist = ToolUtil.splist(new StringBuilder().append("zb_id="+ anchorID));
        return  CommunityApplication.apiUtils.cancleFavAnchor(UrlConst.cancle_anchor,ToolUtil.getToken(),
                splist);
    }

    @Override
    public Observable<ResponseString> addFavAnchor(String anchorId) {
        String splist = ToolUtil.splist(new StringBuilder().append("zb_id="+anchorId));
        return  CommunityApplication.apiUtils.addFavAnchor(UrlConst.add_anchor,ToolUtil.getToken(),
                splist);
    }

    @Override
    public Observable<Response<FavAnchor>> getFavAnchor(int page) {
        // "sign="+0 yields "sign=0", the same string liveRoomList sends.
        String splist = ToolUtil.splist(new StringBuilder().append("sign="+0));
        return CommunityApplication.apiUtils.getAnchorList(UrlConst.anchor_list,ToolUtil.getToken(),
                splist,page);
    }

    @Override
    public Observable<Response<AnchorDetail>> getAnchorDetail(String anchorId) {
        String sing = ToolUtil.splist(new StringBuilder().append("zb_id=" + anchorId));
        return CommunityApplication.apiUtils.getAnchorDetail(UrlConst.anchor_detail,
                ToolUtil.getToken(),sing);
    }

    @Override
    public Observable<Response<StreamsBean>> getAnchorLiveShow(String anchorId) {
        // Anchor detail, live show and playback all process the same single zb_id pair and differ
        // in endpoint.
        String sing = ToolUtil.splist(new StringBuilder().append("zb_id=" + anchorId));
        return CommunityApplication.apiUtils.anchorLiveShow(UrlConst.anchor_live_show,
                ToolUtil.getToken(),sing);
    }

    @Override
    public Observable<Response<AnchorVideoPlayBack>> getViedeoPlayBack(String anchorId, int page) {
        String sing = ToolUtil.splist(new StringBuilder().append("zb_id=" + anchorId));
        // page is sent outside the signed string; only the anchor id is signed.
        return CommunityApplication.apiUtils.getAnchorPlayBack(UrlConst.anchor_live_back,
                ToolUtil.getToken(),sing,page);
    }

    @Override
    public Observable<CreateLiveNotice> createLiveNotice(String title, String pic, String starTime, String content) {
        // The four fields are joined in a fixed order: title, pic, start_time, content. starTime
        // is sent exactly as the caller formatted it.
        String sing = ToolUtil.splist(new StringBuilder().append("title=" + title)
                .append("&pic="+pic).append("&start_time="+starTime)
                .append("&content="+content));
        return CommunityApplication.apiUtils.createLiveNotice(UrlConst.create_live_notice,
                ToolUtil.getToken(),sing);
    }

    @Override
    public Observable<Response<LiveNotice>> getPrepareLiveList(String anchorId,int page) {

        StringBuilder sb=new StringBuilder();
        // an empty anchor id requests the notices without an anchor filter
        if (anchorId!=null&&anchorId.equals("")){
            sb.append("sign="+0);
        }else {
            sb.append("zb_id="+anchorId);
        }

        String splist = ToolUtil.splist(sb);
        return CommunityApplication.apiUtils.getPrepareLive(UrlConst.live_notice_list,ToolUtil.getToken(),
                splist,page);
    }
}
