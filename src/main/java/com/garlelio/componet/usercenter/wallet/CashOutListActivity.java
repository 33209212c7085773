/*
 * Lists the user's withdrawal records page by page and opens a detail screen for a tapped row.
 * init sets up the views, requests page 1, and installs the refresh/load-more listener and the
 * item click handler. Results come back through onSuccess and onFailureMsg. mCashs is the list the
 * adapter shows: refresh empties it, and each loaded page is appended to it. isRefresh and
 * isLoadMore remember which gesture is in progress, so the right spinner is stopped when the
 * response or failure arrives.
 */
package com.garlelio.componet.usercenter.wallet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlelio.R;
import com.symerel.adapter.CashOutAdapter;
import com.symerel.base.BaseActivity;
import com.symerel.base.SpaceItemDecoration;
import com.symerel.bean.CashList;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CashOutListActivity extends BaseActivity {
  /**
   * Page index sent to getCashList, starting at 1.
   */
  private int mCurrentPage = 1;
  private SmartRefreshLayout smartRefreshLayout;
  private UserPresenter userPresenter;
  private RecyclerView rv_cash;
  private boolean hasMore = false;
  private boolean isLoadMore = false;
  private boolean isRefresh = false;
  private List<CashList.Cash> mCashs = new ArrayList<>();
  private CashOutAdapter mAdapter;
  private ImageView iv_back;
  private TextView tv_title;
  @Override protected void init() {
    iv_back = findViewById(R.id.top_title_img_back);
    tv_title = findViewById(R.id.top_title_middle);
    rv_cash = findViewById(R.id.base_recycler);
    smartRefreshLayout = findViewById(R.id.base_samrt_refresh);
    tv_title.setText("提现记录");
    userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    // The first page is requested before the adapter exists. The list is bound to the adapter just
    // below, and rows are added to that list when the response arrives.
    userPresenter.getCashList(mCurrentPage);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_cash.setLayoutManager(linearLayoutManager);
    mAdapter = new CashOutAdapter(R.layout.item_recharge_log,mCashs);
    rv_cash.setAdapter(mAdapter);
    rv_cash.addItemDecoration(new SpaceItemDecoration(10));
    smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
      @Override public void onLoadmore(RefreshLayout refreshlayout) {
        // With hasMore false, no request is made and the footer shows its no-more-data state.
        if (hasMore){
          // The page is raised before the request, and onFailureMsg steps it back if the request
          // fails.
          mCurrentPage = mCurrentPage + 1;
          isLoadMore =true;
          userPresenter.getCashList(mCurrentPage);
        }else {
          refreshlayout.finishLoadmoreWithNoMoreData();
        }
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
        mCurrentPage = 1;
        isRefresh = true;
        // Clearing first keeps page 1 from being appended after the rows loaded before the
        // refresh.
        mCashs.clear();
        mAdapter.notifyDataSetChanged();
        userPresenter.getCashList(mCurrentPage);
      }
    });

    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each field of the tapped record is copied into an extra whose key must match the key
        // CashOutDetailActivity reads.
        Intent intent = new Intent(context,CashOutDetailActivity.class);
        intent.putExtra("time",mCashs.get(position).getPdc_add_time_text());
        intent.putExtra("bankNo",mCashs.get(position).getPdc_bank_no());
        intent.putExtra("cashfee",mCashs.get(position).getPdc_fee());
        intent.putExtra("realAmount",mCashs.get(position).getPdc_realamount());
        intent.putExtra("cashAmount",mCashs.get(position).getPdc_amount());
        intent.putExtra("bank",mCashs.get(position).getPdc_bank_name());
        intent.putExtra("state",mCashs.get(position).getPdc_payment_state());
        intent.putExtra("daozhangtime",mCashs.get(position).getPdc_payment_time_text());
        startActivity(intent);
      }
    });
  }

  @Override public void onSuccess(@NotNull Object response) {
    super.onSuccess(response);
    if (response instanceof CashList){
      CashList cash = (CashList) response;
      // Rows are appended in the order they arrive, so page 2 follows page 1.
      mCashs.addAll(cash.getList());
      // hasMore is updated on every page, so a refresh can turn load-more back on.
      hasMore = cash.isHasmore();
      if (isLoadMore){
        isLoadMore = false;
        smartRefreshLayout.finishLoadmore();
      }
      if (isRefresh){
        isRefresh = false;
        smartRefreshLayout.finishRefresh();
      }
      mAdapter.setNewData(mCashs);
    }
  }

  @Override public void onFailureMsg(@NotNull String message) {
    super.onFailureMsg(message);
    if (isLoadMore){
      isLoadMore = false;
      // For example, a failed load of page 4 returns mCurrentPage to 3, so the next load-more asks
      // for page 4 again.
      mCurrentPage--;
      smartRefreshLayout.finishLoadmore();
    }
    if (isRefresh){
      isRefresh = false;
      smartRefreshLayout.finishRefresh();
    }
    ToastUtil.Companion.toast(context,message);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the presenter's pending work together with the screen.
    userPresenter.despose();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_base_recyclerview;
  }
}
