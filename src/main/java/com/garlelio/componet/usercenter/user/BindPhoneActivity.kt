/*
 * Collects a phone number and SMS code to bind to the user passed in by the launching intent, but
 * does not submit the binding itself. The get-code button checks the phone number and asks the
 * presenter for an SMS code. The next button checks phone and code and hands userId, phone and
 * code to RegisterBindActivity in a Bundle. The presenter is built in init and disposed in
 * onDestroy, so init must run first. Presenter results come back through onSuccess and
 * onFailureMsg.
 */
package com.garlelio.componet.usercenter.user

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_bind_phone.*

/**
 * 绑定手机号码
 */
class BindPhoneActivity : BaseActivity() {
    private var userId: Int = 0
    private var mPresenter: UserPresenter? = null

    override fun init() {
        iv_back.setOnClickListener { finish() }
        tv_title.text = "绑定手机"
        // The launching intent must carry extras; if the userId key is missing, getInt returns 0.
        userId = intent.extras!!.getInt("userId")

        // Passing this activity as the presenter's view is what routes results to onSuccess and
        // onFailureMsg.
        mPresenter = UserPresenter(
            UserModel(),
            this,
            SchedulerProvider.getInstance()
        )

        btn_getvercode.setOnClickListener {
            if(TextUtils.isEmpty(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            if(!ToolUtil.isTelPhone(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            // start() runs only after both phone checks pass and before the SMS request is made.
            btn_getvercode.start()
            val phone = et_phone.text.toString()
            mPresenter!!.getSmsCode(phone, 1)
        }

        //下一步
        btn_next.setOnClickListener {
            // The phone checks are repeated because the user can reach this button without using
            // the get-code button. The code is only checked for being non-empty, since it is sent
            // on to the next screen.
            if(TextUtils.isEmpty(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_phone))
                return@setOnClickListener
            }
            if(!ToolUtil.isTelPhone(et_phone.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_zhengque_phone))
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(et_vercode.text.toString())){
                ToastUtil.toast(context,getString(R.string.str_tips_vercode))
                return@setOnClickListener
            }
            val phone=et_phone.text.toString()
            val vercode=et_vercode.text.toString()
            val bundle = Bundle()
            // userId goes in as a String, so the receiving screen must read it with getString, not
            // getInt.
            bundle.putString("userId",userId.toString())
            bundle.putString("phone",phone)
            bundle.putString("smscode",vercode)
            startNewActivity(RegisterBindActivity::class.java,bundle)
        }

    }

    override fun onSuccess(successObj: Any) {
        // A successful SMS request only logs and does not change the screen.
        Log.e("LLL","==")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The !! throws if init never assigned the presenter.
        mPresenter!!.despose()
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context,msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }
}
