/*
 * Shows the member page. setViewData requests member info from UserPresenter. The same request
 * runs again on pull-to-refresh and on a RefreshMsgEvent of type 1 or 8. onSuccess rebuilds
 * keyMaps in place for MineFragmentAdapter: index 0 is a map of counts and wallet strings, and
 * index 1 is a map holding the goods list. It also saves the avatar to SharedPreferences.
 * isRefresh links a pull gesture to whichever callback ends it. Scrolling shows or hides Rl_top
 * and recolours the status bar to match. The adapter's add-to-cart callback goes to TypePresenter.
 */
package com.garlelio.componet.usercenter;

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
import com.garlelio.R;
import com.garlelio.adapter.MineFragmentAdapter;
import com.symerel.base.BaseImmersionFragment;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.MemberInfo;
import com.garlelio.componet.type.http.TypeModel;
import com.garlelio.componet.type.http.TypePresenter;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.garlelio.componet.usercenter.setting.SettingActivity;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.msgevent.RefreshMsgEvent;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;
import com.symerel.utils.ToolUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 我的
 */
public class MineFragment extends BaseImmersionFragment {

    /**
     * Kept after the first inflate, so later setLayoutView calls return the same view instead of
     * inflating a new one.
     */
    private View mView;
    private MineFragmentAdapter mAdapter;

    private RelativeLayout Rl_top;
    private UserPresenter mPresenter;
    private boolean isRefresh = false;
    private boolean isLogin;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter holds this same list instance. onSuccess must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old data.
     */
    private List<Map<Integer, ?>> keyMaps = new ArrayList<>();
    /**
     * Also stored by reference under key 1 of the map at keyMaps index 1, so clearing it empties
     * that entry too.
     */
    private List<MemberInfo.MemberInfoBean.GoodsBean> mGoods = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Created in setViewData. The add-to-cart listener set in findViewById only works once this is
     * assigned.
     */
    private TypePresenter mTypePresenter;

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        // setClickEvent relies on recyclerView and smartRefreshLayout being fetched here, so this
        // method has to run before it.
        recyclerView = view.findViewById(R.id.rv_mine);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list is empty until the first onSuccess, so the adapter starts with no rows.
        mAdapter = new MineFragmentAdapter(mActivity,keyMaps);
        Rl_top = view.findViewById(R.id.Rl_top);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,20,false));
        view.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen needs a login. Otherwise LoginActivity opens with "type" set
                // to 1 in its extras.
                if (ToolUtil.hasLogin()){
                    mActivity.startActivity(new Intent(mActivity,SettingActivity.class));
                }
                else{
                    Intent intent = new Intent(mActivity,LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        });
        mAdapter.setAddShopCarListener(new MineFragmentAdapter.AddShopCarListener() {
            @Override
            public void addShop(int goodId) {
                // The good id is sent as a string along with the current token and a fixed "1".
                mTypePresenter.addShopCar(ToolUtil.getToken(),String.valueOf(goodId),"1");
            }
        });
        smartRefreshLayout = view.findViewById(R.id.refresh_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume jumps the list back to its first item.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setClickEvent(View view) {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               // This flag tells onSuccess or onFailureMsg to stop the refresh animation.
               isRefresh = true;
               // A pull always sends the current token, while setViewData sends an empty string
               // when no one is logged in.
               mPresenter.getMemberInfo(ToolUtil.getToken());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved toward later items. Any dy of 0 or less,
                // including an upward scroll, takes the else branch.
                if (dy>0){
                    Rl_top.setVisibility(View.VISIBLE);
                    //刷新状态栏
                    ImmersionBar.with(mActivity)
                            .statusBarColor(R.color.colorPrimary)
                            .autoDarkModeEnable(true)
                            .init();
                }
               else{
                    Rl_top.setVisibility(View.GONE);
                    //刷新状态栏
                    ImmersionBar.with(mActivity)
                            .statusBarColor(R.color.colorBlack)
                            .autoDarkModeEnable(true)
                            .init();
                }

            }
        });
    }

    @Override
    public void setViewData(View view) {
        // Both presenters get this fragment as their view, so their results come back through
        // onSuccess and onFailureMsg.
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        mTypePresenter = new TypePresenter(new TypeModel(),this,SchedulerProvider.getInstance());
        // EventBus throws if the same subscriber is registered twice, so this guard lets
        // setViewData run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no login, an empty token is sent. The reply still fills the page, and isLogin
        // decides the value at key 3.
        if (ToolUtil.hasLogin()){
            mPresenter.getMemberInfo(ToolUtil.getToken());
        }
        else {
            mPresenter.getMemberInfo("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMsgEvent mEvent) {
        // Only message types 1 and 8 reload the page. Every other type is ignored.
        if (mEvent.getMsgType() == 1 || mEvent.getMsgType() == 8){
            mPresenter.getMemberInfo(ToolUtil.getToken());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A MemberInfo rebuilds the page and a String is shown as a toast. Any other result type
        // is ignored.
        if (result instanceof MemberInfo) {
            // Ends the refresh animation only when a pull started this request. A first load or an
            // event-driven reload leaves it alone.
            if (isRefresh){
                isRefresh = false;
                smartRefreshLayout.finishRefresh(true);
            }
            // Every load (first, pull, or after login and logout) replaces the page.
            mGoods.clear();
            keyMaps.clear();
            MemberInfo memberInfo = (MemberInfo) result;

            isLogin = memberInfo.getMember_info().isIs_login();
            mGoods.addAll(memberInfo.getMember_info().getGoods());

            // Holds the goods under the single key 1.
            Map<Integer, List<MemberInfo.MemberInfoBean.GoodsBean>> map = new HashMap<>();
            map.put(1, mGoods);

            int order_nopay_count = memberInfo.getMember_info().getOrder_nopay_count();
            int order_noreceipt_count = memberInfo.getMember_info().getOrder_noreceipt_count();
            int order_notakes_count = memberInfo.getMember_info().getOrder_notakes_count();
            String kard_quan = memberInfo.getMember_info().getKard_quan();
            String kard_money = memberInfo.getMember_info().getKard_money();
            String wallet_account = memberInfo.getMember_info().getWallet_account();
            String wallet_bi = memberInfo.getMember_info().getWallet_bi();
            String wallet_piao = memberInfo.getMember_info().getWallet_piao();
            String points = String.valueOf(memberInfo.getMember_info().getPoint());
            String rank = memberInfo.getMember_info().getRank();

            // Keys 0–2 hold the order counts as text, so a count of 2 becomes "2". Key 3 is "3"
            // when logged in and "4" otherwise, and key 4 is the avatar. Keys 5–11 hold the card,
            // wallet, points and rank strings in the order written here.
            Map<Integer, String> map1 = new HashMap<>();
            map1.put(0, "" + order_nopay_count);
            map1.put(1, "" + order_noreceipt_count);
            map1.put(2, "" + order_notakes_count);
            map1.put(5, kard_quan);
            map1.put(6, kard_money);
            map1.put(7, wallet_account);
            map1.put(8, wallet_bi);
            map1.put(9, wallet_piao);
            map1.put(10, points);
            map1.put(11, rank);
            if (isLogin) {
                map1.put(3, "3");
            } else {
                map1.put(3, "4");
            }
            map1.put(4, memberInfo.getMember_info().getAvatar());
            //存入数据
            SharedPreferences.Editor editor = mActivity.getSharedPreferences("avator", Context.MODE_PRIVATE).edit();
            editor.putString("avator", memberInfo.getMember_info().getAvatar());
            //提交修改
            editor.commit();
            // Both lists were cleared above, so these inserts always land at indices 0 and 1.
            keyMaps.add(0, map1);
            keyMaps.add(1, map);
            mAdapter.notifyDataSetChanged();
        } else if (result instanceof String) {
            String msg = (String) result;
            ToastUtil.Companion.toast(mActivity, msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both presenters' work and unregisters from EventBus, so no result or event reaches
        // this fragment after it is destroyed.
        mPresenter.despose();
        mTypePresenter.despose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initImmersionBar() {
        // Starts with the primary status-bar colour, the same one used when scrolling down.
        super.initImmersionBar();
        //刷新状态栏
        ImmersionBar.with(mActivity)
                .statusBarColor(R.color.colorPrimary)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        // A failed pull ends the animation with a failure flag. The message is shown as a toast in
        // every case.
        if (isRefresh){
            isRefresh = false;
            smartRefreshLayout.finishRefresh(false);
        }
        ToastUtil.Companion.toast(mActivity, msg);
    }
}
