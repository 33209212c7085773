/*
 * Shows the user's favorited stores in a vertical list. Pages come from the server through
 * UserPresenter, and ShopCollectAdapter draws them over the shared mList. setViewData builds the
 * list, adapter and presenter and asks for page 1; setClickEvent then attaches refresh, load-more,
 * tap and long-press handlers. Gestures set mCurrentPage and isRefresh or isLoadMore, and
 * onSuccess and onFailureMsg read those flags to end the matching animation. Rows for page 1 are
 * cleared when the page arrives, not when it is asked for, and a removal reply asks for page 1
 * again.
 */
package com.symerel.componet.usercenter.collect;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.symerel.R;
import com.symerel.adapter.ShopCollectAdapter;
import com.symerel.base.BaseFragment;
import com.symerel.base.SpaceItemDecoration;
import com.symerel.bean.CollectShopList;
import com.symerel.bean.ResponseString;
import com.symerel.componet.shopcar.ShopActivity;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopCollectFragment extends BaseFragment {
    private View mView;
    private UserPresenter mPresenter;
    private RecyclerView recyclerView;
    private ShopCollectAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Marks a refresh waiting for its reply; cleared in onSuccess or onFailureMsg once the
     * animation is ended.
     */
    private boolean isRefresh = false;
    /**
     * Copied from each page result's isHasmore(); while false, load-more ends at once with
     * no-more-data.
     */
    private boolean hasMore = false;
    private boolean isLoadMore = false;
    /**
     * Number of the last page asked for; a value of 1 also makes onSuccess clear mList before
     * adding rows.
     */
    private int mCurrentPage = 1;

    /**
     * The one list given to the adapter at construction; onSuccess clears and appends to this same
     * list.
     */
    private List<CollectShopList.FavoritesListBean> mList = new ArrayList<>();
    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, and later calls return the same instance.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_shop_collect,container,false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
         // Only the views are looked up here; the adapter and layout manager are set up in
         // setViewData.
         recyclerView = view.findViewById(R.id.rv_shop_collect);
         smartRefreshLayout = view.findViewById(R.id.refresh_shop_collect);
    }

    @Override
    public void setViewData(View view) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // mAdapter is created here, and setClickEvent attaches listeners to it, so setViewData has
        // to run before setClickEvent.
        mAdapter = new ShopCollectAdapter(R.layout.item_shop_collect,mList );
        recyclerView.setLayoutManager(layoutManager);
        // Shown by the adapter while mList is empty.
        View empty = View.inflate(mActivity,R.layout.layout_empty_collect,null);
        mAdapter.setEmptyView(empty);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));

        mPresenter = new UserPresenter(new UserModel(),this, SchedulerProvider.getInstance());
        // First load of page 1; mList is empty, and no flag is set for the reply to end.
        mPresenter.getFavShopList(ToolUtil.getToken(),mCurrentPage);

    }

    @Override
    public void setClickEvent(View view) {
        super.setClickEvent(view);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With hasMore false, the counter stays put and the footer shows no-more-data.
                if (hasMore) {
                    // Example: after page 2 arrived with hasmore true, this asks for page 3.
                    mCurrentPage++;
                    isLoadMore = true;
                    mPresenter.getFavShopList(ToolUtil.getToken(),mCurrentPage);
                }else{
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh does not clear mList here because onSuccess clears it for page 1.
                mCurrentPage = 1;
                isRefresh = true;
                mPresenter.getFavShopList(ToolUtil.getToken(),mCurrentPage);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mActivity, ShopActivity.class);
                Bundle bundle = new Bundle();
                // Adapter position i indexes mList directly, so the tapped store's id goes to
                // ShopActivity under the key Store_Id.
                bundle.putInt("Store_Id",mList.get(i).getStore_id());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("确定将该店铺从收藏夹移除吗?"
                ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Only the store id is sent; the list is changed later, by the page-1
                        // reload in onSuccess.
                        mPresenter.delFavShop(ToolUtil.getToken(), String.valueOf(mList.get(position).getStore_id()));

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
        if (any instanceof CollectShopList){
            CollectShopList body = (CollectShopList) any;
            // Page 1 replaces the whole list; later pages are appended to it.
            if (mCurrentPage == 1) {
                mList.clear();
            }
            hasMore = body.isHasmore();
            // Example: with page 1 holding 10 stores and page 2 returning 10 more, mList ends with
            // 20 rows, page 1's first.
            mList.addAll(body.getFavorites_list());
            // setNewData receives the same mList object the adapter was built with.
            mAdapter.setNewData(mList);
            // At most one of the two finish calls runs for each result, and refresh takes
            // precedence when both flags are set. Each flag is reset once finished.
            if (isRefresh){
                isRefresh = false;
                smartRefreshLayout.finishRefresh(true);
            }
            else if (isLoadMore){
                isLoadMore = false;
                smartRefreshLayout.finishLoadmore(true);
            }
        }else if (any instanceof ResponseString){
            ResponseString string = (ResponseString) any;
            ToastUtil.Companion.toast(mActivity,string.getMessage());
            // After a removal, page 1 is fetched again, and the page-1 clear in the page branch
            // drops the removed store from view.
            mCurrentPage = 1;
            // No flag is set, so the reply to this reload ends no refresh or load-more animation.
            mPresenter.getFavShopList(ToolUtil.getToken(),mCurrentPage);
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
        // A failure shows a toast and ends a running refresh or load-more; the list keeps its
        // current rows, and a failed page is asked for again next time.
        ToastUtil.Companion.toast(mActivity,message);
        if (isLoadMore) {
            isLoadMore = false;
            // Example: if page 3 fails, the counter drops back to 2, so the next load-more asks
            // for 3 again.
            mCurrentPage--;
            smartRefreshLayout.finishLoadmore(false);
        }
        if (isRefresh) {
            isRefresh = false;
            smartRefreshLayout.finishRefresh(false);
        }
    }
}
