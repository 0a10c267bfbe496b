package com.nearme.play.view.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout as list pages drive it: refreshing can be switched off while a load
 * runs, a pull calls the header-refresh listener, and stopRefresh ends the refresh.
 */
public class RefreshLayout extends PullToRefreshLayout {

    /** A pull (or autoRefresh) started a refresh. */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While off, pulls are not taken (PullToRefreshLayout takes none when disabled). */
    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                listener.onHeaderRefresh();
            }

            @Override
            public void onPullStateChanged(PullToRefreshLayout layout, boolean refreshed) {
            }
        });
    }

    /** Ends a running refresh: the header goes back up. */
    public void stopRefresh() {
        finishRefresh(true, null);
    }
}
