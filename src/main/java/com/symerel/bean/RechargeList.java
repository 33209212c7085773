package com.symerel.bean;

/**
 * Payload of recharge_list.
 */
public class RechargeList {
}
