package com.symerel.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.CollectShopList;

import java.util.List;

/**
 * Favourite store rows: logo and name. A tap opens the store, a long press removes it (the
 * owner's listeners).
 */
public class ShopCollectAdapter extends BaseQuickAdapter<CollectShopList.FavoritesListBean, BaseViewHolder> {
    public ShopCollectAdapter(int layoutResId, @Nullable List<CollectShopList.FavoritesListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectShopList.FavoritesListBean item) {
        helper.setText(R.id.tv_shop_name, item.getStore_name());
        ImageView imageView = helper.getView(R.id.iv_shop_logo);
        Glide.with(mContext).load(item.getStore_avatar()).into(imageView);
    }
}
