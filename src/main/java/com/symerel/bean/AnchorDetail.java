package com.symerel.bean;

/**
 * Payload of anchor_detail.
 */
public class AnchorDetail {
}
