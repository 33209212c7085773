package com.symerel.utils;

/**
 * Shared keys and values.
 */
public class ConstantUtils {
    /** Intent extra (String) of MineOrderActivity: the order state its list starts with. */
    public static final String TAG_FRAGMENT = "tag_fragment";

    /*
     * Order states, sent by UserPresenter.getOrders as "state_type=<state>" (orderlist); the
     * empty state sends "sign=0" and lists every order. The values are the server's order_state
     * codes (40 finished, 0 cancelled).
     */
    /** every order */
    public static final String ORDER_STAET_ALL = "";
    /** not paid yet (待付款) */
    public static final String ORDER_STAET_UNPAID = "10";
    /** paid, waiting to be shipped (待配送) */
    public static final String ORDER_STAET_PAID = "20";
    /** shipped, waiting to be received (待提货) */
    public static final String ORDER_STAET_UNRECEIVED = "30";
}
