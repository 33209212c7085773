/*
 * Collects a business-join form and submits it. The button handler in `init` reads the fields in
 * order, stops at the first missing or invalid one with a toast, and otherwise passes the values
 * with the stored token to `UserPresenter.shopJoin`. The presenter answers through `onSuccess`,
 * where a `String` result shows a toast and closes the screen, or through `onFailureMsg`. `mType`
 * and `businessphere` are fields written by the handler just before the call. The presenter is
 * created in `init` and disposed in `onDestroy`.
 */
package com.symerel.componet.usercenter

import android.content.Context
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.dorsabex.media.myapplication.utils.PhoneUtils
import com.symerel.R
import com.symerel.base.BaseActivity
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil

/**
 * 商家入驻
 */
class BusResidencesActivity : BaseActivity() {


    /**
     * Main-product text. It is optional, so each click overwrites it, with an empty string when
     * the field is blank, instead of blocking submission.
     */
    private var businessphere: String = ""
    private var mPresenter: UserPresenter? = null
    /**
     * Company type code sent to `shopJoin`: `rb_company` gives 0, `rb_business` gives 1 and
     * `rb_factory` gives 2.
     */
    private var mType = 0

    override fun init() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        getPhoneHeight()
        mPresenter = UserPresenter(UserModel(), this, SchedulerProvider.getInstance())
        findViewById<TextView>(R.id.tv_title).text = "商家入驻"
        val mEnter = findViewById<Button>(R.id.btn_shop_enter)
        mEnter.setOnClickListener {
            // Views are looked up on each click, so the field contents are read as they are at
            // submit time.
            val etCompanyName = findViewById<EditText>(R.id.et_company_name)
            // Checks run in this order: company name, type, contact name, phone, email. The first
            // failure toasts and returns, so later fields are not checked.
            if (TextUtils.isEmpty(etCompanyName.text)) {
                ToastUtil.toast(context, getString(R.string.str_input_company_name))
                return@setOnClickListener
            }
            val companyName = etCompanyName.text.toString()
            val rbCompany = findViewById<RadioButton>(R.id.rb_company)
            val rbFactory = findViewById<RadioButton>(R.id.rb_factory)
            val rbBusiness = findViewById<RadioButton>(R.id.rb_business)
            // The `when` takes the first checked button in this order. With none checked, the
            // submit stops with a toast.
            when {
                rbCompany.isChecked -> {
                    mType = 0
                }
                rbFactory.isChecked -> {
                    mType = 2
                }
                rbBusiness.isChecked -> {
                    mType = 1
                }
                else -> {
                    ToastUtil.toast(context, getString(R.string.str_input_company_type))
                    return@setOnClickListener
                }
            }
            val etMainProduct = findViewById<EditText>(R.id.et_main_product)
            if (TextUtils.isEmpty(etMainProduct.text)) {
                businessphere = ""
            } else {
                businessphere = findViewById<EditText>(R.id.et_main_product).text.toString()
            }
            val etContactName = findViewById<EditText>(R.id.et_contactor_name)
            if (TextUtils.isEmpty(etContactName.text)) {
                ToastUtil.toast(context, getString(R.string.str_input_contactor))
                return@setOnClickListener
            }

            val contactName = etContactName.text.toString()

            val etContactPhone = findViewById<EditText>(R.id.et_contact_phone)

            if (TextUtils.isEmpty(etContactPhone.text)) {
                ToastUtil.toast(context, getString(R.string.str_input_phone))
                return@setOnClickListener
            }

            val phoneStr = etContactPhone.text.toString()
            if (!ToolUtil.isTelPhone(phoneStr.trim())) {
                ToastUtil.toast(context, getString(R.string.str_zhengque_phone))
                findViewById<EditText>(R.id.et_contact_phone).setText("")
                return@setOnClickListener
            }
            // The value sent is read again from the field, trimmed as it was checked.
            val contactPhone = findViewById<EditText>(R.id.et_contact_phone).text.toString().trim()
            val etEmail = findViewById<EditText>(R.id.et_email_address)
            if (TextUtils.isEmpty(etEmail.text)) {
                ToastUtil.toast(context, getString(R.string.str_input_email_address))
                return@setOnClickListener
            }

            val emailStr = etEmail.text.toString()
            // Same pattern as the phone: validate the trimmed text, clear the field on failure,
            // and send the trimmed field text.
            if (!PhoneUtils.isEmailAddress(emailStr.trim())) {
                ToastUtil.toast(context, getString(R.string.str_input_email_address_erro))
                findViewById<EditText>(R.id.et_email_address).setText("")
                return@setOnClickListener
            }
            val emailAddress = findViewById<EditText>(R.id.et_email_address).text.toString().trim()
            // The token is read at submit time. `mType` and `businessphere` come from the
            // assignments made earlier in this same click.
            mPresenter!!.shopJoin(ToolUtil.getToken(), contactName, contactPhone, emailAddress, mType, companyName, businessphere)
        }
    }


    override fun onSuccess(successObj: Any) {
        when (successObj) {
            is String -> {
                ToastUtil.toast(context, "入驻成功")
                finish()
            }
        }
    }

    override fun onFailureMsg(msg: String) {
        ToastUtil.toast(context, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assumes `init` ran and assigned `mPresenter`. A null here makes `!!` throw.
        mPresenter!!.despose()
    }

    fun getPhoneHeight() {
        var localWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        localWindowManager.defaultDisplay!!.getWidth()
        localWindowManager.defaultDisplay!!.getHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bus_residences
    }


}
