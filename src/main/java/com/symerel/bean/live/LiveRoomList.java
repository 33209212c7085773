/*
 * Holds a list of rooms; getList returns it as stored, or null if absent.
 */
package com.symerel.bean.live;

import java.util.List;

/**
 * Payload of live_room_list.
 */
public class LiveRoomList {
    private List<RoomBean> list;

    public List<RoomBean> getList() {
        return list;
    }

    /**
     * RoomBean has the same fields as LiveRoom but is a separate type, so one can't be passed
     * where the other is expected.
     */
    public static class RoomBean {
        private String title;
        /** the anchor's name */
        private String zb_name;
        private int room_id;
        private int zb_id;
        private String zb_avatar;
        private String pic;
        private int status;
        private String play_url;
        private String add_time_text;

        public String getTitle() {
            return title;
        }

        public String getZb_name() {
            return zb_name;
        }

    }
}
