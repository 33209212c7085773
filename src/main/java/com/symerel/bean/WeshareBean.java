package com.symerel.bean;

/**
 * Payload of share_app: what a WeChat share shows.
 */
public class WeshareBean {
    private String url;
    private String title;
    private String description;
    /** thumbnail URL */
    private String thumbData;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbData() {
        return thumbData;
    }

}
