/*
 * Edits a delivery address. init reads the form values from the intent extras and pre-fills them
 * when the tag is 1. It then builds a three-level region picker from the region.json asset. After
 * that it matches the pre-filled zone text back to picker indexes and replays them through
 * regionCallback, which sets tv_zone, selectedIndexes and the three region ids. Save checks name,
 * phone, zone and detail in that order. It then calls addAddress with the ids and "0" coordinates.
 * On success it posts RefreshAddressEvent(true) and finishes.
 */
package com.garlelio.componet.usercenter.address;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlelio.R;
import com.symerel.adapter.AddAddressResult;
import com.symerel.base.BaseActivity;
import com.symerel.bean.AddressBean;
import com.garlelio.componet.usercenter.http.UserModel;
import com.garlelio.componet.usercenter.http.UserPresenter;
import com.symerel.msgevent.RefreshAddressEvent;
import com.symerel.network.schedulers.SchedulerProvider;
import com.garlelio.utils.ToastUtil;
import com.symerel.utils.ToolUtil;
import com.symerel.view.AreaPickView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class EditAddressActivity extends BaseActivity {

    private ImageView iv_close;
    private TextView tv_title;
    private RelativeLayout rl_select_zone;
    private TextView tv_zone;
    private EditText ed_detailAddress, ed_reciverphone, ed_receivername;
    private Button btn_save_address;
    private UserPresenter mPresenter;
    /**
     * These hold the intent values at first and are overwritten by each field as it passes
     * validation on save.
     */
    private String addressDetail, telPhone,longitude,latitude,userName,areaInfo;
    /**
     * Default to 0 and are set only by regionCallback, either from a picker selection or from the
     * replayed prefill.
     */
    private int provinceId,cityId,areaId;
    private int entryTag;
    private List<AddressBean> addressBeans;
    /**
     * The last picker selection, reused to position the picker when it is reopened.
     */
    private int[] selectedIndexes;
    private AreaPickView areaPickerView;
    /**
     * Kept in a field so init can replay a matched prefill through the same code a real pick uses.
     */
    private AreaPickView.AreaPickerViewCallback regionCallback;

    @Override
    protected void init() {
        iv_close = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("编辑地址");
        rl_select_zone = findViewById(R.id.rl_zone_select);
        tv_zone = findViewById(R.id.tv_zone);
        ed_detailAddress = findViewById(R.id.et_receiver_detail_address);
        ed_reciverphone = findViewById(R.id.et_receiver_phone);
        ed_receivername = findViewById(R.id.et_receiver_name);
        btn_save_address = findViewById(R.id.btn_save_address);
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        // The intent must carry extras, because getExtras() is dereferenced directly for each
        // value.
        addressDetail = getIntent().getExtras().getString("address");
        telPhone = getIntent().getExtras().getString("phone");
        areaInfo = getIntent().getExtras().getString("zone");
        userName = getIntent().getExtras().getString("userName");
        entryTag = getIntent().getExtras().getInt("tag");
        // Only tag 1 pre-fills the form. provinceId, cityId and areaId are then matched to the zone
        // text after initArea; they stay 0 if it names no region of the picker.
        if (entryTag == 1){
            ed_detailAddress.setText(addressDetail);
            ed_reciverphone.setText(telPhone);
            ed_receivername.setText(userName);
            tv_zone.setText(areaInfo);
        }
        // Must run before regionIndexes and regionCallback are used below, since it sets both
        // addressBeans and regionCallback.
        initArea();
        if (entryTag == 1) {
            int[] indexes = regionIndexes(areaInfo);
            if (indexes != null) {
                // The callback rebuilds tv_zone from the matched labels, which gives the same
                // text. It also fills in selectedIndexes and the ids.
                regionCallback.callback(indexes);
            }
        }
        setOnclick();
    }

    private void setOnclick() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_select_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedIndexes is null until the first pick or a matched prefill.
                areaPickerView.setSelect(selectedIndexes);
                areaPickerView.show();
            }
        });
        btn_save_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom. The first failing one shows a toast and returns,
                // so no request is sent.
                if (TextUtils.isEmpty(ed_receivername.getText())) {
                    ToastUtil.Companion.toast(BaseActivity.context, getString(R.string.input_true_name));
                    return;
                } else {
                    userName = ed_receivername.getText().toString();
                }
                if (TextUtils.isEmpty(ed_reciverphone.getText())) {
                    ToastUtil.Companion.toast(BaseActivity.context, getString(R.string.input_true_phone));
                    return;
                } else if (!ToolUtil.isTelPhone(ed_reciverphone.getText().toString())) {
                    ToastUtil.Companion.toast(BaseActivity.context, getString(R.string.str_zhengque_phone));
                    return;
                } else {
                    telPhone = ed_reciverphone.getText().toString();
                }

                if (TextUtils.isEmpty(tv_zone.getText())){
                    ToastUtil.Companion.toast(BaseActivity.context,"请选择相应的区域");
                    return;
                }else {
                    areaInfo = tv_zone.getText().toString();
                }

                if (TextUtils.isEmpty(ed_detailAddress.getText())){
                    ToastUtil.Companion.toast(BaseActivity.context,getString(R.string.detail_address));
                    return;
                }else {
                    addressDetail = ed_detailAddress.getText().toString();
                }
                longitude = "0";
                latitude = "0";
                // The ids come from the last picker selection or the matched prefill, or are 0 if
                // there was neither on this screen.
                mPresenter.addAddress(ToolUtil.getToken(),userName,addressDetail,telPhone,0,areaInfo,longitude,latitude,provinceId,cityId,areaId);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @SuppressLint("SetTextI18n")
    private void initArea() {
        Gson gson = new Gson();
        // 将json字符串转换成数组对象
        addressBeans = gson.fromJson(getCityJson(), new TypeToken<List<AddressBean>>(){}.getType());
        areaPickerView = new AreaPickView(context, R.style.Dialog, addressBeans);
        areaPickerView.setAreaPickerViewCallback(regionCallback = new AreaPickView.AreaPickerViewCallback() {
            @Override
            public void callback(int... selectedIndexes) {
                // Remembered so the next click on the zone row opens the picker at this selection.
                EditAddressActivity.this.selectedIndexes = selectedIndexes;
                // Three indexes mean province, city and area. Any other length is treated as
                // province and city only. For example, {2, 0, 5} gives "province2-city0-area5"
                // built from those entries' labels. The ids come from their getValue strings, and
                // Integer.valueOf throws on a value that is not numeric.
                if (selectedIndexes.length == 3) {
                    tv_zone.setText(addressBeans.get(selectedIndexes[0]).getLabel()
                            + "-" + addressBeans.get(selectedIndexes[0]).getChildren()
                            .get(selectedIndexes[1]).getLabel()
                            + "-" + addressBeans.get(selectedIndexes[0]).getChildren().
                            get(selectedIndexes[1]).getChildren().
                            get(selectedIndexes[2]).getLabel());
                    provinceId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getValue());
                    cityId =  Integer.valueOf(addressBeans.get(selectedIndexes[0]).getChildren().
                            get(selectedIndexes[1]).getValue());
                    areaId =   Integer.valueOf(addressBeans.get(selectedIndexes[0]).getChildren().
                            get(selectedIndexes[1]).getChildren().
                            get(selectedIndexes[2]).getValue());
                    Log.e("LGS", "provinceId="+provinceId +
                            "cityId=" +cityId+"areaId="+areaId);
                } else {
                    tv_zone.setText(addressBeans.get(selectedIndexes[0]).getLabel()
                            + "-" + addressBeans.get(selectedIndexes[0]).getChildren(
                            ).get(selectedIndexes[1]).getLabel());
                    provinceId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getValue());
                    cityId =   Integer.valueOf(addressBeans.get(selectedIndexes[0]).getChildren().
                            get(selectedIndexes[1]).getValue());
                    // A two-level selection resets areaId, so no area id from an earlier pick is
                    // carried over.
                    areaId = 0;
                }
            }
        });
    }

    /**
     * The picker's indexes of the labels in a region text such as "省-市-区" or "省-市", or null
     * unless there are 2 or 3 labels and every one of them matched.
     */
    private int[] regionIndexes(String region) {
        // A null region becomes an empty array and so returns null.
        String[] labels = region == null ? new String[0] : region.split("-");
        if (addressBeans == null || labels.length < 2 || labels.length > 3) {
            return null;
        }
        // Labels must match exactly, and the first matching province and city win. Provinces with
        // no city list are skipped. For example, "A-B-C" gives {1, 4, 2} when province 1 is "A",
        // its city 4 is "B" and that city's area 2 is "C".
        for (int p = 0; p < addressBeans.size(); p++) {
            List<AddressBean.ChildrenBeanX> cities = addressBeans.get(p).getChildren();
            if (!labels[0].equals(addressBeans.get(p).getLabel()) || cities == null) {
                continue;
            }
            for (int c = 0; c < cities.size(); c++) {
                List<AddressBean.ChildrenBean> areas = cities.get(c).getChildren();
                if (!labels[1].equals(cities.get(c).getLabel())) {
                    continue;
                }
                // With two labels, the match returns as soon as the city matches, without looking
                // at areas.
                if (labels.length == 2) {
                    return new int[]{p, c};
                }
                for (int a = 0; areas != null && a < areas.size(); a++) {
                    if (labels[2].equals(areas.get(a).getLabel())) {
                        return new int[]{p, c, a};
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onSuccess(@NotNull Object result) {
        if (result instanceof AddAddressResult){
            ToastUtil.Companion.toast(context,"添加地址成功");
            EventBus.getDefault().post(new RefreshAddressEvent(true));
            finish();
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        ToastUtil.Companion.toast(context,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.despose();
    }

    /**
     * Lines are joined without newlines. On IOException, whatever was read up to that point is
     * returned, which may be nothing. The reader is closed either way.
     */
    private String getCityJson() {
        StringBuilder builder = new StringBuilder();
        AssetManager manager = getAssets();
        // try-with-resources closes the reader whether the read succeeds or throws.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                manager.open("region.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

}
