// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a small stand-in
// written from the app's calls, not the library itself.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A layout around one list. Pulling the list down while it is at its top calls the refresh
 * listener; pulling it up while it is at its end calls the load-more listener. The list follows
 * the finger at half speed; a pull of at least {@link #TRIGGER_DP} dp of that offset starts the
 * call. No new refresh or load-more starts until the running one is finished with finish...().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int TRIGGER_DP = 48;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadmore() {
        loading = false;
    }

    public void finishLoadmore(boolean success) {
        finishLoadmore();
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows one gesture; returns true while it is a pull this layout handles. */
    private boolean track(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !refreshing && !loading) {
                    View list = scrollingView(content);
                    if (dy > touchSlop && refreshListener != null && !list.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && loadmoreListener != null && !noMoreData
                            && !list.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                if (dragDirection != 0) {
                    float offset = dy / 2;
                    content.setTranslationY(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 0) {
                    return false;
                }
                boolean pulledFarEnough = Math.abs(content.getTranslationY()) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = dragDirection;
                dragDirection = 0;
                content.setTranslationY(0);
                if (pulledFarEnough && direction > 0) {
                    refreshing = true;
                    noMoreData = false;
                    refreshListener.onRefresh(this);
                } else if (pulledFarEnough) {
                    loading = true;
                    loadmoreListener.onLoadmore(this);
                }
                return true;
            default:
                return dragDirection != 0;
        }
    }

    /** The list inside the content: the content itself or its first scrolling descendant. */
    private static View scrollingView(View content) {
        View found = findScrolling(content);
        return found != null ? found : content;
    }

    private static View findScrolling(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
