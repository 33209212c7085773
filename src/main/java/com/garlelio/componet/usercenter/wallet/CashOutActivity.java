/*
 * Collects a withdrawal request (bank name, account number, account holder and amount) and sends
 * it only after a pay-password round trip. The confirm button checks the four fields, then asks
 * the presenter whether a pay password exists. onSuccess picks the next step from the type of each
 * response. A HasSetPwd answer opens the password dialog, and the presenter checks the password
 * typed there. A positive CheckPay answer sends the cash request with the stored values, and the
 * ResponseString message from that request is shown. The calls therefore run in the order
 * hasPayPwd, checkPayPwd, cash.
 */
package com.garlelio.componet.usercenter.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.R;
import com.symerel.base.BaseActivity;
import com.symerel.bean.CheckPay;
import com.symerel.bean.HasSetPwd;
import com.symerel.bean.ResponseString;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;
import com.symerel.view.PayFragment;
import com.symerel.view.PwdEdit;

import org.jetbrains.annotations.NotNull;

public class CashOutActivity extends BaseActivity {
  private Button btn_confirm;
  private UserPresenter userPresenter;
  private EditText ed_money,ed_bankUser,ed_bankNo,ed_bankName;
  /**
   * Kept in fields because cash is called later from onSuccess, after the inputs were read.
   */
  private String money;
  private String bankNo,bankName,bankUser;
  private ImageView iv_back;
  private TextView tv_title,tv_cash_detail;
  @Override protected void init() {
    btn_confirm = findViewById(R.id.btn_confirm_cash);
    tv_cash_detail = findViewById(R.id.tv_cash_detail);
    tv_title = findViewById(R.id.top_title_middle);
    tv_title.setText("余额提现");
    tv_cash_detail.setText("提现明细");
    iv_back = findViewById(R.id.top_title_img_back);
    userPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
    ed_money = findViewById(R.id.ed_cash_money);
    ed_bankUser = findViewById(R.id.ed_cash_name);
    ed_bankNo = findViewById(R.id.ed_cash_bankno);
    ed_bankName = findViewById(R.id.ed_cash_bank);

    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    btn_confirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Fields are checked in the order bank name, account number, holder, amount. The first
        // empty one shows its own toast and stops, so nothing is sent.
        if (!TextUtils.isEmpty(ed_bankName.getText())){
          bankName = ed_bankName.getText().toString();
        }else {
          ToastUtil.Companion.toast(context,"请输入银行卡开户行名称");
          return;
        }

        if (!TextUtils.isEmpty(ed_bankNo.getText())){
          bankNo = ed_bankNo.getText().toString();
        }else {
          ToastUtil.Companion.toast(context,"请输入银行开户账号");
          return;
        }

        if (!TextUtils.isEmpty(ed_bankUser.getText())){
          bankUser = ed_bankUser.getText().toString();
        }else {
          ToastUtil.Companion.toast(context,"请输入开户人姓名");
          return;
        }

        if (!TextUtils.isEmpty(ed_money.getText())){
          money = ed_money.getText().toString();
        }else {
          ToastUtil.Companion.toast(context,"请输入提现金额");
          return;
        }
        // Only asks whether a pay password exists; the withdrawal itself waits for the later
        // password check.
        userPresenter.hasPayPwd();
      }
    });

    tv_cash_detail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(context,CashOutListActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override public void onSuccess(@NotNull Object response) {
    super.onSuccess(response);
    // The presenter reports all three stages through this one callback, so the response class
    // tells which stage has finished.
    if (response instanceof ResponseString){
      ResponseString responseString = (ResponseString) response;
      ToastUtil.Companion.toast(thisactivity,responseString.getMessage());
    }else if (response instanceof HasSetPwd){
      HasSetPwd hasSetPwd = (HasSetPwd) response;
      if (hasSetPwd.isState()){
        showPayFragment();
      }else{
        ToastUtil.Companion.toast(context,"请先设置支付密码");
      }
    }else if (response instanceof CheckPay){
      CheckPay checkPay = (CheckPay) response;
      if (checkPay.isState()){
        // Uses the values captured when confirm was pressed, not what the edit texts hold now.
        userPresenter.cash(bankName,bankNo,bankUser,money);
      }else {
        ToastUtil.Companion.toast(context,"支付密码错误");
      }
    }
  }
  private void showPayFragment(){
    final PayFragment payFragment = new PayFragment();
    Bundle bundle = new Bundle();
    // The amount is passed to the dialog under the key extra_content.
    bundle.putString("extra_content",money);
    payFragment.setArguments(bundle);
    payFragment.show(getSupportFragmentManager(),"tag");
    payFragment.setPaySuccessCallBack(new PwdEdit.OnFinishListener() {
      @Override public void onFinish(String pwd) {
        // The dialog is dismissed right after the typed password is handed to the presenter; the
        // result arrives later as a CheckPay.
        userPresenter.checkPayPwd(pwd);
        payFragment.dismiss();
      }
    });
  }
  @Override public void onFailureMsg(@NotNull String message) {
    super.onFailureMsg(message);
    // A failure at any stage ends the flow with just this message, and nothing is retried.
    ToastUtil.Companion.toast(context,message);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    userPresenter.despose();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_cash_out;
  }
}
