package com.symerel.bean;

import java.util.List;

/**
 * Payload of point_log: one page of the log, newest first.
 */
public class ScoreLogList {
    private boolean hasmore;
    private List<Log> list;

    public List<Log> getList() {
        return list;
    }

    public static class Log {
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
    }
}
