/*
 * Finishes registration by binding a phone number. The userId, phone and smscode arrive as extras
 * on the launching intent. The password and inviter phone are checked, and then all five values go
 * to UserPresenter.wxBindPhone. The presenter reports back through onSuccess or onFailureMsg. A
 * WxAuthBean result saves the user and token and opens MainActivity. The presenter is created in
 * init and disposed in onDestroy, so both depend on init having run.
 */
package com.garlelio.componet.usercenter.user

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.symerel.MainActivity
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.UserInfo
import com.symerel.bean.WxAuthBean
import com.symerel.componet.usercenter.user.LoginActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.view.MyClickSpan

//不存在账号绑定手机
class RegisterBindActivity : BaseActivity(),MyClickSpan.SpanClick {
    override fun clikcSpan() {
        val bundle=Bundle()
        bundle.putInt("type",6)
        startNewActivity(LoginActivity::class.java,bundle)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_register_bind
    }

    override fun init() {
        //返回按钮点击
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        //标题栏文字
       findViewById<TextView>(R.id.tv_title).text="注册绑定"
        //传入的用户信息
       userId= intent.extras!!.getString("userId")
        // Both values are read once here and captured by the click listener below. The !! makes a
        // launch without extras throw.
        var phone=intent.extras!!.getString("phone")
        var smscode=intent.extras!!.getString("smscode")
        // The activity passes itself as the view, so the presenter's replies come back to
        // onSuccess and onFailureMsg.
        mPresenter= UserPresenter(UserModel(),this, SchedulerProvider.getInstance())
        //注册绑定
        findViewById<Button>(R.id.btn_register_bind).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //密码
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_passwd).text.toString())){
                    ToastUtil.toast(context,getString(R.string.str_tips_no_pwd))
                    return
                }
                //设置密码
                var password=findViewById<EditText>(R.id.et_passwd).text.toString()
                //邀请人手机号
                if(TextUtils.isEmpty(findViewById<EditText>(R.id.ed_inviter_phone).text.toString())){
                    ToastUtil.toast(context,getString(R.string.str_tips_phone))
                    return
                }
                // This runs only after the emptiness check, so an empty field and a badly formed
                // number show different messages.
                if(!ToolUtil.isTelPhone(findViewById<EditText>(R.id.ed_inviter_phone).text.toString())){
                    ToastUtil.toast(context,getString(R.string.str_zhengque_phone))
                    return
                }
               var inviterPhone= findViewById<EditText>(R.id.ed_inviter_phone).text.toString()
                // Argument order is phone, userId, smscode, password, inviterPhone. The presenter
                // must already exist, since !! throws otherwise.
                mPresenter!!.wxBindPhone(phone,userId,smscode,password,inviterPhone)
            }
        })
     //已有账号,登陆
     var span =SpannableString("已有账号,立即登录")
     // In the nine-character text, index 5 is just past the comma, so only the last four
     // characters (立即登录) become clickable.
     span.setSpan(MyClickSpan(Color.BLACK,this),5,span.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
     findViewById<TextView>(R.id.tv_register_login).text=span
     // Without LinkMovementMethod, taps never reach the span's click handler.
     findViewById<TextView>(R.id.tv_register_login).movementMethod= LinkMovementMethod.getInstance()

    }
    private  lateinit var userId:String
    override fun onSuccess(successObj: Any) {
        // Only WxAuthBean results are handled. Any other success object is ignored.
        if( successObj is WxAuthBean)
        {
           // The same key is stored in UserInfo, set as the token and saved to UserDao.
           var userinfo= UserInfo(successObj.username,successObj.userid,successObj.key)
            //用户信息保存
            ToolUtil.user=userinfo
            //token保存
            ToolUtil.setToken(successObj.key)
            //数据库保存
            UserDao.save(userinfo)
            var bundle=Bundle()
            bundle.putInt("TAG",2)
            startNewActivity(MainActivity::class.java,bundle)
            // Finishing removes this screen, so Back from MainActivity does not return here.
            finish()
        }
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context,msg)
    }
    private  var mPresenter:UserPresenter?= null
    override fun onDestroy() {
        super.onDestroy()
        // This assumes init ran; a null presenter throws here.
        mPresenter!!.despose()
    }
}
