package com.symerel.bean;

/**
 * Payload of chaPiaoTochaiPresent.
 */
public class ChabiPresent {
    /** 茶币 per 茶票, a numeric string (ChabiDuihuanActivity's "presenter" extra) */
    private String presenter;

    public String getPresenter() {
        return presenter;
    }

}
