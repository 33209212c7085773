/*
 * Login screen that checks the phone number and password before handing them to
 * UserPresenter.login, and starts WeChat authorisation through the app-wide API object. A UserInfo
 * result in onSuccess becomes the session: it is kept in ToolUtil, its key is set as the token,
 * the user is written through UserDao, and a RefreshMsgEvent is posted before the screen closes.
 * The presenter lives from init to onDestroy.
 */
package com.symerel.componet.usercenter.user

import android.os.Bundle
import android.text.TextUtils
import com.symerel.R
import com.symerel.application.CommunityApplication
import com.symerel.base.BaseActivity
import com.symerel.bean.UserInfo
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.msgevent.RefreshMsgEvent
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus

/**
 * Password login. Also leads to SMS login, registration, password reset and WeChat login.
 * "type" tells where it was opened from: 1 the Mine page, 5 a tab that needs a login, 6 after
 * registering.
 */
class LoginActivity : BaseActivity() {
    private lateinit var mPresenter: UserPresenter
    private var mType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun init() {
        mType = intent.getIntExtra("type", 0)
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        tv_title.text = "登录"
        iv_back.setOnClickListener {
            finish()
        }
        btn_login.setOnClickListener {
            // The emptiness check reads the raw text, while the format check and the login call
            // use the trimmed number, so surrounding spaces are dropped before sending.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            if (!ToolUtil.isTelPhone(et_phone.text.toString().trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            // The password is sent untrimmed, so leading or trailing spaces count as part of it.
            if (TextUtils.isEmpty(et_pwd.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_no_pwd))
                return@setOnClickListener
            }
            mPresenter.login(et_phone.text.toString().trim(), et_pwd.text.toString())
        }
        tv_quick_login.setOnClickListener {
            startNewActivity(QuickLoginActivity::class.java, Bundle())
        }
        tv_register.setOnClickListener {
            startNewActivity(RegisterActivity::class.java, Bundle())
        }
        tv_forget_pwd.setOnClickListener {
            startNewActivity(ForgetPwdActivity::class.java, Bundle())
        }
        btn_wx_login.setOnClickListener {
            //微信登录
            WXEntryActivity.enterType = 1
            // The flag is set before wxLogin runs and stays set even when WeChat is missing and no
            // request goes out.
            wxLogin()
        }
    }

    private fun wxLogin() {
        val iwxapi = CommunityApplication.iwxapi
        // Without the WeChat client installed, no request is sent and the user only gets a toast.
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.toast(context, "您的设备未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        // The scope asks for user-info authorisation. The state string is passed along as written.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        iwxapi.sendReq(req)
    }

    override fun onSuccess(successObj: Any) {
        if (successObj is UserInfo) {
            ToolUtil.user = successObj
            // The same key is kept in memory through ToolUtil and, through UserDao.save, in
            // SharedPreferences under "key", so the login survives a restart.
            ToolUtil.setToken(successObj.key)
            UserDao.save(successObj)
            ToastUtil.toast(context, "登录成功")
            // MineFragment reloads on msgType 1.
            EventBus.getDefault().post(RefreshMsgEvent(1))
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
    }
}
