/*
 * Holds one page of favourite goods: isHasmore says whether another page follows, and
 * getFavorites_list returns the stored entries, each with an int id and its name, price and
 * picture as text. Nothing in the class sets a field, so an instance made with new has a null list
 * and false.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of favorite_goods: one page of favourite goods.
 */
public class CollectGoodList {
    private boolean hasmore;
    private List<FavoritesListBean> favorites_list;

    public boolean isHasmore() {
        return hasmore;
    }

    public List<FavoritesListBean> getFavorites_list() {
        return favorites_list;
    }

    public static class FavoritesListBean {
        private int goods_id;
        private String goods_name;
        /** picture URL */
        private String goods_image;
        /**
         * The price stays a String, so sorting or totalling by price needs parsing first.
         */
        private String goods_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_price() {
            return goods_price;
        }

    }

}
