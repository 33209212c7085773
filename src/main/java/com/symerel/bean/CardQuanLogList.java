package com.symerel.bean;

import java.util.List;

/**
 * Payload of card_quan_log: one page of the card-coupon log.
 */
public class CardQuanLogList {
    private boolean hasmore;
    private List<CardQuanLog> list;

    public boolean isHasmore() {
        return hasmore;
    }

    public List<CardQuanLog> getList() {
        return list;
    }

    public static class CardQuanLog {
        /** what the entry was */
        private String log_desc;
        /** signed amount as text */
        private String log_amount;
        private String log_add_time_text;

        public String getLog_desc() {
            return log_desc;
        }

        public String getLog_amount() {
            return log_amount;
        }

        public String getLog_add_time_text() {
            return log_add_time_text;
        }

    }

}
