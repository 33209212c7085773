/*
 * Account security screen: it sets its title, closes on the back arrow and sends each row tap
 * either to another screen or to a toast. The change-login-password row opens
 * UpdateLoginPwdActivity and the change-pay-password row opens SetPayPwdActivity, each with an
 * empty Bundle. The account-association and forgot-pay-password rows open nothing and only show a
 * toast.
 */
package com.symerel.componet.usercenter.setting

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.utils.ToastUtil

class AccountSafeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
       return R.layout.activity_account_safe
    }

    override fun init() {
        val tvTitle=findViewById<TextView>(R.id.tv_title)
        tvTitle.text="账号安全"
        val ivBack=findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        val rlChangeLoginPwd=findViewById<RelativeLayout>(R.id.rl_change_loginpwd)
        rlChangeLoginPwd.setOnClickListener {
            startNewActivity(UpdateLoginPwdActivity::class.java, Bundle())
        }
        val rlAccountAss=findViewById<RelativeLayout>(R.id.rl_account_ass)
        rlAccountAss.setOnClickListener {
            ToastUtil.toast(context,"暂未开放")
        }
        val rlChangePayPwd=findViewById<RelativeLayout>(R.id.rl_changge_paypwd)
        rlChangePayPwd.setOnClickListener {
            startNewActivity(SetPayPwdActivity::class.java, Bundle())
        }
        val rlForgetPayPwd=findViewById<RelativeLayout>(R.id.rl_fogetpay_pwd)
        rlForgetPayPwd.setOnClickListener {
            ToastUtil.toast(context,"暂未开放")
        }
    }
}
