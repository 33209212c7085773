package com.symerel.paytool.wechat.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.symerel.application.CommunityApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares web pages on WeChat through the app's IWXAPI; WeChat answers in WXEntryActivity.
 */
public class WechatShareTools {
    /** Thumbnails over this size are scaled down (WeChat takes at most 32 KB). */
    private static final int THUMB_SIZE = 100;
    private static IWXAPI iwxapi;

    /** Where a share goes. */
    public enum SharePlace {
        /** a chat with a friend */
        Friend
    }

    public static void init(Context context) {
        iwxapi = CommunityApplication.iwxapi;
    }

    public static void shareURL(WechatShareModel model, SharePlace place) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = model.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = model.getTitle();
        message.description = model.getDescription();
        if (model.getThumb() != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(model.getThumb(), THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }
}
