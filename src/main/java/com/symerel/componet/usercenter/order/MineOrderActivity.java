/*
 * Lists the user's orders for one state, page by page, and runs the actions an order row offers.
 * All requests go through UserPresenter, and every reply comes back to onSuccess, told apart by
 * type. An OrdersBean fills the list, a ResponseString after a cancel, delete or receipt reloads
 * page 1, and a WechaPayBean becomes a pay request to WeChat. mStatus, mCurrentPage and hasMore
 * are shared by the tabs, the refresh and load-more handlers and onSuccess. isRefresh and
 * isLoadMore record which spinner to stop when a reply or failure arrives.
 */
package com.symerel.componet.usercenter.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.symerel.R;
import com.symerel.adapter.MallOrderAdapter;
import com.symerel.application.CommunityApplication;
import com.symerel.base.BaseActivity;
import com.symerel.bean.OrdersBean;
import com.symerel.bean.ResponseString;
import com.symerel.bean.WechaPayBean;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.paytool.wechat.WechatPay;
import com.symerel.utils.ConstantUtils;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的订单: tabs for the order states (全部/待付款/待发货/待收货), the orders of the chosen state page
 * by page, and the actions the rows offer (cancel, delete, confirm receipt, pay with WeChat).
 * The starting state comes from the ConstantUtils.TAG_FRAGMENT extra.
 */
public class MineOrderActivity extends BaseActivity {
    private UserPresenter mPresenter;
    private SmartRefreshLayout refreshLayout;
    private MallOrderAdapter mAdapter;
    private List<OrdersBean.OrderlistBean> mOrders = new ArrayList<>();
    /**
     * This is the state sent with every list request; the tabs and the starting extra set it.
     */
    private String mStatus = ConstantUtils.ORDER_STAET_ALL;
    /**
     * This is the page requested last; a value of 1 means the next OrdersBean replaces the list
     * instead of extending it.
     */
    private int mCurrentPage = 1;
    /**
     * This is taken from the last reply's hasmore flag and is false until a reply arrives, so
     * load-more fetches nothing before the first page.
     */
    private boolean hasMore = false;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order;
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
        tvTitle.setText("我的订单");
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());

        String status = getIntent().getStringExtra(ConstantUtils.TAG_FRAGMENT);
        // Without the extra, the screen opens on the 全部 tab.
        if (status != null) {
            mStatus = status;
        }
        RadioGroup rgOrder = findViewById(R.id.rg_order);
        // The tab is checked before the listener is set, so this does not trigger a reload; the
        // first load is the reload at the end of init.
        rgOrder.check(tabOf(mStatus));
        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab change switches the state and starts again from page 1.
                mStatus = statusOf(checkedId);
                reload();
            }
        });

        RecyclerView rvOrder = findViewById(R.id.rv_order);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOrder.setLayoutManager(manager);
        mAdapter = new MallOrderAdapter(R.layout.item_mall_order, mOrders);
        // The adapter shows this view when mOrders is empty, for example after a reply with no
        // orders.
        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 100, 0, 100);
        empty.setText("暂无订单");
        mAdapter.setEmptyView(empty);
        rvOrder.setAdapter(mAdapter);

        final MallOrderAdapter.OnItemStatusListener statusListener = new MallOrderAdapter.OnItemStatusListener() {
            @Override
            public void deleteOrder(String orderId) {
                mPresenter.delOrder(ToolUtil.getToken(), orderId);
            }

            @Override
            public void payOrder(String paySn, double amount) {
                // Only the pay serial is sent; the amount is not passed to the presenter.
                mPresenter.wechatPay(paySn);
            }

            @Override
            public void cancleOrder(String orderId) {
                mPresenter.cancleOrder(ToolUtil.getToken(), orderId);
            }

            @Override
            public void confirmReceipt(String orderId) {
                mPresenter.confirmReceipt(ToolUtil.getToken(), orderId);
            }
        };
        mAdapter.setmListener(statusListener);
        // The order row registers tv_delete_order / tv_order_pay on this adapter itself; they act
        // as the store rows' buttons do.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersBean.OrderlistBean item = mOrders.get(position);
                if (view.getId() == R.id.tv_delete_order) {
                    // The order id is taken from the first good of the first goods group in the
                    // row.
                    String orderId = String.valueOf(item.getGoodslist().get(0).getExtend_order_goods().get(0).getOrder_id());
                    // Each flag that is set sends its own request, in the order delete, cancel,
                    // confirm receipt.
                    if (item.isIf_drop()) {
                        statusListener.deleteOrder(orderId);
                    }
                    if (item.isIf_cancel()) {
                        statusListener.cancleOrder(orderId);
                    }
                    if (item.isIf_receive()) {
                        statusListener.confirmReceipt(orderId);
                    }
                } else if (view.getId() == R.id.tv_order_pay) {
                    statusListener.payOrder(item.getPay_sn(), item.getPay_amount());
                }
            }
        });

        refreshLayout = findViewById(R.id.refresh_order);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: page 1 said hasmore was true, so this pull asks for page 2 and appends
                // its reply; once a reply says false, the next pull just ends with no more data.
                if (hasMore) {
                    mCurrentPage++;
                    isLoadMore = true;
                    mPresenter.getOrders(ToolUtil.getToken(), mStatus, mCurrentPage);
                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The flag is set so the refresh spinner stops when page 1 answers.
                isRefresh = true;
                reload();
            }
        });

        reload();
    }

    /** Loads page 1 of the current state; its reply replaces the list. */
    private void reload() {
        // Resetting the page to 1 makes onSuccess clear the list before adding the reply's orders.
        mCurrentPage = 1;
        mPresenter.getOrders(ToolUtil.getToken(), mStatus, mCurrentPage);
    }

    /**
     * Maps a state to its tab; any state not matched here, ORDER_STAET_ALL included, gives the 全部
     * tab.
     */
    private int tabOf(String status) {
        if (ConstantUtils.ORDER_STAET_UNPAID.equals(status)) {
            return R.id.rb_order_unpaid;
        } else if (ConstantUtils.ORDER_STAET_PAID.equals(status)) {
            return R.id.rb_order_paid;
        } else if (ConstantUtils.ORDER_STAET_UNRECEIVED.equals(status)) {
            return R.id.rb_order_unreceived;
        }
        return R.id.rb_order_all;
    }

    /**
     * This is the inverse of tabOf; an unmatched id gives ORDER_STAET_ALL.
     */
    private String statusOf(int checkedId) {
        if (checkedId == R.id.rb_order_unpaid) {
            return ConstantUtils.ORDER_STAET_UNPAID;
        } else if (checkedId == R.id.rb_order_paid) {
            return ConstantUtils.ORDER_STAET_PAID;
        } else if (checkedId == R.id.rb_order_unreceived) {
            return ConstantUtils.ORDER_STAET_UNRECEIVED;
        }
        return ConstantUtils.ORDER_STAET_ALL;
    }

    /**
     * Stops only the spinner that was started and clears its flag, so a reload started by a tab or
     * an action leaves the layout alone.
     */
    private void finishLoading() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            isRefresh = false;
        }
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
            isLoadMore = false;
        }
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof OrdersBean) {
            OrdersBean body = (OrdersBean) o;
            // mCurrentPage still holds the page that was requested, which tells a first page from
            // a later one.
            if (mCurrentPage == 1) {
                mOrders.clear();
            }
            if (body.getOrderlist() != null) {
                mOrders.addAll(body.getOrderlist());
            }
            hasMore = body.isHasmore();
            // mOrders is passed again because it is the list the adapter was built over.
            mAdapter.setNewData(mOrders);
            finishLoading();
        } else if (o instanceof ResponseString) {
            // cancel, delete or confirm receipt went through: show it and list the state again
            ToastUtil.Companion.toast(context, ((ResponseString) o).getMessage());
            // The list goes back to page 1, so the changed order shows in its new state or drops
            // out of the list.
            reload();
        } else if (o instanceof WechaPayBean) {
            payWithWechat((WechaPayBean) o);
        }
    }

    /**
     * Sends the pay request to WeChat; WXPayEntryActivity hands the result back through
     * WechatPay, and the list is loaded again.
     */
    private void payWithWechat(WechaPayBean bean) {
        IWXAPI iwxapi = CommunityApplication.iwxapi;
        // Without the WeChat app, nothing is sent and the list is not reloaded.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtil.Companion.toast(context, "您的设备未安装微信客户端");
            return;
        }
        // The listener is replaced on each payment, and it reloads the list whatever the outcome.
        WechatPay.getInstance().setPayResultListener(new WechatPay.PayResultListener() {
            @Override
            public void onPayResult(int errCode) {
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.Companion.toast(context, "支付成功");
                } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.Companion.toast(context, "取消支付");
                } else {
                    ToastUtil.Companion.toast(context, "支付失败");
                }
                reload();
            }
        });
        // Each field is copied as given in the server's reply; none is computed here.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackagevalue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        iwxapi.sendReq(req);
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        // A failed list, action or pay request still stops any running spinner.
        finishLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared so a WeChat result arriving after this screen is gone does not
        // call back into it.
        WechatPay.getInstance().setPayResultListener(null);
        mPresenter.despose();
    }
}
