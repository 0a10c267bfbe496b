package com.nearme.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import java.lang.reflect.Field;

import util.ReflectUtils;

/**
 * A {@link CdoScrollView} that reports scroll changes through a
 * {@link com.nearme.widget.ObservableScrollView.ScrollChangeListener} and moves that end
 * with a touch through an {@link com.nearme.widget.ObservableScrollView.OnMoveListener}.
 */
public class ObservableScrollView extends CdoScrollView {

    public interface ScrollChangeListener {
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    public interface OnMoveListener {
        void onMove(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Minimum time in milliseconds since the last scroll before a new smooth scroll is animated.
     */
    static final int ANIMATED_SCROLL_GAP = 250;
    /**
     * ScrollView's private fields, found through reflection once and cached for later calls.
     */
    Field lastScrollField = null;
    Field scrollerField = null;
    Field flingStrictSpanField = null;

    private OnMoveListener mOnMoveListener;
    private ScrollChangeListener mScrollViewListener;
    private OnTouchListener mOnTouchListener;
    /**
     * Internal listener always installed through super, so move tracking runs before any outside
     * touch listener.
     */
    private OnTouchListener mManagerOnTouchListener = new OnTouchListener() {
        int lastX = 0;
        int lastY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On ACTION_UP, reports a move only when the scroll position changed since the last
            // reported touch end, then records the new position.
            if (event.getAction() == MotionEvent.ACTION_UP && (lastX != v.getScrollX()
                    || lastY != v.getScrollY())) {
                // The stored position is passed as l, t and the current one as oldl, oldt, the
                // opposite order from onScrollChanged.
                onMove(v, lastX, lastY, v.getScrollX(), v.getScrollY());
                lastX = v.getScrollX();
                lastY = v.getScrollY();
            }

            if (mOnTouchListener != null) {
                return mOnTouchListener.onTouch(v, event);
            }

            return false;
        }

        private void onMove(Object scrollView, int l, int t, int oldl, int oldt) {
            if (mOnMoveListener != null) {
                mOnMoveListener.onMove((ObservableScrollView) scrollView, l, t, oldl, oldt);
            }
        }
    };

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnTouchListener(mManagerOnTouchListener);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTouchListener(mManagerOnTouchListener);
    }

    public ObservableScrollView(Context context) {
        super(context);
        super.setOnTouchListener(mManagerOnTouchListener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Register a callback to be invoked when a touch ends with a changed scroll position.
     */
    public void setOnMoveListener(OnMoveListener onMoveListener) {
        mOnMoveListener = onMoveListener;
    }

    /**
     * Sets the listener that receives the touch events after the internal move tracking.
     *
     * @param l The touch listener to forward touch events to.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Outside listeners are kept only for forwarding; the internal one stays in place.
        if (l != mManagerOnTouchListener) {
            mOnTouchListener = l;
        }
    }

    public void setScrollChangeListener(ScrollChangeListener onScrollChangeListener) {
        mScrollViewListener = onScrollChangeListener;
    }

    /**
     * Like {@link android.view.View#scrollBy}, but scroll smoothly instead of immediately.
     *
     * @param dx     the number of pixels to scroll by on the X axis
     * @param dy     the number of pixels to scroll by on the Y axis
     * @param maxDur the duration of the scroll.
     */
    public void smoothScrollBy(int dx, int dy, int maxDur) {
        // Nothing to scroll without a child; the timestamp is left untouched too.
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }

        try {
            if (lastScrollField == null || scrollerField == null || flingStrictSpanField == null) {
                Class c = Class.forName("android.widget.ScrollView");
                if (lastScrollField == null) {
                    lastScrollField = c.getDeclaredField("mLastScroll");
                    lastScrollField.setAccessible(true);
                }
                if (scrollerField == null) {
                    scrollerField = c.getDeclaredField("mScroller");
                    scrollerField.setAccessible(true);
                }
                if (flingStrictSpanField == null) {
                    flingStrictSpanField = c.getDeclaredField("mFlingStrictSpan");
                    flingStrictSpanField.setAccessible(true);
                }
            }
            // Time since the last scroll in ms, read from ScrollView's own field so that taps
            // closer than ANIMATED_SCROLL_GAP jump instead of animating.
            long duration = AnimationUtils.currentAnimationTimeMillis() - lastScrollField.getLong(this);
            if (duration > ANIMATED_SCROLL_GAP) {
                int mTempHeight = getHeight() - getPaddingBottom() - getPaddingTop();
                final int height = mTempHeight;
                final int bottom = getChildAt(0).getHeight();
                final int maxY = Math.max(0, bottom - height);
                final int scrollY = getScrollY();
                // Clamps the target to [0, maxY]: with scrollY 100, dy -300 and maxY 500, dy
                // becomes -100.
                dy = Math.max(0, Math.min(scrollY + dy, maxY)) - scrollY;

                ((OverScroller) scrollerField.get(this)).startScroll(getScrollX(), scrollY, 0,
                        dy, maxDur);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    postInvalidateOnAnimation();
                } else {
                    postInvalidate();
                }
            } else {
                // Inside the gap, any running animation is stopped and its strict span closed
                // before the jump, so the two scrolls do not overlap.
                if (!((OverScroller) scrollerField.get(this)).isFinished()) {
                    ((OverScroller) scrollerField.get(this)).abortAnimation();
                    if (flingStrictSpanField.get(this) != null) {
                        ReflectUtils.invoke(flingStrictSpanField.get(this), "finish", null, (Object[]) null);
                        flingStrictSpanField.set(this, null);
                    }
                }
                // dx is passed here, but the animated branch scrolls only vertically.
                scrollBy(dx, dy);
            }
            // Saves this call's time for the gap check on the next call.
            lastScrollField.setLong(this, AnimationUtils.currentAnimationTimeMillis());
        } catch (ClassNotFoundException e) {

        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Like {@link #scrollTo}, but scroll smoothly instead of immediately.
     *
     * @param scrollToX the position to scroll to on the X axis
     * @param scrollToY the position to scroll to on the Y axis
     * @param maxDur    the duration of the scroll.
     */
    public void smoothScrollTo(int scrollToX, int scrollToY, int maxDur) {
        // Converts absolute targets into deltas from the current position; the clamping happens in
        // smoothScrollBy.
        smoothScrollBy(scrollToX - getScrollX(), scrollToY - getScrollY(), maxDur);
    }
}
