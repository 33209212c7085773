package com.symerel.bean;

/**
 * Payload of hasSetPwd: whether a pay password is set.
 */
public class HasSetPwd {
    private boolean state;

    public boolean isState() {
        return state;
    }

}
