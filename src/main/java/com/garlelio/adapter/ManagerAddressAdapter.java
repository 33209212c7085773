/*
 * Fills each address row with the name, the phone and the area joined to the street detail, and
 * shows a checked icon for the default address.
 */
package com.garlelio.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlelio.R;
import com.symerel.bean.AddressList;

import java.util.List;

/*
* 地址管理列表的适配器
* */

public class ManagerAddressAdapter extends BaseQuickAdapter<AddressList.AddressListBean, BaseViewHolder> {
    public ManagerAddressAdapter(int layoutResId, @Nullable List<AddressList.AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressList.AddressListBean item) {
        helper.setText(R.id.UITvName, item.getAddress_realname());
        helper.setText(R.id.UITvPhone, item.getAddress_mob_phone());
        // No separator is added, so an area of "East District" and a detail of "5 Road" show as
        // "East District5 Road".
        helper.setText(R.id.UITvAddress, item.getArea_info() + item.getAddress_detail());

        // Taps on delete, edit and set-default are reported through the adapter's item-child-click
        // listener for the host to handle.
        helper.addOnClickListener(R.id.tv_address_delete)
                .addOnClickListener(R.id.tv_address_edit)
                .addOnClickListener(R.id.iv_set_address);

        ImageView mIvSetAddress = helper.getView(R.id.iv_set_address);
        int address_is_default = item.getAddress_is_default();
        // Only the values 1 and 0 set the icon. Any other value leaves whatever image the recycled
        // view showed last.
        if (address_is_default == 1){//默认地址
            mIvSetAddress.setImageResource(R.mipmap.icon_check_true);
        }else if (address_is_default == 0){//非默认地址
            mIvSetAddress.setImageResource(R.mipmap.icon_check_fase);
        }
    }
}
