/*
 * Bottom dialog that walks a province, city and district tree through three single-choice lists.
 * The three index fields hold the whole selection: each click handler stores its index, resets the
 * levels below to 0 and calls refresh. refresh clamps the indexes, refills all adapters from
 * cities() and districts() and re-checks the rows. The confirm button reads the same fields for
 * the callback, then dismisses.
 */
package com.symerel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker: three lists (province, city, district) filled from the AddressBean tree. 确定
 * reports the picked indexes: three of them, or two when the city has no districts.
 */
public class AreaPickView extends Dialog {
    private List<AddressBean> addressBeans;
    private AreaPickerViewCallback areaPickerViewCallback;
    private ListView lvProvince, lvCity, lvDistrict;
    private ArrayAdapter<String> provinceAdapter, cityAdapter, districtAdapter;
    private int provinceIndex, cityIndex, districtIndex;

    public AreaPickView(Context context, int themeResId, List<AddressBean> addressBeans) {
        super(context, themeResId);
        // A null tree becomes an empty list, so the size checks and loops below need no null
        // tests.
        this.addressBeans = addressBeans == null ? new ArrayList<AddressBean>() : addressBeans;
        setContentView(R.layout.dialog_area_pick);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The height is 60 percent of the screen at full width; e.g. a 1920-pixel screen gives
            // 1152.
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lvProvince = findViewById(R.id.lv_area_province);
        lvCity = findViewById(R.id.lv_area_city);
        lvDistrict = findViewById(R.id.lv_area_district);
        // The adapters wrap fresh ArrayLists because refresh calls clear and add, which an adapter
        // built over a fixed array rejects.
        provinceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        districtAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
        lvProvince.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvDistrict.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvProvince.setAdapter(provinceAdapter);
        lvCity.setAdapter(cityAdapter);
        lvDistrict.setAdapter(districtAdapter);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                // A new province makes the old city and district indexes meaningless, so both
                // restart at the first entry.
                cityIndex = 0;
                districtIndex = 0;
                refresh();
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                refresh();
            }
        });
        lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
                refresh();
            }
        });
        Button btnSure = findViewById(R.id.btn_area_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AddressBean.ChildrenBeanX> cities = cities();
                // With no cities there is nothing to report: the dialog stays open and the
                // callback is not called.
                if (cities.isEmpty()) {
                    return;
                }
                if (areaPickerViewCallback != null) {
                    // A city without districts reports two values, so the callback tells the cases
                    // apart by value.length.
                    if (districts().isEmpty()) {
                        areaPickerViewCallback.callback(provinceIndex, cityIndex);
                    } else {
                        areaPickerViewCallback.callback(provinceIndex, cityIndex, districtIndex);
                    }
                }
                dismiss();
            }
        });
        refresh();
    }

    /**
     * Preselects the given indexes (province, city and optionally district); null or fewer than
     * two values start from the first entries.
     */
    public void setSelect(int... value) {
        if (value != null && value.length >= 2) {
            provinceIndex = value[0];
            cityIndex = value[1];
            districtIndex = value.length > 2 ? value[2] : 0;
        } else {
            provinceIndex = 0;
            cityIndex = 0;
            districtIndex = 0;
        }
        // refresh runs first so that out-of-range indexes are clamped to 0 before the lists
        // scroll; e.g. setSelect(5, 2) with four provinces shows province 0, and city 2 only if
        // that province has three cities.
        refresh();
        lvProvince.setSelection(provinceIndex);
        lvCity.setSelection(cityIndex);
        lvDistrict.setSelection(districtIndex);
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    /**
     * Returns a new empty list when the index is past the end or the province has no children, so
     * callers never get null.
     */
    private List<AddressBean.ChildrenBeanX> cities() {
        if (provinceIndex < addressBeans.size() && addressBeans.get(provinceIndex).getChildren() != null) {
            return addressBeans.get(provinceIndex).getChildren();
        }
        return new ArrayList<>();
    }

    private List<AddressBean.ChildrenBean> districts() {
        List<AddressBean.ChildrenBeanX> cities = cities();
        if (cityIndex < cities.size() && cities.get(cityIndex).getChildren() != null) {
            return cities.get(cityIndex).getChildren();
        }
        return new ArrayList<>();
    }

    private void refresh() {
        // Clamping goes province, city, district in that order because each check reads the list
        // chosen by the level above it.
        if (provinceIndex >= addressBeans.size()) {
            provinceIndex = 0;
        }
        if (cityIndex >= cities().size()) {
            cityIndex = 0;
        }
        if (districtIndex >= districts().size()) {
            districtIndex = 0;
        }
        provinceAdapter.clear();
        for (AddressBean bean : addressBeans) {
            provinceAdapter.add(bean.getLabel());
        }
        cityAdapter.clear();
        for (AddressBean.ChildrenBeanX bean : cities()) {
            cityAdapter.add(bean.getLabel());
        }
        districtAdapter.clear();
        for (AddressBean.ChildrenBean bean : districts()) {
            districtAdapter.add(bean.getLabel());
        }
        check(lvProvince, provinceAdapter, provinceIndex);
        check(lvCity, cityAdapter, cityIndex);
        check(lvDistrict, districtAdapter, districtIndex);
    }

    private void check(ListView listView, ArrayAdapter<String> adapter, int index) {
        // Clears the old check first; an index past the end, such as 0 in an empty list, leaves no
        // row checked.
        listView.clearChoices();
        if (index < adapter.getCount()) {
            listView.setItemChecked(index, true);
        }
    }

    public interface AreaPickerViewCallback {
        void callback(int... value);
    }
}
