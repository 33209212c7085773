/*
 * Lists the user's withdrawal records page by page and opens a detail screen for a tapped row.
 * init builds the presenter, requests page 1, and wires pull-to-refresh and load-more to the list
 * mCashs, which also backs the adapter. Replies land in onSuccess, which appends rows, updates
 * hasMore and stops whichever spinner the isRefresh or isLoadMore flag marks. A tap copies the
 * row's fields into Intent extras for CashOutDetailActivity.
 */
package com.symerel.componet.usercenter.wallet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.symerel.R;
import com.symerel.adapter.CashOutAdapter;
import com.symerel.base.BaseActivity;
import com.symerel.base.SpaceItemDecoration;
import com.symerel.bean.CashList;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CashOutListActivity extends BaseActivity {
    private ImageView iv_back;
    private RecyclerView rv_cash;
    private TextView tv_title;
    private UserPresenter userPresenter;
    private CashOutAdapter mAdapter;
    private int mCurrentPage = 1;
    private boolean hasMore = false;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Shared by the adapter, the callbacks and the click handler. It holds every page loaded since
     * the last refresh, and its positions match the adapter's rows.
     */
    private List<CashList.Cash> mCashs = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recyclerview;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_finish_mine);
        tv_title = findViewById(R.id.tv_title_content);
        rv_cash = findViewById(R.id.base_recycler);
        smartRefreshLayout = findViewById(R.id.base_samrt_refresh);
        tv_title.setText("提现记录");
        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userPresenter.getCashList(mCurrentPage);
        LinearLayoutManager layoutTemp = new LinearLayoutManager(context);
        layoutTemp.setOrientation(LinearLayoutManager.VERTICAL);
        rv_cash.setLayoutManager(layoutTemp);
        mAdapter = new CashOutAdapter(R.layout.item_recharge_log, mCashs);
        rv_cash.setAdapter(mAdapter);

        rv_cash.addItemDecoration(new SpaceItemDecoration(10));

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A request is sent only when the last page said more exist; for example, after
                // page 1 with hasmore true, page 2 is asked for. When hasMore is false, which is
                // also its value before the first reply, the footer shows that there is no more
                // data.
                if (hasMore) {
                    mCurrentPage++;
                    isLoadMore = true;
                    userPresenter.getCashList(mCurrentPage);
                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 and empties the list first, so the new first page
                // replaces the old rows rather than following them.
                mCurrentPage = 1;
                isRefresh = true;
                mCashs.clear();
                mAdapter.notifyDataSetChanged();
                userPresenter.getCashList(mCurrentPage);
            }
        });

        // The tapped position indexes mCashs directly, which works because the adapter shows that
        // same list. The detail screen shows a state label only when the state extra is the string
        // "1" or "0".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, CashOutDetailActivity.class);
                intent.putExtra("time", mCashs.get(position).getPdc_add_time_text());
                intent.putExtra("bankNo", mCashs.get(position).getPdc_bank_no());
                intent.putExtra("cashfee", mCashs.get(position).getPdc_fee());
                intent.putExtra("realAmount", mCashs.get(position).getPdc_realamount());
                intent.putExtra("cashAmount", mCashs.get(position).getPdc_amount());
                intent.putExtra("bank", mCashs.get(position).getPdc_bank_name());
                intent.putExtra("state", mCashs.get(position).getPdc_payment_state());
                intent.putExtra("daozhangtime", mCashs.get(position).getPdc_payment_time_text());
                startActivity(intent);
            }
        });
    }

    /**
     * Only CashList results are handled. hasMore is replaced by every reply, so a refresh reply
     * also resets the load-more decision.
     */
    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof CashList) {
            CashList cashList = (CashList) o;
            mCashs.addAll(cashList.getList());
            hasMore = cashList.isHasmore();
            if (isLoadMore) {
                isLoadMore = false;
                smartRefreshLayout.finishLoadmore();
            }
            if (isRefresh) {
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
            }
            // Passes the shared list to the adapter again so that it redraws with the appended
            // rows.
            mAdapter.setNewData(mCashs);
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        ToastUtil.Companion.toast(context, msg);
        // A failed page is asked for again next time, and the running refresh or load-more ends.
        if (isLoadMore) {
            isLoadMore = false;
            mCurrentPage--;
            smartRefreshLayout.finishLoadmore();
        }
        if (isRefresh) {
            isRefresh = false;
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.despose();
    }
}
