// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small stand-in
// written from the app's calls, not the library itself.
package com.scwang.smartrefresh.layout.listener;

/** Both the refresh and the load-more callback in one listener. */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
