package com.symerel.bean;

/**
 * Payload of pay_url and recharge_pay with alipay_app (not wrapped in Response).
 */
public class AlipayBean {
}
