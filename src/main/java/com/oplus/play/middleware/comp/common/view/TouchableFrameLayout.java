/*
 * Lets an outside callback take over touch handling for a FrameLayout. Once set through
 * setOnTouchCallback, the callback's return values fully replace the default intercept and touch
 * decisions, and setting null brings the defaults back.
 */
package com.oplus.play.middleware.comp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @className TouchableFrameLayout
 * @description 扩展功能
 */
public class TouchableFrameLayout extends FrameLayout {
    /**
     * Null by default, so both overrides fall back to FrameLayout until a callback is set.
     */
    private TouchCallback touchCallback;

    public TouchableFrameLayout(@NonNull Context context) {
        super(context);
        TraceWeaver.i(123639);
        TraceWeaver.o(123639);
    }

    public TouchableFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(123641);
        TraceWeaver.o(123641);
    }

    public TouchableFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(123642);
        TraceWeaver.o(123642);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(123644);
        // With a callback set, the superclass is never asked. Returning true here takes the
        // gesture away from child views and routes its later events to onTouchEvent.
        if (touchCallback != null) {
            boolean result = touchCallback.onInterceptTouch(ev);
            TraceWeaver.o(123644);
            return result;
        }
        boolean result = super.onInterceptTouchEvent(ev);
        TraceWeaver.o(123644);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(123646);
        // If the callback returns false for ACTION_DOWN, this view receives no further events of
        // that gesture.
        if (touchCallback != null) {
            boolean result = touchCallback.onTouchEvent(event);
            TraceWeaver.o(123646);
            return result;
        }
        boolean result = super.onTouchEvent(event);
        TraceWeaver.o(123646);
        return result;
    }

    public void setOnTouchCallback(TouchCallback touchCallback) {
        TraceWeaver.i(123648);
        this.touchCallback = touchCallback;
        TraceWeaver.o(123648);
    }

    public interface TouchCallback {
        boolean onInterceptTouch(MotionEvent event);

        boolean onTouchEvent(MotionEvent event);
    }
}
