/*
 * Resets the login password by SMS code, reusing the registration layout with the inviter row and
 * the customer-service text hidden. Both buttons validate the phone number first. The get-code
 * button requests a code with type 3, and the next button calls resetPwd with the trimmed phone,
 * the code as an Int and the trimmed password. The presenter is created in init and disposed in
 * onDestroy. A success result is treated as a completed reset only when it is a ResponseString.
 */
package com.symerel.componet.usercenter.user

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View

import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.view.MyClickSpan
import kotlinx.android.synthetic.main.activity_register.*

class ForgetPwdActivity : BaseActivity(), MyClickSpan.SpanClick {
    // lateinit, so it must be assigned in init before onDestroy reads it.
    private lateinit var mPresenter: UserPresenter
    override fun clikcSpan() {
        TODO("not implemented")
    }

    override fun init() {
        tv_title.text = "忘记密码"
        iv_back.setOnClickListener { finish() }
        // The layout is shared with registration, so the inviter row is hidden and the password
        // hint is replaced to fit a reset.
        rl_inviter_phone.visibility = View.GONE
        et_pwd.hint = "请输入新的登录密码"
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        btn_next.setOnClickListener {
            // The first failing check shows its toast and stops: empty phone, then format of the
            // trimmed phone, then empty code, then empty password.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
            } else if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
            } else if (TextUtils.isEmpty(et_vercode.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_vercode))
            } else if (TextUtils.isEmpty(et_pwd.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_no_pwd))
            }else{
                val mobile = et_phone!!.text.toString().trim()
                // Parsed as an Int for resetPwd, so leading zeros are dropped; for example,
                // "004321" is passed as 4321.
                val smscode = et_vercode!!.text.toString().toInt()
                val pwd = et_pwd!!.text.toString().trim()
                mPresenter.resetPwd(mobile, smscode, pwd)
            }
        }
        btn_getvercode.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
            } else if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
            } else {
                val mobile = et_phone!!.text.toString().trim()
                btn_getvercode.start()
                // Unlike the format check, the mobile here is trimmed before it is sent; 3 is
                // passed to getSmsCode as is.
                mPresenter.getSmsCode(mobile, 3)
            }
        }
        tv_call_kefu.visibility = View.GONE

        val spannableString = SpannableString(getString(R.string.tip_call_kefu))
        // The span runs from index 5 to the end, so the first five characters stay plain, and this
        // activity is given to MyClickSpan as its SpanClick listener.
        spannableString.setSpan(
            MyClickSpan(
                Color.BLACK,
                this
            ), 5, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_call_kefu.text = spannableString
        // Without LinkMovementMethod, clickable spans in a TextView do not receive taps.
        tv_call_kefu.movementMethod = LinkMovementMethod.getInstance()

    }

    override fun onSuccess(successObj: Any) {
        // Other success objects are ignored, leaving the screen open.
        if (successObj is ResponseString) {
            ToastUtil.toast(context, "重置密码成功")
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)

    }

    override fun getLayoutId(): Int = R.layout.activity_register

}
