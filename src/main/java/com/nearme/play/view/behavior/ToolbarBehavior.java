/*
 * Fades the divider line of an AppBarLayout as the content below it scrolls. initNestedScroll
 * measures the app bar and attaches this object to the content. For a RecyclerView it acts as a
 * scroll listener driven by the summed dy; on API 23+ it acts as a scroll-change listener driven
 * by scrollY. The AbsListView callbacks compare the first child's screen top with the app bar's
 * bottom, and they work only once a caller registers this object on a list.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.comp.common.R;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.dalreren.perftest.trace.TraceWeaver;

public class ToolbarBehavior extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    private final int[] mLocation = new int[2];
    private final int mStandardScroll;
    private int mNewOffset;
    private int mCurrentOffset;
    /**
     * Bottom edge of the app bar within its parent; it is set once, while still 0 or less.
     */
    private int mMaxHeight;
    /**
     * Running sum of RecyclerView dy since registration, so 0 means back at the starting offset.
     */
    private int totalScrollDistance;
    // 列表滚动高度控制阈值
    private int mAlphaMinHeight;
    private View mScrollView;
    // 阴影分割线
    private View mDivider;
    private View mChild;
    // 列表控件距离屏幕顶部的间距
    private int mLocationY;
    /**
     * Screen Y of the app bar's bottom edge, refreshed on every initNestedScroll call.
     */
    private int dividerBottom;


    public ToolbarBehavior(Context context, AppBarLayout appBar, View content) {
        TraceWeaver.i(120792);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.NXstandard_scroll_height);
        if (content != null && appBar != null) {
            initNestedScroll(appBar, content);
        }
        TraceWeaver.o(120792);
    }

    public void initNestedScroll(@NonNull AppBarLayout appBar, @NonNull View content) {
        TraceWeaver.i(120795);
        // An unmeasured app bar (height and top both 0) leaves mMaxHeight at 0, so a later call
        // retries. Example: height 200, top 0 and mStandardScroll 60 give mMaxHeight 200 and
        // mAlphaMinHeight 170.
        if (mMaxHeight <= 0) {

            mMaxHeight = appBar.getMeasuredHeight() + appBar.getTop();
            mAlphaMinHeight = mMaxHeight - (mStandardScroll / 2);
            mScrollView = content;
            mDivider = appBar.findViewById(R.id.divider_line);
        }

        int[] location = new int[2];
        appBar.getLocationOnScreen(location);
        dividerBottom = location[1] + appBar.getMeasuredHeight();

        // For a RecyclerView, addOnScrollListener appends, so a second call makes onScrolled run
        // twice for each scroll.
        if (content instanceof RecyclerListSwitchView2) {
            ((RecyclerListSwitchView2) content).addOnScrollListener(this);
        } else if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requires the app bar to hold a view with id divider_line; below API 23, content that
            // is not a RecyclerView gets no listener.
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                {
                    TraceWeaver.i(120774);
                    TraceWeaver.o(120774);
                }

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    TraceWeaver.i(120777);
                    if (scrollY > 0) {
                        mDivider.setAlpha(1F);
                    } else {
                        mDivider.setAlpha(0f);
                    }
                    TraceWeaver.o(120777);
                }
            });
        }
        TraceWeaver.o(120795);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        TraceWeaver.i(120798);

        TraceWeaver.o(120798);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(120799);
        if (firstVisibleItem < 0) {
            TraceWeaver.o(120799);
            return;
        }
        if (mDivider != null) {
            if (firstVisibleItem > 0) {
                mDivider.setAlpha(1F);
            } else {
                // At the first item, the divider shows only while the first child's top is above
                // the app bar's bottom. For example, dividerBottom 300 and a child top of 280 give
                // alpha 1; an empty list gives 0.
                if (absListView.getChildCount() > 0) {
                    absListView.getChildAt(0).getLocationOnScreen(mLocation);
                    if (dividerBottom > mLocation[1]) {
                        mDivider.setAlpha(1F);
                    } else {
                        mDivider.setAlpha(0f);
                    }
                } else {
                    mDivider.setAlpha(0f);
                }
            }
        }
        TraceWeaver.o(120799);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        TraceWeaver.i(120802);
        super.onScrolled(recyclerView, dx, dy);
        totalScrollDistance += dy;
        Logger.log("tqv", "dy="+ totalScrollDistance);
        if (totalScrollDistance > 0) {
            mDivider.setAlpha(1F);
        } else {
            mDivider.setAlpha(0f);
        }
        TraceWeaver.o(120802);
    }

    /**
     * Sets the divider alpha from where the first visible child of the content, or else the
     * content itself, sits on screen; with isS false it shows the divider fully.
     */
    private void onListScroll(boolean isS) {
        TraceWeaver.i(120807);
        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup mg = (ViewGroup) mScrollView;
            if (mg.getChildCount() > 0) {
                for (int i = 0; i < mg.getChildCount(); i++) {
                    if (mg.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = mg.getChildAt(i);
                        break;
                    }
                }
            }
        }

        if (mChild == null) {
            mChild = mScrollView;
        }

        mChild.getLocationOnScreen(mLocation);
        mLocationY = mLocation[1];
        Logger.log("zpk", "maxHeight="+mMaxHeight+" mAlphaMinHeight="+mAlphaMinHeight+" mLocationY="+mLocationY);
        mNewOffset = 0;

        if (isS) {
            if (mDivider != null) {
                // The offset grows from 0 at mMaxHeight to mStandardScroll / 2 at mAlphaMinHeight.
                // With mMaxHeight 200 and mAlphaMinHeight 170, a top at 185 gives an offset of 15
                // and alpha 15 / 30 = 0.5.
                if (mLocationY < mAlphaMinHeight) {
                    mNewOffset = mStandardScroll / 2;
                } else if (mLocationY > mMaxHeight) {
                    mNewOffset = 0;
                } else {
                    mNewOffset = mMaxHeight - mLocationY;
                }
                mCurrentOffset = mNewOffset;

                float alpha = Math.abs(mNewOffset) / (float)(mStandardScroll / 2);
                mDivider.setAlpha(alpha);
            }
        } else {
            mDivider.setAlpha(1F);
        }

        TraceWeaver.o(120807);
    }
}
