package com.symerel.bean;

import java.util.List;

/**
 * Payload of anchor_live_back: one page of the anchor's recorded broadcasts, newest first.
 */
public class AnchorVideoPlayBack {
    private boolean hasmore;
    private List<Video> list;

    public List<Video> getList() {
        return list;
    }

    public static class Video {
        private int video_id;
        private int zb_id;
        private String title;
        private String pic;
        private String video_url;
        private String add_time_text;

        public String getTitle() {
            return title;
        }
    }
}
