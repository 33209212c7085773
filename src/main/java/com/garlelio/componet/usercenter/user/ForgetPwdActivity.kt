/*
 * Reuses the registration layout as a password-reset screen: it hides the inviter row and changes
 * the password hint. The next button checks phone, code and new password, then calls resetPwd on
 * the presenter. The get-code button asks for an SMS code after the same phone checks. A
 * ResponseString in onSuccess counts as a completed reset, which shows a toast and closes the
 * screen. The presenter is built in init and disposed in onDestroy.
 */
package com.garlelio.componet.usercenter.user

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.view.MyClickSpan
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 忘记密码页面
 *
 */
class ForgetPwdActivity : BaseActivity(), MyClickSpan.SpanClick {

    // lateinit is assigned in init, so reading it in onDestroy before init ran would throw
    // UninitializedPropertyAccessException.
    private lateinit var mPresenter: UserPresenter

    override fun clikcSpan() {
        TODO("not implemented")
    }

    override fun init() {
        tv_title.text = "忘记密码"
        iv_back.setOnClickListener { finish() }
        // The layout is shared with registration, so the inviter field is hidden and the hint is
        // changed to ask for the new password.
        rl_inviter_phone.visibility = View.GONE
        et_pwd.hint = "请输入新的登录密码"

        mPresenter = UserPresenter(
            UserModel(),
            this,
            SchedulerProvider.getInstance()
        )

        btn_next.setOnClickListener {
            if(TextUtils.isEmpty(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            // The phone is trimmed before validation, so the same trimmed value that passed the
            // check is sent.
            if(!ToolUtil.isTelPhone(et_phone.text.toString().trim())){
                ToastUtil.toast(context,getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(et_vercode.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_vercode))
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(et_pwd.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_no_pwd))
                return@setOnClickListener
            }
            val phone=et_phone.text.toString().trim()
            // The code is sent as an Int, so leading zeros are lost: "0123" becomes 123.
            val viewcode = et_vercode.text.toString().toInt()
            val password = et_pwd.text.toString().trim()
            mPresenter.resetPwd(phone,viewcode,password)

        }

        btn_getvercode.setOnClickListener{
            if(TextUtils.isEmpty(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            if(!ToolUtil.isTelPhone(et_phone.text.toString().trim())){
                ToastUtil.toast(context,getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            val phone=et_phone.text.toString().trim()
            // start() runs only after validation passes and just before the SMS request.
            btn_getvercode.start()
            mPresenter.getSmsCode(phone, 3)

        }

        // The support text is hidden, but it still gets its span set below.
        tv_call_kefu.visibility=View.GONE
        var str=SpannableString(getString(R.string.tip_call_kefu) )
        // The click span covers index 5 to the end of the string, and taps on it go to clikcSpan
        // on this activity.
        str.setSpan(MyClickSpan(Color.BLACK,this), 5,str.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_call_kefu.setText(str)
        // LinkMovementMethod is what lets spans in this text respond to taps.
        tv_call_kefu.movementMethod=LinkMovementMethod.getInstance()

    }

    override fun onSuccess(successObj: Any) {
        // Only a ResponseString counts as a completed reset; any other success object is ignored.
        if(successObj is ResponseString){
            ToastUtil.toast(context,"重置密码成功")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
    }

    override fun onFailureMsg(msg: String) {
        // Presenter failures are shown to the user as a toast.
        ToastUtil.toast(context,msg)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }
}
