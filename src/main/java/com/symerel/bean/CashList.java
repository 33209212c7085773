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

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public List<Cash> getList() {
        return list;
    }

    public void setList(List<Cash> list) {
        this.list = list;
    }

    public static class Cash {
        private String pdc_amount;
        private String pdc_fee;
        private String pdc_realamount;
        private String pdc_bank_name;
        private String pdc_bank_no;
        /** "1" paid out, "0" pending */
        private String pdc_payment_state;
        private String pdc_add_time_text;
        private String pdc_payment_time_text;

        public String getPdc_amount() {
            return pdc_amount;
        }

        public void setPdc_amount(String pdc_amount) {
            this.pdc_amount = pdc_amount;
        }

        public String getPdc_fee() {
            return pdc_fee;
        }

        public void setPdc_fee(String pdc_fee) {
            this.pdc_fee = pdc_fee;
        }

        public String getPdc_realamount() {
            return pdc_realamount;
        }

        public void setPdc_realamount(String pdc_realamount) {
            this.pdc_realamount = pdc_realamount;
        }

        public String getPdc_bank_name() {
            return pdc_bank_name;
        }

        public void setPdc_bank_name(String pdc_bank_name) {
            this.pdc_bank_name = pdc_bank_name;
        }

        public String getPdc_bank_no() {
            return pdc_bank_no;
        }

        public void setPdc_bank_no(String pdc_bank_no) {
            this.pdc_bank_no = pdc_bank_no;
        }

        public String getPdc_payment_state() {
            return pdc_payment_state;
        }

        public void setPdc_payment_state(String pdc_payment_state) {
            this.pdc_payment_state = pdc_payment_state;
        }

        public String getPdc_add_time_text() {
            return pdc_add_time_text;
        }

        public void setPdc_add_time_text(String pdc_add_time_text) {
            this.pdc_add_time_text = pdc_add_time_text;
        }

        public String getPdc_payment_time_text() {
            return pdc_payment_time_text;
        }

        public void setPdc_payment_time_text(String pdc_payment_time_text) {
            this.pdc_payment_time_text = pdc_payment_time_text;
        }

    }

}
