/*
 * Shows and edits the signed-in user's profile: nickname, masked phone number, sex, birthday and
 * avatar. init builds a UserPresenter and wires each row to a picker, a permission request, the
 * gallery or a new screen. All presenter results come back through onSuccess, which fills the
 * views from VipInfo, re-fetches after a String result, or forwards a successful ResponseString
 * result as member update "1". Profile fetches are also triggered by UserInfoRefreshEvent on
 * EventBus; registration happens at the end of init and is undone in onDestroy.
 */
package com.symerel.componet.usercenter.setting

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yancy.gallerypick.config.GalleryConfig
import com.yancy.gallerypick.config.GalleryPick
import com.yancy.gallerypick.inter.IHandlerCallBack
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.bean.ResponseString
import com.symerel.bean.VipInfo
import com.symerel.componet.usercenter.UpdateNickNameActivity
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.dao.UserDao
import com.symerel.msgevent.UserInfoRefreshEvent
import com.symerel.network.glide.GlideImageLoader
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_userinfo.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UserInfoActivity: BaseActivity() {
    /**
     * Handed to the gallery as its record of chosen images; the gallery callback clears it each
     * time a selection succeeds.
     */
    private var path = java.util.ArrayList<String>()
    /**
     * Created in init before any listener can fire; onSuccess, onEvent and onDestroy all assume it
     * is set.
     */
    private lateinit var  mPresenter: UserPresenter

    /**
     * Presenter failures are only shown as a toast; no view is reset.
     */
    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context,msg)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_userinfo
    }

    override fun init() {
        iv_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_title.setText("个人信息")
        mPresenter = UserPresenter(UserModel(),this, SchedulerProvider.getInstance())
        // The answer arrives asynchronously in onSuccess as a VipInfo, which fills the name, sex,
        // birthday and avatar views.
        mPresenter.getVipInfo(ToolUtil.getToken())
        var bean = UserDao.queryUser()
        // Keeps the first three characters and everything from index 7 on, so "13812345678" is
        // shown as "138****5678".
        var str1 = bean.username.substring(0,3)+"****"+ bean.username.substring(7,bean.username.length)
        tv_user_phone.setText(str1)
        var rxPermissions = RxPermissions(this)
        rl_set_header.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Asks for camera and storage read together; the consumer gets true only when both
                // are granted, and only then does choosePic run.
                rxPermissions.request(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                ). subscribe(object:Consumer<Boolean>{
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean){
                            choosePic()
                        }else{
                            ToastUtil.toast(context,"拒绝权限无法选择头像")
                        }
                    }
                })
            }
        })

        rl_set_birth.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showTimeDialog()
            }
        })

        rl_set_nickname.setOnClickListener {
            var params  = Bundle()
            // Starts the nickname screen with an empty Bundle.
            startNewActivity(UpdateNickNameActivity::class.java,params)
        }

        rl_set_sex.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                var list = listOf("男","女","保密")

                // options1 indexes into list, so picking the second entry shows "女" at once and
                // sends it with update code "3"; the displayed text does not wait for the server.
                val pwOptions = OptionsPickerBuilder(this@UserInfoActivity,object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View) {
                        //返回的分别是三个级别的选中位置
                        tv_user_sex.setText(list.get(options1))
                        mPresenter.updateMemberInfo(ToolUtil.getToken(),"3",list.get(options1))
                    }
                }).build<String>()

                pwOptions.setPicker(list)//一级选择器
                // Avoids showing a picker window for an activity that is already finishing.
                if (!isFinishing){
                    pwOptions.show()
                }
            }

        })

        rl_set_phone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ToastUtil.toast(context,"注册账号不支持修改")
            }

        })

        EventBus.getDefault().register(this) // 注册EventBus

    }

    /**
     * Builds a year-month-day picker that opens on today and can range from 1 January 1960 up to
     * the current moment.
     */
    private fun showTimeDialog() {
        //时间选择器
        val pvTime = TimePickerBuilder(this@UserInfoActivity, OnTimeSelectListener { date, v -> //选中事件回调
            tv_user_birth.setText(getTime(date))
            // Sends the same yyyy-MM-dd string that is displayed, with update code "4".
            mPresenter.updateMemberInfo(ToolUtil.getToken(),"4",getTime(date))

        })
            .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                override fun onTimeSelectChanged(date: Date?) {
                    Log.e("TAG", "onTimeSelectChanged")
                }
            })
            //年月日时分秒 的显示与否，不设置则默认全部显示
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDate(Calendar.getInstance())
            .setRangDate(Calendar.getInstance().apply {
                set(1960,0, 1)
            }, Calendar.getInstance())
            .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
            .build()

        // The picker is built in dialog mode, so its container is given full width and bottom
        // gravity, and the window slides in at the bottom of the screen.
        val mDialog: Dialog? = pvTime.getDialog()
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().setLayoutParams(params)
            val dialogWindow: Window? = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
        if (!isFinishing){
            pvTime.show()
        }
    }

    /**
     * Uses the default locale and time zone, so a date of 5 March 1990 becomes "1990-03-05".
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    /**
     * Dispatches on the runtime type of the presenter result; a type matching none of the three
     * branches is ignored.
     */
    override fun onSuccess(successObj: Any) {
        if (successObj is VipInfo){
            tv_user_name.setText(successObj.member_nickname)
            tv_user_sex.setText(successObj.member_sex)
            tv_user_birth.setText(successObj.member_birthday)
            Glide.with(this).load(successObj.member_avatar).
                apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(iv_header)
        }else if(successObj is String){
            // After a String result the profile is fetched again, so the views show what the
            // server now holds.
            ToastUtil.toast(this,successObj)
            mPresenter.getVipInfo(ToolUtil.getToken())
        }else if (successObj is ResponseString){
            if (successObj.isSuccess){
                // The result field is cast to String, and the cast throws if it holds another
                // type.
                mPresenter.updateMemberInfo(ToolUtil.getToken(),"1",successObj.result as String)
            }else{
                ToastUtil.toast(this,successObj.message)
            }
        }
    }

    /**
     * Runs on the main thread so it can be followed by view updates; an event whose isRefresh flag
     * is false does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: UserInfoRefreshEvent) {
        if (messageEvent.isRefresh) {
            mPresenter.getVipInfo(ToolUtil.getToken())
        }
    }

    /**
     * Disposes the presenter's work and removes the EventBus subscription made at the end of init.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.despose()
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only onSuccess acts; the other callbacks just log.
     */
    inner class callBack : IHandlerCallBack {
        override fun onStart() {
            Log.i("PP", "onStart: 开启")
        }

        override fun onSuccess(photoList: List<String>) {
            path.clear()
            // Only the first path is uploaded, matching the one-image limit set in choosePic.
            mPresenter.uploadAvator("1",photoList[0])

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
     * Opens the gallery for a single image, with a camera button and cropping off; results come
     * back through callBack.
     */
    fun choosePic(){
        var conf = GalleryConfig.Builder()
            .imageLoader(GlideImageLoader())// ImageLoader 加载框架（必填）
            .iHandlerCallBack(callBack())// 监听接口（必填）
            .provider("com.garlelio.fileprovider")
            .pathList(path)// 记录已选的图片
            .crop(false)// 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
            .isShowCamera(true)// 是否显示相机按钮
            .filePath("/Gallery/Pictures")// 图片存放路径
            .maxSize(1)
            .build();
        GalleryPick.getInstance().setGalleryConfig(conf).open(thisactivity);
    }
}
