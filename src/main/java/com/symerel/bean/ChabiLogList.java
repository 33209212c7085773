package com.symerel.bean;

import java.util.List;

/**
 * Payload of chabiLog: one page of the 茶币 log.
 */
public class ChabiLogList {
    private boolean hasmore;
    private List<ChabiLog> list;

    public List<ChabiLog> getList() {
        return list;
    }

    public static class ChabiLog {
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
