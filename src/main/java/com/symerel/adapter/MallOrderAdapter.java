/*
 * Lists mall orders, and each order row contains a nested vertical list of its stores built with
 * OrderStoreAdapter. convert wires the row: it registers the delete and pay buttons as child click
 * views, then creates the inner list and a click handler that dispatches on the tapped view's id.
 * A store tap opens ShopActivity for that store. Delete, cancel, confirm-receipt and pay actions
 * are forwarded to an OnItemStatusListener set through setmListener.
 */
package com.symerel.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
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
        // Makes the delete and pay buttons report through this outer adapter's child click
        // listener, if the caller sets one.
        helper.addOnClickListener(R.id.tv_delete_order).addOnClickListener(R.id.tv_order_pay);
        RecyclerView rv = helper.getView(R.id.rv_order_stores);
        // A new layout manager and inner adapter are made on every convert call, so a recycled row
        // always shows the current order's goods.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        final List<OrdersBean.OrderlistBean.GoodslistBean> goodslist = item.getGoodslist();
        OrderStoreAdapter storeAdapter = new OrderStoreAdapter(R.layout.item_order_store, goodslist);
        storeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_order_store:
                        //跳转至店铺
                        int store_id = goodslist.get(position).getStore_id();
                        Intent intent = new Intent(mContext, ShopActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Store_Id", store_id);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    // One button id serves three actions chosen by the order's flags: if_drop
                    // deletes, if_cancel cancels, if_receive confirms receipt. Each flag is tested
                    // separately, so more than one callback can run on a single tap. The order id
                    // always comes from the first goods group's first extended order goods.
                    case R.id.tv_delete_order:
                        //删除订单
                        if (item.isIf_drop()){
                            if (mListener != null) {
                                mListener.deleteOrder(String.valueOf(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id()));

                            }
                        }
                        //取消订单
                        if (item.isIf_cancel()){
                            if (mListener != null) {
                                mListener.cancleOrder(String.valueOf(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id()));

                            }
                        }
                        //确认收货
                        if (item.isIf_receive()){
                            if (mListener != null) {
                                mListener.confirmReceipt(String.valueOf(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id()));

                            }
                        }

                        break;
                    case R.id.tv_order_pay:
                        //付款
                        if (mListener != null) {
                            // Payment is identified by the order's pay serial number and amount,
                            // not by the order id.
                            mListener.payOrder(item.getPay_sn(),item.getPay_amount());

                        }
                        break;
                }

            }
        });
        rv.setAdapter(storeAdapter);
    }

    /**
     * Order actions forwarded to the caller; the three order-id callbacks receive the id as a
     * string.
     */
    public interface OnItemStatusListener {
        void deleteOrder(String order_id);

        void payOrder(String paySn, double amount);

        void cancleOrder(String order_id);

        void confirmReceipt(String order_id);
    }

    public void setmListener(OnItemStatusListener mListener) {
        this.mListener = mListener;
    }

}
