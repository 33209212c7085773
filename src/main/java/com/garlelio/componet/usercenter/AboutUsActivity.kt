/*
 * Shows the about-us page: init wires the back button and title, builds a UserPresenter and asks
 * it for the about text. The presenter reports back through onSuccess or onFailureMsg, and
 * onDestroy releases the presenter once the screen closes.
 */
package com.garlelio.componet.usercenter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.AboutResult
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil

/**
 * description:关于我们
 */
class AboutUsActivity : BaseActivity() {
    private var presenter: UserPresenter? = null

    override fun getLayoutId() = R.layout.activity_about_us

    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        presenter =
                UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        presenter!!.getAboutUsMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter!!.despose()
    }

    override fun onSuccess(successObj: Any) {
        if (successObj is AboutResult) {
            // Only an AboutResult is rendered, and its article_content is parsed as HTML so that
            // markup in the text shows as formatted text rather than raw tags.
            findViewById<TextView>(R.id.tv_about_us).text =
                    Html.fromHtml(successObj.article_content)
        }
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

}
