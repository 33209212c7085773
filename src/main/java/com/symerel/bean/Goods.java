package com.symerel.bean;

/**
 * Payload of goods_list.
 */
public class Goods {
}
