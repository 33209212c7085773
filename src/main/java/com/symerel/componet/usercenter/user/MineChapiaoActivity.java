/*
 * Shows the tea-ticket balance, the exchange rate and the first page of the ticket log, all
 * fetched through one UserPresenter. Its results arrive in onSuccess and are told apart by their
 * type. The rate is requested once in init and cached in a field, which gates the exchange button.
 * The balance and the log are requested again on every resume.
 */
package com.symerel.componet.usercenter.user;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.ChaPiaoAccount;
import com.symerel.bean.ChabiPresent;
import com.symerel.bean.ChapiaoLogList;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.componet.usercenter.wallet.ChabiDuihuanActivity;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 我的茶票：茶票余额、兑换比例和茶票明细；“兑换茶币”打开 ChabiDuihuanActivity（extra "presenter" = 兑换比例）。
 */
public class MineChapiaoActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_amount;
    private TextView tv_rate;
    private Button btn_duihuan;
    private ListView lv_log;
    private ArrayAdapter<String> mAdapter;
    private UserPresenter userPresenter;
    /** 兑换比例（数字字符串），未取到前为 null */
    private String rate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_chapiao;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_finish_mine);
        tv_title = findViewById(R.id.tv_title_content);
        tv_amount = findViewById(R.id.tv_chapiao_amount);
        tv_rate = findViewById(R.id.tv_chapiao_rate);
        btn_duihuan = findViewById(R.id.btn_chapiao_duihuan);
        lv_log = findViewById(R.id.lv_chapiao_log);
        tv_title.setText("我的茶票");
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv_log.setAdapter(mAdapter);
        lv_log.setEmptyView(findViewById(R.id.tv_chapiao_empty));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the rate has arrived, a tap requests it again instead of opening the
                // exchange screen, so a failed first fetch can be retried. Several quick taps send
                // several requests.
                if (rate == null) {
                    ToastUtil.Companion.toast(context, "正在获取兑换比例，请稍后");
                    userPresenter.getChabiPresenter();
                    return;
                }
                Intent intent = new Intent(context, ChabiDuihuanActivity.class);
                intent.putExtra("presenter", rate);
                startActivity(intent);
            }
        });

        // The presenter is built last in init. The click handler and onResume both use it, and
        // onResume needs init to have run first or userPresenter is still null.
        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        userPresenter.getChabiPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 兑换回来后余额和明细都会变化，所以每次显示时重新获取
        userPresenter.getChaPiao();
        // Only page 1 is requested and each result replaces the list, so entries beyond the first
        // page never show.
        userPresenter.getChaPiaoLog(1);
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof ChaPiaoAccount) {
            // The balance string is shown exactly as received. The same ChaPiaoAccount type also
            // carries getWallet_bi, which MineChaBiActivity reads.
            tv_amount.setText(((ChaPiaoAccount) o).getWallet_piao());
        } else if (o instanceof ChabiPresent) {
            // Storing the rate here is what unlocks the exchange button. For example, a rate of
            // "10" makes tv_rate read 1茶票 = 10茶币.
            rate = ((ChabiPresent) o).getPresenter();
            tv_rate.setText("兑换比例：1茶票 = " + rate + "茶币");
        } else if (o instanceof ChapiaoLogList) {
            ChapiaoLogList logList = (ChapiaoLogList) o;
            // Clearing first makes each response replace the rows instead of appending to them. A
            // null list leaves the adapter empty, so the empty view shows.
            mAdapter.clear();
            if (logList.getList() != null) {
                for (ChapiaoLogList.ChapiaoLog log : logList.getList()) {
                    // Each row is two lines: the description and the amount separated by two
                    // spaces, then the time text. ArrayAdapter.add refreshes the ListView itself.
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
