package com.symerel.bean;

/**
 * Payload of orderDetailInfo.
 */
public class OrderDetailBean {
}
