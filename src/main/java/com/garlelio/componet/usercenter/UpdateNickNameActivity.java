/*
 * Edits the member's nickname. Confirm refuses empty text, then calls updateMemberInfo with the
 * token, a fixed "2" and the entered name. A String success result is shown as a toast, a
 * UserInfoRefreshEvent(true) is posted so other screens can reload, and the screen closes. A
 * failure only shows the message and keeps the screen open.
 */
package com.garlelio.componet.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.R;
import com.symerel.base.BaseActivity;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.symerel.msgevent.UserInfoRefreshEvent;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UpdateNickNameActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title,tv_confirm;
    private EditText ed_user_nick;
    private UserPresenter mPresenter;

    @Override
    protected void init() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        // The confirm action is the layout's tv_save view. It is made visible and relabelled here.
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
                // Empty text shows a toast and sends no request.
                if (TextUtils.isEmpty(ed_user_nick.getText())){
                    ToastUtil.Companion.toast(BaseActivity.context,"昵称不能为空");
                    return;
                }
               final String userName = ed_user_nick.getText().toString();
                mPresenter.updateMemberInfo(ToolUtil.getToken(),"2",userName);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatenick;
    }

    @Override
    public void onSuccess(@NotNull Object result) {
        // Only a String result counts as success. Any other result type leaves the screen open.
        if (result instanceof String){
            String msg = (String) result;
            ToastUtil.Companion.toast(BaseActivity.context,msg);
            EventBus.getDefault().post(new UserInfoRefreshEvent(true));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work when the screen is destroyed.
        mPresenter.despose();
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        ToastUtil.Companion.toast(BaseActivity.context,msg);
    }
}
