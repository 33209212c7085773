package com.symerel.bean.live;

/**
 * Payload of live_notice_list.
 */
public class LiveNotice {
}
