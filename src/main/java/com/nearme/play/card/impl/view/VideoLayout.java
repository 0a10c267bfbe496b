/*
 * Passes its own window attach and detach events and its visibility changes to one optional
 * listener, so the listener can react when the layout appears or disappears.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalreren.perftest.trace.TraceWeaver;

public class VideoLayout extends RelativeLayout {
    /**
     * At most one listener; while it is null, events are dropped.
     */
    private DetachedFromWindowListener mDetachedFromWindowListener;

    public VideoLayout(Context context) {
        super(context);
        TraceWeaver.i(132902);
        TraceWeaver.o(132902);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132905);
        TraceWeaver.o(132905);
    }

    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(132910);
        super.onAttachedToWindow();
        if (mDetachedFromWindowListener != null) {
            mDetachedFromWindowListener.onAttachedToWindow();
        }
        TraceWeaver.o(132910);
    }

    @Override
    protected void onDetachedFromWindow() {
        TraceWeaver.i(132908);
        super.onDetachedFromWindow();
        if (mDetachedFromWindowListener != null) {
            mDetachedFromWindowListener.onDetachedFromWindow();
        }
        TraceWeaver.o(132908);
    }

    /**
     * changedView may be this layout or an ancestor, and any non-visible state sends
     * onDetachedFromWindow. Becoming visible again sends nothing here, which leaves
     * onWindowVisibilityChanged or a reattach to send onAttachedToWindow.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        TraceWeaver.i(132912);
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE && mDetachedFromWindowListener != null) {
            mDetachedFromWindowListener.onDetachedFromWindow();
        }
        TraceWeaver.o(132912);
    }

    /**
     * Maps window visibility to both callbacks, so hiding and showing the window pairs a detach
     * with an attach. The listener can get onDetachedFromWindow several times in a row, for
     * example a visibility change followed by a real detach, so it must tolerate repeats.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        TraceWeaver.i(132914);
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            if (mDetachedFromWindowListener != null) {
                mDetachedFromWindowListener.onDetachedFromWindow();
            }
        } else if (mDetachedFromWindowListener != null) {
            mDetachedFromWindowListener.onAttachedToWindow();
        }
        TraceWeaver.o(132914);
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setDetachedFromWindowListener(DetachedFromWindowListener mDetachedFromWindowListener) {
        TraceWeaver.i(132907);
        this.mDetachedFromWindowListener = mDetachedFromWindowListener;
        TraceWeaver.o(132907);
    }

    public interface DetachedFromWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }
}
