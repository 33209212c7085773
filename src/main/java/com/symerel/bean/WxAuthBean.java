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

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
