package com.symerel.bean;

import java.util.List;

/**
 * Payload of getRecharge_money: the amounts a recharge can take.
 */
public class RechargeAmount {
    private List<Amount> list;

    public List<Amount> getList() {
        return list;
    }

    public static class Amount {
        private int rm_id;
        private String rm_money;
        /** given on top */
        private String rm_give;

        public int getRm_id() {
            return rm_id;
        }

        public String getRm_money() {
            return rm_money;
        }
    }
}
