/*
 * Holds one page of favourite stores: isHasmore tells whether another page follows, and
 * getFavorites_list returns the stored entries as they are, or null when absent.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of favorite_shop: one page of favourite stores.
 */
public class CollectShopList {
    private boolean hasmore;
    private List<FavoritesListBean> favorites_list;

    public boolean isHasmore() {
        return hasmore;
    }

    public List<FavoritesListBean> getFavorites_list() {
        return favorites_list;
    }

    public static class FavoritesListBean {
        /**
         * store_id is the only number here; the name and logo stay strings.
         */
        private int store_id;
        private String store_name;
        /** logo URL */
        private String store_avatar;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

    }

}
