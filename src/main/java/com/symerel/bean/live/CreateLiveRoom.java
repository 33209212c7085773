package com.symerel.bean.live;

/**
 * Payload of create_live.
 */
public class CreateLiveRoom {
}
