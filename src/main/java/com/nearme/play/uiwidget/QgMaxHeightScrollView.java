/*
 * Scroll view with a maximum height that reports each scroll position change to one optional
 * listener, after the parent has handled it. The listener lives in a private field and is checked
 * for null on every change.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgMaxHeightScrollView extends COUIMaxHeightScrollView {
    private ScrollChangeListener scrollChangeListener;
    
    public QgMaxHeightScrollView(Context context) {
        super(context);
        TraceWeaver.i(105451);
        TraceWeaver.o(105451);
    }

    public QgMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105453);
        TraceWeaver.o(105453);
    }

    public QgMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105456);
        TraceWeaver.o(105456);
    }

    /**
     * super runs first so the parent finishes its own handling before the listener sees the
     * offsets. l and t are the new horizontal and vertical scroll, and oldl and oldt are the
     * previous ones.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        TraceWeaver.i(105459);
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
        TraceWeaver.o(105459);
    }

    /**
     * Passes the view with both new and old offsets so a listener can work out the movement. For
     * example, scrollY 120 with oldScrollY 100 means 20 pixels down.
     */
    public interface ScrollChangeListener {

        void onScrollChanged2(COUIMaxHeightScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    }
}
