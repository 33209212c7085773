/*
 * Shows the 拼单订单 screen from activity_spell_order_list with a fixed title and a back arrow; no
 * orders are requested or listed here.
 */
package com.symerel.componet.main.pindan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;

/**
 * 拼单订单
 */
public class SpellOrderListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_spell_order_list;
    }

    @Override
    protected void init() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("拼单订单");
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the only action on this screen, and it returns the user
                // to the screen that started it.
                finish();
            }
        });
    }
}
