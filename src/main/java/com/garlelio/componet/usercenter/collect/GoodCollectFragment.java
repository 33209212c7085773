/*
 * A two-column grid of the user's favourited goods, loaded page by page through UserPresenter,
 * which reports back to this fragment through onSuccess or onFailureMsg. Pull-to-refresh empties
 * the list and asks for page 1. Load-more asks for the next page only while the last response said
 * more exist. The hasMore, isRefresh and isLoadMore flags, the page counter and mList are shared
 * between the listeners and those callbacks. Tapping an item opens its goods detail screen.
 * Long-pressing asks for confirmation, deletes the favourite and then reloads from page 1.
 */
package com.garlelio.componet.usercenter.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlelio.R;
import com.symerel.adapter.CollectGoodAdapter;
import com.symerel.base.BaseFragment;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.CollectGoodList;
import com.symerel.bean.ResponseString;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;
import com.symerel.utils.ToolUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 收藏-宝贝
 */
public class GoodCollectFragment extends BaseFragment {

    /**
     * Inflated once and kept, so later calls to setLayoutView return the same view tree.
     */
    private View mView;

    private UserPresenter mPresenter;

    private SmartRefreshLayout refreshLayout;
    /**
     * Taken from the last list response; load-more only sends a request while this is true.
     */
    private boolean hasMore = false;
    /**
     * isRefresh and isLoadMore mark which gesture started the pending request, so the callbacks
     * finish only that gesture's indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * One-based number of the page most recently requested.
     */
    private int mCurrentPage = 1;

    private CollectGoodAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * The adapter is built on this same list, so clearing or appending here changes what the grid
     * shows once it is notified.
     */
    private List<CollectGoodList.FavoritesListBean> mList = new ArrayList<>();

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_good_collect, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_good_collect);
        refreshLayout = view.findViewById(R.id.refresh_good_collect);

        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(manager);

        // The adapter shows the layout given for each item and reads its rows from mList.
        mAdapter = new CollectGoodAdapter(R.layout.item_recomand, mList);
        View view1 = View.inflate(mActivity, R.layout.layout_empty_collect, null);
        TextView tvTips = view1.findViewById(R.id.tv_collect_tips);
        tvTips.setText("亲.你目前还没有添加喜爱的宝贝哦~");
        // BaseQuickAdapter swaps this view in whenever the item list is empty.
        mAdapter.setEmptyView(view1);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 20, false));
    }

    @Override
    public void setViewData(View view) {
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        // Loads page 1; the result arrives later in onSuccess.
        mPresenter.getFavGoodList(ToolUtil.getToken(), mCurrentPage);
    }

    @Override
    public void setClickEvent(View view) {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (hasMore) {
                    // The page is advanced before the request and rolled back in onFailureMsg if
                    // it fails.
                    mCurrentPage++;
                    isLoadMore = true;
                    mPresenter.getFavGoodList(ToolUtil.getToken(), mCurrentPage);
                } else {
                    GoodCollectFragment.this.refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                mCurrentPage = 1;
                // Cleared before the request because onSuccess only appends. Without this,
                // refreshing a 10-item list would show the same 10 items twice.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getFavGoodList(ToolUtil.getToken(), mCurrentPage);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes mList directly; the item's goods id is passed under the key
                // "goodId".
                bundle.putInt("goodId", mList.get(position).getGoods_id());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("确定将该商品从收藏夹移除吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A successful delete comes back as a ResponseString, which
                                // onSuccess handles by reloading from page 1.
                                mPresenter.delFavGood(ToolUtil.getToken(), String.valueOf(mList.get(position).getGoods_id()));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        if (o instanceof CollectGoodList) {
            CollectGoodList list = (CollectGoodList) o;
            hasMore = list.isHasmore();
            // Always appends, so a first page depends on mList having been cleared by refresh or
            // by the delete branch.
            mList.addAll(list.getFavorites_list());
            mAdapter.setNewData(mList);
            // Only the indicator of the gesture that started this request is finished; an initial
            // load finishes neither.
            if (isRefresh) {
                isRefresh = false;
                refreshLayout.finishRefresh(true);
            }

            if (isLoadMore) {
                isLoadMore = false;
                refreshLayout.finishLoadmore(true);
            }
        } else if (o instanceof ResponseString) {
            ResponseString string = (ResponseString) o;
            ToastUtil.Companion.toast(mActivity, string.getMessage());
            // After a delete, the list is emptied and rebuilt from page 1 rather than removing the
            // one row.
            mCurrentPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.getFavGoodList(ToolUtil.getToken(), mCurrentPage);
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Undoes the early increment so the next load-more asks for the same page again. For
            // example, if page 3 fails, the counter returns to 2 and the retry requests 3.
            mCurrentPage--;
            refreshLayout.finishLoadmore(false);
        }
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh(false);
        }
        // The message is shown for every failure, including the first load when no flag is set.
        ToastUtil.Companion.toast(mActivity, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands off to the presenter's despose when the fragment is destroyed.
        mPresenter.despose();
    }
}
