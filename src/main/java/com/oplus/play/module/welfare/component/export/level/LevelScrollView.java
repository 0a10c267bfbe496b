/*
 * Scrolls vertically but lets child views keep gestures that move more sideways than up or down.
 * On ACTION_DOWN it records the touch point. On each ACTION_MOVE it compares the horizontal and
 * vertical distance from that point. A mainly horizontal move makes it decline to intercept; every
 * other event goes to ScrollView's own intercept logic.
 */
package com.oplus.play.module.welfare.component.export.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dalreren.perftest.trace.TraceWeaver;

public class LevelScrollView extends ScrollView {
    /**
     * Set only on ACTION_DOWN, so every later move is measured from where the gesture started.
     */
    private float downX;
    private float downY;

    public LevelScrollView(Context context) {
        super(context);
        TraceWeaver.i(97617);
        TraceWeaver.o(97617);
    }

    public LevelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(97619);
        TraceWeaver.o(97619);
    }

    public LevelScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(97620);
        TraceWeaver.o(97620);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(97622);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // From a down at (0,0), a move to (30,10) gives 30 > 10, so it returns false and
                // the child keeps the swipe. A move to (10,30), or a tie such as (20,20), falls
                // through to super.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    TraceWeaver.o(97622);
                    return false;
                }
                break;
            default:
                break;
        }
        boolean b = super.onInterceptTouchEvent(ev);
        TraceWeaver.o(97622);
        return b;
    }
}
