/*
 * Shows the tea-coin balance, the coin price and the first page of the coin log. All three are
 * requested once in init through a UserPresenter. The replies can come back in onSuccess in any
 * order and are routed by their type. Nothing is requested again on resume, so the values stay as
 * first loaded until the screen is opened anew.
 */
package com.symerel.componet.usercenter.wallet;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.ChaPiaoAccount;
import com.symerel.bean.ChabiLogList;
import com.symerel.bean.ChabiPrice;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 我的茶币：茶币余额、茶币价格和茶币明细。
 */
public class MineChaBiActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_amount;
    private TextView tv_price;
    private ListView lv_log;
    private ArrayAdapter<String> mAdapter;
    private UserPresenter userPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_chabi;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_finish_mine);
        tv_title = findViewById(R.id.tv_title_content);
        tv_amount = findViewById(R.id.tv_chabi_amount);
        tv_price = findViewById(R.id.tv_chabi_price);
        lv_log = findViewById(R.id.lv_chabi_log);
        tv_title.setText("我的茶币");
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_log.setAdapter(mAdapter);
        lv_log.setEmptyView(findViewById(R.id.tv_chabi_empty));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        userPresenter.getChabiAccount();
        userPresenter.getChabiPrice();
        // Only page 1 is fetched and there is no paging, so older log entries never appear.
        userPresenter.getChabiLog(1);
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof ChaPiaoAccount) {
            // The coin balance arrives inside a ChaPiaoAccount, the same type the ticket screen
            // uses. Only its getWallet_bi value is shown here.
            tv_amount.setText(((ChaPiaoAccount) o).getWallet_bi());
        } else if (o instanceof ChabiPrice) {
            // The price is prefixed with a yuan sign exactly as received, with no number
            // formatting.
            tv_price.setText("茶币价格：￥" + ((ChabiPrice) o).getPrice());
        } else if (o instanceof ChabiLogList) {
            ChabiLogList logList = (ChabiLogList) o;
            // Each log response replaces the rows. A null list leaves the list empty so the empty
            // view appears.
            mAdapter.clear();
            if (logList.getList() != null) {
                for (ChabiLogList.ChabiLog log : logList.getList()) {
                    mAdapter.add(log.getLog_desc() + "  " + log.getLog_amount() + "\n" + log.getLog_add_time_text());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.despose();
    }
}
