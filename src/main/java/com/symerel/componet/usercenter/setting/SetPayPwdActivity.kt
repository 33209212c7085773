/*
 * Screen where the user sets a payment password. The value that PwdEdit reports on finish goes
 * straight to UserPresenter.setPayPwd. The presenter is built in init with this activity as its
 * view, so replies come back through onSuccess and onFailureMsg. userPresenter is lateinit, so the
 * despose call in onDestroy depends on init having assigned it.
 */
package com.symerel.componet.usercenter.setting

import android.widget.ImageView
import android.widget.TextView
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.view.PwdEdit

class SetPayPwdActivity : BaseActivity() {
    private lateinit var userPresenter: UserPresenter
    override fun getLayoutId(): Int {
       return R.layout.activity_setpaypwd
    }

    override fun init() {
        userPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        val ivBack=findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        val tvTitle=findViewById<TextView>(R.id.tv_title)
        tvTitle.text="设置支付密码"
        val pwdEdit=findViewById<PwdEdit>(R.id.pwd_edit)
        // Each finished entry sends a new request, so after a failed attempt the user can enter
        // the password again and submit it.
        pwdEdit.setOnFinishListener{
              userPresenter.setPayPwd(it)
        }
    }

    override fun onSuccess(successObj: Any) {
        super.onSuccess(successObj)
        // setPayPwd delivers a ResponseString. When it is not a success the screen stays open, so
        // the user can enter the password again.
        if(successObj is ResponseString){
            if(successObj.isSuccess){
                ToastUtil.toast(context,"设置支付密码成功")
                finish()
            }else{
                ToastUtil.toast(context,"设置支付密码失败")
            }
        }
    }

    /**
     * Errors arrive as a message string and are toasted unchanged; this method does not close the
     * screen.
     */
    override fun onFailureMsg(msg: String) {
        super.onFailureMsg(msg)
        ToastUtil.toast(context,msg)
    }

    override fun onDestroy() {
        super.onDestroy()
       userPresenter.despose()
    }
}
