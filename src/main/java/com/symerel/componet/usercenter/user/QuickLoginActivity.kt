/*
 * Lets a user sign in with a phone number and a texted code instead of a password. init wires the
 * back, get-code and login buttons and builds the tappable rule text. Both request buttons check
 * the phone field before handing work to a UserPresenter, which reports back through onSuccess or
 * onFailureMsg. A UserInfo result becomes the current user: its key is saved as the token and the
 * user is stored through UserDao before MainActivity starts and this screen closes. The presenter
 * is built in init and released in onDestroy.
 */
package com.symerel.componet.usercenter.user

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import com.symerel.MainActivity
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.UserInfo
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.view.MyClickSpan
import kotlinx.android.synthetic.main.activity_quick_login.*

class QuickLoginActivity : BaseActivity(), MyClickSpan.SpanClick {
    // lateinit, so any read before init assigns it throws, including the despose call in
    // onDestroy.
    private lateinit var mPresenter: UserPresenter
    // MyClickSpan calls this when the span built in init is tapped; it only shows a toast.
    override fun clikcSpan() {
        ToastUtil.toast(context, "点击了")
    }

    override fun init() {
        iv_back.setOnClickListener {
            finish()

        }
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        tv_title.text = getString(R.string.quick_login)
        btn_get_vcode.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            // The emptiness check reads the raw text, while the format check and the request use
            // the trimmed number.
            if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            // start() is called before getSmsCode, so it runs on every click that passes both
            // phone checks.
            btn_get_vcode.start()
            mPresenter.getSmsCode(et_phone.text.toString().trim(), 2)


        }
        btn_quick_login.setOnClickListener {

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
            // The code field is converted with toInt, so the presenter receives the code as a
            // number, not as text.
            mPresenter.quickLogin(et_phone.text.toString().trim(), et_vercode.text.toString().toInt())

        }
        // the clickable part of the rule text starts at index 10
        val span = SpannableString(getString(R.string.quick_login_rule))
        // The span runs from index 10 to the end, so the rule string must be at least 10
        // characters long or setSpan throws.
        span.setSpan(MyClickSpan(Color.BLACK, this), 10, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_quick_login_ruler.text = span
        // This movement method is what lets the TextView pass taps on to the span; without it
        // clikcSpan is never reached.
        tv_quick_login_ruler.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onSuccess(successObj: Any) {
        // Only a UserInfo result acts here; any other success object is ignored without a message.
        if (successObj is UserInfo) {
            ToolUtil.user = successObj
            ToolUtil.setToken(successObj.key)
            UserDao.save(successObj)
            ToastUtil.toast(context, "登录成功")
            val intent = Intent(this, MainActivity::class.java)
            // the extra goes on the intent that starts MainActivity
            intent.putExtra("TAG",0)
            startActivity(intent)
            // finish removes this screen, so going back from MainActivity does not return to the
            // login form.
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

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_login
    }
}
