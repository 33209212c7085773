package com.symerel.bean;

import java.util.List;

/**
 * Payload of chabiLog: one page of the 茶币 log.
 */
public class ChabiLogList {
    private boolean hasmore;
    private List<ChabiLog> list;

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public List<ChabiLog> getList() {
        return list;
    }

    public void setList(List<ChabiLog> list) {
        this.list = list;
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

        public void setLog_desc(String log_desc) {
            this.log_desc = log_desc;
        }

        public String getLog_amount() {
            return log_amount;
        }

        public void setLog_amount(String log_amount) {
            this.log_amount = log_amount;
        }

        public String getLog_add_time_text() {
            return log_add_time_text;
        }

        public void setLog_add_time_text(String log_add_time_text) {
            this.log_add_time_text = log_add_time_text;
        }

    }
}
