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
 * The home page's goods, two to a row: picture, name, price and a cart button.
 */
public class ChildMainGoodAdapter extends BaseQuickAdapter<HomeInfo.GoodsSalesBean, BaseViewHolder> {
    public ChildMainGoodAdapter(int layoutResId, @Nullable List<HomeInfo.GoodsSalesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInfo.GoodsSalesBean item) {
        helper.setText(R.id.tv_main_good_name, item.getGoods_name());
        helper.setText(R.id.tv_main_good_price, "￥" + item.getGoods_price());
        ImageView imageView = helper.getView(R.id.iv_main_good_image);
        Glide.with(mContext).load(item.getGoods_image()).into(imageView);
        // A tap on the cart button goes to the owner's child-click listener (MainFragmentAdapter).
        helper.addOnClickListener(R.id.rl_good_add_shop);
    }
}
