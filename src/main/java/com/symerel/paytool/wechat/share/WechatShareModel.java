/*
 * Immutable holder that WechatShareTools.shareURL reads to build a WeChat web-page message; every
 * field is set once in the constructor.
 */
package com.symerel.paytool.wechat.share;

import android.graphics.Bitmap;

/**
 * A web page to share on WeChat: its link, title, description and thumbnail.
 */
public class WechatShareModel {
    private final String url;
    private final String title;
    private final String description;
    /**
     * May be null: shareURL then sends no thumbnail, and otherwise it scales this bitmap to 100 by
     * 100.
     */
    private final Bitmap thumb;

    public WechatShareModel(String url, String title, String description, Bitmap thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getThumb() {
        return thumb;
    }
}
