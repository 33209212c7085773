package com.symerel.bean;

/**
 * Payload of anchor_live_back.
 */
public class AnchorVideoPlayBack {
}
