package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a card pager that is narrower than the card, so that the neighbouring pages show at its
 * sides: children are not clipped, and touches on the sides go to the pager.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager pager;
    private final Point center = new Point();
    private final Point initialTouch = new Point();

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) getChildAt(i);
                pager.setClipChildren(false);
                break;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialTouch.x = (int) ev.getX();
            initialTouch.y = (int) ev.getY();
        }
        // the pager sees the touch as if it had begun at its centre
        ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
        return pager.dispatchTouchEvent(ev);
    }
}
