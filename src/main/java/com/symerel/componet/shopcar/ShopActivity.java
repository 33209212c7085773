/*
 * Shows one shop, with its name, its favourite state and the first page of its goods, all fetched
 * through TypePresenter with this activity as the view. init sends two requests for the same
 * storeId at once. Their replies reach onSuccess in no fixed order and are told apart by their
 * type. The favourite button sends an add or a delete based on isFav and records the wanted state
 * in wantFav, which becomes isFav only when the server's ResponseString arrives. Tapping a good
 * opens GoodsDetailActivity with that good's id.
 */
package com.symerel.componet.shopcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.ResponseString;
import com.symerel.bean.ShopDetail;
import com.symerel.bean.ShopGoodList;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.type.http.TypePresenter;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 店铺: the shop named by the int extra "Store_Id", its goods (first page), favourite or
 * unfavourite it. A good opens its detail.
 */
public class ShopActivity extends BaseActivity {
    private TypePresenter mPresenter;
    private TextView tv_shop_name;
    private Button btn_fav_shop;
    private ShopGoodAdapter mAdapter;
    /**
     * This is the same list object the adapter shows; onSuccess refills it in place instead of
     * replacing it, so adapter positions index it directly.
     */
    private List<ShopGoodList.GoodsListBean> mGoods = new ArrayList<>();
    private int storeId;
    private boolean isFav = false;
    /** the favourite state asked for by the last tap, applied when the server agrees */
    private boolean wantFav = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("店铺");
        tv_shop_name = findViewById(R.id.tv_shop_name);
        btn_fav_shop = findViewById(R.id.btn_fav_shop);
        RecyclerView rvShopGoods = findViewById(R.id.rv_shop_goods);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShopGoods.setLayoutManager(manager);
        mAdapter = new ShopGoodAdapter(mGoods);
        rvShopGoods.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position comes from the adapter, whose rows are mGoods in order, so position
                // 2 reads the third good's id.
                bundle.putInt("goodId", mGoods.get(position).getGoods_id());
                startNewActivity(GoodsDetailActivity.class, bundle);
            }
        });

        // This is 0 when the extra is missing, and both requests below are still sent with "0".
        storeId = getIntent().getIntExtra("Store_Id", 0);
        mPresenter = new TypePresenter(new TypeModel(), this, SchedulerProvider.getInstance());
        mPresenter.getShopDetail(String.valueOf(storeId));
        // Only page 1 is ever requested, because this screen has no paging.
        mPresenter.getShopGoods(String.valueOf(storeId), 1);

        btn_fav_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to LoginActivity with type 1, and no favourite request goes out.
                if (!ToolUtil.hasLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startNewActivity(LoginActivity.class, bundle);
                    return;
                }
                // Example: with isFav false, a tap sets wantFav to true and calls addFavShop, and
                // the button keeps saying 收藏店铺 until the reply arrives.
                wantFav = !isFav;
                if (isFav) {
                    mPresenter.delFavShop(ToolUtil.getToken(), String.valueOf(storeId));
                } else {
                    mPresenter.addFavShop(ToolUtil.getToken(), String.valueOf(storeId));
                }
            }
        });
    }

    private void showFav() {
        btn_fav_shop.setText(isFav ? "已收藏" : "收藏店铺");
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof ShopDetail) {
            ShopDetail detail = (ShopDetail) o;
            tv_shop_name.setText(detail.getStore_name());
            // The server's flag overwrites the local state, so the button starts from what the
            // server reports.
            isFav = detail.isIs_fav();
            showFav();
        } else if (o instanceof ShopGoodList) {
            ShopGoodList list = (ShopGoodList) o;
            // The list is cleared before adding, so a second reply replaces the rows instead of
            // appending to them; a null goods_list leaves the list empty.
            mGoods.clear();
            if (list.getGoods_list() != null) {
                mGoods.addAll(list.getGoods_list());
            }
            mAdapter.setNewData(mGoods);
        } else if (o instanceof ResponseString) {
            // addFavShop or delFavShop succeeded
            isFav = wantFav;
            showFav();
            ToastUtil.Companion.toast(context, isFav ? "收藏成功" : "取消收藏成功");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.despose();
    }

    /**
     * One line per good: name and price.
     */
    private static class ShopGoodAdapter extends BaseQuickAdapter<ShopGoodList.GoodsListBean, BaseViewHolder> {
        ShopGoodAdapter(List<ShopGoodList.GoodsListBean> data) {
            // Each row uses the platform two-line list item, with the name in text1 and the price
            // in text2, so a price of 12.5 shows as ¥12.5.
            super(android.R.layout.simple_list_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopGoodList.GoodsListBean item) {
            helper.setText(android.R.id.text1, item.getGoods_name());
            helper.setText(android.R.id.text2, "¥" + item.getGoods_price());
        }
    }
}
