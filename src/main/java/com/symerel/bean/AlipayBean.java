package com.symerel.bean;

/**
 * Reply of pay_url and recharge_pay with alipay_app (not wrapped in Response): the envelope, whose
 * result is the signed order string for the Alipay SDK.
 */
public class AlipayBean {
    private String code;
    private String message;
    private String result;
    private String pay_sn;
    private String pay_amount;

    public String getResult() {
        return result;
    }
}
