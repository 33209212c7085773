/*
 * Signs up a new account from a phone number, a texted code, a password and an inviter's phone
 * number. init wires the next, get-code and back buttons. Each request button checks its fields in
 * order, stops at the first failure with a toast, and then calls the UserPresenter. Results come
 * back through onSuccess, which tells a UserInfo from an SmsVercode, and through onFailureMsg,
 * which shows the message. After a UserInfo arrives, this screen closes and LoginActivity opens
 * with a bundle whose type is 6.
 */
package com.symerel.componet.usercenter.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.SmsVercode
import com.symerel.bean.UserInfo
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {
    // Nullable and assigned in init. Every use goes through !!, so a call before init throws.
    private var mPresenter: UserPresenter? = null
    val time = 59
    override fun init() {
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        btn_next.setOnClickListener {
            // The checks run phone, phone format, code, password, then inviter; the first one to
            // fail shows its toast and ends the click.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(et_vercode.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_vercode))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(et_pwd.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_no_pwd))
                return@setOnClickListener
            }
            val vercoe = et_vercode.text.toString().toInt()
            if (TextUtils.isEmpty(et_inviter_phone.text.toString())) {
                ToastUtil.toast(context, "推荐人手机号不能为空")
                return@setOnClickListener
            }
            // The inviter number must pass the same format check as the user's own number and
            // fails with the same message.
            if (!ToolUtil.isTelPhone(et_inviter_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            // The inviter phone is sent trimmed, as the format check read it.
            val inviter_phone = et_inviter_phone.text.toString().trim()


            // The phone is sent trimmed and the code as an Int, while the password is passed
            // exactly as typed.
            mPresenter!!.register(
                    et_phone.text.toString().trim(),
                    et_pwd.text.toString(), vercoe, 1, inviter_phone)


        }
        btn_getvercode.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            // Here the request is made before the countdown starts, the reverse of the order on
            // the quick login screen.
            mPresenter!!.getSmsCode(et_phone.text.toString().trim(), 1)
            btn_getvercode.start()


        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = getString(R.string.register)
        tv_call_kefu.visibility = View.GONE

    }

    override fun onSuccess(successObj: Any) {
        if (successObj is UserInfo) {
            ToastUtil.toast(context, "注册成功")
            val bundle = Bundle()
            // The bundle reaches LoginActivity through startNewActivity under the key type.
            bundle.putInt("type", 6)
            // finish only marks the activity to close, so startNewActivity still runs from this
            // instance after it.
            finish()
            startNewActivity(LoginActivity::class.java, bundle)

        } else if (successObj is SmsVercode) {
            // A success from the get-code button arrives here as an SmsVercode; other result types
            // produce no message.
            ToastUtil.toast(context, "验证码发送成功")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter through despose after the base class has run its own teardown.
        mPresenter!!.despose()
    }

    override fun onFailureMsg(msg: String) {
        // The message goes to BaseActivity first and is then toasted here as well.
        super.onFailureMsg(msg)
        ToastUtil.toast(context, msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }
}
