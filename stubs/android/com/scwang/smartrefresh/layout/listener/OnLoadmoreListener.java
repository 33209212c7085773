// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small stand-in
// written from the app's calls, not the library itself.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the list is pulled up at its end. */
public interface OnLoadmoreListener {
    void onLoadmore(@NonNull RefreshLayout refreshlayout);
}
