/*
 * Adds or edits a delivery address. The region tree is read from the region.json asset with Gson
 * into addressBeans, and AreaPickView shows it. The picker callback turns the picked indexes into
 * the "province-city[-area]" text and the numeric region ids. When the intent's tag is 1, the
 * fields are prefilled and regionIndexes maps the shown region text back to indexes, which are fed
 * through the same callback. Save checks each field in order, sends them with addAddress, and on
 * an AddAddressResult posts RefreshAddressEvent and closes.
 */
package com.symerel.componet.usercenter.address;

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
import com.symerel.R;
import com.symerel.adapter.AddAddressResult;
import com.symerel.base.BaseActivity;
import com.symerel.bean.AddressBean;
import com.symerel.componet.usercenter.http.UserModel;
import com.symerel.componet.usercenter.http.UserPresenter;
import com.symerel.msgevent.RefreshAddressEvent;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;
import com.symerel.view.AreaPickView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 编辑地址界面
 */
public class EditAddressActivity extends BaseActivity {
    private ImageView iv_close;
    private TextView tv_title,tv_zone;
    private EditText ed_receivername,ed_reciverphone,ed_detailAddress;
    private RelativeLayout rl_select_zone;
    private Button btn_save_address;
    /**
     * Read from the intent's "tag" extra; 1 means edit with prefilled fields, and any other value
     * leaves the form empty.
     */
    private int entryTag;
    private String addressDetail,telPhone,areaInfo,userName;

    private List<AddressBean> addressBeans;                 //弹出的地址数据list
    private AreaPickView areaPickerView;                    //地址弹出框

    private String longitude,latitude;
    /**
     * The last indexes set by the picker or the prefill; null until then. They are handed to
     * setSelect each time the picker opens.
     */
    private int[] selectedIndexes;
    private int  provinceId,cityId,areaId;
    /**
     * Kept in a field so init can call the same callback directly with prefilled indexes.
     */
    private AreaPickView.AreaPickerViewCallback regionCallback;

    private UserPresenter mPresenter;




    @Override
    protected void init() {
        iv_close = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("编辑地址");
        rl_select_zone =findViewById(R.id.rl_zone_select);
        tv_zone =findViewById(R.id.tv_zone);
        ed_detailAddress =findViewById(R.id.et_receiver_detail_address);
        ed_reciverphone=findViewById(R.id.et_receiver_phone);
        ed_receivername=findViewById(R.id.et_receiver_name);
        btn_save_address = findViewById(R.id.btn_save_address);
        mPresenter = new UserPresenter(new UserModel(), this, SchedulerProvider.getInstance());
        //接收传过来的标志是列表点击编辑界面还是顶部的添加地址界面
        addressDetail = getIntent().getExtras().getString("address");
        telPhone = getIntent().getExtras().getString("phone");
        areaInfo = getIntent().getExtras().getString("zone");
        userName = getIntent().getExtras().getString("userName");
        entryTag = getIntent().getExtras().getInt("tag");
        if (entryTag==1){
            //二次填充编辑界面
            ed_detailAddress.setText(addressDetail);
            ed_reciverphone.setText(telPhone);
            ed_receivername.setText(userName);
            tv_zone.setText(areaInfo);
        }
        // Must run before regionIndexes and the prefill call, because it loads addressBeans and
        // assigns regionCallback.
        initArea();//初始化地址选择弹出框
        // An edited address keeps its region: the ids (and the picker's start) come from the
        // labels shown, as if they had been picked.
        int[] prefilled = entryTag == 1 ? regionIndexes(areaInfo) : null;
        // When the shown text does not match region.json, the callback is skipped: the ids stay 0
        // and the picker opens with no selection.
        if (prefilled != null) {
            regionCallback.callback(prefilled);
        }
        setOnclick();
    }

    private   void  setOnclick(){
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //直接轻点选择省市区，弹出地址选择框
        rl_select_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPickerView.setSelect(selectedIndexes);
                areaPickerView.show();
            }
        });
        btn_save_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, phone, phone format, region, detail; the first one
                // that fails shows its toast and stops the save.
                if (TextUtils.isEmpty(ed_receivername.getText())) {
                    ToastUtil.Companion.toast(context, getString(R.string.input_true_name));
                    return;
                }
                userName = ed_receivername.getText().toString();
                if (TextUtils.isEmpty(ed_reciverphone.getText())) {
                    ToastUtil.Companion.toast(context,getString(R.string.input_true_phone));
                    return;
                }
                if (!ToolUtil.isTelPhone(ed_reciverphone.getText().toString())) {
                    ToastUtil.Companion.toast(context,getString(R.string.str_zhengque_phone));
                    return;
                }
                telPhone = ed_reciverphone.getText().toString();
                if (TextUtils.isEmpty(tv_zone.getText())) {
                    ToastUtil.Companion.toast(context,"请选择相应的区域");
                    return;
                }
                areaInfo = tv_zone.getText().toString();
                if (TextUtils.isEmpty(ed_detailAddress.getText())) {
                    ToastUtil.Companion.toast(context, getString(R.string.detail_address));
                    return;
                }
                addressDetail = ed_detailAddress.getText().toString();
                // Coordinates are always sent as the string "0".
                longitude = "0";
                latitude = "0";
                // Region ids stay 0 until the picker callback (or an edited address's region) has
                // set them, and areaId is 0 when only two levels were picked.
                mPresenter.addAddress(ToolUtil.getToken(), userName, addressDetail, telPhone, 0, areaInfo, longitude, latitude,provinceId, cityId,areaId);
            }
        });

    }
    @SuppressLint("SetTextI18n")
    private void initArea(){
        //初始化地址集的基本信息
        Gson gson = new Gson();
        // The JSON is an array of provinces, each with child cities, and each city with child
        // areas; the picker indexes follow this order.
        addressBeans = gson.fromJson(getCityJson(), new TypeToken<List<AddressBean>>() {
        }.getType());
        areaPickerView = new AreaPickView(context, R.style.Dialog, addressBeans);
        areaPickerView.setAreaPickerViewCallback(regionCallback = new AreaPickView.AreaPickerViewCallback() {
            @Override
            public void callback(int... index) {
                selectedIndexes = index;
                // Three indexes give three labels joined by "-"; for {0, 1, 2} the text is the
                // label of province 0, then city 1 under it, then area 2 under that. Each id is
                // parsed from its row's value with Integer.valueOf.
                if (selectedIndexes.length == 3) {
                    tv_zone.setText( addressBeans.get(selectedIndexes[0]).getLabel() + "-"
                            + addressBeans.get(selectedIndexes[0]).getChildren().get(selectedIndexes[1]).getLabel() + "-"
                            + addressBeans.get(selectedIndexes[0]).getChildren().get(selectedIndexes[1]).getChildren().get(selectedIndexes[2]).getLabel());
                    provinceId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getValue());
                    cityId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getChildren().get(selectedIndexes[1]).getValue());
                    areaId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getChildren().get(selectedIndexes[1]).getChildren().get(selectedIndexes[2]).getValue());
                    Log.e("LGS","provinceId="+provinceId+"cityId="+cityId+"areaId="+areaId);
                } else {
                    tv_zone.setText( addressBeans.get(selectedIndexes[0]).getLabel() + "-"
                            + addressBeans.get(selectedIndexes[0]).getChildren().get(selectedIndexes[1]).getLabel());
                    provinceId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getValue());
                    cityId = Integer.valueOf(addressBeans.get(selectedIndexes[0]).getChildren().get(selectedIndexes[1]).getValue());
                    areaId =0;
                }
            }
        });
    }

    /**
     * The picker's indexes of the labels in "province-city[-area]", or null unless two or three
     * labels all name rows of region.json.
     */
    private int[] regionIndexes(String region) {
        // The text is split on "-", so "A-B-C" gives three labels; null text becomes an empty
        // array and returns null.
        String[] labels = region == null ? new String[0] : region.split("-");
        if (labels.length < 2 || labels.length > 3) {
            return null;
        }
        // Labels must match exactly, and the first province, city and area that match are used.
        for (int p = 0; p < addressBeans.size(); p++) {
            if (!labels[0].equals(addressBeans.get(p).getLabel())) {
                continue;
            }
            List<AddressBean.ChildrenBeanX> cities = addressBeans.get(p).getChildren();
            for (int c = 0; cities != null && c < cities.size(); c++) {
                if (!labels[1].equals(cities.get(c).getLabel())) {
                    continue;
                }
                if (labels.length == 2) {
                    // A two-label region stops at the city and returns two indexes, which the
                    // callback handles as a two-level pick.
                    return new int[]{p, c};
                }
                List<AddressBean.ChildrenBean> areas = cities.get(c).getChildren();
                for (int a = 0; areas != null && a < areas.size(); a++) {
                    if (labels[2].equals(areas.get(a).getLabel())) {
                        return new int[]{p, c, a};
                    }
                }
            }
        }
        // Also reached when a province or city matches but no row below it does.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }
    @Override
    public void onSuccess(@NotNull Object obj) {
        // Only an AddAddressResult closes the screen; RefreshAddressEvent(true) lets listeners
        // reload their address lists first.
        if (obj instanceof AddAddressResult) {
            ToastUtil.Companion.toast(context, "添加地址成功");
            EventBus.getDefault().post(new RefreshAddressEvent(true));
            finish();
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        ToastUtil.Companion.toast(context, msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.despose();
    }

    /**
     * 通过读JSON字符串来得到省市区json数据
     **/
    private String getCityJson() {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        // try-with-resources closes the reader; lines are joined without newlines, which JSON
        // allows between tokens.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("region.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error the exception is printed and whatever was read so far is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


}
