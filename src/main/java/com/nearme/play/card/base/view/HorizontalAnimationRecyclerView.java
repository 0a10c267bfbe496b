/*
 * A RecyclerView that keeps horizontal drags from being taken by its parent, scales horizontal
 * fling speed and gives interpolated smooth scrolls a fixed duration. dispatchTouchEvent records
 * the down point and decides for each gesture whether the drag is mainly horizontal. fling and
 * smoothScrollBy adjust the values passed on to RecyclerView.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 调整滑动速率的recyclerView
 */

public class HorizontalAnimationRecyclerView extends RecyclerView {

    /**
     * Multiplier for horizontal fling velocity, 1.0 until setFlingScale changes it.
     */
    private float flingScale;
    private float downX;
    private float downY;
    /**
     * Latches true once a move in the current gesture counts as horizontal, and is reset on each
     * down.
     */
    private boolean scrollingHorizontally;

    public HorizontalAnimationRecyclerView(@NonNull Context context) {
        super(context);
        TraceWeaver.i(111715);
        this.flingScale = 1.0f;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.scrollingHorizontally = false;
        TraceWeaver.o(111715);
    }

    public HorizontalAnimationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111718);
        this.flingScale = 1.0f;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.scrollingHorizontally = false;
        TraceWeaver.o(111718);
    }

    public HorizontalAnimationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(111721);
        this.flingScale = 1.0f;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.scrollingHorizontally = false;
        TraceWeaver.o(111721);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(111727);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // 横向滑动为主时禁止父控件拦截事件
                float newX = ev.getX();
                float newY = ev.getY();
                float dx = newX - downX;
                float dy = newY - downY;
                // A move counts as horizontal when |dx| exceeds 0.75 × |dy|: dx 30 with dy 35
                // gives 30 > 26.25, so the parent may not intercept. dx 20 with dy 35 does not,
                // and the parent may intercept unless an earlier move already latched the gesture
                // as horizontal.
                if (Math.abs(dx) > Math.abs(dy) * .75) {
                    scrollingHorizontally = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (!scrollingHorizontally) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();//按下的横坐标
                downY = ev.getY();//按下的纵坐标
                scrollingHorizontally = false;
                break;
        }
        // Every event still reaches RecyclerView after the parent flag is set, so this view
        // scrolls as usual.
        boolean result = super.dispatchTouchEvent(ev);
        TraceWeaver.o(111727);
        return result;
    }

    /**
     * 按flingScale缩放横向速度后开始fling
     *
     * @param velocityX Fling velocity in the horizontal direction.
     * @param velocityY Fling velocity in the vertical direction.
     *
     * @return true if the fling was started.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        TraceWeaver.i(111723);
        // Example: flingScale 0.5 turns velocityX 4000 into 2000; the product is truncated to int
        // and the vertical velocity is unchanged.
        boolean result = super.fling((int) (velocityX * flingScale), velocityY);
        TraceWeaver.o(111723);
        return result;
    }

    /**
     * 设置滑动的快慢
     *
     * @param rate 横向fling速度的缩放比例
     */
    public void setFlingScale(float rate) {
        TraceWeaver.i(111725);
        flingScale = rate;
        TraceWeaver.o(111725);
    }

    /**
     * 以固定2000ms的时长平滑滚动
     */
    @Override
    public void smoothScrollBy(@Px int dx, @Px int dy, @Nullable Interpolator interpolator) {
        TraceWeaver.i(111732);
        // Calls the four-argument overload, so the caller's interpolator is kept and only the
        // duration is fixed.
        smoothScrollBy(dx, dy, interpolator, 2000);
        TraceWeaver.o(111732);

    }
}
