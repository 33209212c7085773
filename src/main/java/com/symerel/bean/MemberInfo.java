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

    public void setMember_info(MemberInfoBean member_info) {
        this.member_info = member_info;
    }

    public static class MemberInfoBean {
        private boolean is_login;
        private int order_nopay_count;
        private int order_noreceipt_count;
        private int order_notakes_count;
        private String kard_quan;
        private String kard_money;
        private String wallet_account;
        private String wallet_bi;
        private String wallet_piao;
        private int point;
        private String rank;
        private String avatar;
        /** recommended goods */
        private List<GoodsBean> goods;

        public boolean isIs_login() {
            return is_login;
        }

        public void setIs_login(boolean is_login) {
            this.is_login = is_login;
        }

        public int getOrder_nopay_count() {
            return order_nopay_count;
        }

        public void setOrder_nopay_count(int order_nopay_count) {
            this.order_nopay_count = order_nopay_count;
        }

        public int getOrder_noreceipt_count() {
            return order_noreceipt_count;
        }

        public void setOrder_noreceipt_count(int order_noreceipt_count) {
            this.order_noreceipt_count = order_noreceipt_count;
        }

        public int getOrder_notakes_count() {
            return order_notakes_count;
        }

        public void setOrder_notakes_count(int order_notakes_count) {
            this.order_notakes_count = order_notakes_count;
        }

        public String getKard_quan() {
            return kard_quan;
        }

        public void setKard_quan(String kard_quan) {
            this.kard_quan = kard_quan;
        }

        public String getKard_money() {
            return kard_money;
        }

        public void setKard_money(String kard_money) {
            this.kard_money = kard_money;
        }

        public String getWallet_account() {
            return wallet_account;
        }

        public void setWallet_account(String wallet_account) {
            this.wallet_account = wallet_account;
        }

        public String getWallet_bi() {
            return wallet_bi;
        }

        public void setWallet_bi(String wallet_bi) {
            this.wallet_bi = wallet_bi;
        }

        public String getWallet_piao() {
            return wallet_piao;
        }

        public void setWallet_piao(String wallet_piao) {
            this.wallet_piao = wallet_piao;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class GoodsBean {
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

}
