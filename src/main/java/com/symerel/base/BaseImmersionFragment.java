package com.symerel.base;

import com.gyf.immersionbar.ImmersionBar;
import com.symerel.R;

/**
 * A tab fragment that colours the status bar (initImmersionBar) whenever it comes into view.
 */
public abstract class BaseImmersionFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    /** Colours the status bar; the primary colour unless a fragment sets its own. */
    public void initImmersionBar() {
        ImmersionBar.with(mActivity).statusBarColor(R.color.colorPrimary).autoDarkModeEnable(true).init();
    }
}
