package com.symerel.bean;

/**
 * The logged-in user: payload of mobile_login, sms_login and register_url. key is the token.
 */
public class UserInfo {
    private String username;
    private int userid;
    private String key;

    public UserInfo() {
    }

    public UserInfo(String username, int userid, String key) {
        this.username = username;
        this.userid = userid;
        this.key = key;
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
