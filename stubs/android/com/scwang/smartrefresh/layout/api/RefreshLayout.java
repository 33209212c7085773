// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small stand-in
// written from the app's calls, not the library itself.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {
    /** Ends the current load-more and stops further load-mores until the next refresh. */
    void finishLoadmoreWithNoMoreData();
}
