package com.symerel.bean;

import java.util.List;

/**
 * Payload of goodClassChild: the child classes of one class (gc_id).
 */
public class ChildClass {
    private List<ClassBean> list;

    public List<ClassBean> getList() {
        return list;
    }

    public static class ClassBean {
        private int gc_id;
        private String gc_name;

        public String getGc_name() {
            return gc_name;
        }

    }
}
