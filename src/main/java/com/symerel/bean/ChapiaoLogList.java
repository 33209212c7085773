package com.symerel.bean;

import java.util.List;

/**
 * Payload of chaPiaoLog: one page of the 茶票 log.
 */
public class ChapiaoLogList {
    private boolean hasmore;
    private List<ChapiaoLog> list;

    public List<ChapiaoLog> getList() {
        return list;
    }

    public static class ChapiaoLog {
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
