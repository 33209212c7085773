/*
 * Holds the four profile fields, each a String returned unchanged by its getter, so sex and
 * birthday come as text in whatever form the data uses, and may be null.
 */
package com.symerel.bean;

/**
 * Payload of memberInfo: the profile page.
 */
public class VipInfo {
    private String member_nickname;
    private String member_sex;
    private String member_birthday;
    private String member_avatar;

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public String getMember_birthday() {
        return member_birthday;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

}
