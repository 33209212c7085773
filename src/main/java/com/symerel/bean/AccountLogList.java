package com.symerel.bean;

/**
 * Payload of account_log.
 */
public class AccountLogList {
}
