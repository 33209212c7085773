/*
 * Holds the Mine page data inside one nested MemberInfoBean, reached through getMember_info, which
 * returns null if that object is absent. The bean carries the login flag, order counters,
 * balances, points, rank, avatar and recommended goods, each returned by its getter unchanged.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of member_index: the Mine page.
 */
public class MemberInfo {
    private MemberInfoBean member_info;

    public MemberInfoBean getMember_info() {
        return member_info;
    }

    public static class MemberInfoBean {
        /**
         * Each field is read on its own; nothing here zeroes the counts or balances when is_login
         * is false.
         */
        private boolean is_login;
        /**
         * The three order counters are ints, so they can be shown or compared without parsing.
         */
        private int order_nopay_count;
        private int order_noreceipt_count;
        private int order_notakes_count;
        /**
         * kard_quan, kard_money and the three wallet values are strings, unlike point, so
         * arithmetic on them needs parsing first.
         */
        private String kard_quan;
        private String kard_money;
        private String wallet_account;
        private String wallet_bi;
        private String wallet_piao;
        private int point;
        private String rank;
        /**
         * avatar is a plain String; the class does no check on its form.
         */
        private String avatar;
        /** recommended goods */
        private List<GoodsBean> goods;

        public boolean isIs_login() {
            return is_login;
        }

        public int getOrder_nopay_count() {
            return order_nopay_count;
        }

        public int getOrder_noreceipt_count() {
            return order_noreceipt_count;
        }

        public int getOrder_notakes_count() {
            return order_notakes_count;
        }

        public String getKard_quan() {
            return kard_quan;
        }

        public String getKard_money() {
            return kard_money;
        }

        public String getWallet_account() {
            return wallet_account;
        }

        public String getWallet_bi() {
            return wallet_bi;
        }

        public String getWallet_piao() {
            return wallet_piao;
        }

        public int getPoint() {
            return point;
        }

        public String getRank() {
            return rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * GoodsBean matches HomeInfo.GoodsSalesBean field for field, but the two are distinct
         * types and can't be swapped.
         */
        public static class GoodsBean {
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

}
