/*
 * Fragment that lists live rooms as two-line text rows. The inflated view is cached in mView, and
 * the adapter and presenter are created only on the first setViewData. When the view is set up
 * again, the existing adapter, with the rows already loaded, is reattached and the list is not
 * fetched a second time. Load failures are shown as a toast.
 */
package com.symerel.componet.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.symerel.R;
import com.symerel.base.BaseImmersionFragment;
import com.symerel.bean.live.LiveRoomList;
import com.symerel.componet.videos.http.VideoModel;
import com.symerel.componet.videos.http.VideoPresenter;
import com.symerel.network.schedulers.SchedulerProvider;
import com.symerel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 直播：直播间列表（标题、主播）。
 */
public class LiveFagment extends BaseImmersionFragment {
    private View mView;
    private ListView lv_live;
    private ArrayAdapter<String> mAdapter;
    private VideoPresenter mPresenter;

    @Override
    public View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the same view on every call keeps the list and its loaded rows across calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_live, container, false);
        }
        return mView;
    }

    @Override
    public void findViewById(View view) {
        lv_live = view.findViewById(R.id.lv_live_room);
        lv_live.setEmptyView(view.findViewById(R.id.tv_live_empty));
    }

    @Override
    public void setViewData(View view) {
        // mPresenter doubles as the first-time flag: only then is the adapter built and the single
        // getLiveRoomList request sent.
        if (mPresenter == null) {
            mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
            mPresenter = new VideoPresenter(new VideoModel(), this, SchedulerProvider.getInstance());
            mPresenter.getLiveRoomList();
        }
        // The adapter is set on every call because findViewById may have stored a different
        // ListView since the last one.
        lv_live.setAdapter(mAdapter);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof LiveRoomList) {
            mAdapter.clear();
            List<LiveRoomList.RoomBean> list = ((LiveRoomList) obj).getList();
            if (list != null) {
                for (LiveRoomList.RoomBean room : list) {
                    // For example, title "A" with anchor "B" becomes the row "A", then "主播：B" on
                    // the next line.
                    mAdapter.add(room.getTitle() + "\n主播：" + room.getZb_name());
                }
            }
        }
    }

    @Override
    public void onFailureMsg(@NotNull String msg) {
        super.onFailureMsg(msg);
        ToastUtil.Companion.toast(mActivity, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null when setViewData never ran, and then there is nothing to dispose.
        if (mPresenter != null) {
            mPresenter.despose();
        }
    }
}
