/*
 * Shows a paged list of card-voucher log entries with pull-to-refresh and load-more. init wires
 * the views and requests page 1 through the presenter, which answers later through onSuccess or
 * onFailureMsg. The list cardQuanLogs backs the adapter: refresh clears it, and each successful
 * page is appended to it. The isRefresh and isLoadMore flags record which gesture is waiting for
 * an answer, so the matching spinner on the refresh layout can be stopped when the answer arrives.
 */
package com.garlelio.componet.usercenter.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.R;
import com.symerel.adapter.CardQuanAdapter;
import com.symerel.base.BaseActivity;
import com.symerel.base.SpaceItemDecoration;
import com.symerel.bean.CardQuanLogList;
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

public class CardQuanLogActivity extends BaseActivity {
  private ImageView iv_back;
  private TextView tv_title;
  private RecyclerView rv_cardquan;
  private SmartRefreshLayout smartRefreshLayout;
  private UserPresenter userPresenter;
  private List<CardQuanLogList.CardQuanLog> cardQuanLogs = new ArrayList<>();
  /**
   * Set from each response; load-more asks for another page only while this is true.
   */
  private boolean hasMore = false;
  private CardQuanAdapter mAdapter;
  private boolean isRefresh = false;
  private boolean isLoadMore = false;
  /**
   * Page numbers start at 1. The page is raised before a load-more request and stepped back if
   * that request fails.
   */
  private int mCurrentPage =1;
  @Override protected void init() {
    iv_back = findViewById(R.id.top_title_img_back);
    tv_title = findViewById(R.id.top_title_middle);
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    tv_title.setText("卡券明细");
    userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
    smartRefreshLayout = findViewById(R.id.base_samrt_refresh);
    rv_cardquan = findViewById(R.id.base_recycler);
    smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
      @Override public void onLoadmore(RefreshLayout refreshlayout) {
        // With no more pages, the footer switches to its no-more-data state instead of sending a
        // request. For example, once page 3 has reported hasmore false, a further pull makes no
        // call.
        if (hasMore){
          isLoadMore = true;
          mCurrentPage++;
          userPresenter.getCardQuanLog(mCurrentPage);
        }else {
          refreshlayout.finishLoadmoreWithNoMoreData();
        }
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
          isRefresh = true;
          // Clearing before the request means the reloaded page 1 is appended to an empty list
          // rather than after the old rows.
          cardQuanLogs.clear();
          mAdapter.notifyDataSetChanged();
          mCurrentPage = 1;
          userPresenter.getCardQuanLog(mCurrentPage);
      }
    });
    userPresenter.getCardQuanLog(mCurrentPage);
    LinearLayoutManager manager = new LinearLayoutManager(context);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    rv_cardquan.setLayoutManager(manager);
    // The adapter gets the same list object that onSuccess appends to.
    mAdapter = new CardQuanAdapter(R.layout.item_recharge_log,cardQuanLogs);
    rv_cardquan.setAdapter(mAdapter);
    rv_cardquan.addItemDecoration(new SpaceItemDecoration(10));
  }

  @Override public void onSuccess(@NotNull Object response) {
    super.onSuccess(response);
    if (response instanceof CardQuanLogList){
      CardQuanLogList logList = (CardQuanLogList) response;
      // hasMore is taken from every response, including a refresh, so a refresh can turn load-more
      // back on.
      hasMore = logList.isHasmore();
      if (isLoadMore){
        isLoadMore = false;
        smartRefreshLayout.finishLoadmore();
      }
      if (isRefresh){
        isRefresh = false;
        smartRefreshLayout.finishRefresh();
      }
      // Pages are appended here; the list is only emptied in onRefresh.
      cardQuanLogs.addAll(logList.getList());
      mAdapter.setNewData(cardQuanLogs);
    }
  }

  @Override public void onFailureMsg(@NotNull String message) {
    super.onFailureMsg(message);
    if (isLoadMore){
      isLoadMore = false;
      // Undoes the increment from onLoadmore so the next attempt asks for the same page again. For
      // example, a failed request for page 3 leaves mCurrentPage at 2.
      mCurrentPage--;
      smartRefreshLayout.finishLoadmore();
    }
    if (isRefresh){
      isRefresh = false;
      smartRefreshLayout.finishRefresh();
    }
    ToastUtil.Companion.toast(context,message);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_base_recyclerview;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the presenter's pending work when the screen closes.
    userPresenter.despose();
  }
}
