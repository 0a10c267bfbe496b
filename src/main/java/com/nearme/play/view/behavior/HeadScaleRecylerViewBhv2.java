/*
 * Drives a collapsing large title from a scrolling list, using the spring and position fields
 * inherited from HeadBaseScroll2. The first qualifying nested-scroll start captures the app bar's
 * views, derives the y positions of the expanded and collapsed states, and attaches a scroll
 * listener. That listener calls onListScroll while the list moves. When the list stops, the
 * listener may start the spring, and ReboundListener turns the spring's updates into scrollBy
 * calls until the list rests at one of the two positions.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

import wd.DimenIds;
import wd.IdRes2;

import z8.SpringListener;
import z8.Spring;

public class HeadScaleRecylerViewBhv2 extends HeadBaseScroll2 {
    private ReboundListener mReboundListener;
    private static final String TAG = "HeadScaleRecyclerView";

    /**
     * Each update scrolls by the change since the previous update, so the total distance scrolled
     * equals the spring's travel from 0 to its end value; values 0, 8, 20 give scrollBy(0, 8) and
     * then scrollBy(0, 12).
     */
    private class ReboundListener extends SpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            mScrollView.scrollBy(0, (int) (spring.getCurrentValue() - mTempLocationY));
            // The value is truncated to int, and the next step is measured from it, so it must be
            // reset to 0 whenever the spring restarts from 0.
            mTempLocationY = (int) mSpring.getCurrentValue();

        }

    }

    /**
     * This constructor registers no listener on the spring, so spring updates never scroll the
     * list.
     */
    public HeadScaleRecylerViewBhv2() {
        super();
    }

    public HeadScaleRecylerViewBhv2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReboundListener = new ReboundListener();
        // mSpring must already exist when the superclass constructor returns.
        mSpring.addListener(mReboundListener);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
            View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Proceeds only for vertical scrolls, and only when the scrolling child leaves no more
        // than the app bar's height of the coordinator uncovered.
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child
                        .getHeight()) {
            // Set-up runs only while either value is still non-positive; once both are positive,
            // later starts reuse the captured views and positions.
            if (mListFirstChildInitY <= 0 || mTotalScaleRange <= 0) {
                mContext = coordinatorLayout.getContext();
                mAppBarLayout = child;
                mToolbar = (COUIToolbar) mAppBarLayout.findViewById(IdRes2.toolbar);
                mScrollView = target;
                mTextView = (TextView) mAppBarLayout.findViewById(IdRes2.large_title);
                mLargeTitleParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
                mDividerLine = mAppBarLayout.findViewById(IdRes2.divider_line);
                mDividerParams = mDividerLine.getLayoutParams();
                mDividerInitWidth = mResources.getDisplayMetrics().widthPixels
                        - mDividerLineMargin;
                // A top margin of minus the title height means the title is pulled out of view, so
                // the list rests below the app bar plus the title; for example, app bar 300, title
                // 60, padding 20 and divider 2 give 380 and 298, and otherwise 320 and 238.
                if (mLargeTitleParams.topMargin == -mTextView.getHeight()) {
                    mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mTextView.getHeight()
                            + mListFirstChildPadding;
                    mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine
                            .getHeight();
                } else {
                    mListFirstChildInitY = mAppBarLayout.getMeasuredHeight()
                            + mListFirstChildPadding;
                    mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine
                            .getHeight() - mTextView.getHeight();
                }
                mOriginLocationY = mListFirstChildInitY;
                // The collapsed resting y is half a standard scroll above the expanded one; for
                // example, 380 and 100 give 330.
                mListFirstChildEndY = mListFirstChildInitY - mStandardScroll / 2;
                mToolbarChangeInitY =
                        mListFirstChildInitY - mResources.getDimensionPixelOffset(DimenIds.toolbar_change_init_offset);
                mTitleMarginChangEndY =
                        mListFirstChildInitY - mResources.getDimensionPixelOffset(DimenIds.title_margin_change_end_offset);
                mToolbarChangeOffset = mToolbarChangeInitY - mTitleMarginChangEndY;
                mDividerWidthChangeInitY =
                        mListFirstChildInitY - mResources.getDimensionPixelOffset(DimenIds.divider_width_change_init_offset);
                // Divider positions at or below this y snap to the expanded state, and those above
                // it snap to the collapsed one.
                mMiddleLocationY = mTitleInitLocationY + mTextView.getHeight() / 2;
                mTitlePaddingTop = mTextView.getPaddingTop();
                mTitleInitHeight = mTextView.getMeasuredHeight();
                mLargeTitleHeight = mTextView.getMeasuredHeight();

                // Targets that are not a COUIRecyclerView get no snapping and no onListScroll
                // calls from this class.
                if (mScrollView instanceof COUIRecyclerView) {
                    ((COUIRecyclerView) mScrollView).addOnScrollListener(
                            new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                        int newState) {
                                    // 停止滚动时，用弹簧把列表滚到标题展开或收起的位置
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        mDividerLine.getLocationOnScreen(mLocation);
                                        ((ViewGroup) mScrollView).getChildAt(1).
                                                getLocationOnScreen(mListViewLocation);
                                        // If the divider is in the lower half of the title band,
                                        // the list springs back to its expanded y; a child at 400
                                        // with an origin of 380 scrolls the list by 20.
                                        if (mLocation[1] < mTitleInitLocationY + mTextView
                                                .getHeight() && mLocation[1] >= mMiddleLocationY) {
                                            // Resetting mTempLocationY together with the spring
                                            // makes ReboundListener measure its first step from 0.
                                            mTempLocationY = 0;
                                            mSpring.setCurrentValue(0);
                                            mSpring.setEndValue(mListViewLocation[1]
                                                    - mOriginLocationY);
                                        } else if (mListViewLocation[1] > mListFirstChildEndY
                                                && mLocation[1] < mMiddleLocationY && mLocation[1]
                                                >= mTitleInitLocationY) {
                                            // If the divider is in the upper half and the child is
                                            // still below the collapsed y, the list springs to the
                                            // collapsed position instead; a child at 345 with an
                                            // end y of 330 scrolls the list by 15.
                                            mTempLocationY = 0;
                                            mSpring.setCurrentValue(0);
                                            mSpring.setEndValue(mListViewLocation[1]
                                                    - mListFirstChildEndY);
                                        }
                                    }
                                }

                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView,
                                        int dx, int dy) {
                                    onListScroll();
                                }
                            });
                }
            }
        }
        // Returning false declines the nested scroll, so CoordinatorLayout sends this behavior no
        // further nested-scroll calls for the gesture.
        return false;
    }
}
