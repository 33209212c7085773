package com.symerel.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorsabex.media.shops.base.IBaseView;
import com.symerel.utils.ActivityManagers;
import com.symerel.utils.ToastUtil;

/**
 * Base of the app's screens: shows getLayoutId(), then runs init(). As an IBaseView it shows a
 * progress dialog while a request runs and toasts a failure's message; results are left to the
 * screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /** The screen in front (set in onCreate and onResume); dialogs and toasts are built on it. */
    public static Context context;
    protected Activity thisactivity;
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    /** Sets the screen up; the layout is already shown. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        thisactivity = this;
        ActivityManagers.getInstance().addActivity(this);
        setContentView(getLayoutId());
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        ActivityManagers.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Opens cls with bundle as its extras. */
    public void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSuccess(Object successObj) {
    }

    @Override
    public void onFailureMsg(String msg) {
        ToastUtil.Companion.toast(this, msg);
    }

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
