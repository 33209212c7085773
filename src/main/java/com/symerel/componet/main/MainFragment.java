/*
 * Shows the home screen as one vertical RecyclerView. On its first call only, setViewData builds
 * the list, its adapter and two presenters, then asks MainPresenter for the home data. Both
 * presenters report to this fragment, so onSuccess tells their results apart by type: a HomeInfo
 * becomes five one-entry maps that replace the adapter's rows, and a String from adding to the
 * cart is toasted. onFailureMsg toasts failures, and onDestroy disposes both presenters.
 */
package com.symerel.componet.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.R;
import com.symerel.adapter.MainFragmentAdapter;
import com.symerel.base.BaseImmersionFragment;
import com.symerel.bean.HomeInfo;
import com.symerel.componet.main.http.MainModel;
import com.symerel.componet.main.http.MainPresenter;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.type.http.TypePresenter;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 首页：轮播图、茶卡价格和礼包、拼单商品、商品列表（MainFragmentAdapter）。
 */
public class MainFragment extends BaseImmersionFragment {
    private View mView;
    private RecyclerView recyclerView;
    private MainFragmentAdapter mAdapter;
    /** MainFragmentAdapter 的 5 行：0 轮播图 {1}，1 茶卡 {2}，2 礼包 {3}，3 拼单商品 {5}，4 商品 {4} */
    private List<Map<Integer, ?>> keyMaps = new ArrayList<>();
    private MainPresenter mPresenter;
    private TypePresenter mTypePresenter;

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again later, so the RecyclerView found in it on a
        // later call is the same one that already holds the adapter.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_main);
    }

    @Override
    public void setViewData(View view) {
        // The view is kept between calls, so the list, its adapter and the request are set up once.
        if (mAdapter != null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new MainFragmentAdapter(mActivity, keyMaps);
        // Both listeners are set before the adapter has rows, so before any tap.
        mAdapter.setOnCategeryListener(new MainFragmentAdapter.OnCategeryItemClick() {
            @Override
            public void first() {
                // All five category and price-history taps show the same not-yet-open toast and
                // start nothing.
                ToastUtil.Companion.toast(mActivity, "暂未开放");
            }

            @Override
            public void twoTh() {
                ToastUtil.Companion.toast(mActivity, "暂未开放");
            }

            @Override
            public void threeTh() {
                ToastUtil.Companion.toast(mActivity, "暂未开放");
            }

            @Override
            public void fourTh() {
                ToastUtil.Companion.toast(mActivity, "暂未开放");
            }

            @Override
            public void toPriceHistory() {
                ToastUtil.Companion.toast(mActivity, "暂未开放");
            }
        });
        mAdapter.setAddShopListener(new MainFragmentAdapter.AddShopCarListener() {
            @Override
            public void addShopCar(int goodId) {
                // The listener reads mTypePresenter at tap time, which is why assigning it further
                // down works; the id is sent as text along with the token.
                mTypePresenter.addShopCar(ToolUtil.getToken(), String.valueOf(goodId), "1");
            }

            @Override
            public void startLogin() {
                // Opens LoginActivity with the int extra "type" set to 1; startActivity is used,
                // so no result comes back here.
                Intent toLoginIntent = new Intent(mActivity, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                toLoginIntent.putExtras(bundle);
                mActivity.startActivity(toLoginIntent);
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Passing this as the view makes the fragment the receiver of both presenters' results;
        // the home request goes out last, after everything it will fill exists.
        mPresenter = new MainPresenter(new MainModel(), this, SchedulerProvider.getInstance());
        mTypePresenter = new TypePresenter(new TypeModel(), this, SchedulerProvider.getInstance());
        mPresenter.getHomeInfo();
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof HomeInfo) {
            HomeInfo homeInfo = (HomeInfo) obj;
            // Each list goes into its own one-entry map under the key given in the keyMaps
            // comment; a list absent from the data is stored as a null value.
            Map<Integer, List<HomeInfo.AdsBean>> adsMap = new HashMap<>();
            adsMap.put(1, homeInfo.getAds());
            Map<Integer, List<HomeInfo.TeaCard>> teaCardMap = new HashMap<>();
            teaCardMap.put(2, homeInfo.getTea_card());
            Map<Integer, List<HomeInfo.GiftBag>> giftBagMap = new HashMap<>();
            giftBagMap.put(3, homeInfo.getGift_bag());
            Map<Integer, List<HomeInfo.SpellGood>> spellGoodMap = new HashMap<>();
            spellGoodMap.put(5, homeInfo.getSpell_good());
            Map<Integer, List<HomeInfo.GoodsSalesBean>> goodsMap = new HashMap<>();
            goodsMap.put(4, homeInfo.getGoods_sales());

            // Clearing first means a second HomeInfo replaces the five rows instead of adding five
            // more; keyMaps is never reassigned, so this is the same list object given to the
            // adapter's constructor.
            keyMaps.clear();
            keyMaps.add(adsMap);
            keyMaps.add(teaCardMap);
            keyMaps.add(giftBagMap);
            // The group-buy map goes in fourth though its key is 5, and the goods map fifth with
            // key 4; keep this add order in line with the row list on keyMaps.
            keyMaps.add(spellGoodMap);
            keyMaps.add(goodsMap);
            mAdapter.notifyDataSetChanged();
        } else if (obj instanceof String) {
            // addShopCar's success; a refusal arrives in onFailureMsg.
            ToastUtil.Companion.toast(mActivity, (String) obj);
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        // Failures from either presenter land here and are shown as a toast after the base class
        // handling.
        super.onFailureMsg(msg);
        ToastUtil.Companion.toast(mActivity, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are assigned one after the other in setViewData, so checking one for
        // null covers the case where setup never ran.
        if (mPresenter != null) {
            mPresenter.despose();
            mTypePresenter.despose();
        }
    }
}
