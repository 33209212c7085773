/*
 * Collects a password and an inviter phone number, checks them, and sends them with the phone,
 * code and user id from the launching intent to UserPresenter.wxBindPhone. The presenter answers
 * through onSuccess or onFailureMsg. On a WxAuthBean result the activity makes that user current,
 * stores the token, saves the user through UserDao, opens MainActivity and closes itself. A
 * clickable span on the login text opens LoginActivity instead. The presenter created in init is
 * released in onDestroy.
 */
package com.symerel.componet.usercenter.user

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.symerel.MainActivity
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.UserInfo
import com.symerel.bean.WxAuthBean
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.view.MyClickSpan
import kotlinx.android.synthetic.main.activity_register_bind.*

class RegisterBindActivity : BaseActivity(), MyClickSpan.SpanClick {

    // Assigned in init and disposed in onDestroy; both !! uses assume init has already run.
    private var mPresenter: UserPresenter? = null
    private lateinit var userId: String

    // MyClickSpan calls this back because the activity registers itself as the listener; it opens
    // LoginActivity with type 6 in the bundle.
    override fun clikcSpan() {
        val bundle = Bundle()
        bundle.putInt("type", 6)
        startNewActivity(LoginActivity::class.java, bundle)
    }

    override fun init() {
        iv_back.setOnClickListener { finish() }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("注册绑定")
        // The intent must carry extras with a non-null "userId", or this line throws; phone and
        // smscode may be null and are passed on unchanged.
        userId = intent.extras!!.getString("userId")!!
        val phone = intent.extras!!.getString("phone")
        val smscode = intent.extras!!.getString("smscode")
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        btn_register_bind.setOnClickListener {
            // Checks run in order: empty password, then empty inviter phone, then
            // ToolUtil.isTelPhone; the first failure shows a toast and sends no request.
            if (TextUtils.isEmpty(et_passwd.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_no_pwd))
                return@setOnClickListener
            }
            val pwd = et_passwd.text.toString()
            if (TextUtils.isEmpty(ed_inviter_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            } else {
                if (!ToolUtil.isTelPhone(ed_inviter_phone.text.toString())) {
                    ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                    return@setOnClickListener
                }
            }
            val yqrPhone = ed_inviter_phone.text.toString()
            // The answer arrives later through onSuccess or onFailureMsg.
            mPresenter!!.wxBindPhone(phone, userId, smscode, pwd, yqrPhone)
        }

        // The clickable part starts after the prompt text and the comma
        val span = SpannableString("已有账号,立即登录")
        span.setSpan(MyClickSpan(Color.BLACK, this), 5, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_register_login.setText(span)
        tv_register_login.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getLayoutId(): Int = R.layout.activity_register_bind

    override fun onSuccess(successObj: Any) {
        // A result of any other type is ignored and the user stays on this screen.
        if (successObj is WxAuthBean) {
            val userInfo = UserInfo(successObj.username, successObj.userid, successObj.key)
            ToolUtil.user = userInfo
            // The same key is used both in the saved UserInfo and as the token.
            ToolUtil.setToken(successObj.key)
            UserDao.save(userInfo)
            val bundle = Bundle()
            bundle.putInt("TAG", 2)
            startNewActivity(MainActivity::class.java, bundle)
            // Closes this screen so it is removed from the back stack after MainActivity opens.
            finish()
        }

    }

    // The presenter's message is shown as given, and the fields stay filled so the user can try
    // again.
    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter!!.despose()
    }
}
