package com.symerel.adapter;

/**
 * Payload of addAddress.
 */
public class AddAddressResult {
}
