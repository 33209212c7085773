package com.symerel.bean;

/**
 * Payload of get_recharge_info and card_volume_info.
 */
public class AccountMoney {
}
