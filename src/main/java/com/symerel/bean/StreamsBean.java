package com.symerel.bean;

/**
 * Payload of anchor_live_show.
 */
public class StreamsBean {
}
