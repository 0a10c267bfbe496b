/*
 * A ListView whose touch interception can be switched off, limited to mostly vertical drags when
 * an inner pager is present, or replaced by swallowing every touch. It stops the vertical bounce
 * while the list can still scroll both ways. It also keeps its scroll listeners so the getters can
 * return them and stores a scrolling flag set from outside. On construction it enables nested
 * scrolling and, on some older platforms, software rendering.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import com.nearme.widget.base.IGetScrollListener;
import com.nearme.widget.base.IScroll;
import com.nearme.widget.util.SystemUtil;

import com.nearme.common.util.DeviceUtil;

/**
 * 自定义列表
 */
public class CDOListView extends ListView implements
        IScroll,
        IGetScrollListener {

    /**
     * Only stored and returned; nothing in this class changes it except setScrolling.
     */
    private boolean isScrolling = false;
    /**
     * Touch-down point, recorded on ACTION_DOWN and compared on each ACTION_MOVE.
     */
    private float downX;
    private float downY;
    private boolean isInterupt = true;
    private boolean hasInnerViewPager = false;
    private boolean isInteruptTouchEvent = false;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnScrollChangeListener mOnScrollChangeListener;

    public CDOListView(Context context) {
        super(context);
        this.init();
    }

    public CDOListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public CDOListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Lollipop added the View method; earlier releases go through ViewCompat.
     */
    private void enableNestedScroll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        } else {
            ViewCompat.setNestedScrollingEnabled(this, true);
        }
    }

    /**
     * inner viewpager touch event
     *
     * @return true 内层viewpager左右滑动事件拦截在自己的viewpager中。反之，拦在外层的
     */
    private boolean innerViewpagerTouchEvent(MotionEvent event) {
        float curX;
        float curY;
        boolean result = false;
        if (hasInnerViewPager) {
            // ACTION_DOWN records the start point and falls through to let ListView decide; UP,
            // CANCEL and every other action are also decided by ListView.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    curX = event.getX();
                    curY = event.getY();
                    // Intercepts only when the drag is more vertical than horizontal: 10px across
                    // and 30px down returns true, while 30px across and 10px down returns false
                    // and leaves the swipe to the child; an equal split also returns false.
                    result = Math.abs(curX - downX) < Math.abs(curY - downY);
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                default:
                    result = super.onInterceptTouchEvent(event);
                    break;
            }
            return result;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * 绘制时忽略数组越界异常。
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // Only index errors are swallowed; any other exception still propagates.
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public boolean getIsInterupt() {
        return isInterupt;
    }

    /**
     * Returns the listener that listens the scroll status of the child view.
     *
     * @return the scroll listener bound to this view
     */
    @Override
    public OnScrollChangeListener getOnScrollChangeListener() {
        return this.mOnScrollChangeListener;
    }

    /**
     * Returns the listener that listens the scroll status of the child view.
     *
     * @return the scroll listener bind to this view
     */
    @Override
    public AbsListView.OnScrollListener getOnScrollListener() {
        return this.mOnScrollListener;
    }

    @Override
    public boolean getScrolling() {
        return this.isScrolling;
    }

    /**
     * Called by every constructor after the ListView constructor has run.
     */
    protected void init() {
        setSoftTypeForLowAndroid();
        enableNestedScroll();
    }

    /**
     * 有内层viewpager时，判断是否为上下滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // With isInterupt false the list never intercepts, so children receive every gesture; an
        // exception while deciding also ends in no interception.
        if (isInterupt) {
            try {
                result = innerViewpagerTouchEvent(ev);
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While set, every event is consumed without reaching ListView, so the list neither
        // scrolls nor handles taps.
        if (isInteruptTouchEvent) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 上下都可滚动时不允许纵向回弹
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // If the list can still scroll both along deltaY and against it, it is away from both
        // ends, so vertical overscroll is set to 0; at either end the caller's limit is kept and
        // the bounce can happen.
        if (canScrollVertically(deltaY) && canScrollVertically(-deltaY)) {
            maxOverScrollY = 0;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * One-way switch: nothing in this class resets it.
     */
    public void setHashInnerViewPager() {
        this.hasInnerViewPager = true;
    }

    /**
     * 中断触屏事件
     */
    public void setInteruptToucht(boolean isInterrupt) {
        this.isInteruptTouchEvent = isInterrupt;
    }

    public void setIsInterupt(boolean isInterupt) {
        this.isInterupt = isInterupt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
        // Stored because View exposes no getter for this listener; getOnScrollChangeListener
        // returns it.
        this.mOnScrollChangeListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
        // Kept so getOnScrollListener can return it, since AbsListView has no public getter for
        // it.
        this.mOnScrollListener = l;
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // When DeviceUtil reports no overscroll support, the requested mode is replaced by
        // OVER_SCROLL_NEVER.
        if (!DeviceUtil.supportOverScroll()) {
            super.setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            super.setOverScrollMode(overScrollMode);
        }
    }

    @Override
    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    /**
     * 低版本系统在指定平台上使用软件绘制。
     */
    protected void setSoftTypeForLowAndroid() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Software layers are used only from HONEYCOMB through JELLY_BEAN_MR2 and only when
        // SystemUtil.getPlatForm() returns PLATFORM_MTK.
        if (sdkInt < Build.VERSION_CODES.HONEYCOMB || sdkInt > Build.VERSION_CODES.JELLY_BEAN_MR2 || SystemUtil.getPlatForm() != SystemUtil.PLATFORM_MTK) {
            return;
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
