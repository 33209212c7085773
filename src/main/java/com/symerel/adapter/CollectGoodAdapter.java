package com.symerel.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.CollectGoodList;

import java.util.List;

/**
 * Favourite goods cards (item_recomand): picture, name and price. A tap opens the good, a long
 * press removes it (the owner's listeners).
 */
public class CollectGoodAdapter extends BaseQuickAdapter<CollectGoodList.FavoritesListBean, BaseViewHolder> {
    public CollectGoodAdapter(int layoutResId, @Nullable List<CollectGoodList.FavoritesListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectGoodList.FavoritesListBean item) {
        helper.setText(R.id.tv_good_name, item.getGoods_name());
        helper.setText(R.id.tv_good_price, "￥" + item.getGoods_price());
        ImageView imageView = helper.getView(R.id.iv_good_image);
        Glide.with(mContext).load(item.getGoods_image()).into(imageView);
        // The favourites list has no add-to-cart action, so the card's cart button is hidden.
        helper.getView(R.id.rl_add_shop).setVisibility(View.GONE);
    }
}
