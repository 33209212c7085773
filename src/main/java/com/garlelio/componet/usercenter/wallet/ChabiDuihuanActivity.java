/*
 * Converts an entered amount at a rate passed in by the caller, shows a live preview of the
 * result, and then submits the amount. The rate comes from the intent extra "presenter" and is
 * parsed once in init. A text watcher multiplies the value after each edit by that rate to build
 * the tip text. The confirm button sends the typed text to the presenter, and the server's message
 * or error is shown as a toast.
 */
package com.garlelio.componet.usercenter.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.ResponseString;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class ChabiDuihuanActivity extends BaseActivity {
  private Button btn_confirm;
  private TextView tv_tips;
  private UserPresenter userPresenter;
  private EditText ed_money;
  private double rate;
  private ImageView iv_back;
  private TextView tv_title;
  @Override protected void init() {
    iv_back = findViewById(R.id.top_title_img_back);
    tv_title = findViewById(R.id.top_title_middle);
    ed_money = findViewById(R.id.ed_money);
    tv_tips = findViewById(R.id.tv_tips);
    btn_confirm = findViewById(R.id.btn_confirm);
    // Parsed once here; later edits only reuse this value.
    rate = Double.valueOf(getIntent().getStringExtra("presenter"));
    userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    tv_title.setText("兑换茶证");
    ed_money.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The button is disabled as an edit begins and enabled again once the text has changed. It
        // is therefore enabled after any edit, including one that empties the field.
        btn_confirm.setEnabled(false);
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        btn_confirm.setEnabled(true);
      }

      @Override public void afterTextChanged(Editable editable) {
        if (editable.length() != 0){
          try {
            // For example, an input of 10 at a rate of 1.5 shows 15.0, because the double is
            // joined to the text in its default string form.
            double amount = Double.valueOf(editable.toString())*rate;
            tv_tips.setText("兑换将获得"+amount+"茶币");
          } catch (NumberFormatException e) {
            // "." or "-" alone is no amount yet.
            tv_tips.setText("");
          }
        }else {
          // An empty field clears the preview rather than showing zero.
          tv_tips.setText("");
        }

      }
    });

    btn_confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The text is sent as typed, not the computed preview amount.
        userPresenter.chapiaoTochabi(ed_money.getText().toString());
      }
    });
  }

  @Override public void onSuccess(@NotNull Object response) {
    super.onSuccess(response);
    if (response instanceof ResponseString){
      ResponseString responseString = (ResponseString) response;
      ToastUtil.Companion.toast(context,responseString.getMessage());
    }
  }

  @Override public void onFailureMsg(@NotNull String message) {
    super.onFailureMsg(message);
    // Failures are only toasted, and the input stays in place for another try.
    ToastUtil.Companion.toast(context,message);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    userPresenter.despose();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_accounttokajin;
  }
}
