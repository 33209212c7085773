/*
 * Shows one withdrawal record from Intent string extras sent by the list screen, with no network
 * request. A state of "1" or "0" maps to one of two fixed labels; any other value leaves the state
 * text as the layout set it. The other extras are shown unformatted, exactly as received.
 */
package com.symerel.componet.usercenter.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;

public class CashOutDetailActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_out_detail;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_finish_mine);
        tv_title = findViewById(R.id.tv_title_content);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("提现详情");
        TextView tv_state = findViewById(R.id.tv_cash_state);
        TextView tv_time = findViewById(R.id.tv_cash_time);
        TextView tv_bank = findViewById(R.id.tv_cash_bank);

        TextView tv_bankNo = findViewById(R.id.tv_cash_bankNo);

        TextView tv_cashfee = findViewById(R.id.tv_cash_fee);

        TextView tv_realamount = findViewById(R.id.tv_real_amount);

        TextView tv_cashAmount = findViewById(R.id.tv_cash_amount);

        TextView tv_daozhangtime = findViewById(R.id.tv_pay_time);
        String state = getIntent().getStringExtra("state");
        if (state.equals("1")) {
            tv_state.setText("已到账");

        } else if (state.equals("0")) {
            tv_state.setText("提现中");
        }
        // The extra keys read here must match the ones CashOutListActivity puts for each tapped
        // row.
        tv_time.setText(getIntent().getStringExtra("time"));
        String bank = getIntent().getStringExtra("bank");
        String bankNo = getIntent().getStringExtra("bankNo");
        String cashfee = getIntent().getStringExtra("cashfee");
        String realamount = getIntent().getStringExtra("realAmount");
        String cashAmount = getIntent().getStringExtra("cashAmount");
        String daozhangtime = getIntent().getStringExtra("daozhangtime");
        tv_bank.setText(bank);
        tv_bankNo.setText(bankNo);
        tv_cashfee.setText(cashfee);
        tv_realamount.setText(realamount);
        tv_cashAmount.setText(cashAmount);
        tv_daozhangtime.setText(daozhangtime);
    }
}
