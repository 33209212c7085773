package com.symerel.bean;

/**
 * Payload of point_order_list.
 */
public class ScoreOrderList {
}
