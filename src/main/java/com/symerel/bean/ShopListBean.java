package com.symerel.bean;

/**
 * Payload of shop_info.
 */
public class ShopListBean {
}
