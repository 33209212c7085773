/*
 * Holds a class's stores; getList returns the stored list, and each Shop exposes its name and
 * goods_count.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of shop_info: the stores of a class.
 */
public class ShopListBean {
    private List<Shop> list;

    public List<Shop> getList() {
        return list;
    }

    public static class Shop {
        private int store_id;
        private String store_name;
        private String store_avatar;
        private String store_desc;
        private int goods_count;

        public String getStore_name() {
            return store_name;
        }

        /**
         * goods_count is an int, so it can be shown or compared without parsing.
         */
        public int getGoods_count() {
            return goods_count;
        }
    }
}
