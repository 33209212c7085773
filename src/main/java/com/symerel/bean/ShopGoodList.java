package com.symerel.bean;

import java.util.List;

/**
 * Payload of shop_goods: one page of a shop's goods (the shop screen reads page 1).
 */
public class ShopGoodList {
    private List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public static class GoodsListBean {
        private int goods_id;
        private String goods_name;
        private String goods_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }
    }
}
