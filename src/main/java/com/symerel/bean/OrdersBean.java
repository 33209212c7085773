/*
 * Holds one page of orders as a three-level tree: each OrderlistBean is one payment keyed by
 * pay_sn, holding one GoodslistBean per store order, which in turn holds one ExtendOrderGoodsBean
 * per goods line. isHasmore says whether another page follows. Every getter returns the stored
 * value as is, so a missing list comes back null.
 */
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

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    /** One payment: its store orders and what may be done with it. */
    public static class OrderlistBean {
        private String pay_sn;
        /**
         * pay_amount is a double while goods prices are strings, so comparing the payment total
         * with its lines means parsing the prices first.
         */
        private double pay_amount;
        /**
         * The three if_ flags sit on the payment, while order_state sits on each store order, so
         * one payment's flags cover every store order under it, whatever their states.
         */
        private boolean if_drop;
        private boolean if_cancel;
        private boolean if_receive;
        private List<GoodslistBean> goodslist;

        public String getPay_sn() {
            return pay_sn;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public boolean isIf_drop() {
            return if_drop;
        }

        public boolean isIf_cancel() {
            return if_cancel;
        }

        public boolean isIf_receive() {
            return if_receive;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /** One store order of the payment. */
        public static class GoodslistBean {
            private int store_id;
            private String store_name;
            /** 0 cancelled, 10 unpaid, 20 paid, 30 shipped, 40 done */
            private int order_state;
            /**
             * state_desc is kept beside order_state; the class maps neither to the other.
             */
            private String state_desc;
            private List<ExtendOrderGoodsBean> extend_order_goods;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public int getOrder_state() {
                return order_state;
            }

            public String getState_desc() {
                return state_desc;
            }

            public List<ExtendOrderGoodsBean> getExtend_order_goods() {
                return extend_order_goods;
            }

            /** One goods line of the order. */
            public static class ExtendOrderGoodsBean {
                /**
                 * GoodslistBean has no order id of its own, so a store order's id has to be read
                 * from one of its goods lines.
                 */
                private int order_id;
                private String goods_name;
                /** picture URL */
                private String goods_image;
                private String goods_price;
                /**
                 * No line total is stored; one would be goods_price parsed and multiplied by
                 * goods_num, e.g. "12.50" and 2 give 25.00.
                 */
                private int goods_num;

                public int getOrder_id() {
                    return order_id;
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

                public int getGoods_num() {
                    return goods_num;
                }

            }

        }

    }

}
