/*
 * Shows the user's addresses in a pull-to-refresh list and lets them set a default address, edit,
 * delete or add one. When the screen is opened with a Type extra of 1, 2 or 3, tapping a row
 * returns that address to the caller. The presenter does every load and change and reports back
 * through onSuccess or onFailureMsg. An AddressList result replaces the shared list and the
 * adapter data, while a ResponseString shows its message and reloads the list. Deletion goes
 * through the handler to a confirm dialog, and a RefreshAddressEvent from EventBus also reloads
 * the list; the registration made in init is undone in onDestroy.
 */
package com.garlelio.componet.usercenter.address

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.garlelio.R
import com.garlelio.adapter.ManagerAddressAdapter
import com.symerel.base.BaseActivity
import com.symerel.base.SpaceItemDecoration
import com.symerel.bean.AddressList
import com.symerel.bean.ResponseString
import com.symerel.componet.shopcar.ConfirmOrderActivity
import com.symerel.componet.shopcar.ShopCarConfirmOrderActivity
import com.garlelio.componet.usercenter.http.UserModel
import com.garlelio.componet.usercenter.http.UserPresenter
import com.symerel.componet.usercenter.member.ScoreGoodDetailActivity
import com.symerel.msgevent.RefreshAddressEvent
import com.symerel.network.schedulers.SchedulerProvider
import com.garlelio.utils.ToastUtil
import com.symerel.utils.ToolUtil
import kotlinx.android.synthetic.main.activity_address.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地址列表
 * mType 1.ConfirmOrderActivity 传递数据 2.ShopCarConfirmOrderActivity传递数据 3.积分兑换商品详情页用地址
 * mCurrentPage 当前页码
 * isRefresh 是否是下拉刷新
 */
 class AddressListActivity : BaseActivity() {
    /**
     * Holds the "Type" extra, which is 0 when absent; only the values 1, 2 and 3 make a row tap
     * return a result.
     */
    private var mType: Int?=null
    private var mCurrentPage = 1
    private var isRefresh = false
    var mAdapter: ManagerAddressAdapter?=null
    private lateinit var mPresenter: UserPresenter
    /**
     * Row positions index this list, so it must first be assigned by a successful load in
     * onSuccess; reading a lateinit property before that throws.
     */
    lateinit var list: MutableList<AddressList.AddressListBean>
    override fun getLayoutId(): Int = R.layout.activity_address
    override fun init() {
       iv_back.setOnClickListener {  finish() }
        tv_title.text=getString(R.string.str_address_manager)
        EventBus.getDefault().register(this)
        //地址的盒子
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_address.layoutManager = mLayoutManager
        //用户从哪里进入地址设置不写0即可
        mType=intent.getIntExtra("Type",0)
        //地址的adapter
        mAdapter= ManagerAddressAdapter(R.layout.item_manager_address, null)
        val emptView=View.inflate(context,R.layout.layout_empty_address,null)
        rv_address.adapter = mAdapter
        mAdapter!!.emptyView=emptView
        rv_address.addItemDecoration(SpaceItemDecoration(10))
        // The presenter is given this activity as its view, which is how results arrive in
        // onSuccess and onFailureMsg.
        mPresenter= UserPresenter(UserModel(),this, SchedulerProvider.getInstance())
        //请求地址
        mPresenter.getAddressList(ToolUtil.getToken())

        mAdapter!!.setOnItemChildClickListener{
            adapter,view,position->
            when(view.id){
                R.id.iv_set_address->{
                    // A value of 0 means the row is not the default; only then is the request
                    // sent, and its ResponseString reply triggers a reload.
                    if(list[position].address_is_default==0){
                    mPresenter.setDefaultAddress(list[position].address_id)}
                    else {
                        ToastUtil.toast(context,"已经是默认地址,无法继续设置")
                    }
                }
                R.id.tv_address_delete->{
                    // The delete is not sent here: the row position travels as arg1 in a what=1
                    // message to the handler, which asks for confirmation first.
                    val message = Message()
                    message.what = 1
                    message.arg1 = position
                    handler.sendMessage(message)
                }
                R.id.tv_address_edit->{
                    // Tag 1 marks an edit, using the same keys that the add button fills with
                    // empty strings and tag 0; no address id is put in the bundle.
                    val bundle=Bundle()
                    bundle.putString("address",list[position].address_detail)
                    bundle.putString("phone",list[position].address_tel_phone)
                    bundle.putString("zone",list[position].area_info)
                    bundle.putString("userName",list[position].address_realname)
                    bundle.putInt("tag",1)
                    startNewActivity(EditAddressActivity::class.java,bundle)
                }
            }
        }
        // Each of the three types sends result code 1000 with the same five extras taken from
        // list[position]; only the Intent's target class differs. Any other mType ignores the tap.
        mAdapter!!.setOnItemClickListener{adapter, view, position ->
           if(mType==1){
               val mintent = Intent(context, ConfirmOrderActivity::class.java)
               mintent.putExtra("address", list[position].address_detail)
               mintent.putExtra("phone", list[position].address_tel_phone)
               mintent.putExtra("zone", list[position].area_info)
               mintent.putExtra("userName", list[position].address_realname)
               mintent.putExtra("addressId",list[position].address_id)
               setResult(1000,mintent)
               finish()
           }else if(mType==2){
               val mintent = Intent(context, ShopCarConfirmOrderActivity::class.java)
               mintent.putExtra("address", list[position].address_detail)
               mintent.putExtra("phone", list[position].address_tel_phone)
               mintent.putExtra("zone", list[position].area_info)
               mintent.putExtra("userName", list[position].address_realname)
               mintent.putExtra("addressId",list[position].address_id)
               setResult(1000,mintent)
               finish()
           } else if(mType==3){
                val mintent = Intent(context, ScoreGoodDetailActivity::class.java)
                mintent.putExtra("address", list[position].address_detail)
                mintent.putExtra("phone", list[position].address_tel_phone)
                mintent.putExtra("zone", list[position].area_info)
                mintent.putExtra("userName", list[position].address_realname)
                mintent.putExtra("addressId",list[position].address_id)
                setResult(1000,mintent)
                finish()
           }
        }

        // A pull reloads the whole list; the spinner stops in onSuccess for an AddressList or in
        // onFailureMsg.
        refresh_address.setOnRefreshListener {
            isRefresh=true
            mPresenter.getAddressList(ToolUtil.getToken())
        }
        refresh_address.setOnLoadmoreListener {
            isRefresh = false
        }
        btn_add_address.setOnClickListener {
            val bundle=Bundle()
            bundle.putString("address","")
            bundle.putString("phone","")
            bundle.putString("zone","")
            bundle.putString("userName","")
            bundle.putInt("tag",0)
            startNewActivity(EditAddressActivity::class.java,bundle)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                1 -> {
                    // The id is read now, because the Message is recycled once handleMessage
                    // returns, and a reload while the dialog is open can't change it.
                    val addressId = list[msg.arg1].address_id.toString()
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("确定删除该地址吗?")
                            .setPositiveButton("确定") { dialog, _ ->
                                dialog.dismiss()
                                mPresenter.delAddress(ToolUtil.getToken(),addressId)
                            }.setNegativeButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }
                    // If the dialog cannot be shown, the exception is printed and the delete is
                    // sent without confirmation.
                    try {
                        builder.create().show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mPresenter.delAddress(ToolUtil.getToken(),addressId)
                    }
                }
            }
        }
    }


    /**
     * Two kinds of result are told apart by type: an AddressList from loading, or a ResponseString
     * from setting the default or deleting.
     */
    override fun onSuccess(successObj: Any) {
        if (successObj is AddressList) {
            refresh_address.finishRefresh()
            // The list reference and the adapter data are replaced together, so click positions
            // match the rows on screen.
            list=successObj.address_list
            mAdapter!!.setNewData(list)
        }else if(successObj is ResponseString){
            ToastUtil.toast(context,successObj.message)
            // Reloading after a change refreshes the default flags and removes deleted rows.
            mPresenter.getAddressList(ToolUtil.getToken())
        }
    }

    override fun onFailureMsg(msg: String) {
        // Stops the refresh spinner on failure as well, so it does not keep spinning.
        refresh_address.finishRefresh()
        ToastUtil.toast(context, msg)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering matches the register call in init, so the bus stops delivering events to
        // this destroyed activity.
        mPresenter.despose()
        EventBus.getDefault().unregister(this)
    }
    /**
     * MAIN mode delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refrshEvent: RefreshAddressEvent) {
        refrshEvent.isRefresh
        mPresenter.getAddressList(ToolUtil.getToken())
    }
}
