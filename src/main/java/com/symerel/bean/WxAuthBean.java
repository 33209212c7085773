package com.symerel.bean;

/**
 * Payload of wx_Login and bind_wx.
 */
public class WxAuthBean {
    /** false = the WeChat user has no account yet */
    private boolean isbind;
    private String username;
    private int userid;
    /** the token */
    private String key;

    public boolean isIsbind() {
        return isbind;
    }

    public String getUsername() {
        return username;
    }

    public int getUserid() {
        return userid;
    }

    public String getKey() {
        return key;
    }

}
