/*
 * Registers a new account from a phone number, SMS code, password and an inviter's phone number.
 * init creates a UserPresenter with this activity as its callback and binds the next, get-code and
 * back buttons; the presenter answers through onSuccess and onFailureMsg. The next button checks
 * the fields in a fixed order and stops at the first failure with a toast, so each tap shows at
 * most one message. A UserInfo result closes this screen and opens LoginActivity with type 6,
 * while an SmsVercode result only confirms that the code was sent.
 */
package com.garlelio.componet.usercenter.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.SmsVercode
import com.symerel.bean.UserInfo
import com.symerel.componet.usercenter.user.LoginActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {

    // The field is nullable but is assigned first thing in init, and the !! reads in the click
    // handlers and in onDestroy depend on that.
    private var mPresenter:UserPresenter?=null
    public val time:Int=59
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun init() {
        mPresenter = UserPresenter(UserModel(), this,SchedulerProvider.getInstance())
        /**
         * 下一步
         */
        btn_next.setOnClickListener {
            // The checks run in this order: phone empty, phone format, code empty, password empty.
            // The inviter checks come only after the code has been parsed.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            } else if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            } else if (TextUtils.isEmpty(et_vercode.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_vercode))
                return@setOnClickListener
            } else if (TextUtils.isEmpty(et_pwd.text.toString())) {
                ToastUtil.toast(
                    context,
                    getString(R.string.str_tips_no_pwd)
                )
                return@setOnClickListener
            }
            // The code becomes an Int here, so "0123" reaches register as 123.
            val vercode = et_vercode.text.toString().toInt()
            // The inviter number is required, and it must pass the same phone format check as the
            // user's own number, with the same error message.
            if (TextUtils.isEmpty(et_inviter_phone.text.toString())){
                ToastUtil.toast(context,"推荐人手机号不能为空")
                return@setOnClickListener
            }
            if (!ToolUtil.isTelPhone(et_inviter_phone.text.toString().trim())){
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }

                // Registration sends type 1 and passes the phone and inviter numbers trimmed, as
                // they were checked.
                mPresenter!!.register(et_phone.text.toString().trim(), et_pwd.text.toString(), vercode,1,et_inviter_phone.text.toString().trim())
        }
        /**
         * 获取验证码
         */
        btn_getvercode.setOnClickListener {

            if (TextUtils.isEmpty(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_phone))
                return@setOnClickListener
            }else if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }

            // This requests a code of type 1 for registration. Here the countdown starts after the
            // request call, the reverse of the order on the quick-login screen.
            mPresenter!!.getSmsCode(
                et_phone.text.toString().trim(),
                1
            )
            btn_getvercode.start()
        }

        /**
         * back
         */
        iv_back.setOnClickListener {
            finish()
        }

        tv_title.text=getString(R.string.register)
        tv_call_kefu.visibility=View.GONE

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter when the screen is destroyed; init must have run first, or the !!
        // throws.
        mPresenter!!.despose()
    }

    override fun onFailureMsg(msg: String) {
        // The base class handles the message first, and then it is also shown as a toast.
        super.onFailureMsg(msg)
        ToastUtil.toast(context,msg)
    }

    override fun onSuccess(successObj: Any) {
        if (successObj is UserInfo){
            ToastUtil.toast(context,"注册成功")
            val bundle=Bundle()
            // LoginActivity receives type 6 in the bundle. finish is called before
            // startNewActivity, so this screen is already finishing when the login screen opens.
            bundle.putInt("type",6)
            finish()
            startNewActivity(LoginActivity::class.java,bundle)
        } else if(successObj is SmsVercode){
            ToastUtil.toast(context,"验证码发送成功")
        }
    }
}
