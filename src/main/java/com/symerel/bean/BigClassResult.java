/*
 * Lists the top-level goods classes, each one a numeric id and a display name.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of goodsClass: the top-level goods classes.
 */
public class BigClassResult {
    private List<ClassBean> list;

    public List<ClassBean> getList() {
        return list;
    }

    public static class ClassBean {
        /**
         * gc_id identifies the class in requests, while gc_name is only display text.
         */
        private int gc_id;
        private String gc_name;

        public int getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

    }
}
