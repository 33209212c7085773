package com.symerel.bean;

/**
 * Payload of check_sign: today's sign-in state.
 */
public class PointSignResult {
    /** signed in today */
    private boolean is_sign;
    /** the member's points */
    private int point;

    public boolean isIs_sign() {
        return is_sign;
    }

    public int getPoint() {
        return point;
    }

}
