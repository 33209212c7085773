/*
 * Shows the user's favorited goods in a two-column grid. Pages come from the server through
 * UserPresenter, and CollectGoodAdapter draws them over the shared mList. setViewData builds the
 * presenter and asks for page 1. The refresh and load-more listeners move mCurrentPage and set
 * isRefresh or isLoadMore before asking again, and onSuccess or onFailureMsg read those flags to
 * end the matching SmartRefreshLayout animation. A page result is always appended, so every path
 * that restarts at page 1 empties mList first. A confirmed long press removes a good, and the
 * ResponseString reply reloads from page 1.
 */
package com.symerel.componet.usercenter.collect;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.symerel.R;
import com.symerel.adapter.CollectGoodAdapter;
import com.symerel.base.BaseFragment;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.CollectGoodList;
import com.symerel.bean.ResponseString;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoodCollectFragment extends BaseFragment {

    private View mView;
    private CollectGoodAdapter  mAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private UserPresenter mPresenter;
    /**
     * Copied from each page result's isHasmore(); while false, load-more ends at once with
     * no-more-data and asks the server for nothing.
     */
    private boolean hasMore = false;
    /**
     * isRefresh and isLoadMore mark which gesture is waiting for a reply; they are cleared in
     * onSuccess or onFailureMsg when that gesture's animation is ended.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Number of the last page asked for: starts at 1, goes up by one per load-more, and is set
     * back to 1 on refresh or after a removal.
     */
    private int mCurrentPage = 1;

    /**
     * The one list given to the adapter at construction; all paging code changes this list and
     * then tells the adapter.
     */
    private List<CollectGoodList.FavoritesListBean> mList = new ArrayList<>();
    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, and later calls return the same instance.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_good_collect,container,false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_good_collect);
        refreshLayout = view.findViewById(R.id.refresh_good_collect);

        GridLayoutManager manager = new GridLayoutManager(mActivity,2);
        recyclerView.setLayoutManager(manager);

        // mAdapter is created here, and setClickEvent attaches listeners to it, so this method has
        // to run before setClickEvent.
        mAdapter = new CollectGoodAdapter(R.layout.item_recomand,mList);
        // The adapter shows this view, with a fixed tip text, while mList is empty.
        View empty = View.inflate(mActivity,R.layout.layout_empty_collect,null);
        TextView emptyTip = empty.findViewById(R.id.tv_collect_tips);
        emptyTip.setText("亲.你目前还没有添加喜爱的宝贝哦~");
        mAdapter.setEmptyView(empty);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,20,false));

    }

    @Override
    public void setViewData(View view) {
        mPresenter = new UserPresenter(new UserModel(),this, SchedulerProvider.getInstance());
        // First load of page 1; no flag is set, so its reply ends no refresh or load-more
        // animation.
        mPresenter.getFavGoodList(ToolUtil.getToken(),mCurrentPage);
    }

    @Override
    public void setClickEvent(View view) {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // With hasMore false, the page counter stays where it is and the footer shows
                // no-more-data.
                if (hasMore) {
                    // Example: after page 2 arrived with hasmore true, this asks for page 3.
                    mCurrentPage++;
                    isLoadMore = true;
                    mPresenter.getFavGoodList(ToolUtil.getToken(),mCurrentPage);
                }else{
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                mCurrentPage = 1;
                mList.clear();
                // The adapter shows mList itself, so it is told at once.
                mAdapter.notifyDataSetChanged();
                mPresenter.getFavGoodList(ToolUtil.getToken(),mCurrentPage);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // Adapter position i indexes mList directly, so the tapped good's id goes to
                // GoodsDetailActivity under the key goodId.
                bundle.putInt("goodId",mList.get(i).getGoods_id());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("确定将该商品从收藏夹移除吗?"
                ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Only the good's id is sent here; mList is rebuilt later, when the
                        // ResponseString reply reaches onSuccess.
                        mPresenter.delFavGood(ToolUtil.getToken(),String.valueOf(mList.get(position).getGoods_id()));

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void onSuccess(@NotNull Object any) {
        // Replies come in two shapes: a page of favorites, or a ResponseString from a removal.
        if (any instanceof CollectGoodList){
            CollectGoodList body = (CollectGoodList) any;
            hasMore = body.isHasmore();
            // Appends without clearing; refresh and the removal branch empty mList before asking
            // for page 1, so page 1 is not shown twice.
            mList.addAll(body.getFavorites_list());
            mAdapter.setNewData(mList);

            // The two checks are independent, so one reply ends every gesture still marked.
            if (isRefresh){
                isRefresh = false;
                refreshLayout.finishRefresh(true);
            }
            if (isLoadMore){
                isLoadMore = false;
                refreshLayout.finishLoadmore(true);
            }
        }else if (any instanceof ResponseString){
            ResponseString string = (ResponseString) any;
            ToastUtil.Companion.toast(mActivity,string.getMessage());
            // Removal reply: paging restarts from an empty list, so the removed good is gone once
            // page 1 returns.
            mCurrentPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.getFavGoodList(ToolUtil.getToken(),mCurrentPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is created in setViewData, so this assumes setViewData has run.
        mPresenter.despose();
    }

    @Override
    public void onFailureMsg(@NotNull String message) {
        // A failure shows a toast and ends a running refresh or load-more; mList and the adapter
        // keep what they had, and a failed page is asked for again next time.
        ToastUtil.Companion.toast(mActivity,message);
        if (isLoadMore) {
            isLoadMore = false;
            mCurrentPage--;
            refreshLayout.finishLoadmore(false);
        }
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh(false);
        }
    }
}
