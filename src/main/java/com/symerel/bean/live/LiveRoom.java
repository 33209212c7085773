package com.symerel.bean.live;

/**
 * Payload of live_room.
 */
public class LiveRoom {
}
