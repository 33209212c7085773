package com.symerel.bean;

/**
 * Reply of create_live_notice (not wrapped in Response): the envelope and the new notice's id.
 */
public class CreateLiveNotice {
    private String code;
    private String message;
    private int notice_id;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
