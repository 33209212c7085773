/*
 * Holds one page of recharges; getList returns the stored list, and each Recharge exposes only its
 * pay_sn and state through getters.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of recharge_list: one page of the account's recharges, newest first.
 */
public class RechargeList {
    private boolean hasmore;
    private List<Recharge> list;

    public List<Recharge> getList() {
        return list;
    }

    public static class Recharge {
        private int recharge_id;
        private String pay_sn;
        private String amount;
        private int type;
        /** "0" unpaid, "1" paid */
        private String state;
        private String state_desc;
        private String add_time_text;

        public String getPay_sn() {
            return pay_sn;
        }

        /**
         * state is a String, so a paid check is "1".equals(getState()), and a null state matches
         * neither value.
         */
        public String getState() {
            return state;
        }
    }
}
