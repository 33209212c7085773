/*
 * Holds the home screen's five lists, each returned by its getter as stored, with one nested class
 * per list kind. Nothing in these classes assigns a field, so an instance made with new has null
 * lists, null strings, and 0 or false.
 */
package com.symerel.bean;

import java.util.List;

/**
 * The home page data.
 */
public class HomeInfo {
    /**
     * No getter swaps a null list for an empty one, so a list absent from the data reaches callers
     * as null.
     */
    private List<AdsBean> ads;
    private List<TeaCard> tea_card;
    private List<GiftBag> gift_bag;
    private List<SpellGood> spell_good;
    private List<GoodsSalesBean> goods_sales;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<TeaCard> getTea_card() {
        return tea_card;
    }

    public List<GiftBag> getGift_bag() {
        return gift_bag;
    }

    public List<SpellGood> getSpell_good() {
        return spell_good;
    }

    public List<GoodsSalesBean> getGoods_sales() {
        return goods_sales;
    }

    /** A banner picture. */
    public static class AdsBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

    }

    /** Today's tea card price. */
    public static class TeaCard {
        /**
         * The price and the day, week and month values are all kept as strings, with no parsing or
         * format check in this class.
         */
        private String price;
        private String day;
        private String week;
        private String month;

        public String getPrice() {
            return price;
        }

        public String getDay() {
            return day;
        }

        public String getWeek() {
            return week;
        }

        public String getMonth() {
            return month;
        }

    }

    public static class GiftBag {
        /**
         * fund is text while quantity is an int, so only quantity can go into arithmetic directly.
         */
        private String fund;
        private int quantity;

        public String getFund() {
            return fund;
        }

        public int getQuantity() {
            return quantity;
        }

    }

    /** A group-buy (pindan) good. */
    public static class SpellGood {
        /**
         * sgoods_id is the only numeric field of a group-buy good; its name, price and image stay
         * text.
         */
        private int sgoods_id;
        private String sgoods_name;
        /** picture URL */
        private String sgoods_image;
        private String sgoods_price;

        public int getSgoods_id() {
            return sgoods_id;
        }

        public String getSgoods_name() {
            return sgoods_name;
        }

        public String getSgoods_image() {
            return sgoods_image;
        }

        public String getSgoods_price() {
            return sgoods_price;
        }

    }

    public static class GoodsSalesBean {
        /**
         * GoodsSalesBean has the same four fields as MemberInfo.GoodsBean and
         * CollectGoodList.FavoritesListBean, but they are distinct types, so a list of one can't
         * be passed where another is expected.
         */
        private int goods_id;
        private String goods_name;
        /** picture URL */
        private String goods_image;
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
