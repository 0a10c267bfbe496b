/*
 * Base class for pull-to-refresh headers: it keeps an integer state, stores a PullListener for
 * subclasses to notify, and leaves showing each state to the abstract updateState. Every
 * constructor resets state to 0 and then calls initView, which by default calls updateState(0, 0).
 */
package com.nearme.play.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class AbstractRefreshHeaderView extends FrameLayout {
    protected int state;

    protected PullToRefreshLayout.PullListener refreshListener;

    public AbstractRefreshHeaderView(@Nullable Context context) {
        super(context);
        TraceWeaver.i(124463);
        state = 0;
        initView();
        TraceWeaver.o(124463);
    }

    public AbstractRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(124469);
        state = 0;
        initView();
        TraceWeaver.o(124469);
    }

    public AbstractRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(124474);
        state = 0;
        initView();
        TraceWeaver.o(124474);
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializers or
     * constructor bodies run; overrides should create their views first and then call this to show
     * state 0.
     */
    protected void initView() {
        TraceWeaver.i(124487);
        updateState(0, 0);
        TraceWeaver.o(124487);
    }

    public abstract void updateState(int state, int offset);

    public void setOnHeaderRefreshListener(PullToRefreshLayout.PullListener refreshListener) {
        TraceWeaver.i(124482);
        this.refreshListener = refreshListener;
        TraceWeaver.o(124482);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(124492);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TraceWeaver.o(124492);
    }

    /**
     * Returns only what updateState implementations have stored in state, since the base class
     * itself only ever sets it to 0.
     */
    public int getState() {
        TraceWeaver.i(124498);
        int localState = state;
        TraceWeaver.o(124498);
        return localState;
    }
}
