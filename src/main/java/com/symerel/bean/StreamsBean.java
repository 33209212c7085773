/*
 * Holds an anchor's live flag and room list; is_live is stored apart from each LiveRoom's status,
 * and nothing here keeps the two in step.
 */
package com.symerel.bean;

import com.symerel.bean.live.LiveRoom;

import java.util.List;

/**
 * Payload of anchor_live_show: the anchor's open rooms.
 */
public class StreamsBean {
    private int zb_id;
    private boolean is_live;
    private List<LiveRoom> list;

    public boolean isIs_live() {
        return is_live;
    }

    public List<LiveRoom> getList() {
        return list;
    }
}
