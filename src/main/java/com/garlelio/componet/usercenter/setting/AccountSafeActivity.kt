/*
 * Account security screen: it sets its title, closes on back, opens the login-password or
 * pay-password screen from those rows, and answers the remaining two rows with a not-yet-available
 * toast instead of navigating.
 */
package com.garlelio.componet.usercenter.setting

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.componet.usercenter.setting.UpdateLoginPwdActivity
import com.garlelio.utils.ToastUtil

class AccountSafeActivity:BaseActivity(){
    override fun getLayoutId() = R.layout.activity_account_safe
    override fun init() {
        findViewById<TextView>(R.id.tv_title)
                .text = "账号安全"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_change_loginpwd).setOnClickListener{
            // No extras are added, so the target screen always receives an empty Bundle.
            val bundle = Bundle()
            startNewActivity(UpdateLoginPwdActivity::class.java,bundle)
        }
        findViewById<RelativeLayout>(R.id.rl_account_ass).setOnClickListener {
            ToastUtil.toast(context,"暂未开放")
        }
        findViewById<RelativeLayout>(R.id.rl_changge_paypwd).setOnClickListener{
            val bundle = Bundle()
            startNewActivity(SetPayPwdActivity::class.java,bundle)
        }

        findViewById<RelativeLayout>(R.id.rl_fogetpay_pwd).setOnClickListener {
            ToastUtil.toast(context,"暂未开放")
        }
    }

}
