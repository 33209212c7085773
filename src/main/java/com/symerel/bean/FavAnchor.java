package com.symerel.bean;

import java.util.List;

/**
 * Payload of anchor_list: one page of the anchors the member follows, newest first.
 */
public class FavAnchor {
    private boolean hasmore;
    private List<AnchorDetail> list;

    public List<AnchorDetail> getList() {
        return list;
    }
}
