/*
 * Collects a phone number and SMS code for the user whose id arrives in the launching intent, and
 * passes all three on to RegisterBindActivity. init wires the buttons and creates a UserPresenter
 * that reports back through onSuccess and onFailureMsg. The get-code button only asks the
 * presenter to send a code, while the next button checks the input and starts the next screen.
 * init must run before onDestroy, since the presenter is null until then and is disposed there.
 */
package com.symerel.componet.usercenter.user

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity() {
    // Null until init assigns it and force-unwrapped in onDestroy, so it relies on init having run
    // first.
    private var mPresenter: UserPresenter? = null
    // Read as an Int from the extras but forwarded as a String in the next-step bundle.
    private var userId: Int = 0

    override fun init() {
       //返回
        iv_back.setOnClickListener { finish() }
        tv_title.text = "绑定手机"
        val bundle = intent.extras
        // The caller must supply extras; a missing "userId" key gives Bundle.getInt's default of
        // 0.
        userId = bundle!!.getInt("userId")
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        // Checks run in order (empty phone, then format), and only when both pass does the
        // countdown start and the presenter request a code with type 1.
        btn_getvercode.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
            } else if (!ToolUtil.isTelPhone(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
            } else {
                btn_getvercode.start()
                val mobile = et_phone!!.text.toString()
                mPresenter!!.getSmsCode(mobile, 1)
            }
        }
        // Only checks that the code is non-empty; the phone and code are handed to the next screen
        // as string extras.
        btn_next.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_phone))
            } else if (!ToolUtil.isTelPhone(et_phone.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
            } else if (TextUtils.isEmpty(et_vercode.text.toString())) {
                ToastUtil.toast(context, getString(R.string.str_tips_vercode))
            }else{
                val mobile = et_phone.text.toString()
                val smscode = et_vercode.text.toString()
                val bundle = Bundle()
                // Stored with putString, so the receiving activity has to read it with getString
                // rather than getInt.
                bundle.putString("userId", userId.toString())
                bundle.putString("phone", mobile)
                bundle.putString("smscode", smscode)
                startNewActivity(RegisterBindActivity::class.java, bundle)
            }
        }
    }

    // A successful code request only logs here; nothing on screen changes.
    override fun onSuccess(successObj: Any) {
        Log.e("LLL","==")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter!!.despose()
    }

    // Any presenter failure is shown to the user as a toast of the given message.
    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

    override fun getLayoutId(): Int = R.layout.activity_bind_phone

}
