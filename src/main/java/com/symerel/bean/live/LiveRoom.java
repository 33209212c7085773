package com.symerel.bean.live;

/**
 * Payload of live_room (and the rooms of anchor_live_show).
 */
public class LiveRoom {
    private int room_id;
    private int zb_id;
    private String zb_name;
    private String zb_avatar;
    private String title;
    private String pic;
    /** 1 live, 0 ended */
    private int status;
    private String play_url;
    private String add_time_text;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }
}
