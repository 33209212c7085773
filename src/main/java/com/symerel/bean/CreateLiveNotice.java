package com.symerel.bean;

/**
 * Payload of create_live_notice (not wrapped in Response).
 */
public class CreateLiveNotice {
}
