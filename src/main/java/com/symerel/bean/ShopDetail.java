package com.symerel.bean;

/**
 * Payload of shop_detail.
 */
public class ShopDetail {
    private String store_name;
    /** whether the logged-in user has it among the favourite shops */
    private boolean is_fav;

    public String getStore_name() {
        return store_name;
    }

    public boolean isIs_fav() {
        return is_fav;
    }
}
