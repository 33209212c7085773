/*
 * Signs a user in with a phone number and an SMS code. init wires the back, get-code and login
 * buttons to a UserPresenter that is built with this activity as its callback, so results come
 * back through onSuccess and onFailureMsg. A successful UserInfo is stored as the current user,
 * its key is saved as the token and the user is persisted, then MainActivity opens and this screen
 * finishes. The presenter must be created in init before any click or onDestroy, because the
 * lateinit field is read in both.
 */
package com.garlelio.componet.usercenter.user

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import com.symerel.MainActivity
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.UserInfo
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.view.MyClickSpan
import kotlinx.android.synthetic.main.activity_quick_login.*

class QuickLoginActivity : BaseActivity() ,MyClickSpan.SpanClick{

    // Callback from MyClickSpan, reached when the linked part of the rule text is tapped; it only
    // shows a toast.
    override fun clikcSpan() {
        ToastUtil.toast(context,"点击了")
    }

    // Being lateinit, this is assigned in init and read by both click handlers and onDestroy;
    // reading it before init throws.
    private lateinit var mPresenter:UserPresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_quick_login
    }

    override fun init() {

        iv_back.setOnClickListener {
            finish()
        }
        mPresenter = UserPresenter(UserModel(), this,SchedulerProvider.getInstance())
        tv_title.text =getString(R.string.quick_login)
        /**
         * 获取验证码
         */
        btn_get_vcode.setOnClickListener {

            // The empty check uses the raw text and the format check uses the trimmed text, so a
            // field of only spaces passes the first check and fails the second.
            if (TextUtils.isEmpty(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_phone))
                return@setOnClickListener
            }else if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
                // The button's countdown starts before the request is sent, and this code request
                // passes type 2 where registration passes 1.
                btn_get_vcode.start()
            mPresenter.getSmsCode(et_phone.text.toString().trim(),2)

        }
        /**
         * 快捷登录
         */
        btn_quick_login.setOnClickListener {
            if(TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            }else if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }else if (TextUtils.isEmpty(et_vercode.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_vercode))
                return@setOnClickListener
            }else{
                // The code is parsed with toInt, so a leading zero is dropped: "012345" is sent as
                // 12345.
                mPresenter.quickLogin(et_phone.text.toString().trim(),et_vercode.text.toString().toInt())
            }
        }

        //默认SpannableString
        val spannableString = SpannableString(getString(R.string.quick_login_rule))
        // Only the characters from index 10 to the end become clickable; for a 30-character rule
        // string the span covers indices 10 through 29, and the LinkMovementMethod set below lets
        // taps reach it.
        spannableString.setSpan(MyClickSpan(Color.BLACK, this), 10, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_quick_login_ruler.text=spannableString
        tv_quick_login_ruler.movementMethod=LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
    }


    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context,msg)
    }

    override fun onSuccess(successObj: Any) {
        // Only a UserInfo result leads to login; any other success object, such as the result of
        // the code request, is ignored.
        if (successObj is UserInfo){

            ToolUtil.user=successObj
            ToolUtil.setToken(successObj.key)
            UserDao.save(successObj)
            ToastUtil.toast(context,"登录成功")
            // The user, token and stored copy are all set before MainActivity starts, and finish
            // then removes this screen from the back stack.
            val intent = Intent(this@QuickLoginActivity, MainActivity::class.java)
            intent.putExtra("TAG", 0)
            startActivity(intent)
            finish()
        }
    }

}
