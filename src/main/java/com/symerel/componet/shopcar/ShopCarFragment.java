/*
 * Shows the 购物车 tab from fragment_shop_car; it binds no views and loads no data, and keeps its
 * inflated view so the view is built only once.
 */
package com.symerel.componet.shopcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerel.R;
import com.symerel.base.BaseImmersionFragment;

/**
 * 购物车
 */
public class ShopCarFragment extends BaseImmersionFragment {
    private View mView;

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // The view is inflated only on the first call, and later calls return the same view.
            mView = inflater.inflate(R.layout.fragment_shop_car, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
    }

    @Override
    public void setViewData(View view) {
    }
}
