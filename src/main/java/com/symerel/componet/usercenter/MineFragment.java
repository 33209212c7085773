/*
 * Shows the member page: a summary block (order counts, cards, wallet, points, rank, login state,
 * avatar) above a list of recommended goods, both drawn by MineFragmentAdapter from the shared
 * keyMaps list. setViewData builds the two presenters, registers for EventBus and requests member
 * info, which comes back through onSuccess. onSuccess rebuilds keyMaps and refreshes the adapter.
 * Pull-to-refresh and RefreshMsgEvent types 1 and 8 send the same request again. findViewById must
 * run before setClickEvent, because the listeners are attached to the views it looks up.
 */
package com.symerel.componet.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.symerel.R;
import com.symerel.adapter.MineFragmentAdapter;
import com.symerel.base.BaseImmersionFragment;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.MemberInfo;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.type.http.TypePresenter;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.componet.usercenter.setting.SettingActivity;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.msgevent.RefreshMsgEvent;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 我的界面
 */
public class MineFragment extends BaseImmersionFragment {
    /**
     * Cached so setLayoutView inflates the layout only on its first call and returns the same view
     * after that.
     */
    private View mView;
    private RecyclerView recyclerView;              //我的列表
    private RelativeLayout Rl_top;                  //顶部布局
    private SmartRefreshLayout smartRefreshLayout;
    private boolean isRefresh = false;
    private MineFragmentAdapter mAdapter;
    /**
     * Given to the adapter in findViewById; onSuccess clears and refills this list, then calls
     * notifyDataSetChanged so the adapter redraws from it.
     */
    private List<Map<Integer, ?>> keyMaps = new ArrayList<>();
    private UserPresenter mPresenter;
    private TypePresenter mTypePresenter;
    /**
     * Comes from the server response rather than ToolUtil.hasLogin, and chooses the marker stored
     * under summary key 3.
     */
    private boolean isLogin;

    /**
     * Filled from the response and stored as the value under key 1 of the goods map.
     */
    private List<MemberInfo.MemberInfoBean.GoodsBean> mGoods = new ArrayList<>();

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_mine);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);   //垂直
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new MineFragmentAdapter(mActivity, keyMaps);
        Rl_top = view.findViewById(R.id.Rl_top);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 20, false));
        view.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings need a login; without one the login screen opens instead, with the
                // extra "type" set to 1.
                if (ToolUtil.hasLogin()) {
                    mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
                } else {
                    Intent toLoginIntent = new Intent(mActivity, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    toLoginIntent.putExtras(bundle);
                    mActivity.startActivity(toLoginIntent);
                }
            }
        });

        //点击加入购物车
        mAdapter.setAddShopCarListener(new MineFragmentAdapter.AddShopCarListener() {
            @Override
            public void addShop(int goodsId) {
                // Sends the token, the goods id as a string and the fixed string "1";
                // mTypePresenter is only created in setViewData. Its result comes back through
                // this fragment's callbacks, where onSuccess only acts on MemberInfo and String
                // results.
                mTypePresenter.addShopCar(ToolUtil.getToken(), String.valueOf(goodsId), "1");
            }
        });
        smartRefreshLayout = view.findViewById(R.id.refresh_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this page starts at the top of the list.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setClickEvent(View view) {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This flag tells onSuccess to stop the refresh animation.
                isRefresh = true;
                // A pull always sends ToolUtil.getToken(), whereas the first load in setViewData
                // sends "" when there is no login.
                mPresenter.getMemberInfo(ToolUtil.getToken());
            }
        });
        //recyclerView监听滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy shows Rl_top with the primary status bar colour; any other dy,
                // including 0, hides it and turns the status bar black.
                if (dy > 0) {       //下滑
                    Rl_top.setVisibility(View.VISIBLE);

                    ImmersionBar.with(mActivity)
                            .statusBarColor(R.color.colorPrimary)
                            .autoDarkModeEnable(true).init();
                } else {            //上拉
                    Rl_top.setVisibility(View.GONE);

                    ImmersionBar.with(mActivity)
                            .statusBarColor(R.color.colorBlack)
                            .autoDarkModeEnable(true).init();
                }
            }
        });
    }

    @Override
    public void setViewData(View view) {
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        mTypePresenter = new TypePresenter(new TypeModel(), this, SchedulerProvider.getInstance());
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        if (ToolUtil.hasLogin()) {
            mPresenter.getMemberInfo(ToolUtil.getToken());
        } else {
            // Without a login the request is still sent, with an empty token, so the page gets
            // data either way.
            mPresenter.getMemberInfo("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMsgEvent event) {
        // Runs on the main thread; message types 1 and 8 reload the member info with the current
        // token, and every other type is ignored.
        switch (event.getMsgType()) {
            case 1:
            case 8:
                mPresenter.getMemberInfo(ToolUtil.getToken());
                break;
            default:
                break;
        }

    }


    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof MemberInfo) {
            if (isRefresh) {
                smartRefreshLayout.finishRefresh(true);
            }
            // Every load (first, pull, or after login and logout) replaces the page.
            mGoods.clear();
            keyMaps.clear();
            MemberInfo memberInfo = (MemberInfo) obj;

            isLogin = memberInfo.getMember_info().isIs_login();
            //初始化精品推荐商品列表数据
            mGoods.addAll(memberInfo.getMember_info().getGoods());
            // Goods are stored under key 1 of their own map, which the adapter reads at list index
            // 1.
            Map<Integer, List<MemberInfo.MemberInfoBean.GoodsBean>> good_map = new HashMap<>();
            good_map.put(1, mGoods);
            int order_nopay_count = memberInfo.getMember_info().getOrder_nopay_count();             //待付款数量
            int order_noreceipt_count = memberInfo.getMember_info().getOrder_noreceipt_count();     //待配送数量
            int order_notakes_count = memberInfo.getMember_info().getOrder_notakes_count();         //待提货数量
            String kard_quan = memberInfo.getMember_info().getKard_quan();                          //卡券
            String kard_money = memberInfo.getMember_info().getKard_money();                        //现金卡
            String wallet_account = memberInfo.getMember_info().getWallet_account();                //钱包余额
            String wallet_bi = memberInfo.getMember_info().getWallet_bi();                          //钱包币
            String wallet_piao = memberInfo.getMember_info().getWallet_piao();                      //钱包票

            String point = String.valueOf(memberInfo.getMember_info().getPoint());                  //点券
            String rank = memberInfo.getMember_info().getRank();                                    //会员等级名字

            // Keys 0–2 hold the order counts as text (a count of 2 becomes "2"), 3 the login
            // marker, 4 the avatar, and 5–11 the card, wallet, point and rank values.
            Map<Integer, String> map = new HashMap<>();
            map.put(0, order_nopay_count + "");
            map.put(1, order_noreceipt_count + "");
            map.put(2, order_notakes_count + "");
            map.put(5, kard_quan);
            map.put(6, kard_money);
            map.put(7, wallet_account);
            map.put(8, wallet_bi);
            map.put(9, wallet_piao);
            map.put(10, point);
            map.put(11, rank);
            if (isLogin) {
                // The marker is the string "3" when the response says logged in and "4" otherwise,
                // not a boolean.
                map.put(3, "3");//表示已登录
            } else {
                map.put(3, "4");//表示未登录
            }
            map.put(4, memberInfo.getMember_info().getAvatar());
            // The avatar is also kept in the private preferences file "avator" under the key
            // "avator"; commit writes it synchronously before the list updates.
            SharedPreferences.Editor editor = mActivity.getSharedPreferences("avator", Context.MODE_PRIVATE).edit();
            editor.putString("avator", memberInfo.getMember_info().getAvatar());
            editor.commit();

            // Index 0 is the summary map and index 1 is the goods map.
            keyMaps.add(0, map);
            keyMaps.add(1, good_map);
            mAdapter.notifyDataSetChanged();
        } else if (obj instanceof String) {
            String msg = (String) obj;
            ToastUtil.Companion.toast(mActivity, msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are disposed and the EventBus subscription removed, so no late result or
        // event reaches a destroyed fragment.
        mPresenter.despose();
        mTypePresenter.despose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The starting status bar colour is the primary colour, the same one the scroll listener
        // uses while the top bar is shown.
        ImmersionBar.with(mActivity).
                statusBarColor(R.color.colorPrimary)
                .autoDarkModeEnable(true).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        // A refused add-to-cart or a failed load is told, and a running pull ends.
        ToastUtil.Companion.toast(mActivity, msg);
        if (isRefresh) {
            isRefresh = false;
            smartRefreshLayout.finishRefresh(false);
        }
    }
}
