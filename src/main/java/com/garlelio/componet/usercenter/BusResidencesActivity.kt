/*
 * Collects a merchant-joining application and submits it through UserPresenter. init builds the
 * presenter and attaches a click handler to the submit button. The handler checks the form fields
 * in a fixed order and stops at the first failure with a toast, so the user sees one message per
 * tap. When every check passes, the collected values and a token from ToolUtil go to shopJoin, and
 * the presenter answers through onSuccess or onFailureMsg. onDestroy releases the presenter.
 */
package com.garlelio.componet.usercenter

import android.content.Context
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.dorsabex.media.myapplication.utils.PhoneUtils
import com.garlelio.R
import com.symerel.base.BaseActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil

/**
 * description:商家入驻
 */
class BusResidencesActivity : BaseActivity() {
    /**
     * Created in init and then used by both the submit handler and onDestroy, so both rely on init
     * having run first.
     */
    private var mPresenter: UserPresenter? = null
    /**
     * Company type sent to shopJoin; it is set on each valid submit from the checked radio button
     * and keeps its last value between taps.
     */
    private var mType = 0
    /**
     * Main product text is optional, so it is sent as an empty string when the field is left
     * blank.
     */
    private var businessphere = ""

    override fun getLayoutId() = R.layout.activity_bus_residences

    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        getPhoneHeight()
        mPresenter =
                UserPresenter(UserModel(), this, SchedulerProvider.getInstance())

        findViewById<TextView>(R.id.tv_title).text = "商家入驻"
        findViewById<Button>(R.id.btn_shop_enter).setOnClickListener {
            //获取公司名称
            //判断公司名称不为空
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_company_name).text)) {
                ToastUtil.toast(context, getString(R.string.str_input_company_name))
                return@setOnClickListener
            }
            var name = findViewById<EditText>(R.id.et_company_name).text.toString()

            //获取公司类型  0 普通商家 ；1 代言商；2 供应商
            //判断是否选择了公司类型
            if (!findViewById<RadioButton>(R.id.rb_company).isChecked() && !findViewById<RadioButton>(
                    R.id.rb_factory
                ).isChecked() && !findViewById<RadioButton>(R.id.rb_business).isChecked()
            ) {
                ToastUtil.toast(context, getString(R.string.str_input_company_type))
                return@setOnClickListener
            }
            //公司类型
            if (findViewById<RadioButton>(R.id.rb_company).isChecked()) {
                mType = 0
            } else if (findViewById<RadioButton>(R.id.rb_factory).isChecked()) {
                mType = 2
            } else if (findViewById<RadioButton>(R.id.rb_business).isChecked()) {
                mType = 1
            }
            //代言商主营产品
            //判断主营产品是否编辑
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_main_product).text)) {
                businessphere = ""
            } else {
                businessphere =
                        findViewById<EditText>(R.id.et_main_product).text.toString()
            }
            //获取联系人
            //判断联系人是否输入
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_contactor_name).text)) {
                ToastUtil.toast(context, getString(R.string.str_input_contactor))
                return@setOnClickListener
            }
            var contacts =
                    findViewById<EditText>(R.id.et_contactor_name).text.toString()
            //获取手机号
            //判断手机号是否输入
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_contact_phone).text)) {
                ToastUtil.toast(context, getString(R.string.str_input_phone))
                return@setOnClickListener
            }
            //判断手机号格式
            //校验手机号准确性
            if (!ToolUtil.isTelPhone(
                    findViewById<EditText>(R.id.et_contact_phone)
                        .text
                        .toString()
                        .trim()
                )
            ) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))

                // A malformed number is cleared so the user retypes it; an empty field was already
                // rejected above, so this format check only sees non-empty text.
                findViewById<EditText>(R.id.et_contact_phone).setText("")
                return@setOnClickListener
            }
            // The value sent is trimmed, as the format check read it. The email below works the same
            // way.
            var mobile =
                    findViewById<EditText>(R.id.et_contact_phone).text.toString().trim()
            //获取邮箱地址
            //判断邮箱地址是否输入
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_email_address).text)) {
                ToastUtil.toast(context, getString(R.string.str_input_email_address))
                return@setOnClickListener
            }
            //校验邮箱地址准确性
            if (!PhoneUtils.isEmailAddress(
                    findViewById<EditText>(
                        R.id.et_email_address
                    ).text.toString().trim()
                )
            ) {
                ToastUtil.toast(context, getString(R.string.str_input_email_address_erro))

                // As with the phone, an invalid address is cleared before returning so the next
                // tap starts from an empty field.
                findViewById<EditText>(R.id.et_email_address).setText("")
                return@setOnClickListener
            }
            var email = findViewById<EditText>(R.id.et_email_address).text.toString().trim()
            // Arguments follow shopJoin's order rather than the form's: contacts, mobile and email
            // come before the type and company name, with the optional main product last.
            mPresenter!!.shopJoin(
                ToolUtil.getToken(),
                contacts,
                mobile,
                email,
                mType,
                name,
                businessphere
            )
        }

    }

    override fun onSuccess(successObj: Any) {
        // Only a String result counts as success; any other result type is ignored and the screen
        // stays open.
        if (successObj is String) {
            ToastUtil.toast(context, "入驻成功")
            finish()
        }
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter!!.despose()
    }

    fun getPhoneHeight() {
        //获取屏幕的宽和高
        val wmManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wmManager.defaultDisplay.width
        wmManager.defaultDisplay.height
    }

}
