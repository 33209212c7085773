package com.symerel.bean;

/**
 * Payload of getRecharge_money.
 */
public class RechargeAmount {
}
