/*
 * Shows the goods categories in two lists, with the big classes on the left and the child classes
 * of the checked big class on the right. setViewData creates the adapters and the presenter once
 * and asks for the big classes. Their reply fills the left list and checks the first entry, which
 * in turn requests that entry's children. bigClasses and bigAdapter are filled in the same order,
 * so one list position indexes both.
 */
package com.symerel.componet.type;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.symerel.base.BaseImmersionFragment;
import com.symerel.R;
import com.symerel.bean.BigClassResult;
import com.symerel.bean.ChildClass;
import com.symerel.componet.type.http.TypeModel;
import com.symerel.componet.type.http.TypePresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 分类：左边是大分类，点选一个后右边显示它的子分类。
 */
public class TypeFragment extends BaseImmersionFragment {
    private View mView;
    private ListView lv_big;
    private ListView lv_child;
    private ArrayAdapter<String> bigAdapter;
    private ArrayAdapter<String> childAdapter;
    private List<BigClassResult.ClassBean> bigClasses = new ArrayList<>();
    private TypePresenter mPresenter;

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so when the fragment's view is rebuilt it reuses the same
        // view and its lists.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_type, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        lv_big = view.findViewById(R.id.lv_type_big);
        lv_child = view.findViewById(R.id.lv_type_child);
        // Single-choice mode lets setItemChecked mark exactly one big class, which the activated
        // row layout then highlights.
        lv_big.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void setViewData(View view) {
        // This runs only on the first call. Later calls keep the existing adapters and don't fetch
        // the big classes again, but they still attach the adapters to the lists below.
        if (mPresenter == null) {
            bigAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_activated_1, new ArrayList<String>());
            childAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
            mPresenter = new TypePresenter(new TypeModel(), this, SchedulerProvider.getInstance());
            mPresenter.getGoodClasses();
        }
        lv_big.setAdapter(bigAdapter);
        lv_child.setAdapter(childAdapter);
    }

    @Override
    public void setClickEvent(View view) {
        super.setClickEvent(view);
        lv_big.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectBigClass(position);
            }
        });
    }

    private void selectBigClass(int position) {
        lv_big.setItemChecked(position, true);
        // The child list is emptied at once so the previous class's children don't stay on screen
        // while the new request runs.
        childAdapter.clear();
        // Example: with rows A and B, a tap on position 1 sends B's gc_id.
        mPresenter.getChildClasses(bigClasses.get(position).getGc_id());
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof BigClassResult) {
            // Both lists are cleared before refilling, so a repeated reply replaces the rows
            // instead of duplicating them.
            bigClasses.clear();
            bigAdapter.clear();
            List<BigClassResult.ClassBean> list = ((BigClassResult) obj).getList();
            if (list != null) {
                bigClasses.addAll(list);
            }
            for (BigClassResult.ClassBean bean : bigClasses) {
                bigAdapter.add(bean.getGc_name());
            }
            // 默认选中第一个大分类
            if (!bigClasses.isEmpty()) {
                selectBigClass(0);
            }
        } else if (obj instanceof ChildClass) {
            // The list is cleared again here, so if replies for two taps both arrive, the rows
            // shown are those of the latest reply.
            childAdapter.clear();
            List<ChildClass.ClassBean> list = ((ChildClass) obj).getList();
            if (list != null) {
                for (ChildClass.ClassBean bean : list) {
                    childAdapter.add(bean.getGc_name());
                }
            }
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        // After the base handling, the message is also shown as a toast.
        ToastUtil.Companion.toast(mActivity, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.despose();
        }
    }
}
