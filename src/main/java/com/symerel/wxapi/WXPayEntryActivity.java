/*
 * Receives the payment result from the WeChat SDK, forwards its error code to the WechatPay
 * singleton, then closes. Both onCreate and onNewIntent pass their intent to IWXAPI.handleIntent,
 * which calls onResp.
 */
package com.symerel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.symerel.R;
import com.symerel.paytool.wechat.WechatPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wxpay);
        init();
    }

    private void init() {
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_PAY_APP_ID");
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() returns the newest one, then hands that intent
        // to the SDK.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = null;
        // Only ERR_OK, ERR_COMM and ERR_USER_CANCEL are forwarded to WechatPay. Any other code
        // skips WechatPay, but the screen still closes below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                WechatPay mPay = WechatPay.getInstance();
                mPay.onResp(BaseResp.ErrCode.ERR_OK);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = baseResp.errStr;
                mPay = WechatPay.getInstance();
                mPay.onResp(BaseResp.ErrCode.ERR_COMM);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消支付";
                mPay = WechatPay.getInstance();
                mPay.onResp(BaseResp.ErrCode.ERR_USER_CANCEL);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(result)) {
        }
        finish();
    }
}
