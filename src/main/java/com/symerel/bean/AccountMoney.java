package com.symerel.bean;

/**
 * Payload of get_recharge_info and card_volume_info: the account, or (to_id) another member
 * without its balances.
 */
public class AccountMoney {
    private int member_id;
    /** the phone */
    private String username;
    private String nickname;
    private String wallet_account;
    private String kard_money;
    private String kard_quan;
    private String wallet_piao;

    public String getUsername() {
        return username;
    }

    public String getWallet_account() {
        return wallet_account;
    }

    public String getKard_quan() {
        return kard_quan;
    }
}
