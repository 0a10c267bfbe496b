/*
 * Behavior that tracks how far a list has scrolled under an AppBarLayout and logs the resulting
 * collapse ratio. onStartNestedScroll records the app bar's measured height and the scrolling
 * target, then hooks a scroll listener: View.OnScrollChangeListener on Android M and later, or
 * this class as the AbsListView listener before that. Each scroll event, unless scaling is
 * disabled, runs onListScroll, which maps the first visible child's screen Y onto 0..mMaxHeight.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import mw.LogUtil;

public class HeadScaleBehavior extends CoordinatorLayout.Behavior<AppBarLayout> implements AbsListView.OnScrollListener {

    private static final String TAG = "HeadScaleBehavior";

    //AppBarLayout的测量高度
    private int mMaxHeight = 0;
    //滚动布局高度
    private final int mTotalScaleRange = 0;

    private AppBarLayout mAppBarLayout;

    private View mChild;

    private View searchView;

    private View mScrollView;

    private int mCurrentOffset;

    private boolean mScaleEnable = true;


    private void onListScroll() {
        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mScrollView;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = viewGroup.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView;
        }

        // 获取第一个子view 的Y坐标
        int[] location = new int[2];
        mChild.getLocationOnScreen(location);
        int scroll;
        // Clamps the collapse distance to [0, mMaxHeight]; e.g. height 200 and child Y 50 give
        // 150, a ratio of 0.75.
        if (location[1] < 0) {
            scroll = mMaxHeight;
        } else if (location[1] > mMaxHeight) {
            scroll = 0;
        } else {
            scroll = mMaxHeight - location[1];
        }
        // Repeated positions are skipped, so only a changed offset is logged; while mMaxHeight and
        // the stored offset are both zero, scroll is always zero and the division is never
        // reached.
        if (mCurrentOffset == scroll) {
            return;
        }
        mCurrentOffset = scroll;
        float currentRange = (float) Math.abs(scroll) / mMaxHeight;
        LogUtil.b(TAG, "scaleRange = " + currentRange);
    }

    public HeadScaleBehavior() {
        super();
    }

    public HeadScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Disabled scaling drops the event before any position is read.
        if (!mScaleEnable) {
            return;
        }
        onListScroll();

    }

    public void setScaleEnable(boolean scaleEnable) {
        this.mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {

        // Only vertical scrolls qualify, and only when the space beside the scrolling child is no
        // taller than the app bar.
        boolean axes = ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) &&
                (coordinatorLayout.getHeight() - directTargetChild.getHeight()) <= abl.getHeight();
        if (axes) {
            mMaxHeight = abl.getMeasuredHeight();
            this.mAppBarLayout = abl;
            mScrollView = target;
            // A view holds one OnScrollChangeListener, so each qualifying nested scroll replaces
            // the previously installed one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (!mScaleEnable) {
                            return;
                        }
                        onListScroll();
                    }
                });
            } else {
                // Before Android M only AbsListView targets get a listener; other targets are not
                // tracked.
                if (mScrollView instanceof AbsListView) {
                    ((AbsListView) mScrollView).setOnScrollListener(this);
                }
            }
        }
        // Returning false declines the nested scroll, so tracking relies entirely on the listener
        // installed above.
        return false;
    }
}
