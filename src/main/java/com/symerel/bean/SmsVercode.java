package com.symerel.bean;

/**
 * Payload of getSms.
 */
public class SmsVercode {
}
