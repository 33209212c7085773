package com.symerel.bean;

import java.util.List;

/**
 * Payload of goods_list: one page of goods of a class or in a sort order.
 */
public class Goods {
    private boolean hasmore;
    private List<Good> list;

    public List<Good> getList() {
        return list;
    }

    public static class Good {
        private int goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private String goods_marketprice;
        private int goods_salenum;
        private int store_id;

        public String getGoods_name() {
            return goods_name;
        }
    }
}
