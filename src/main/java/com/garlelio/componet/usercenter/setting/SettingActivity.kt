/*
 * Account settings hub: init wires each row to its screen, shows the version, the nickname and a
 * circle-cropped avatar from the "avator" preferences, and builds a UserPresenter whose results
 * arrive in onSuccess. A confirmed logout ends with a ResponseString that clears the stored user
 * and token and closes the screen. Sharing returns a WeshareBean whose fields are kept while a
 * worker thread fetches the thumbnail and signals handler, which shares on the main thread.
 */
package com.garlelio.componet.usercenter.setting

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.garlelio.R
import com.symerel.application.CommunityApplication
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.bean.WeshareBean
import com.garlelio.componet.usercenter.AboutUsActivity
import com.garlelio.componet.usercenter.address.AddressListActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.msgevent.RefreshMsgEvent
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.paytool.wechat.share.WechatShareModel
import com.symerel.paytool.wechat.share.WechatShareTools
import com.symerel.utils.BitmapUtils
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.symerel.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth

import android.support.v7.app.AlertDialog

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity() {
    internal lateinit var mPresenter: UserPresenter
    /**
     * Set in onSuccess before myThread starts, and read only by handler afterwards, so they are
     * initialized by the time they are used.
     */
    private lateinit var shareUrl: String
    private lateinit var shareTitle: String
    private lateinit var shareDescription: String
    private lateinit var thread: Thread
    /**
     * Written on the worker thread and read on the main thread only after the message that follows
     * the write.
     */
    private lateinit var bitmap: Bitmap
    override fun getLayoutId() = R.layout.activity_setting
    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        findViewById<TextView>(R.id.tv_title)
                .text = "账户设置"
        findViewById<TextView>(R.id.tv_version_code).text = ToolUtil.getVersionName(context)
        findViewById<Button>(R.id.btn_exit).setOnClickListener({
            val builder = AlertDialog.Builder(this)
            builder.setTitle("确定退出登录吗?")
                    .setPositiveButton("确定") { dialog, _ ->
                                                dialog.dismiss()
                                                // Only the request is sent here; local user data is
                                                // cleared later in onSuccess, so a failed logout
                                                // leaves the session in place.
                                                mPresenter.exit(ToolUtil.getToken())
                                                }
                    .setNegativeButton("取消") { dialog, _ ->
                                                dialog.dismiss()
                                                }
            val dialog = builder.create()
            // Showing a dialog on a finishing activity can throw a bad-token error, so it is
            // skipped then.
            if (!this.isFinishing) {
                dialog.show()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_update_header).setOnClickListener({
            val bundle = Bundle()
            startNewActivity(UserInfoActivity::class.java, bundle)
        })
        findViewById<RelativeLayout>(R.id.rl_account_safe).setOnClickListener {
            val bundle = Bundle()
            startNewActivity(AccountSafeActivity::class.java, bundle)
        }
        findViewById<RelativeLayout>(R.id.rl_address_manager).setOnClickListener({
            val bundle = Bundle()
            startNewActivity(AddressListActivity::class.java, bundle)
        })
        findViewById<RelativeLayout>(R.id.rl_version_update).setOnClickListener({})
        findViewById<RelativeLayout>(R.id.rl_bind_wx).setOnClickListener({
            // Set before the authorization request so the value is already in place if the
            // response reaches WXEntryActivity.
            WXEntryActivity.enterType = 2
            wxLogin()
        })
        findViewById<RelativeLayout>(R.id.rl_about_us).setOnClickListener({
            val bundle = Bundle()
            startNewActivity(AboutUsActivity::class.java, bundle)
        })
        findViewById<RelativeLayout>(R.id.rl_share_app).setOnClickListener({
            mPresenter.shareApp()
        })
        // The queryUser result is dereferenced directly, so this screen expects a stored user to
        // exist.
        findViewById<TextView>(R.id.tv_user_nick).text = UserDao.queryUser().username

        val imageUrl = context.getSharedPreferences("avator", Context.MODE_PRIVATE)
                .getString("avator", "")

        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.iv_user_header))


    }

    private fun wxLogin() {
        val iwxapi = CommunityApplication.iwxapi
        // Returns early with a toast when WeChat is missing, since the auth request cannot be
        // delivered.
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
        // One presenter serves both logout and sharing, so the result type picks the branch; other
        // types are ignored.
        when (successObj) {
            is ResponseString -> {
                ToastUtil.toast(context, "退出登录成功")
                UserDao.deleteUser()
                // In-memory copies are cleared along with the database row so ToolUtil no longer
                // reports a logged-in user.
                ToolUtil.user = null
                ToolUtil.token = ""
                EventBus.getDefault().post(RefreshMsgEvent(8))
                finish()
            }
            is WeshareBean -> {
                shareUrl = successObj.url
                shareTitle = successObj.title
                shareDescription = successObj.description
                // The thumbnail is loaded on a separate thread rather than inside this callback on
                // the main thread.
                myThread(successObj.thumbData)
            }
        }
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)

    }

    // Loads the share thumbnail off the main thread, then hands over to the handler to share.
    private fun myThread(imageUrl: String) {
        thread = Thread {
            bitmap = BitmapUtils.getBitmap(imageUrl)

            // what = 1 is the only code handler acts on, and sending after the bitmap assignment
            // hands the finished bitmap to the main thread.
            val message = Message()
            message.what = 1
            handler.sendMessage(message)
        }
        thread.start()
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the activity, so
     * handleMessage runs on the main thread.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A screen that has been left shares nothing.
            if (msg!!.what == 1 && !isFinishing) {
                WechatShareTools.init(context)
                WechatShareTools.shareURL(WechatShareModel(shareUrl, shareTitle, shareDescription, bitmap), WechatShareTools.SharePlace.Friend)
            }
        }

    }
}
