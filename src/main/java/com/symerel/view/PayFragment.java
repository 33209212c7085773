/*
 * Shows a payment dialog with three parts: the amount from the "extra_content" argument behind a
 * yuan sign, a cancel button that dismisses the dialog, and a PwdEdit that hands its finished
 * six-digit entry to the listener given to setPaySuccessCallBack. On open it focuses the PwdEdit
 * and asks the dialog window to keep the soft keyboard visible.
 */
package com.symerel.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.symerel.R;

/**
 * 支付密码输入框。参数 "extra_content" 为显示的金额；输完 6 位密码后交给 setPaySuccessCallBack 设置的回调。
 */
public class PayFragment extends DialogFragment {
    /**
     * Read only when an entry finishes, so a listener set before or after the view is created is
     * the one used. While it is null, a finished password goes nowhere.
     */
    private PwdEdit.OnFinishListener mCallBack;

    public PayFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        TextView tv_content = view.findViewById(R.id.tv_pay_content);
        // Without arguments the amount view keeps its layout text; otherwise an amount such as
        // "12.50" shows as ￥12.50.
        if (getArguments() != null) {
            tv_content.setText("￥" + getArguments().getString("extra_content"));
        }
        view.findViewById(R.id.tv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        PwdEdit pwdEdit = view.findViewById(R.id.pwd_edit);
        pwdEdit.setOnFinishListener(new PwdEdit.OnFinishListener() {
            @Override
            public void onFinish(String pwd) {
                if (mCallBack != null) {
                    mCallBack.onFinish(pwd);
                }
            }
        });
        // 打开时直接弹出数字键盘
        pwdEdit.requestFocus();
        // When there is no dialog window, the keyboard mode is left as it is.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        return view;
    }

    public void setPaySuccessCallBack(PwdEdit.OnFinishListener callBack) {
        this.mCallBack = callBack;
    }
}
