package com.symerel.bean;

/**
 * Payload of getChaPiao and getChabi (the same account object).
 */
public class ChaPiaoAccount {
    /** 茶票 balance as text */
    private String wallet_piao;
    /** 茶币 balance as text */
    private String wallet_bi;

    public String getWallet_piao() {
        return wallet_piao;
    }

    public String getWallet_bi() {
        return wallet_bi;
    }

}
