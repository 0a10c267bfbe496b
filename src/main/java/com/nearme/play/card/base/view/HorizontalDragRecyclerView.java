/*
 * A QgRecyclerView that lets its base class intercept an ACTION_MOVE only when the move is more
 * horizontal than vertical. Travel is measured from the last non-MOVE event, so mostly vertical
 * drags stay with the children. The touch methods otherwise log a few actions and defer to the
 * base class. lastOffset and lastPosition are plain stored values for callers to save and read
 * back; the class itself never reads them.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import logging.Logger2;

public class HorizontalDragRecyclerView extends QgRecyclerView {

    private final int activePointerId = -1;
    private final int touchSlop;//判断滑动事件的数值记录
    /**
     * Position of the latest non-MOVE event seen by onInterceptTouchEvent, normally the
     * ACTION_DOWN. MOVE events never update it.
     */
    private int lastX;
    private int lastY;
    /**
     * Default 0 until a caller sets it.
     */
    private int lastOffset;
    private int lastPosition;

    public HorizontalDragRecyclerView(Context context) {
        this(context, null);
        TraceWeaver.i(112176);
        TraceWeaver.o(112176);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(112177);
        TraceWeaver.o(112177);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(112180);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TraceWeaver.o(112180);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(112181);
        //拦截RecyclerView的触摸探测事件
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // getActionMasked strips the pointer index, so MOVE is recognised even during multi-touch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                Logger2.log("HorizontalDragRecyclerView", "[onInterceptTouchEvent] MotionEvent.ACTION_MOVE");
                int dx = x - lastX;
                int dy = y - lastY;
                // Take a DOWN at (50,80). A MOVE to (70,85) gives 20 > 5, so the base class
                // decides. A MOVE to (55,120) gives 5 < 40, so the method returns false. Equal
                // travel also returns false.
                boolean setScroll = Math.abs(dx) > Math.abs(dy);
                boolean onInterceptTouchEvent = false;
                if (setScroll) {
                    //滑动方向为水平方向时，交给父类判断是否拦截
                    onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
                }
                TraceWeaver.o(112181);
                return onInterceptTouchEvent;
        }
        // All other actions, DOWN, UP and CANCEL included, reset the reference point and reach the
        // base class. The base class needs DOWN to start its own drag tracking.
        lastX = x;
        lastY = y;
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        TraceWeaver.o(112181);
        return onInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        TraceWeaver.i(112185);
        // Only DOWN and POINTER_DOWN are logged. Every event, logged or not, then goes to the base
        // class, which alone decides the result.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log("HorizontalDragRecyclerView", "[onTouchEvent MotionEvent.ACTION_DOWN]");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger2.log("HorizontalDragRecyclerView", "[onTouchEvent MotionEvent.ACTION_POINTER_DOWN]");
                break;
        }
        boolean onTouchEvent = super.onTouchEvent(e);
        TraceWeaver.o(112185);
        return onTouchEvent;
    }

    public void setLastOffset(int lastOffset) {
        TraceWeaver.i(112194);
        this.lastOffset = lastOffset;
        TraceWeaver.o(112194);
    }

    public int getLastOffset() {
        TraceWeaver.i(112190);
        int i = lastOffset;
        TraceWeaver.o(112190);
        return i;
    }

    public void setLastPosition(int lastPosition) {
        TraceWeaver.i(112204);
        this.lastPosition = lastPosition;
        TraceWeaver.o(112204);
    }

    public int getLastPosition() {
        TraceWeaver.i(112200);
        int i = lastPosition;
        TraceWeaver.o(112200);
        return i;
    }
}
