/*
 * Shows a paged list of card and coupon log entries with pull-to-refresh and load-more. init wires
 * the back button, builds a UserPresenter with this activity as its callback target, and asks for
 * page 1. Replies come back through onSuccess or onFailureMsg. The list cardQuanLogs is shared by
 * the adapter and the callbacks: a refresh empties it and restarts at page 1, and a load-more
 * moves to the next page only when the last reply reported more data. The isRefresh and isLoadMore
 * flags record which gesture is pending, so the matching spinner can be stopped.
 */
package com.symerel.componet.usercenter.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.symerel.R;
import com.symerel.adapter.CardQuanAdapter;
import com.symerel.base.BaseActivity;
import com.symerel.base.SpaceItemDecoration;
import com.symerel.bean.CardQuanLogList;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CardQuanLogActivity extends BaseActivity {
    private TextView tv_title;
    private ImageView iv_back;
    private UserPresenter userPresenter;
    private RecyclerView rv_cardquan;
    private CardQuanAdapter mAdapter;
    /**
     * Backing list handed to the adapter; pages are appended here, so it holds every page loaded
     * since the last refresh.
     */
    private List<CardQuanLogList.CardQuanLog> cardQuanLogs = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Replaced by each successful reply; it starts false, so a load-more before the first reply
     * only marks the footer as having no more data.
     */
    private boolean hasMore = false;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Page of the request in flight or last loaded, starting at 1.
     */
    private int mCurrentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recyclerview;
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
        tv_title.setText("卡券明细");


        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        smartRefreshLayout = findViewById(R.id.base_samrt_refresh);

        rv_cardquan = findViewById(R.id.base_recycler);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: page 2 came back with hasmore true, so this asks for page 3; otherwise
                // no request is sent and the footer shows that there is no more data.
                if (hasMore) {
                    isLoadMore = true;
                    mCurrentPage++;
                    userPresenter.getCardQuanLog(mCurrentPage);
                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // The list is emptied before the request so that page 1 is not appended after the
                // old rows, and the adapter is told at once so it does not show rows that are
                // gone.
                cardQuanLogs.clear();
                mAdapter.notifyDataSetChanged();
                mCurrentPage = 1;
                userPresenter.getCardQuanLog(mCurrentPage);
            }
        });
        // First page request; its rows arrive in onSuccess and are appended to cardQuanLogs.
        userPresenter.getCardQuanLog(mCurrentPage);
        LinearLayoutManager layoutTemp = new LinearLayoutManager(context);
        layoutTemp.setOrientation(LinearLayoutManager.VERTICAL);
        rv_cardquan.setLayoutManager(layoutTemp);
        mAdapter = new CardQuanAdapter(R.layout.item_recharge_log, cardQuanLogs);
        rv_cardquan.setAdapter(mAdapter);

        rv_cardquan.addItemDecoration(new SpaceItemDecoration(10));

    }

    /**
     * Only CardQuanLogList results are used. hasMore is taken from every page, so the next
     * load-more decision follows the newest reply; then the pending spinner is closed and the
     * page's rows are appended.
     */
    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof CardQuanLogList) {
            CardQuanLogList logList = (CardQuanLogList) o;
            hasMore = logList.isHasmore();
            if (isLoadMore) {
                isLoadMore = false;
                smartRefreshLayout.finishLoadmore();
            }
            if (isRefresh) {
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
            }
            cardQuanLogs.addAll(logList.getList());
            // Passes the shared list to the adapter again so that it redraws with the appended
            // rows.
            mAdapter.setNewData(cardQuanLogs);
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

    /**
     * The presenter was built with this activity as its target, so it is released when the
     * activity ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.despose();
    }
}
