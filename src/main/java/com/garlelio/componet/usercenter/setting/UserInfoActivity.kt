/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and a masked phone
 * number. init links each row to a picker, a permission request or the nickname screen, and loads
 * the profile through UserPresenter. The presenter reports back through onSuccess, which acts on
 * the type of the result. An avatar change takes two steps: the gallery callback uploads the
 * chosen file, then a successful ResponseString passes its result to updateMemberInfo. A String
 * result or a UserInfoRefreshEvent reloads the profile; onDestroy disposes the presenter and
 * unregisters from EventBus.
 */
package com.garlelio.componet.usercenter.setting

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.bean.VipInfo
import com.garlelio.componet.usercenter.UpdateNickNameActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.msgevent.UserInfoRefreshEvent
import com.symerel.network.glide.GlideImageLoader
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yancy.gallerypick.config.GalleryConfig
import com.yancy.gallerypick.config.GalleryPick
import com.yancy.gallerypick.inter.IHandlerCallBack
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 个人信息页
 */
class UserInfoActivity : BaseActivity() {
    /**
     * Set in init and used by every handler below. It reports results back to this activity
     * through onSuccess and onFailureMsg.
     */
    private lateinit var mPresenter: UserPresenter
    /**
     * Given to the gallery as its list of already-picked images, and cleared by callBack.onSuccess
     * after each pick.
     */
    private var path = ArrayList<String>()
    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "个人信息"
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        mPresenter.getVipInfo(ToolUtil.getToken())
        val user = UserDao.queryUser()
        val phone: String = user.username
        // Keeps the first three and last digits and masks positions 3 to 6, e.g. "13812345678"
        // becomes "138****5678". The username must have at least 7 characters for substring(7,
        // ...) to work.
        val formatPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
        findViewById<TextView>(R.id.tv_user_phone).text = formatPhone
        val rxPermissions = RxPermissions(this)
        //设置头像
        findViewById<RelativeLayout>(R.id.rl_set_header).setOnClickListener {
            // The gallery opens only if both camera and storage read permissions are granted;
            // otherwise a toast explains why.
            rxPermissions
                .request(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted: Boolean ->
                    if (granted) //已经全部同意了
                        choosePic()
                    else ToastUtil.toast(context, "拒绝权限无法选择头像")
                }

        }
        //设置生日
        findViewById<RelativeLayout>(R.id.rl_set_birth).setOnClickListener { showTimeDialog() }
        //设置昵称
        findViewById<RelativeLayout>(R.id.rl_set_nickname).setOnClickListener {
            val bundle = Bundle()
            startNewActivity(UpdateNickNameActivity::class.java, bundle)
        }
        //设置性别
        findViewById<RelativeLayout>(R.id.rl_set_sex).setOnClickListener {
            val sexItems =listOf("男", "女", "保密")
            //选项选择器
            val pvOptions =
                OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, _, _, _ -> findViewById<TextView>(R.id.tv_user_sex).text = sexItems[options1]
                        // The label is shown at once, before the server answers. The list index
                        // from the picker selects the label that is sent.
                        mPresenter.updateMemberInfo(ToolUtil.getToken(), "3", sexItems[options1])}).build<String>()
            pvOptions.setPicker(sexItems)
            // Avoids showing a picker window on an activity that is already closing.
            if (!isFinishing)
                pvOptions.show()
        }
        //设置手机号
        findViewById<RelativeLayout>(R.id.rl_set_phone).setOnClickListener {
            ToastUtil.toast(context,"注册账号不支持修改")
        }

        // Paired with unregister in onDestroy so that onEvent receives refresh events only while
        // the activity is alive.
        EventBus.getDefault().register(this)
    }

    /**
     * 图片选择器
     */
    internal fun choosePic() {
        // Allows at most one image with no cropping, and passes in the shared path list, so the
        // result goes to callBack.onSuccess.
        val galleryConfig = GalleryConfig.Builder()
            .imageLoader(GlideImageLoader()) // ImageLoader 加载框架
            .iHandlerCallBack(callBack()) // 监听接口
            .provider("com.garlelio.fileprovider") // provider
            .pathList(path) // 记录已选的图片
            .crop(false) // 是否裁剪（true or false）
            .isShowCamera(true) // 是否显示相机按钮（true or false）
            .filePath("/Gallery/Pictures") // 图片存放路径
            .maxSize(1) // 最大选择数量
            .build()
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(thisactivity)


    }

    /**
     * 时间选择器
     */
    private fun showTimeDialog() {
        /**
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         */
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months start at 0, so this range starts on 1 January 1960. endDate is left at
        // the current time, so future dates can't be picked.
        startDate.set(1960, 0, 1)
        val endDate = Calendar.getInstance()
        //时间选择器
        val pvCustomTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                findViewById<TextView>(R.id.tv_user_birth).text = getTime(date)
                // The text is formatted by getTime, e.g. "1990-05-01", and the same text is sent
                // to the server.
                mPresenter.updateMemberInfo(ToolUtil.getToken(), "4", getTime(date))
            })
            .setTimeSelectChangeListener { date -> Log.e("TAG", "onTimeSelectChanged") }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isDialog(true)
            .build()

        // Layout and window changes apply only when the picker has a dialog. Otherwise it is shown
        // as built.
        val mDialog = pvCustomTime.dialog
        if (mDialog != null) {

            // A full-width container pinned to the bottom edge, to match the bottom gravity set on
            // the window below.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvCustomTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
        if (!isFinishing)
            pvCustomTime.show()

    }

    /**
     * Handles the gallery result. Only onSuccess does work; the other callbacks just log.
     */
    internal inner class callBack : IHandlerCallBack {
        override fun onStart() {
            Log.i("PP", "onStart: 开启")
        }

        override fun onSuccess(photoList: List<String>) {

            // Clears the shared list so the next gallery run starts with nothing pre-selected. The
            // local path below hides the field.
            path.clear()

            val path = photoList[0]
            // Uploads the first returned path. The reply reaches the outer onSuccess as a
            // ResponseString.
            mPresenter.uploadAvator("1",path)

        }

        override fun onCancel() {
            Log.i("PP", "onCancel: 取消")
        }

        override fun onFinish() {
            Log.i("PP", "onFinish: 结束")
        }

        override fun onError() {
            Log.i("PP", "onError: 出错")
        }
    }
    /**
     * A new SimpleDateFormat is made on each call. The result uses the pattern yyyy-MM-dd.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format =
            SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Acts on the result type: VipInfo fills the page, a String is shown and triggers a reload,
     * and a ResponseString ends the avatar upload.
     */
    override fun onSuccess(successObj: Any) {
        if (successObj is VipInfo) {
            findViewById<TextView>(R.id.tv_user_name).text=successObj.member_nickname
            findViewById<TextView>(R.id.tv_user_sex).text=successObj.member_sex
            findViewById<TextView>(R.id.tv_user_birth).text=successObj.member_birthday
            // Loads the avatar URL into the header view with a circular crop.
            Glide.with(this)
                .load(successObj.member_avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.iv_header))
        } else if (successObj is String) {
            ToastUtil.toast(this, successObj)
            // Reloads the profile so the page shows the saved values.
            mPresenter.getVipInfo(ToolUtil.getToken())
        } else if (successObj is ResponseString) {
            if (successObj.isSuccess){
                // Sends the uploaded file's result to updateMemberInfo. Its String reply then
                // reloads the page through the branch above.
                mPresenter.updateMemberInfo(ToolUtil.getToken(), "1", successObj.result as String?)

            }else{
                ToastUtil.toast(this, successObj.message)
            }
        }

    }

    /**
     * Runs on the main thread, so the reload can update views. It reloads only when isRefresh is
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: UserInfoRefreshEvent) {
        if (messageEvent.isRefresh) {
            mPresenter.getVipInfo(ToolUtil.getToken())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the presenter's work before leaving, so results don't reach a destroyed
        // activity.
        mPresenter.despose()
        EventBus.getDefault().unregister(this)
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo
    }
}
