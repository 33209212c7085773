/*
 * Screen for changing the login password. The button handler checks only that the fields are
 * filled, then passes the stored token and all three entries to UserPresenter.updatePwd. The
 * presenter is created in init and disposed in onDestroy, and it reports back through onSuccess,
 * which shows the server's message and closes the screen.
 */
package com.symerel.componet.usercenter.setting

import android.text.TextUtils
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_update_login_pwd.*

/**
 * Changes the login password: old password, new password and its confirmation go to updatePwd.
 * The server compares the two new ones.
 */
class UpdateLoginPwdActivity : BaseActivity() {
    private lateinit var mPresenter: UserPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_update_login_pwd
    }

    override fun init() {
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = "修改登录密码"
        btn_update_pwd.setOnClickListener {
            // Only emptiness is checked on this side, so an entry made only of spaces passes.
            // Whether the two new entries match is not checked here.
            if (TextUtils.isEmpty(et_old_pwd.text.toString())) {
                ToastUtil.toast(context, "请输入原密码")
                return@setOnClickListener
            }
            // One toast covers both a missing new password and a missing confirmation, so the user
            // is not told which field is empty.
            if (TextUtils.isEmpty(et_new_pwd.text.toString()) || TextUtils.isEmpty(et_new_pwd_again.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_no_pwd))
                return@setOnClickListener
            }
            mPresenter.updatePwd(ToolUtil.getToken(), et_old_pwd.text.toString(),
                    et_new_pwd.text.toString(), et_new_pwd_again.text.toString())
        }
    }

    override fun onSuccess(successObj: Any) {
        if (successObj is ResponseString) {
            // An empty server message falls back to the fixed success text. Results of any other
            // type are ignored and the screen stays open.
            ToastUtil.toast(context, if (TextUtils.isEmpty(successObj.message)) "修改密码成功" else successObj.message)
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
    }
}
