/*
 * Converts an amount typed by the user at a rate passed in by the caller, and submits the
 * exchange. init parses the rate once from the "presenter" string extra. A text watcher shows the
 * computed result under the input on every edit, and the confirm button sends the raw text to the
 * presenter. The server's reply message, or the failure message, is shown as a toast.
 */
package com.symerel.componet.usercenter.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.ResponseString;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class ChabiDuihuanActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText ed_money;
    private TextView tv_tips;
    private Button btn_confirm;
    private UserPresenter userPresenter;
    /**
     * Multiplier taken from the launching Intent; the tip shows the typed amount times this value.
     */
    private double rate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accounttokajin;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_finish_mine);
        tv_title = findViewById(R.id.tv_title_content);
        ed_money = findViewById(R.id.ed_money);
        tv_tips = findViewById(R.id.tv_tips);
        btn_confirm = findViewById(R.id.btn_confirm);
        rate = Double.valueOf(getIntent().getStringExtra("presenter"));
        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("兑换茶证");

        // Within one edit, beforeTextChanged disables the button and onTextChanged enables it, so
        // the button is enabled after any edit, even one that empties the field.
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btn_confirm.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_confirm.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    // Example: input 10 with a rate of 0.5 shows 5.0. Input that is not a number
                    // yet, such as "." alone, shows no tip.
                    try {
                        double qian = Double.valueOf(s.toString()) * rate;
                        tv_tips.setText("兑换将获得" + qian + "茶币");
                    } catch (NumberFormatException e) {
                        tv_tips.setText("");
                    }
                } else {
                    tv_tips.setText("");
                }

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed; the preview's parsing and rate are not applied to
                // what is submitted.
                userPresenter.chapiaoTochabi(ed_money.getText().toString());
            }
        });
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof ResponseString) {
            ResponseString string = (ResponseString) o;
            ToastUtil.Companion.toast(context, string.getMessage());
        }
    }

    /**
     * A failure is shown as a toast, and the typed amount stays so the user can press confirm
     * again.
     */
    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        ToastUtil.Companion.toast(context, msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.despose();
    }
}
