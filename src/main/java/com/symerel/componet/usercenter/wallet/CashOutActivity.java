/*
 * Collects bank details and an amount for a balance withdrawal, and submits it after a
 * payment-password check. The confirm button validates and stores the four inputs, then asks the
 * presenter whether a payment password exists. onSuccess drives the rest by result type: a set
 * password opens PayFragment, the entered password is sent for checking, and a passing check
 * submits the withdrawal with the stored fields. Every reply, including the final ResponseString,
 * arrives through onSuccess or onFailureMsg, and the right-hand title text opens the withdrawal
 * list.
 */
package com.symerel.componet.usercenter.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symerel.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.CheckPay;
import com.symerel.bean.HasSetPwd;
import com.symerel.bean.ResponseString;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.view.PayFragment;
import com.symerel.view.PwdEdit;

import org.jetbrains.annotations.NotNull;

public class CashOutActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_cash_detail;
    private TextView tv_title;
    private Button btn_confirm;
    private EditText ed_money;
    private EditText ed_bankName;
    private EditText ed_bankNo;
    private EditText ed_bankUser;
    private UserPresenter userPresenter;
    /**
     * bankName, bankNo, bankUser and money keep the validated input from the confirm click until
     * the later cash request, which reads them after two server round trips.
     */
    private String bankName;
    private String bankNo;
    private String bankUser;
    private String money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void init() {
        btn_confirm = findViewById(R.id.btn_confirm_cash);
        tv_cash_detail = findViewById(R.id.tv_title_right);
        tv_title = findViewById(R.id.tv_title_content);
        tv_title.setText("余额提现");
        tv_cash_detail.setText("提现明细");
        iv_back = findViewById(R.id.iv_finish_mine);
        userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        ed_money = findViewById(R.id.ed_cash_money);
        ed_bankUser = findViewById(R.id.ed_cash_name);
        ed_bankNo = findViewById(R.id.ed_cash_bankno);
        ed_bankName = findViewById(R.id.ed_cash_bank);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order, and the first empty one stops the click with
                // a toast. Nothing beyond emptiness is checked, so the amount is sent as typed.
                if (TextUtils.isEmpty(ed_bankName.getText())) {
                    ToastUtil.Companion.toast(context, "请输入银行卡开户行名称");
                    return;
                }
                bankName = ed_bankName.getText().toString();

                if (TextUtils.isEmpty(ed_bankNo.getText())) {
                    ToastUtil.Companion.toast(context, "请输入银行开户账号");
                    return;
                }
                bankNo = ed_bankNo.getText().toString();

                if (TextUtils.isEmpty(ed_bankUser.getText())) {
                    ToastUtil.Companion.toast(context, "请输入开户人姓名");
                    return;
                }
                bankUser = ed_bankUser.getText().toString();

                if (TextUtils.isEmpty(ed_money.getText())) {
                    ToastUtil.Companion.toast(context, "请输入提现金额");
                    return;
                }
                money = ed_money.getText().toString();
                // The flow starts only after all four values are stored, because the cash call at
                // its end reads them from the fields.
                userPresenter.hasPayPwd();
            }
        });
        tv_cash_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CashOutListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches by result class because this one presenter callback serves every request the
     * screen makes.
     */
    @Override
    public void onSuccess(@NotNull Object o) {
        super.onSuccess(o);
        if (o instanceof ResponseString) {
            ResponseString string = (ResponseString) o;
            ToastUtil.Companion.toast(thisactivity, string.getMessage());
        } else if (o instanceof HasSetPwd) {
            HasSetPwd hasSetPwd = (HasSetPwd) o;
            if (hasSetPwd.isState()) {
                showPayFragment();
            } else {
                ToastUtil.Companion.toast(context, "请先设置支付密码");
            }
        } else if (o instanceof CheckPay) {
            CheckPay checkPay = (CheckPay) o;
            if (checkPay.isState()) {
                // Sends the values stored at confirm time, not the current text of the inputs.
                userPresenter.cash(bankName, bankNo, bankUser, money);
            } else {
                ToastUtil.Companion.toast(context, "支付密码错误");
            }
        }
    }

    /**
     * Opens the password dialog with the amount passed under the extra_content key. When password
     * entry finishes, the password is sent for checking and the dialog closes; the result comes
     * back as CheckPay.
     */
    private void showPayFragment() {
        final PayFragment payFragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", money);
        payFragment.setArguments(bundle);
        payFragment.show(getSupportFragmentManager(), "tag");
        payFragment.setPaySuccessCallBack(new PwdEdit.OnFinishListener() {
            @Override
            public void onFinish(String pwd) {
                userPresenter.checkPayPwd(pwd);
                payFragment.dismiss();
            }
        });
    }

    /**
     * Any failed request in the flow is shown as a toast and the flow stops there, so the user
     * must start again from confirm.
     */
    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        ToastUtil.Companion.toast(context, msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.despose();
    }
}
