/*
 * Receives the callback from the WeChat SDK after a login-authorization or share request. onCreate
 * hands the launching intent to IWXAPI.handleIntent, which calls back onResp on this handler. For
 * an approved auth, onResp sends the returned code through UserPresenter, either to log in or to
 * bind; the static enterType chooses which. The activity implements IBaseView and passes itself to
 * the presenter, so progress, success and failure come back through showProgress, hideProgress,
 * onSuccess and onFailureMsg. A share result, or a refused or cancelled auth, closes the screen at
 * once.
 */
package com.symerel.wxapi;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.dorsabex.media.shops.base.IBaseView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.symerel.MainActivity;
import com.symerel.bean.ResponseString;
import com.symerel.bean.UserInfo;
import com.symerel.bean.WxAuthBean;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.componet.usercenter.user.BindPhoneActivity;
import com.symerel.dao.UserDao;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, IBaseView {

    public static final int UPDATE_UI = 1;
    /**
     * Static, so every instance shares it and it keeps its value between launches of this screen.
     * Both onResp and onFailureMsg read it. With any value other than 1 or 2, an approved auth
     * starts no request and the screen stays open.
     */
    public static int enterType = 1; //1:授权登录;2:绑定微信

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    private IWXAPI iwxapi;
    private WXEntryActivity mContext;
    private String accessToken;
    private String openId;
    /**
     * Stays null until createProgressDialog runs, which is why hideProgress checks for null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built in onCreate with this activity as its view, and released in onDestroy.
     */
    private UserPresenter mPresenter;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_UI) {
                createProgressDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created before handleIntent so it is already set if handleIntent dispatches onResp,
        // which calls into mPresenter.
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // The SDK decodes the intent that launched this screen and calls onReq or onResp on this
        // handler.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK forwards the code. Error codes not listed here fall to default, which
        // closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The cast is valid because the response type was just checked to be
                    // COMMAND_SENDAUTH.
                    String code = ((SendAuth.Resp) resp).code;
                    // This branch does not call finish(). The screen stays open until the
                    // presenter reports back through onSuccess or onFailureMsg, each of which
                    // closes it.
                    if (enterType == 1) {
                        mPresenter.wxAuth(code);
                    } else if (enterType == 2) {
                        mPresenter.bindWxApp(code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.Companion.toast(this, "用户拒绝授权登录");
                    WXEntryActivity.this.finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.Companion.toast(this, "用户取消授权登录");
                    WXEntryActivity.this.finish();
                    break;
                default:
                    WXEntryActivity.this.finish();
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    WXEntryActivity.this.finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.Companion.toast(this, "用户取消分享");
                    WXEntryActivity.this.finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.Companion.toast(this, "用户拒绝分享");
                    WXEntryActivity.this.finish();
                    break;
                default:
                    WXEntryActivity.this.finish();
                    break;
            }
        }
    }

    private void getAccessToken(String code) {
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=")
                .append(WX_APP_ID)
                .append("&secret=")
                .append(WX_APP_SECRET)
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");
        OkHttpClient okhttpclient = new OkHttpClient();
        Request r = new Request.Builder()
                .url(loginUrl.toString()).get().build();
        okhttpclient.newCall(r).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String userInfo = response.body().string();
                try {
                    JSONObject josn = new JSONObject(userInfo);

                    accessToken = josn.getString("access_token");
                    openId = josn.getString("openid");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getUserInfo(accessToken, openId);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Builds a new dialog on each call. It cannot be cancelled by back or by an outside touch, so
     * it stays up until hideProgress dismisses it or the screen closes. It also sets mContext as a
     * side effect.
     */
    private void createProgressDialog() {
        mContext = this;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("登录中，请稍后");
        mProgressDialog.show();
    }

    private void getUserInfo(String accessToken, String openId) {
        String getUserInfo = "https://api.weixin.qq.com/sns/userinfo?" +
                "access_token=" + accessToken + "" +
                "&openid=" + openId;
        OkHttpClient okhttpclient = new OkHttpClient();
        Request r = new Request.Builder()
                .url(getUserInfo).get().build();
        okhttpclient.newCall(r).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String userInfo = response.body().string();

                SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("responseInfo", userInfo);
                editor.commit();
                finish();
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void showProgress() {
        createProgressDialog();
    }

    @Override
    public void hideProgress() {
        // Guards against hideProgress running before any dialog was created, or after the dialog
        // was already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        // The message depends on whether this was a bind (2) or a login (1). The screen closes in
        // every case, including when enterType has another value and no toast is shown.
        if (enterType == 2) {
            ToastUtil.Companion.toast(this, "微信已绑定");
        } else if (enterType == 1) {
            ToastUtil.Companion.toast(this, "微信授权失败");
        }
        WXEntryActivity.this.finish();
    }

    @Override
    public void onSuccess(@NotNull Object t) {
        // Results are told apart by their runtime type. Any other type is ignored and leaves the
        // screen open.
        if (t instanceof WxAuthBean) {
            WxAuthBean bean = (WxAuthBean) t;
            // If the account is already bound, the user is logged in: the user is stored in
            // memory, the key becomes the token, the user is saved through UserDao, and
            // MainActivity opens with TAG 0. Otherwise BindPhoneActivity opens with the user id so
            // a phone number can be linked.
            if (bean.isIsbind()) {
                // The chained assignment sets the shared ToolUtil.user and the local info to the
                // same new object.
                UserInfo info = ToolUtil.user = new UserInfo(bean.getUsername(), bean.getUserid(), bean.getKey());
                ToolUtil.setToken(bean.getKey());
                UserDao.save(info);
                Bundle mExtra = new Bundle();
                mExtra.putInt("TAG", 0);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(mExtra);
                startActivity(intent);
                finish();
            } else {
                Intent intent1 = new Intent(this, BindPhoneActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putInt("userId", bean.getUserid());
                intent1.putExtras(mbundle);
                startActivity(intent1);
                finish();
            }
        } else if (t instanceof ResponseString) {
            ResponseString responseString = (ResponseString) t;
            finish();
            // The toast is shown after finish() is called, using this activity as its context.
            ToastUtil.Companion.toast(this,responseString.getMessage());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending work so no result arrives after the activity is gone.
        mPresenter.despose();
    }
}
