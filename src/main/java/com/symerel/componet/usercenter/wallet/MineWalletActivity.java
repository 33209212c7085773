/*
 * Wallet screen that shows the balance handed in by the caller and opens the cash-out and
 * card-voucher log screens. It makes no network call of its own.
 */
package com.symerel.componet.usercenter.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;

/**
 * 我的钱包：显示余额（extra "yue"），进入余额提现和卡券明细。
 */
public class MineWalletActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_yue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_finish_mine);
        tv_title = findViewById(R.id.tv_title_content);
        tv_yue = findViewById(R.id.tv_wallet_yue);
        tv_title.setText("我的钱包");
        String yue = getIntent().getStringExtra("yue");
        // A missing "yue" extra shows 0. The value is never refreshed while the screen is open, so
        // a cash-out started from here is not reflected until the screen is opened again with a
        // new extra.
        tv_yue.setText(yue == null ? "0" : yue);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These rows are looked up by id and wired directly, with no fields kept for them. Each
        // tap starts a new screen with no extras.
        findViewById(R.id.rl_wallet_cash_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CashOutActivity.class));
            }
        });
        findViewById(R.id.rl_wallet_card_quan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CardQuanLogActivity.class));
            }
        });
    }
}
