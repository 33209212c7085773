/*
 * Holds one order: its ids, store, state, amount, time, receiver, the three if_ flags and its
 * goods lines. Only the state text, the amount and the goods list have getters, each returning the
 * stored value unchanged.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of orderDetailInfo: one order of the member.
 */
public class OrderDetailBean {
    private int order_id;
    private String pay_sn;
    private int store_id;
    private String store_name;
    /**
     * order_state is a number and state_desc is text; the class keeps both and derives neither
     * from the other.
     */
    private int order_state;
    private String state_desc;
    private String order_amount;
    private String add_time;
    private String reciver_name;
    private String reciver_phone;
    private String reciver_address;
    private boolean if_cancel;
    private boolean if_receive;
    private boolean if_drop;
    private List<OrderGoods> extend_order_goods;

    public String getState_desc() {
        return state_desc;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public List<OrderGoods> getExtend_order_goods() {
        return extend_order_goods;
    }

    public static class OrderGoods {
        private int order_id;
        private int goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_price;
        private int goods_num;

        public String getGoods_name() {
            return goods_name;
        }
    }
}
