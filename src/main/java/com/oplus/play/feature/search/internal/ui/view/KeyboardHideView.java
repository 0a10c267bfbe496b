/*
 * Hides the soft keyboard whenever a touch begins anywhere inside this container, while leaving
 * the touch itself to its children.
 */
package com.oplus.play.feature.search.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.KeyboardUtils;

public class KeyboardHideView extends FrameLayout {

    public KeyboardHideView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(83233);
        TraceWeaver.o(83233);
    }

    public KeyboardHideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(83237);
        TraceWeaver.o(83237);
    }

    public KeyboardHideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(83239);
        TraceWeaver.o(83239);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(83241);
        // Only the first finger's down triggers hiding, once per gesture; move and up events pass
        // through untouched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getContext(), this);
        }
        TraceWeaver.o(83241);
        // Returning false means the touch is never intercepted, so child views still receive the
        // whole gesture.
        return false;
    }
}
