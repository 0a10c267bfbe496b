/*
 * Wires the scale behavior to a COUIRecyclerView: on a qualifying vertical nested scroll it looks
 * up the toolbar and divider in the app bar, derives the position thresholds from the app bar's
 * height and resource offsets, and registers a scroll listener that calls onListScroll. It returns
 * false, so the nested scroll itself is declined.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import wd.DimenIds;
import wd.IdRes2;

/**
 * 头部缩放的toolbar
 *
 */

public class HeadScaleRecyclerViewScaleBhv2 extends HeadBaseScrollScale2 {

    private static final String TAG = "HeadScaleRecyclerView";

    public HeadScaleRecyclerViewScaleBhv2() {
        super();
    }

    public HeadScaleRecyclerViewScaleBhv2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        boolean axes = ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) &&
                (coordinatorLayout.getHeight() - directTargetChild.getHeight()) <= abl.getHeight();
        if (axes) {
            if (mListFirstChildInitY <= 0 || mTotalScaleRange <= 0) {
                mContext = coordinatorLayout.getContext();
                this.mAppBarLayout = abl;
                mToolbar = mAppBarLayout.findViewById(IdRes2.collapsing_toolbar);
                mScrollView = target;
                mDividerLine = mAppBarLayout.findViewById(IdRes2.scale_toolbar_divider);
                // onListScroll writes to mDividerParams, so the app bar layout must contain this
                // divider view.
                if (null != mDividerLine) {
                    mDividerParams = mDividerLine.getLayoutParams();
                }
                // Leaves exactly the margin for widening, so the fully widened divider equals the
                // screen width, e.g. 1080 - 48 = 1032; mResources requires the attribute
                // constructor.
                mDividerInitWidth = mResources.getDisplayMetrics().widthPixels - mDividerLineMargin;
                // Child start Y is the app bar height plus list padding, e.g. 240 + 20 = 260; the
                // end Y below then sits half a standard scroll higher, e.g. 260 - 40 = 220.
                mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mListFirstChildPadding;
                //最开始的原点保存下
                mOriginLocationY = mListFirstChildInitY;
                //列表父类第一个子view初始y坐标
                mListFirstChildEndY = mOriginLocationY - mStandardScroll / 2;
                //分割线开始缩短的初始y坐标
                mDividerWidthChangeInitY = mOriginLocationY - mResources.getDimensionPixelOffset(DimenIds.yyout_head_base_toolbar_child_padding_scale);

                ((COUIRecyclerView) mScrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        onListScroll();
                    }
                });
            }
        }
        return false;
    }
}
