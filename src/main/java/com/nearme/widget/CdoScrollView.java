package com.nearme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that hands each scroll change to a {@link ScrollListener}, so behaviours can follow
 * its position.
 */
public class CdoScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private ScrollListener mScrollListener;

    public CdoScrollView(Context context) {
        super(context);
    }

    public CdoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CdoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollChangeListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
