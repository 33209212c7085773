/*
 * Displays one withdrawal record from the extras that CashOutListActivity puts into the launching
 * intent when a row is tapped. It makes no network calls.
 */
package com.garlelio.componet.usercenter.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.R;
import com.symerel.base.BaseActivity;

public class CashOutDetailActivity extends BaseActivity {
  private ImageView iv_back;
  private TextView tv_title;
  @Override protected void init() {
    iv_back = findViewById(R.id.top_title_img_back);
    tv_title = findViewById(R.id.top_title_middle);
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    tv_title.setText("提现详情");
    TextView tv_cashstate = findViewById(R.id.tv_cash_state);
    TextView tv_time = findViewById(R.id.tv_cash_time);
    TextView tv_bank = findViewById(R.id.tv_cash_bank);
    TextView tv_bankNo = findViewById(R.id.tv_cash_bankNo);
    TextView tv_cashfee = findViewById(R.id.tv_cash_fee);
    TextView tv_realamount = findViewById(R.id.tv_real_amount);
    TextView tv_cashAmount = findViewById(R.id.tv_cash_amount);
    TextView tv_daozhuangTime = findViewById(R.id.tv_pay_time);
    // Only "1" and "0" set a status text; any other value leaves the status view as the layout
    // defines it.
    String state = getIntent().getStringExtra("state");
    if (state.equals("1")){
      tv_cashstate.setText("已到账");
    }else if (state.equals("0")){
      tv_cashstate.setText("提现中");
    }
    String time = getIntent().getStringExtra("time");

    tv_time.setText(time);
    String bank = getIntent().getStringExtra("bank");
    String bankNo = getIntent().getStringExtra("bankNo");
    String cashfee = getIntent().getStringExtra("cashfee");
    String realamount = getIntent().getStringExtra("realAmount");
    String cashAmont = getIntent().getStringExtra("cashAmount");
    // The key is daozhangtime, the same key the list screen writes. Every key read here must stay
    // in step with that screen.
    String daozhuangTime = getIntent().getStringExtra("daozhangtime");
    // Values are shown as they arrive, with no formatting of the amounts.
    tv_bank.setText(bank);
    tv_bankNo.setText(bankNo);
    tv_cashfee.setText(cashfee);
    tv_realamount.setText(realamount);
    tv_cashAmount.setText(cashAmont);
    tv_daozhuangTime.setText(daozhuangTime);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_cash_out_detail;
  }
}
