package com.nearme.play.view.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container of the home list: dragging the list down while it is at its top pulls
 * the refresh header (a DefaultRefreshHeaderView) into view. Let go past the header's height, the
 * header plays its release animation and then the layout's listener refreshes; let go earlier, the
 * list springs back. finishRefresh hides the header again.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** The header's call once its release animation has run: the refresh starts. */
    public interface PullListener {
        void onRefresh();
    }

    public interface OnRefreshListener {
        /** A pull started a refresh (or autoRefresh did). */
        void onRefresh(PullToRefreshLayout layout);

        /** The refresh started by a pull has ended; refreshed is false when it failed. */
        void onPullStateChanged(PullToRefreshLayout layout, boolean refreshed);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final long SETTLE_DURATION = 250;

    private final AbstractRefreshHeaderView header;
    private final int touchSlop;
    private OnRefreshListener listener;
    private ValueAnimator settleAnimator;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean refreshing;
    private int offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new DefaultRefreshHeaderView(context);
        header.setOnHeaderRefreshListener(this::onHeaderRefresh);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header and refreshes as if the list had been pulled. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        settleTo(headerHeight(), null);
        header.updateState(3, 0);
    }

    /**
     * Ends the refresh: the listener hears the outcome, the header goes back up and then endAction
     * (if any) runs.
     */
    public void finishRefresh(boolean success, Runnable endAction) {
        boolean wasRefreshing = refreshing;
        refreshing = false;
        if (wasRefreshing && listener != null) {
            listener.onPullStateChanged(this, success);
        }
        settleTo(0, () -> {
            header.updateState(0, 0);
            if (endAction != null) {
                endAction.run();
            }
        });
    }

    /** Drops the listener and stops the header animation; the page is going away. */
    public void release() {
        listener = null;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        refreshing = false;
        setOffset(0);
        header.updateState(0, 0);
    }

    private void onHeaderRefresh() {
        if (refreshing && listener != null) {
            listener.onRefresh(this);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        int height = header.getMeasuredHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(offset);
    }

    private void setOffset(int value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value - headerHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return contentAtTop();
            case MotionEvent.ACTION_MOVE:
                int pulled = Math.max(0, offset + (int) ((event.getY() - lastY) * DRAG_RATE));
                lastY = event.getY();
                dragging = true;
                setOffset(pulled);
                int height = headerHeight();
                header.updateState(pulled >= height ? 2 : 1, Math.max(0, height - pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight()) {
                    refreshing = true;
                    settleTo(headerHeight(), null);
                    header.updateState(3, 0);
                } else {
                    settleTo(0, () -> header.updateState(0, 0));
                }
                return true;
            default:
                return false;
        }
    }

    private void settleTo(int target, Runnable end) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SETTLE_DURATION);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }
}
