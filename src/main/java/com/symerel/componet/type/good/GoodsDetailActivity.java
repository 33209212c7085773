/*
 * Shows one good fetched by its id through TypePresenter: its name, price, image, shop name and
 * favourite state. Each button first checks login and sends guests to LoginActivity; otherwise it
 * calls the presenter. All replies reach onSuccess and are told apart by their type. storeId stays
 * 0 until the detail arrives, so before that the shop name leads nowhere.
 */
package com.symerel.componet.type.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.GoodDetail;
import com.symerel.bean.ResponseString;
import com.symerel.componet.shopcar.ShopActivity;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.type.http.TypePresenter;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 商品详情: the good named by the int extra "goodId"; favourite or unfavourite it, add it to the
 * cart, open its shop.
 */
public class GoodsDetailActivity extends BaseActivity {
    private TypePresenter mPresenter;
    private ImageView iv_good_pic;
    private TextView tv_good_name, tv_good_price, tv_shop_name;
    private Button btn_fav_good;
    private int goodId;
    /**
     * This is set from the detail reply; a value of 0 or below keeps the shop link inactive.
     */
    private int storeId;
    private boolean isFav = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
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
        tvTitle.setText("商品详情");
        iv_good_pic = findViewById(R.id.iv_good_pic);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_good_price = findViewById(R.id.tv_good_price);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        btn_fav_good = findViewById(R.id.btn_fav_good);
        Button btnAddShopCar = findViewById(R.id.btn_add_shop_car);

        // This is 0 when the extra is missing, and the detail request is still sent.
        goodId = getIntent().getIntExtra("goodId", 0);
        mPresenter = new TypePresenter(new TypeModel(), this, SchedulerProvider.getInstance());
        mPresenter.getGoodDetail(goodId);

        btn_fav_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ToolUtil.hasLogin()) {
                    startLogin();
                    return;
                }
                // Which request is sent depends on isFav as last set by a reply, not by the tap
                // itself, so two quick taps send the same request twice.
                if (isFav) {
                    mPresenter.delFavGood(ToolUtil.getToken(), String.valueOf(goodId));
                } else {
                    mPresenter.addFavGood(ToolUtil.getToken(), String.valueOf(goodId));
                }
            }
        });
        btnAddShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ToolUtil.hasLogin()) {
                    startLogin();
                    return;
                }
                // The good is added as a single unit, passed as the string "1".
                mPresenter.addShopCar(ToolUtil.getToken(), String.valueOf(goodId), "1");
            }
        });
        tv_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a good that names its shop leads there.
                if (storeId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("Store_Id", storeId);
                    startNewActivity(ShopActivity.class, bundle);
                }
            }
        });
    }

    private void startLogin() {
        // Type 1 is the same extra that ShopActivity passes when it sends a guest to log in.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startNewActivity(LoginActivity.class, bundle);
    }

    private void showFav() {
        btn_fav_good.setText(isFav ? "已收藏" : "收藏");
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof GoodDetail) {
            GoodDetail detail = (GoodDetail) o;
            tv_good_name.setText(detail.getGoods_name());
            tv_good_price.setText("¥" + detail.getGoods_price());
            // An empty store name keeps whatever text the layout gave tv_shop_name.
            if (!TextUtils.isEmpty(detail.getStore_name())) {
                tv_shop_name.setText(detail.getStore_name());
            }
            // The id is stored so the shop link can use it; a 0 here keeps the link inactive.
            storeId = detail.getStore_id();
            // The server's flag replaces the local one each time the detail arrives.
            isFav = detail.isIs_fav();
            showFav();
            // Glide is tied to this activity, so the image load follows the activity's lifecycle.
            Glide.with(this).load(detail.getGoods_image()).into(iv_good_pic);
        } else if (o instanceof ResponseString) {
            // addFavGood succeeded
            isFav = true;
            showFav();
            ToastUtil.Companion.toast(context, "收藏成功");
        } else if (o instanceof String) {
            // delFavGood delivers "取消收藏成功"; addShopCar its success text (a refusal is a failure)
            if ("取消收藏成功".equals(o)) {
                // Only the unfavourite text flips the state; a cart reply leaves isFav unchanged
                // but is still shown as a toast.
                isFav = false;
                showFav();
            }
            ToastUtil.Companion.toast(context, (String) o);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.despose();
    }
}
