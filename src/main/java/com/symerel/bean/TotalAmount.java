package com.symerel.bean;

/**
 * Payload of getAccount: the account's balances as text.
 */
public class TotalAmount {
    /** available balance */
    private String wallet_account;
    /** 超值专区 balance */
    private String kard_money;
    /** card coupons */
    private String kard_quan;
    private String wallet_bi;
    private String wallet_piao;
    private int point;
    private String total_amount;
    /** the paid recharges */
    private String recharge_amount;

    public String getWallet_account() {
        return wallet_account;
    }

    public String getKard_money() {
        return kard_money;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }
}
