package com.symerel.bean;

import java.util.List;

/**
 * Payload of orderlist: one page of orders, grouped by payment.
 */
public class OrdersBean {
    private boolean hasmore;
    private List<OrderlistBean> orderlist;

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    /** One payment: its store orders and what may be done with it. */
    public static class OrderlistBean {
        private String pay_sn;
        private double pay_amount;
        private boolean if_drop;
        private boolean if_cancel;
        private boolean if_receive;
        private List<GoodslistBean> goodslist;

        public String getPay_sn() {
            return pay_sn;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public boolean isIf_drop() {
            return if_drop;
        }

        public void setIf_drop(boolean if_drop) {
            this.if_drop = if_drop;
        }

        public boolean isIf_cancel() {
            return if_cancel;
        }

        public void setIf_cancel(boolean if_cancel) {
            this.if_cancel = if_cancel;
        }

        public boolean isIf_receive() {
            return if_receive;
        }

        public void setIf_receive(boolean if_receive) {
            this.if_receive = if_receive;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public void setGoodslist(List<GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        /** One store order of the payment. */
        public static class GoodslistBean {
            private int store_id;
            private String store_name;
            /** 0 cancelled, 10 unpaid, 20 paid, 30 shipped, 40 done */
            private int order_state;
            private String state_desc;
            private List<ExtendOrderGoodsBean> extend_order_goods;

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public int getOrder_state() {
                return order_state;
            }

            public void setOrder_state(int order_state) {
                this.order_state = order_state;
            }

            public String getState_desc() {
                return state_desc;
            }

            public void setState_desc(String state_desc) {
                this.state_desc = state_desc;
            }

            public List<ExtendOrderGoodsBean> getExtend_order_goods() {
                return extend_order_goods;
            }

            public void setExtend_order_goods(List<ExtendOrderGoodsBean> extend_order_goods) {
                this.extend_order_goods = extend_order_goods;
            }

            /** One goods line of the order. */
            public static class ExtendOrderGoodsBean {
                private int order_id;
                private String goods_name;
                /** picture URL */
                private String goods_image;
                private String goods_price;
                private int goods_num;

                public int getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(int order_id) {
                    this.order_id = order_id;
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

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
                }

            }

        }

    }

}
