package com.symerel.paytool.wechat;

/**
 * Hands a WeChat Pay result (WXPayEntryActivity) to whoever started the payment.
 */
public class WechatPay {
    private static final WechatPay INSTANCE = new WechatPay();
    private PayResultListener listener;

    /** Receives the BaseResp.ErrCode of the payment (ERR_OK, ERR_COMM or ERR_USER_CANCEL). */
    public interface PayResultListener {
        void onPayResult(int errCode);
    }

    public static WechatPay getInstance() {
        return INSTANCE;
    }

    /** Set by the screen that starts a payment; null when none waits. */
    public void setPayResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void onResp(int errCode) {
        if (listener != null) {
            listener.onPayResult(errCode);
        }
    }
}
