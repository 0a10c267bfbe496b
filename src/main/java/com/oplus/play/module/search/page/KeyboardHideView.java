/*
 * A FrameLayout that hides the soft keyboard through KeyboardUtil whenever a touch gesture begins
 * anywhere inside it. It never takes the touch away from its children.
 */
package com.oplus.play.module.search.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import util.KeyboardUtil;

public class KeyboardHideView extends FrameLayout {

    public KeyboardHideView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(96359);
        TraceWeaver.o(96359);
    }

    public KeyboardHideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(96366);
        TraceWeaver.o(96366);
    }

    public KeyboardHideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(96371);
        TraceWeaver.o(96371);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TraceWeaver.i(96373);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(getContext(), this);
        }
        TraceWeaver.o(96373);
        // Returning false never intercepts, so children still get the full gesture.
        return false;
    }
}
