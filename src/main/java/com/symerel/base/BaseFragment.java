package com.symerel.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsabex.media.shops.base.IBaseView;

/**
 * Base of the app's fragments. Each time the view is made it runs setLayoutView, then
 * findViewById, setViewData and setClickEvent on it. As an IBaseView it shows a progress dialog
 * while a request runs; results and messages are left to the fragment.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    protected Activity mActivity;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setLayoutView(inflater, container, savedInstanceState);
        // A view cached from an earlier onCreateView may still sit in its old parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        findViewById(view);
        setViewData(view);
        setClickEvent(view);
        return view;
    }

    /** The fragment's view (it may keep and return the same one each time). */
    public abstract View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Finds the views. */
    public abstract void findViewById(View view);

    /** Fills the views and starts loading. */
    public abstract void setViewData(View view);

    /** Sets the listeners; the views are found and filled. */
    public void setClickEvent(View view) {
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(Object successObj) {
    }

    @Override
    public void onFailureMsg(String msg) {
    }

    @Override
    public void showProgress() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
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
