/*
 * Shows the about-us text. `init` wires the back button and title, creates a `UserPresenter` with
 * this activity as its callback, and requests the message. The presenter later answers through
 * `onSuccess` or `onFailureMsg`, and `onDestroy` disposes it.
 */
package com.symerel.componet.usercenter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.AboutResult
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity() {


    private var presenter: UserPresenter? = null

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

    override fun onSuccess(successObj: Any) {
        // Only an `AboutResult` is handled. Any other success object is ignored.
        when (successObj) {
            is AboutResult -> {
                val tvAbout = findViewById<TextView>(R.id.tv_about_us)
                tvAbout.text = Html.fromHtml(successObj.article_content);
            }
        }
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        presenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        presenter!!.getAboutUsMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on `init` having assigned `presenter`. If it is still null, the `!!` throws.
        presenter!!.despose()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }


}
