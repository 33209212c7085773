package com.symerel.bean;

/**
 * Payload of checkPayPwd: whether the pay password was right.
 */
public class CheckPay {
    private boolean state;

    public boolean isState() {
        return state;
    }

}
