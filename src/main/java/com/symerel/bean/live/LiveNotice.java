/*
 * Holds one page of broadcast notices; getList returns the stored list, and each Notice exposes
 * only the anchor's name and its title through getters.
 */
package com.symerel.bean.live;

import java.util.List;

/**
 * Payload of live_notice_list: one page of broadcast notices, newest first.
 */
public class LiveNotice {
    private boolean hasmore;
    private List<Notice> list;

    public List<Notice> getList() {
        return list;
    }

    public static class Notice {
        private int notice_id;
        private int zb_id;
        private String zb_name;
        private String title;
        private String pic;
        /**
         * start_time is a String, so ordering or comparing times needs parsing first.
         */
        private String start_time;
        private String content;
        private String add_time_text;

        public String getZb_name() {
            return zb_name;
        }

        public String getTitle() {
            return title;
        }
    }
}
