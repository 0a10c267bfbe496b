/*
 * A RecyclerView whose own interception logic is consulted on a move only when the move is mainly
 * horizontal; mostly vertical moves are never intercepted here and stay with its children. Every
 * non-move event records its position and defers to RecyclerView, and each move is compared
 * against that recorded point.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class HorizontalDragRecyclerView extends RecyclerView {

    private static final int INVAILD_POINTER = -1;
    private static final String TAG = "HorizontalDragRecyclerView";
    private final int mScrollPointerId;
    /**
     * Position of the last non-move event, usually the DOWN; moves never update it.
     */
    private int mLastX, mLastY;
    private final int mTouchSlop;

    public HorizontalDragRecyclerView(Context context) {
        this(context, null);
        TraceWeaver.i(125052);
        TraceWeaver.o(125052);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(125055);
        TraceWeaver.o(125055);
    }

    public HorizontalDragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(125057);
        mScrollPointerId = INVAILD_POINTER;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        TraceWeaver.o(125057);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(125059);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int actionMasked = ev.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_MOVE:
                Logger2.log(TAG, "[onInterceptTouchEvent] MotionEvent.ACTION_MOVE");
                // Measured from the recorded point. A DOWN at (100, 100) then a move to (130, 110)
                // gives dx 30 and dy 10, so RecyclerView's check runs. A move to (105, 140)
                // returns false at once, and super never sees that move.
                int dx = x - mLastX;
                int dy = y - mLastY;
                //如果X轴方向偏移量大于Y轴方向偏移量并且向上传递事件,这里拦截了事件.
                //后续手势事件将在onTouchEvent()中进行处理.
                boolean intercepted = Math.abs(dx) > Math.abs(dy) && super.onInterceptTouchEvent(ev);
                TraceWeaver.o(125059);
                return intercepted;
            default:
                break;
        }
        // Recorded for every non-move action before RecyclerView's own interception runs.
        mLastX = x;
        mLastY = y;
        boolean res = super.onInterceptTouchEvent(ev);
        TraceWeaver.o(125059);
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        TraceWeaver.i(125060);
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_DOWN]");
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_POINTER_DOWN]");
                break;
            default:
                break;
        }
        // DOWN and POINTER_DOWN are only logged; all handling is left to RecyclerView.
        boolean res = super.onTouchEvent(e);
        TraceWeaver.o(125060);
        return res;
    }
}
