/*
 * Account settings screen: it shows the stored username, a circular avatar and the version name,
 * and has rows that open other screens, start WeChat binding, share the app or log out. Logout and
 * sharing both go through UserPresenter, and its results return to onSuccess. There a
 * ResponseString counts as the logout result and a WeshareBean as share data. For a share,
 * onSuccess stores the link fields, myThread downloads the thumbnail off the main thread, and
 * handler then sends the link to WeChat friends on the thread it was created on.
 */
package com.symerel.componet.usercenter.setting

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.v7.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.symerel.R
import com.symerel.application.CommunityApplication
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.bean.WeshareBean
import com.symerel.componet.usercenter.AboutUsActivity
import com.symerel.componet.usercenter.address.AddressListActivity
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.msgevent.RefreshMsgEvent
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.paytool.wechat.share.WechatShareModel
import com.symerel.paytool.wechat.share.WechatShareTools
import com.symerel.utils.BitmapUtils
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.wxapi.WXEntryActivity
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity() {
    /**
     * Built in init with this activity as the callback target; used for exit and shareApp, and
     * disposed in onDestroy.
     */
    private lateinit var mPresenter: UserPresenter
    /**
     * Holds the latest download thread; every WeshareBean result replaces it with a new one.
     */
    private lateinit var thread: Thread
    /**
     * Written by the download thread, then read by handler once the what = 1 message arrives.
     */
    private lateinit var bitmap: Bitmap
    /**
     * These three fields are set only from a WeshareBean in onSuccess; reading any of them before
     * the first share result would throw UninitializedPropertyAccessException.
     */
    private lateinit var shareUrl: String
    private lateinit var shareTitle: String
    private lateinit var shareDescription: String
    // what == 1: share thumbnail loaded, share the app link to WeChat
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // onSuccess sets shareUrl, shareTitle and shareDescription before myThread starts. The
            // worker sets bitmap before it sends the message. So every lateinit field used here is
            // initialized.
            // A screen that has been left shares nothing.
            if (msg!!.what == 1 && !isFinishing) {
                WechatShareTools.init(context)
                WechatShareTools.shareURL(WechatShareModel(shareUrl, shareTitle, shareDescription, bitmap), WechatShareTools.SharePlace.Friend)
            }
        }
    }

    /**
     * Runs BitmapUtils.getBitmap(urlpath) on a new thread, then sends what = 1 so that the share
     * runs on handler's thread; the bitmap field carries the result between the two threads.
     */
    private fun myThread(urlpath: String) {
        thread = Thread {
            bitmap = BitmapUtils.getBitmap(urlpath)
            val message = Message()
            message.what = 1
            handler.sendMessage(message)
        }
        thread.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun init() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "账户设置"
        val tvVersion = findViewById<TextView>(R.id.tv_version_code)
        tvVersion.text = ToolUtil.getVersionName(context)
        val btnExit = findViewById<Button>(R.id.btn_exit)
        btnExit.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("确定退出登录吗?")
            builder.setPositiveButton("确定") { dialog, which ->
                dialog.dismiss()
                // The token is read when the user confirms, not when the dialog is built; the
                // reply arrives in onSuccess as a ResponseString.
                mPresenter.exit(ToolUtil.getToken())
            }
            builder.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = builder.create()
            // Skips showing the dialog if the activity is already finishing.
            if (!this.isFinishing) {
                alertDialog.show()
            }
        }
        val rlUpdateHeader = findViewById<RelativeLayout>(R.id.rl_update_header)
        rlUpdateHeader.setOnClickListener {
            val bundle = Bundle()
            startNewActivity(UserInfoActivity::class.java, bundle)
        }
        val rlAccountSafe = findViewById<RelativeLayout>(R.id.rl_account_safe)
        rlAccountSafe.setOnClickListener {
            val bundle = Bundle()
            startNewActivity(AccountSafeActivity::class.java, bundle)
        }
        val rlAddressManager = findViewById<RelativeLayout>(R.id.rl_address_manager)
        rlAddressManager.setOnClickListener {
            val bundle = Bundle()
            startNewActivity(AddressListActivity::class.java, bundle)
        }
        val rlVersionUpdate = findViewById<RelativeLayout>(R.id.rl_version_update)
        rlVersionUpdate.setOnClickListener {
            //版本更新入口，暂无操作
        }
        val rlbindWX = findViewById<RelativeLayout>(R.id.rl_bind_wx)
        rlbindWX.setOnClickListener {
            //绑定微信
            WXEntryActivity.enterType = 2
            wxLogin()
        }
        val rlAboutUs = findViewById<RelativeLayout>(R.id.rl_about_us)
        rlAboutUs.setOnClickListener {
            startNewActivity(AboutUsActivity::class.java, Bundle())
        }
        val rlShareApp = findViewById<RelativeLayout>(R.id.rl_share_app)
        rlShareApp.setOnClickListener {
            //分享APP
            mPresenter.shareApp()
        }
        val tvUsername = findViewById<TextView>(R.id.tv_user_nick)
        // Name and avatar are read only here in init, so they are not refreshed when the user
        // comes back from UserInfoActivity.
        val user = UserDao.queryUser()
        tvUsername.text = user.username
        // If no avatar was saved, the empty default is passed to Glide.
        val sp = context.getSharedPreferences("avator", Context.MODE_PRIVATE)
        val avator = sp.getString("avator", "")
        val ivHeader = findViewById<ImageView>(R.id.iv_user_header)
        Glide.with(context)
                .load(avator)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivHeader)
    }

    /**
     * Asks WeChat for authorization with the snsapi_userinfo scope through the shared application
     * API object; if the WeChat app is missing it only toasts and sends nothing.
     */
    private fun wxLogin() {
        val iwxapi = CommunityApplication.iwxapi
        if (!iwxapi.isWXAppInstalled) {
            ToastUtil.toast(context, "您的设备未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        CommunityApplication.iwxapi.sendReq(req)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
    }

    override fun onSuccess(successObj: Any) {
        // The result type picks the branch: any ResponseString is treated as a finished logout, a
        // WeshareBean starts a share, and any other object is ignored.
        if (successObj is ResponseString) {
            ToastUtil.toast(context, "退出登录成功")
            //清空本地数据
            UserDao.deleteUser()
            ToolUtil.user = null
            ToolUtil.token = ""
            EventBus.getDefault().post(RefreshMsgEvent(8))
            finish()
        } else if (successObj is WeshareBean) {
            shareUrl = successObj.url
            shareTitle = successObj.title
            shareDescription = successObj.description
            // Each share result starts a new download, and the actual share waits for that
            // thread's message.
            myThread(successObj.thumbData)
        }
    }

    override fun onFailureMsg(msg: String) {
        // Errors from both exit and shareApp end up here and are only toasted; the screen stays
        // open.
        ToastUtil.toast(context, msg)
    }

}
