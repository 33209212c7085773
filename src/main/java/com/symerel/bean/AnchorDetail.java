package com.symerel.bean;

/**
 * Payload of anchor_detail (and the items of anchor_list).
 */
public class AnchorDetail {
    private int zb_id;
    private String zb_name;
    private String zb_avatar;
    private String zb_intro;
    private int fans_count;
    /** has an open room */
    private boolean is_live;
    /** followed by the member */
    private boolean is_fav;

    public String getZb_name() {
        return zb_name;
    }

    public int getFans_count() {
        return fans_count;
    }

    public boolean isIs_fav() {
        return is_fav;
    }
}
