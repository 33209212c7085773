/*
 * Shows the member centre: the user's points, whether today's sign-in is done, and a button to
 * sign in. UserPresenter fetches the sign state at start, and a PointSignResult reply sets the
 * texts and the button. The ResponseString that follows a sign-in is shown as a toast and triggers
 * a fresh fetch, so the screen then shows the points after signing.
 */
package com.symerel.componet.usercenter.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.PointSignResult;
import com.symerel.bean.ResponseString;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 会员中心：今日签到状态和积分；签到后重新获取。
 */
public class MemberActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_point;
    private TextView tv_sign_state;
    private Button btn_sign;
    private UserPresenter userPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_point = findViewById(R.id.tv_member_point);
        tv_sign_state = findViewById(R.id.tv_sign_state);
        btn_sign = findViewById(R.id.btn_sign);
        tv_title.setText("会员中心");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is created later in init, but this line runs only on a tap, by
                // which time the presenter exists.
                userPresenter.pointSign();
            }
        });

        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        // This first fetch fills the points and the sign state.
        userPresenter.getSignResult();
    }

    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof PointSignResult) {
            PointSignResult result = (PointSignResult) o;
            tv_point.setText(String.valueOf(result.getPoint()));
            // Once the user has signed in, the button is disabled so a second sign-in can't be
            // sent from here; otherwise the button is enabled again.
            if (result.isIs_sign()) {
                tv_sign_state.setText("今日已签到");
                btn_sign.setText("已签到");
                btn_sign.setEnabled(false);
            } else {
                tv_sign_state.setText("今日未签到");
                btn_sign.setText("签到");
                btn_sign.setEnabled(true);
            }
        } else if (o instanceof ResponseString) {
            ToastUtil.Companion.toast(context, ((ResponseString) o).getMessage());
            // The screen fetches again instead of changing the texts locally, so the point total
            // shown is the server's.
            userPresenter.getSignResult();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.despose();
    }
}
