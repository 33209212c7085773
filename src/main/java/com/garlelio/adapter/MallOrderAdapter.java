/*
 * Binds one order per row and nests a vertical list of that order's goods, shown through
 * OrderStoreAdapter, inside it. Each bind builds a new layout manager and a new inner adapter. The
 * inner adapter's child-click listener turns taps into actions: opening a shop page, or passing
 * the order id or the payment data to the host through OnItemStatusListener. The delete and pay
 * buttons are also registered for this outer adapter's own child clicks.
 */
package com.garlelio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlelio.R;
import com.symerel.adapter.OrderStoreAdapter;
import com.symerel.bean.OrdersBean;
import com.symerel.componet.shopcar.ShopActivity;

import java.util.List;

public class MallOrderAdapter extends BaseQuickAdapter<OrdersBean.OrderlistBean, BaseViewHolder> {

    private OnItemStatusListener mListener;

    public MallOrderAdapter(int layoutResId, @Nullable List<OrdersBean.OrderlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrdersBean.OrderlistBean item) {

        // Registering these ids lets the outer adapter's item-child-click listener, if the host
        // sets one, report taps on them as well.
        helper.addOnClickListener(R.id.tv_delete_order)
                .addOnClickListener(R.id.tv_order_pay);

        RecyclerView rv = helper.getView(R.id.rv_order_stores);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        // Final so that the inner click handler can read both this goods list and the order it
        // belongs to.
        final List<OrdersBean.OrderlistBean.GoodslistBean> goodsList = item.getGoodslist();
        OrderStoreAdapter store = new OrderStoreAdapter(R.layout.item_order_store,goodsList);
        store.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final int id = view.getId();
                switch (id){
                    case R.id.rl_order_store:
                        // Opens the shop of the tapped entry, passing its id as the int extra
                        // Store_Id.
                        int store_id = goodsList.get(position).getStore_id();
                        Intent intent = new Intent(mContext, ShopActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Store_Id",store_id);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    case R.id.tv_delete_order:

                        // The three status flags are checked one after another, so one tap can
                        // fire several callbacks, in the order delete, cancel, confirm receipt.
                        // Each passes the order id of the first goods entry's first order item, so
                        // both lists must be non-empty, and appending an empty string turns the id
                        // into a String.
                        if (item.isIf_drop()){
                            if (mListener != null){
                                mListener.deleteOrder(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id()+"");
                            }
                        }

                        if (item.isIf_cancel()){
                            if (mListener != null){
                                mListener.cancleOrder(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id()+"");
                            }
                        }

                        if (item.isIf_receive()){
                            if (mListener != null){
                                mListener.confirmReceipt(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id()+"");
                            }
                        }
                        break;
                    case R.id.tv_order_pay:
                        if (mListener != null){
                            // Payment passes the order's pay serial number and amount rather than
                            // the order id.
                            mListener.payOrder(item.getPay_sn(),item.getPay_amount());
                        }
                        break;
                }
            }
        });
        rv.setAdapter(store);

    }


    public void setmListener(OnItemStatusListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Host callbacks for order actions. No callback runs while no listener is set.
     */
    public interface OnItemStatusListener{
        /**
         * 取消订单
         */
        void cancleOrder(String order_id);

        /**
         * 删除订单
         */
        void deleteOrder(String order_id);

        /**
         * 确认收货
         */
        void confirmReceipt(String order_id);

        /**
         * 支付订单
         */
        void payOrder(String pay_sn, double pay_amount);

    }
}
