package com.symerel.bean;

/**
 * Payload of pay_url and recharge_pay with wxpay_app: the fields of a WeChat PayReq.
 */
public class WechaPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /** PayReq.packageValue ("Sign=WXPay") */
    private String packagevalue;
    private String noncestr;
    private String timestamp;
    private String sign;
    /** the order or recharge it pays, and its amount */
    private String pay_sn;
    private String pay_amount;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
