/*
 * A vertical list of the user's favourited shops, paged through UserPresenter, which reports back
 * to this fragment through onSuccess or onFailureMsg. Pull-to-refresh resets to page 1 but leaves
 * the list in place; onSuccess clears it when a page-1 result arrives. Load-more asks for the next
 * page only while the last response said more exist. Tapping a shop opens it, and long-pressing
 * confirms and deletes the favourite, then reloads page 1. The adapter is created in setViewData,
 * so setClickEvent must run after it.
 */
package com.garlelio.componet.usercenter.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlelio.R;
import com.symerel.adapter.ShopCollectAdapter;
import com.symerel.base.BaseFragment;
import com.symerel.base.SpaceItemDecoration;
import com.symerel.bean.CollectShopList;
import com.symerel.bean.ResponseString;
import com.symerel.componet.shopcar.ShopActivity;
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
 * 收藏-店铺
 */
public class ShopCollectFragment extends BaseFragment {

    /**
     * Inflated once and reused on later calls.
     */
    private View mView;
    private UserPresenter mPresenter;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * isRefresh and isLoadMore mark which gesture's indicator the next callback should finish.
     */
    private boolean isRefresh = false;
    /**
     * Taken from the last list response; it gates load-more.
     */
    private boolean hasMore = false;
    private boolean isLoadMore = false;

    /**
     * One-based page most recently requested; page 1 means onSuccess replaces the list instead of
     * appending.
     */
    private int mCurrentPage = 1;

    private ShopCollectAdapter mAdapter;
    private RecyclerView recyclerView;

    /**
     * The same list backs the adapter, so changes here show up once the adapter is notified.
     */
    private List<CollectShopList.FavoritesListBean> mList = new ArrayList<>();

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shop_collect, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_shop_collect);
        smartRefreshLayout = view.findViewById(R.id.refresh_shop_collect);

    }

    @Override
    public void setViewData(View view) {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter is created here rather than in findViewById, and setClickEvent attaches
        // listeners to it.
        mAdapter = new ShopCollectAdapter(R.layout.item_shop_collect, mList);
        recyclerView.setLayoutManager(manager);
        View view1 = View.inflate(mActivity, R.layout.layout_empty_collect, null);
        // BaseQuickAdapter shows this view while the list has no items.
        mAdapter.setEmptyView(view1);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new SpaceItemDecoration(10));

        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        // Initial load of page 1.
        mPresenter.getFavShopList(ToolUtil.getToken(), mCurrentPage);
    }

    @Override
    public void setClickEvent(View view) {
        super.setClickEvent(view);

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (hasMore) {
                    // Advanced before the request and rolled back in onFailureMsg on failure.
                    mCurrentPage++;
                    isLoadMore = true;
                    mPresenter.getFavShopList(ToolUtil.getToken(), mCurrentPage);
                } else {
                    // Uses the listener's own parameter to mark that there is no more data.
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Old rows stay visible until the response arrives; onSuccess clears them because
                // the page is 1.
                mCurrentPage = 1;
                isRefresh = true;
                mPresenter.getFavShopList(ToolUtil.getToken(), mCurrentPage);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, ShopActivity.class);
                Bundle bundle = new Bundle();
                // The clicked row's store id is passed under the key "Store_Id".
                bundle.putInt("Store_Id", mList.get(position).getStore_id());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("确定将该店铺从收藏夹移除吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A successful delete arrives as a ResponseString in onSuccess.
                                mPresenter.delFavShop(ToolUtil.getToken(), String.valueOf(mList.get(position).getStore_id()));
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
        if (o instanceof CollectShopList) {
            CollectShopList shopList = (CollectShopList) o;
            // only the first page replaces the list; later pages are appended
            if (mCurrentPage == 1) {
                mList.clear();
            }
            // hasMore is updated on every page, so reaching the last page turns off further
            // load-more requests.
            hasMore = shopList.isHasmore();
            mList.addAll(shopList.getFavorites_list());
            mAdapter.setNewData(mList);

            // Only one indicator is finished per response; if both flags were set, isLoadMore
            // would stay true until a later response.
            if (isRefresh) {
                isRefresh = false;
                smartRefreshLayout.finishRefresh(true);
            } else if (isLoadMore) {
                isLoadMore = false;
                smartRefreshLayout.finishLoadmore(true);
            }

        } else if (o instanceof ResponseString) {
            ResponseString string = (ResponseString) o;
            ToastUtil.Companion.toast(mActivity, string.getMessage());
            // Reloading page 1 after a delete makes onSuccess clear and refill the list, which
            // drops the removed shop.
            mCurrentPage = 1;
            mPresenter.getFavShopList(ToolUtil.getToken(), mCurrentPage);

        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        if (isLoadMore) {
            isLoadMore = false;
            // Restores the page so a retried load-more asks for the same page; for example, a
            // failed page 2 sets the counter back to 1.
            mCurrentPage--;
            smartRefreshLayout.finishLoadmore(false);
        }
        if (isRefresh) {
            isRefresh = false;
            smartRefreshLayout.finishRefresh(false);
        }
        // Shown for every failure, whichever request caused it.
        ToastUtil.Companion.toast(mActivity, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes teardown to the presenter's despose when the fragment is destroyed.
        mPresenter.despose();
    }
}
