package com.symerel.bean;

import java.util.List;

/**
 * Payload of score_type: the kinds of score goods.
 */
public class ScoreTypeList {
    private List<ScoreType> list;

    public List<ScoreType> getList() {
        return list;
    }

    public static class ScoreType {
        private int type_id;
        private String type_name;

        public String getType_name() {
            return type_name;
        }
    }
}
