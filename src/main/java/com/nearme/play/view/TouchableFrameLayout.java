/*
 * A FrameLayout whose touch interception and touch handling can be handed to a callback set
 * through setOnTouchCallback. While a callback is set, its return values fully replace the
 * superclass logic, because the superclass methods are then not called. With no callback, or after
 * null is passed, standard FrameLayout behaviour applies.
 */
package com.nearme.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

public class TouchableFrameLayout extends FrameLayout {
    private TouchCallback touchCallback;

    public TouchableFrameLayout(@NonNull Context context) {
        super(context);
        TraceWeaver.i(120743);
        TraceWeaver.o(120743);
    }

    public TouchableFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(120748);
        TraceWeaver.o(120748);
    }

    public TouchableFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(120752);
        TraceWeaver.o(120752);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TraceWeaver.i(120754);
        // True from the callback makes this layout take the gesture away from its children; false
        // lets events pass down to them.
        if (touchCallback != null) {
            boolean ret = touchCallback.interceptTouchEvent(event);
            TraceWeaver.o(120754);
            return ret;
        } else {
            boolean ret = super.onInterceptTouchEvent(event);
            TraceWeaver.o(120754);
            return ret;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(120757);
        // The callback's result decides whether this layout consumes the event and keeps receiving
        // the rest of the gesture.
        if (touchCallback != null) {
            boolean ret = touchCallback.onTouchEvent(event);
            TraceWeaver.o(120757);
            return ret;
        } else {
            boolean ret = super.onTouchEvent(event);
            TraceWeaver.o(120757);
            return ret;
        }
    }

    public interface TouchCallback {
        boolean interceptTouchEvent(MotionEvent ev);

        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setOnTouchCallback(TouchCallback touchCallback) {
        TraceWeaver.i(120760);
        this.touchCallback = touchCallback;
        TraceWeaver.o(120760);
    }
}
