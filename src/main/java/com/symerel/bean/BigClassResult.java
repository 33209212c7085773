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

    public void setList(List<ClassBean> list) {
        this.list = list;
    }

    public static class ClassBean {
        private int gc_id;
        private String gc_name;

        public int getGc_id() {
            return gc_id;
        }

        public void setGc_id(int gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

    }
}
