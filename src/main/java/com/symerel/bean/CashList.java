/*
 * Holds one page of cash-out requests, where hasmore says whether a further page exists. Every
 * amount, bank detail and time in a Cash entry is kept as server text.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of cash_list: one page of cash-out requests.
 */
public class CashList {
    private boolean hasmore;
    private List<Cash> list;

    public boolean isHasmore() {
        return hasmore;
    }

    public List<Cash> getList() {
        return list;
    }

    public static class Cash {
        /**
         * The amount, fee and real amount are all stored as sent; none of them is worked out from
         * the others here.
         */
        private String pdc_amount;
        private String pdc_fee;
        private String pdc_realamount;
        private String pdc_bank_name;
        private String pdc_bank_no;
        /** "1" paid out, "0" pending */
        private String pdc_payment_state;
        /**
         * Both times arrive as ready-formatted text, and no date parsing happens in this class.
         */
        private String pdc_add_time_text;
        private String pdc_payment_time_text;

        public String getPdc_amount() {
            return pdc_amount;
        }

        public String getPdc_fee() {
            return pdc_fee;
        }

        public String getPdc_realamount() {
            return pdc_realamount;
        }

        public String getPdc_bank_name() {
            return pdc_bank_name;
        }

        public String getPdc_bank_no() {
            return pdc_bank_no;
        }

        /**
         * CashOutAdapter compares this value with the strings "1" and "0". Any other value, or
         * null, gives an empty state text there.
         */
        public String getPdc_payment_state() {
            return pdc_payment_state;
        }

        public String getPdc_add_time_text() {
            return pdc_add_time_text;
        }

        public String getPdc_payment_time_text() {
            return pdc_payment_time_text;
        }

    }

}
