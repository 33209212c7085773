package com.symerel.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.MemberInfo;

import java.util.List;

/**
 * Recommended goods cards on the Mine page (item_recomand): picture, name, price and a cart
 * button.
 */
public class UserRecommandAdapter extends BaseQuickAdapter<MemberInfo.MemberInfoBean.GoodsBean, BaseViewHolder> {
    public UserRecommandAdapter(int layoutResId, @Nullable List<MemberInfo.MemberInfoBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo.MemberInfoBean.GoodsBean item) {
        helper.setText(R.id.tv_good_name, item.getGoods_name());
        helper.setText(R.id.tv_good_price, "￥" + item.getGoods_price());
        ImageView imageView = helper.getView(R.id.iv_good_image);
        Glide.with(mContext).load(item.getGoods_image()).into(imageView);
        helper.getView(R.id.rl_add_shop).setVisibility(View.VISIBLE);
        // A tap on the cart button goes to the owner's child-click listener (MineFragmentAdapter).
        helper.addOnClickListener(R.id.rl_add_shop);
    }
}
