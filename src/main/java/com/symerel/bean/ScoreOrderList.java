/*
 * Holds one page of score goods orders; getList returns the stored list, and each ScoreOrder
 * carries the good, its points, the receiver and the state text, with getters only for the good's
 * name and receiver name.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of point_order_list: one page of the member's score goods orders, newest first.
 */
public class ScoreOrderList {
    private boolean hasmore;
    private List<ScoreOrder> list;

    public List<ScoreOrder> getList() {
        return list;
    }

    public static class ScoreOrder {
        private int point_order_id;
        private int pgoods_id;
        private int pgoods_points;
        private String pgoods_name;
        private String pgoods_image;
        private String reciver_name;
        private String reciver_phone;
        private String reciver_address;
        private String add_time_text;
        /**
         * The state is text only; there is no numeric state field to compare against.
         */
        private String state_desc;

        public String getPgoods_name() {
            return pgoods_name;
        }

        public String getReciver_name() {
            return reciver_name;
        }
    }
}
