package com.symerel.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symerel.R;
import com.symerel.bean.CashList;

import java.util.List;

/**
 * Cash-out request rows: bank, request time, amount and state. A tap opens the detail screen
 * (the owner's item-click listener).
 */
public class CashOutAdapter extends BaseQuickAdapter<CashList.Cash, BaseViewHolder> {
    public CashOutAdapter(int layoutResId, @Nullable List<CashList.Cash> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashList.Cash item) {
        helper.setText(R.id.tv_log_title, "提现到" + item.getPdc_bank_name());
        helper.setText(R.id.tv_log_time, item.getPdc_add_time_text());
        helper.setText(R.id.tv_log_amount, "￥" + item.getPdc_amount());
        // The same texts as CashOutDetailActivity shows for the two states.
        String state = item.getPdc_payment_state();
        if ("1".equals(state)) {
            helper.setText(R.id.tv_log_state, "已到账");
        } else if ("0".equals(state)) {
            helper.setText(R.id.tv_log_state, "提现中");
        } else {
            helper.setText(R.id.tv_log_state, "");
        }
    }
}
