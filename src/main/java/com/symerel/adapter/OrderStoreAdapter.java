package com.symerel.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.OrdersBean;

import java.util.List;

/**
 * One store order inside a MallOrderAdapter row: the store, the order's state, its goods and the
 * actions the state allows. Taps on the store and on the two actions go to the child-click
 * listener MallOrderAdapter sets, which opens the store or calls its OnItemStatusListener.
 */
public class OrderStoreAdapter extends BaseQuickAdapter<OrdersBean.OrderlistBean.GoodslistBean, BaseViewHolder> {
    public OrderStoreAdapter(int layoutResId, @Nullable List<OrdersBean.OrderlistBean.GoodslistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean.OrderlistBean.GoodslistBean item) {
        helper.setText(R.id.tv_store_name, item.getStore_name());
        helper.setText(R.id.tv_order_state, item.getState_desc());

        List<OrdersBean.OrderlistBean.GoodslistBean.ExtendOrderGoodsBean> goods = item.getExtend_order_goods();
        StringBuilder lines = new StringBuilder();
        String image = null;
        if (goods != null) {
            for (OrdersBean.OrderlistBean.GoodslistBean.ExtendOrderGoodsBean good : goods) {
                if (lines.length() > 0) {
                    lines.append("\n");
                }
                lines.append(good.getGoods_name()).append("  ￥").append(good.getGoods_price())
                        .append(" ×").append(good.getGoods_num());
                if (image == null) {
                    image = good.getGoods_image();
                }
            }
        }
        helper.setText(R.id.tv_order_goods, lines.toString());
        ImageView imageView = helper.getView(R.id.iv_order_goods_image);
        Glide.with(mContext).load(image).into(imageView);

        // tv_delete_order cancels an unpaid order, confirms a shipped one and deletes a finished or
        // cancelled one (MallOrderAdapter picks the call from the order's if_* flags).
        TextView action = helper.getView(R.id.tv_delete_order);
        TextView pay = helper.getView(R.id.tv_order_pay);
        int state = item.getOrder_state();
        action.setVisibility(View.VISIBLE);
        pay.setVisibility(View.GONE);
        if (state == 10) {
            action.setText("取消订单");
            pay.setVisibility(View.VISIBLE);
        } else if (state == 30) {
            action.setText("确认收货");
        } else if (state == 0 || state == 40) {
            action.setText("删除订单");
        } else {
            action.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.rl_order_store)
                .addOnClickListener(R.id.tv_delete_order)
                .addOnClickListener(R.id.tv_order_pay);
    }
}
