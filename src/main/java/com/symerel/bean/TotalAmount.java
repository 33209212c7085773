package com.symerel.bean;

/**
 * Payload of getAccount.
 */
public class TotalAmount {
}
