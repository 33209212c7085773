/*
 * Shows the 拼单详情 screen from activity_pindan_good_detail with a fixed title and a back arrow; it
 * requests no data and lists nothing.
 */
package com.symerel.componet.main.pindan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;

/**
 * 拼单详情
 */
public class PinDanGoodDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pindan_good_detail;
    }

    @Override
    protected void init() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("拼单详情");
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
