/*
 * Binds each group-buy good into a cell of layoutResId: its name, its price with a ￥ prefix, and
 * its picture loaded by Glide through the adapter's context. It registers no child-click views, so
 * the cell only takes whole-item taps.
 */
package com.symerel.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.HomeInfo;

import java.util.List;

/**
 * The home page's group-buy goods, three to a row: picture, name and price.
 */
public class HomeRecommandAdapter extends BaseQuickAdapter<HomeInfo.SpellGood, BaseViewHolder> {
    public HomeRecommandAdapter(int layoutResId, @Nullable List<HomeInfo.SpellGood> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInfo.SpellGood item) {
        helper.setText(R.id.tv_spell_name, item.getSgoods_name());
        helper.setText(R.id.tv_spell_price, "￥" + item.getSgoods_price());
        ImageView imageView = helper.getView(R.id.iv_spell_image);
        // Glide loads the picture asynchronously, and a new load into a recycled ImageView
        // replaces any load still pending for that view.
        Glide.with(mContext).load(item.getSgoods_image()).into(imageView);
    }
}
