/*
 * Pay-password setup screen: once the PwdEdit widget reports a finished entry, the value goes to
 * UserPresenter.setPayPwd, and the outcome returns through onSuccess or onFailureMsg. A HasSetPwd
 * with isState true shows a success toast and closes the screen, while false keeps it open with a
 * failure toast. The presenter is created in init and released in onDestroy.
 */
package com.garlelio.componet.usercenter.setting

import android.widget.ImageView
import android.widget.TextView

import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.HasSetPwd
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.view.PwdEdit

class SetPayPwdActivity:BaseActivity(){
    private lateinit var userPresenter: UserPresenter
    override fun getLayoutId()= R.layout.activity_setpaypwd

    override fun init() {
        userPresenter  = UserPresenter(UserModel(),this,SchedulerProvider.getInstance())

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "设置支付密码"

        val pwdEdit = findViewById<PwdEdit>(R.id.pwd_edit)
        pwdEdit.setOnFinishListener {
            userPresenter.setPayPwd(it)
        }
    }
    override fun onSuccess(successObj: Any) {
        super.onSuccess(successObj)
        // Any other result type is left to the base class and needs no handling here.
        if(successObj is HasSetPwd){
            if(successObj.isState){
                ToastUtil.toast(context,"设置支付密码成功")
                finish()
            }else{
                ToastUtil.toast(context,"设置支付密码失败")
            }
        }
    }
    override fun onFailureMsg(msg: String) {
        super.onFailureMsg(msg)
        // The server message is shown as is and the screen stays open so the user can retry.
        ToastUtil.toast(context,msg)
    }
    override fun onDestroy() {
        super.onDestroy()
        userPresenter.despose()
    }

}
