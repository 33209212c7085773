/*
 * Holds the two favourites tabs and swaps their fragments in one container as the radio group
 * changes. Each fragment is created on first use and afterwards only hidden and shown, so a tab
 * keeps its state while the other tab is on screen. currentFragment records the fragment that is
 * visible now.
 */
package com.symerel.componet.usercenter.collect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;

/**
 * 我的收藏: two tabs, favourite goods (GoodCollectFragment) and favourite shops
 * (ShopCollectFragment), shown one at a time in fl_collect_container.
 */
public class MineCollectActivity extends BaseActivity {
    private GoodCollectFragment goodCollectFragment;
    private ShopCollectFragment shopCollectFragment;
    private Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_collect;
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
        tvTitle.setText("我的收藏");
        RadioGroup rgCollect = findViewById(R.id.rg_collect);
        rgCollect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFragment(checkedId);
            }
        });
        // The goods tab is checked in the layout, so it is shown first.
        showFragment(R.id.rb_collect_good);
    }

    private void showFragment(int checkedId) {
        Fragment target;
        // Any id other than the shop tab, the goods tab included, picks the goods fragment.
        if (checkedId == R.id.rb_collect_shop) {
            if (shopCollectFragment == null) {
                shopCollectFragment = new ShopCollectFragment();
            }
            target = shopCollectFragment;
        } else {
            if (goodCollectFragment == null) {
                goodCollectFragment = new GoodCollectFragment();
            }
            target = goodCollectFragment;
        }
        // A repeated choice of the visible tab does nothing, so no transaction is built for it.
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Example: with goods shown, tapping shops hides goods and adds shops; tapping goods again
        // hides shops and shows goods without adding it a second time.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_collect_container, target);
        }
        // commitNow applies the change at once, so isAdded is already true for the next call and
        // currentFragment matches the screen.
        transaction.commitNow();
        currentFragment = target;
    }
}
