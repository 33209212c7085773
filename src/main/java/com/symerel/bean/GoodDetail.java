package com.symerel.bean;

/**
 * Payload of good_detail.
 */
public class GoodDetail {
    private String goods_name;
    private String goods_price;
    /** picture URL */
    private String goods_image;
    private int store_id;
    private String store_name;
    /** whether the logged-in user has it among the favourites */
    private boolean is_fav;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public boolean isIs_fav() {
        return is_fav;
    }
}
