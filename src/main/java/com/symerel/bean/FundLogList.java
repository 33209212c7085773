package com.symerel.bean;

/**
 * Payload of card_volume_log.
 */
public class FundLogList {
}
