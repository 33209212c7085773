package com.symerel.bean;

import java.util.List;

/**
 * The home page data.
 */
public class HomeInfo {
    private List<AdsBean> ads;
    private List<TeaCard> tea_card;
    private List<GiftBag> gift_bag;
    private List<SpellGood> spell_good;
    private List<GoodsSalesBean> goods_sales;

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<TeaCard> getTea_card() {
        return tea_card;
    }

    public void setTea_card(List<TeaCard> tea_card) {
        this.tea_card = tea_card;
    }

    public List<GiftBag> getGift_bag() {
        return gift_bag;
    }

    public void setGift_bag(List<GiftBag> gift_bag) {
        this.gift_bag = gift_bag;
    }

    public List<SpellGood> getSpell_good() {
        return spell_good;
    }

    public void setSpell_good(List<SpellGood> spell_good) {
        this.spell_good = spell_good;
    }

    public List<GoodsSalesBean> getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(List<GoodsSalesBean> goods_sales) {
        this.goods_sales = goods_sales;
    }

    /** A banner picture. */
    public static class AdsBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

    }

    /** Today's tea card price. */
    public static class TeaCard {
        private String price;
        private String day;
        private String week;
        private String month;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

    }

    public static class GiftBag {
        private String fund;
        private int quantity;

        public String getFund() {
            return fund;
        }

        public void setFund(String fund) {
            this.fund = fund;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

    }

    /** A group-buy (pindan) good. */
    public static class SpellGood {
        private int sgoods_id;
        private String sgoods_name;
        /** picture URL */
        private String sgoods_image;
        private String sgoods_price;

        public int getSgoods_id() {
            return sgoods_id;
        }

        public void setSgoods_id(int sgoods_id) {
            this.sgoods_id = sgoods_id;
        }

        public String getSgoods_name() {
            return sgoods_name;
        }

        public void setSgoods_name(String sgoods_name) {
            this.sgoods_name = sgoods_name;
        }

        public String getSgoods_image() {
            return sgoods_image;
        }

        public void setSgoods_image(String sgoods_image) {
            this.sgoods_image = sgoods_image;
        }

        public String getSgoods_price() {
            return sgoods_price;
        }

        public void setSgoods_price(String sgoods_price) {
            this.sgoods_price = sgoods_price;
        }

    }

    public static class GoodsSalesBean {
        private int goods_id;
        private String goods_name;
        /** picture URL */
        private String goods_image;
        private String goods_price;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

    }

}
