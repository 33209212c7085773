/*
 * Binds each shipping address into a row: the recipient's name, the phone number, the area joined
 * with the detailed address, and a check icon marking the default address. Delete, edit and the
 * default icon are registered as child click views, so the caller's child click listener handles
 * those actions.
 */
package com.symerel.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.AddressList;

import java.util.List;

public class ManagerAddressAdapter extends BaseQuickAdapter<AddressList.AddressListBean, BaseViewHolder> {
    public ManagerAddressAdapter(int layoutResId, @Nullable List<AddressList.AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressList.AddressListBean item) {
        helper.setText(R.id.UITvName, item.getAddress_realname());
        helper.setText(R.id.UITvPhone, item.getAddress_mob_phone());
        helper.setText(R.id.UITvAddress, item.getArea_info() + item.getAddress_detail());
        helper.addOnClickListener(R.id.tv_address_delete)
                .addOnClickListener(R.id.tv_address_edit)
                .addOnClickListener(R.id.iv_set_address);
        ImageView imageView = helper.getView(R.id.iv_set_address);
        int address_is_default = item.getAddress_is_default();
        // 1 shows the checked icon and 0 the unchecked one; any other value leaves the image
        // unchanged.
        if (address_is_default==1){
            imageView.setImageResource(R.mipmap.icon_check_true);
        }else if (address_is_default==0){
            imageView.setImageResource(R.mipmap.icon_check_fase);
        }

    }
}
