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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

}
