/*
 * Edits the user's nickname: a non-empty entry is sent through UserPresenter.updateMemberInfo. On
 * a String result the message is toasted, UserInfoRefreshEvent(true) is posted so subscribers
 * reload, and the screen closes.
 */
package com.symerel.componet.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.msgevent.UserInfoRefreshEvent;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UpdateNickNameActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title,tv_confirm;
    private UserPresenter mPresenter;
    private EditText ed_user_nick;

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        // The shared title bar's save view is reused as the confirm button and made visible only
        // here.
        tv_confirm = findViewById(R.id.tv_save);
        ed_user_nick = findViewById(R.id.ed_user_nick);
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("修改昵称");
        tv_confirm.setVisibility(View.VISIBLE);
        tv_confirm.setText("确定");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and sends nothing.
                if (TextUtils.isEmpty(ed_user_nick.getText())) {
                    ToastUtil.Companion.toast(context, "昵称不能为空");
                    return;
                }
                String nickName = ed_user_nick.getText().toString();
                // The fixed "2" is passed along with the token and the new name.
                mPresenter.updateMemberInfo(ToolUtil.getToken(), "2", nickName);
            }
        });
    }

    @Override
    public void onSuccess(@NotNull Object obj) {
        // Only String results count as success; other result types leave the screen open.
        if (obj instanceof String){
            String msg = (String) obj;
            ToastUtil.Companion.toast(context,msg);
            EventBus.getDefault().post(new UserInfoRefreshEvent(true));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.despose();
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        // Failures only show the message, so the user can edit the name and try again.
        ToastUtil.Companion.toast(context, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatenick;
    }


}
