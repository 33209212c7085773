package com.symerel.bean.live;

/**
 * Payload of create_live: the new room and where to push its stream.
 */
public class CreateLiveRoom {
    private int room_id;
    private int zb_id;
    private String zb_name;
    private String zb_avatar;
    private String title;
    private String pic;
    private int status;
    private String play_url;
    private String push_url;
    private String add_time_text;

    public int getRoom_id() {
        return room_id;
    }

    public int getZb_id() {
        return zb_id;
    }

    public String getPush_url() {
        return push_url;
    }
}
