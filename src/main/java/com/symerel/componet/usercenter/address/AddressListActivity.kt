/*
 * Shows the user's saved addresses in a pull-to-refresh list, where each row can be set as
 * default, edited or deleted, and new addresses can be added. When the activity is opened with a
 * "Type" extra of 1, 2 or 3, tapping a row returns that address to the caller. init builds the
 * adapter, creates the presenter and asks for the list. Replies come back through onSuccess or
 * onFailureMsg: an AddressList replaces both the list field and the adapter data, while a
 * ResponseString shows a toast and triggers a reload. Click handlers look rows up in list by
 * adapter position, so they depend on a load having finished. The EventBus registration made in
 * init is removed in onDestroy.
 */
package com.symerel.componet.usercenter.address

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.symerel.R
import com.symerel.adapter.ManagerAddressAdapter
import com.symerel.base.BaseActivity
import com.symerel.base.SpaceItemDecoration
import com.symerel.bean.AddressList
import com.symerel.bean.ResponseString
import com.symerel.componet.shopcar.ConfirmOrderActivity
import com.symerel.componet.shopcar.ShopCarConfirmOrderActivity
import com.symerel.componet.usercenter.http.UserModel
import com.symerel.componet.usercenter.http.UserPresenter
import com.symerel.componet.usercenter.member.ScoreGoodDetailActivity
import com.symerel.msgevent.RefreshAddressEvent
import com.symerel.network.schedulers.SchedulerProvider
import com.symerel.utils.ToastUtil
import com.symerel.utils.ToolUtil

import kotlinx.android.synthetic.main.activity_address.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressListActivity : BaseActivity() { 
    
    private var mCurrentPage=1
    /**
     * Assigned only in onSuccess, and the same object is handed to the adapter, so an adapter
     * position indexes the matching row here.
     */
    lateinit var list:List<AddressList.AddressListBean>
    var mAdapter:ManagerAddressAdapter?=null
    private var isRefresh: Boolean = false//是否是刷新
    /**
     * Read from the "Type" extra, which defaults to 0. Only 1, 2 and 3 make a row tap return the
     * address; any other value makes row taps do nothing.
     */
    private var mType:Int?=null



    /**
     * Delete confirmations go through this handler. arg1 carries the adapter position, and the row
     * is looked up in list when the dialog opens.
     */
    @SuppressLint("HandlerLeak")
    val handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when{
                // Only what == 1 is handled, which is the value the delete button sends; any other
                // message is ignored.
                msg != null && msg.what == 1 ->{
                    // The Message is recycled once handleMessage returns, so the address is picked
                    // now; a reload while the dialog is open can't change it.
                    val addressId = list.get(msg.arg1).address_id.toString()
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle("确定删除该地址吗?").setPositiveButton("确定",object :DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog!!.dismiss()
                            // The delete request goes to the presenter with the token and the
                            // captured id. A ResponseString reply then reloads the list through
                            // onSuccess.
                            mPresenter.delAddress(ToolUtil.getToken(),addressId)
                        }
                    }).setNegativeButton("取消",object :DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog!!.dismiss()
                        }
                    })
                    // If show() throws, the catch sends the delete straight away, without asking
                    // for confirmation.
                    try {
                        builder.create().show()
                    }catch (e:Exception){
                        e.printStackTrace()
                        mPresenter.delAddress(ToolUtil.getToken(),addressId)
                    }
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_address
    }

    override fun init() {
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_title.setText(getString(R.string.str_address_manager))
        EventBus.getDefault().register(this)
        var manager = LinearLayoutManager(context)
        manager.orientation = OrientationHelper.VERTICAL
        rv_address.setLayoutManager(manager)
        mType = intent.getIntExtra("Type",0)
        // The adapter starts with null data, so the empty view set below shows until the first
        // AddressList arrives.
        mAdapter = ManagerAddressAdapter(R.layout.item_manager_address,null)
        var view = View.inflate(context, R.layout.layout_empty_address,null)
        rv_address.adapter = mAdapter
        mAdapter!!.setEmptyView(view)
        rv_address.addItemDecoration(SpaceItemDecoration(10))
        // mPresenter is assigned here, before the first request and before any listener that uses
        // it can fire.
        mPresenter = UserPresenter(UserModel(),this,SchedulerProvider.getInstance())
        mPresenter.getAddressList(ToolUtil.getToken())
        //设置默认地址,删除地址
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when(view!!.id){
                    R.id.iv_set_address ->{

                        // Only a row whose address_is_default is 0 sends a request; any other
                        // value shows a toast instead.
                        if(list.get(position).address_is_default==0){
                            //非默认地址
                            mPresenter.setDefaultAddress(list.get(position).address_id)
                        }else{
                            ToastUtil.toast(context,"已经是默认地址,无法继续设置")
                        }
                    }
                    R.id.tv_address_edit ->{// edit
                        // The edit bundle carries the row's four text fields and tag 1. The add
                        // button further down uses the same keys with empty strings and tag 0.
                        val bundle = Bundle()
                        bundle.putString("address",list.get(position).address_detail)
                        bundle.putString("phone",list.get(position).address_tel_phone)
                        bundle.putString("zone",list.get(position).area_info)
                        bundle.putString("userName",list.get(position).address_realname)
                        bundle.putInt("tag",1)
                        startNewActivity(EditAddressActivity::class.java,bundle)
                    }
                    R.id.tv_address_delete ->{
                        // The delete does not open a dialog here; it posts message 1 to the
                        // handler, with the row position in arg1.
                        val message = Message()
                        message.what = 1
                        message.arg1 = position
                        handler.sendMessage(message)

                    }
                }
            }
        })

        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // All three branches put the same five extras and return result code 1000. They
                // differ only in the component class set on the intent. The intent is never
                // started; setResult hands it back to the caller. For example, with Type 2 the
                // caller gets an intent aimed at ShopCarConfirmOrderActivity that carries the
                // chosen row's addressId.
                when(mType){
                    1 ->{
                        var intent = Intent(context!!,ConfirmOrderActivity::class.java)
                        intent.putExtra("address",list.get(position).address_detail)
                        intent.putExtra("phone",list.get(position).address_tel_phone)
                        intent.putExtra("zone",list.get(position).area_info)
                        intent.putExtra("userName",list.get(position).address_realname)
                        intent.putExtra("addressId",list.get(position).address_id)
                        setResult(1000, intent)
                        finish()
                    }
                    2->{
                        var intent = Intent(context!!,ShopCarConfirmOrderActivity::class.java)
                        intent.putExtra("address",list.get(position).address_detail)
                        intent.putExtra("phone",list.get(position).address_tel_phone)
                        intent.putExtra("zone",list.get(position).area_info)
                        intent.putExtra("userName",list.get(position).address_realname)
                        intent.putExtra("addressId",list.get(position).address_id)
                        setResult(1000, intent)
                        finish()
                    }
                    3 ->{
                        var intent = Intent(context!!,ScoreGoodDetailActivity::class.java)
                        intent.putExtra("address",list.get(position).address_detail)
                        intent.putExtra("phone",list.get(position).address_tel_phone)
                        intent.putExtra("zone",list.get(position).area_info)
                        intent.putExtra("userName",list.get(position).address_realname)
                        intent.putExtra("addressId",list.get(position).address_id)
                        setResult(1000, intent)
                        finish()
                    }
                }
            }
        })

        refresh_address.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // This reloads the whole list from the first request. finishRefresh in onSuccess
                // or onFailureMsg then stops the refresh indicator.
                isRefresh = true
                mPresenter.getAddressList(ToolUtil.getToken())
            }
        })
        refresh_address.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                isRefresh = false
            }
        })

        btn_add_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("address","")
                bundle.putString("phone","")
                bundle.putString("zone","")
                bundle.putString("userName","")
                // Tag 0 with empty fields opens the same edit screen as a blank form for a new
                // address.
                bundle.putInt("tag",0)
                startNewActivity(EditAddressActivity::class.java,bundle)
            }
        })


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }
     /**
      * Only forwards to super. The list is reloaded by onEvent, by presenter replies and by
      * pull-to-refresh, not here.
      */
     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
         super.onActivityResult(requestCode, resultCode, data)
     }
    /**
     * 刷新地址列表
     */
     @Subscribe(threadMode = ThreadMode.MAIN)
     fun onEvent(refrshEvent:RefreshAddressEvent){
         refrshEvent.isRefresh
         // Any RefreshAddressEvent triggers a full reload, whatever its isRefresh value is.
         mPresenter.getAddressList(ToolUtil.getToken())
     }

     /**
      * Declared late but set in init, so it must not be touched before init runs.
      */
     private lateinit var mPresenter:UserPresenter
    /**
     * 页面回调
     */
     override fun onSuccess(successObj: Any) {
         // An AddressList reply replaces the rows instead of appending to them. For example, three
         // addresses returned after a delete leave exactly three rows, and positions are counted
         // again from 0.
         if(successObj is AddressList){
             // Ends a pull-to-refresh, so the next pull can start.
             refresh_address.finishRefresh()
             list = successObj.address_list
             mAdapter!!.setNewData(list)
         }else if(successObj is ResponseString){
             // The server's message is shown, then the list is fetched again, so the change the
             // presenter just made shows up in the rows.
             ToastUtil.toast(context,successObj.message)
             mPresenter.getAddressList(ToolUtil.getToken())
         }
     }
     /**
      * 页面回调
      */
     override fun onFailureMsg(msg: String) {
         // After a failure the current rows stay as they are, and only the refresh indicator is
         // stopped.
         ToastUtil.toast(context,msg)
         refresh_address.finishRefresh()
     }
     override fun onDestroy() {
         super.onDestroy()
         // The presenter is disposed first, then the EventBus registration made in init is
         // removed, so no reload can arrive through onEvent after this point.
         mPresenter.despose()
         EventBus.getDefault().unregister(this)
     }

}
