/*
 * Binds each card-coupon log entry into a row of layoutResId, filling the title, time and amount
 * views from the entry's text getters and leaving the state view empty.
 */
package com.symerel.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.CardQuanLogList;

import java.util.List;

/**
 * Card-coupon log rows: what the entry was, when, and the amount.
 */
public class CardQuanAdapter extends BaseQuickAdapter<CardQuanLogList.CardQuanLog, BaseViewHolder> {
    public CardQuanAdapter(int layoutResId, @Nullable List<CardQuanLogList.CardQuanLog> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardQuanLogList.CardQuanLog item) {
        helper.setText(R.id.tv_log_title, item.getLog_desc());
        helper.setText(R.id.tv_log_time, item.getLog_add_time_text());
        // The amount is shown exactly as the server sends it, with no currency sign added, unlike
        // the cash-out rows.
        helper.setText(R.id.tv_log_amount, item.getLog_amount());
        // A coupon entry has no state.
        helper.setText(R.id.tv_log_state, "");
    }
}
