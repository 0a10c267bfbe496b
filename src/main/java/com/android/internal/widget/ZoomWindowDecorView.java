/*
 * A ViewGroup that also declares itself a touch, gesture and double-tap listener; every shown
 * member ends by throwing. The constructors throw a RuntimeException after the super call.
 * getZoomDecor and dispatchTouchEvent create a RuntimeException between TraceWeaver.i and
 * TraceWeaver.o calls that share one number, then throw it.
 */
package com.android.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalreren.perftest.trace.TraceWeaver;

public class ZoomWindowDecorView extends ViewGroup implements View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    public ZoomWindowDecorView(Context context) {
        super(null);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40899);
        throw e;
    }

    public ZoomWindowDecorView(Context context, AttributeSet attrs) {
        super(null);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40900);
        throw e;
    }

    public ZoomWindowDecorView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(null);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40901);
        throw e;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Unlike the other members, no TraceWeaver call runs here, and this throws an Error rather
        // than an exception, so handlers catching Exception will not stop it.
        throw new AbstractMethodError();
    }

    public View getZoomDecor() {
        TraceWeaver.i(40914);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40914);
        throw e;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(40907);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40907);
        throw e;
    }
}
