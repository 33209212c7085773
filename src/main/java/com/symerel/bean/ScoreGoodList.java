package com.symerel.bean;

import java.util.List;

/**
 * Payload of member_point: one page of the score goods of a type and points range.
 */
public class ScoreGoodList {
    private boolean hasmore;
    private List<ScoreGood> list;

    public List<ScoreGood> getList() {
        return list;
    }

    public static class ScoreGood {
        private int pgoods_id;
        private String pgoods_name;
        private String pgoods_image;
        private int pgoods_points;
        private int pgoods_storage;
        private int type_id;

        public String getPgoods_name() {
            return pgoods_name;
        }
    }
}
