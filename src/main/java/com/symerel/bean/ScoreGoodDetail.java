package com.symerel.bean;

/**
 * Payload of point_detail: one score good and the member's points.
 */
public class ScoreGoodDetail {
    private int pgoods_id;
    private String pgoods_name;
    private String pgoods_image;
    private int pgoods_points;
    /** stock */
    private int pgoods_storage;
    private int type_id;
    private String pgoods_body;
    /** the member's points (0 for a guest) */
    private int member_point;

    public int getPgoods_points() {
        return pgoods_points;
    }

    public int getPgoods_storage() {
        return pgoods_storage;
    }

    public int getMember_point() {
        return member_point;
    }
}
