/*
 * Resizes a tab indicator background as a page scrolls under an AppBarLayout in a
 * CoordinatorLayout. When inflated from XML it reads origin and target sizes from dimension
 * resources. On the first vertical nested scroll that qualifies, it records the app bar's height
 * and screen top and attaches a scroll listener to the scrolling view. Each later scroll turns
 * that view's first visible child's screen top into an offset between 0 and the app bar height,
 * then interpolates the indicator's height and side margins by that fraction. reset clears the
 * capture so the next nested scroll records the values again.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.nearme.play.uiwidget.QgListView;

import logging.Logger2;

public class SubTabBehavior extends CoordinatorLayout.Behavior<AppBarLayout> implements AbsListView.OnScrollListener {

    private static final String TAG = "SubTabBehavior";

    /**
     * Screen y of the app bar at capture time, the baseline for every child position.
     */
    private int mTitleTop;
    /**
     * Measured app bar height taken at capture. 0 means not captured: it stops onListScroll from
     * working and lets onStartNestedScroll capture again.
     */
    private int mMaxHeight = 0;
    /**
     * Last applied offset, kept so that scrolls which do not change it skip the layout update.
     */
    private int mCurrentOffset;
    private int mOriginHeight;
    private int mTargetHeight;
    /**
     * Origin values are the indicator's margins and height at fraction 0; target values are the
     * same at fraction 1.
     */
    private int mOriginIndicatorBackgroundPaddingLeft;
    private int mTargetIndicatorBackgroundPaddingLeft;
    private int mOriginIndicatorBackgroundPaddingRight;
    private int mTargetIndicatorBackgroundPaddingRight;
    private int mOriginIndicatorBackgroundHeight;
    private int mTargetIndicatorBackgroundHeight;
    private View mChild;
    /**
     * Looked up by id on the first nested scroll start. While it is null, changeTabDivider does
     * nothing.
     */
    private View mDivider;
    private AppBarLayout mAppBarLayout;
    /**
     * Nested scroll target saved at capture; its children are scanned on each scroll.
     */
    private View mScrollView;

    /**
     * Does not call init, so every origin and target size stays 0.
     */
    public SubTabBehavior() {
        TraceWeaver.i(125561);
        TraceWeaver.o(125561);
    }

    /**
     * The constructor used for behaviors declared in layout XML; it loads all sizes once from
     * resources.
     */
    public SubTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(125564);
        init(context);
        TraceWeaver.o(125564);
    }

    /**
     * From API 23 any view can report scroll changes through its single listener slot. Below that,
     * only list views get callbacks: QgListView adds this as one more listener, while a plain
     * AbsListView has its listener replaced. Other views get nothing on older versions.
     */
    private void bindListener(View scrollView) {
        TraceWeaver.i(125604);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    TraceWeaver.i(125557);
                    onListScroll();
                    TraceWeaver.o(125557);
                }
            });
        } else if (scrollView instanceof QgListView) {
            ((QgListView) scrollView).addOnScrollListener(this);
        } else if (scrollView instanceof AbsListView) {
            ((AbsListView) scrollView).setOnScrollListener(this);
        }
        TraceWeaver.o(125604);
    }

    /**
     * Interpolates linearly from origin to target and truncates to int. For example, origin height
     * 6, target 2 and percent 0.5 give 6 + (2 - 6) * 0.5 = 4. The divider's layout params are cast
     * to MarginLayoutParams, so its parent has to provide that type.
     */
    private void changeTabDivider(float percent) {
        TraceWeaver.i(125612);
        if (mDivider != null) {
            int paddingLeft = (int) (mOriginIndicatorBackgroundPaddingLeft + (mTargetIndicatorBackgroundPaddingLeft - mOriginIndicatorBackgroundPaddingLeft) * percent);
            int paddingRight = (int) (mOriginIndicatorBackgroundPaddingRight + (mTargetIndicatorBackgroundPaddingRight - mOriginIndicatorBackgroundPaddingRight) * percent);
            int height = (int) (mOriginIndicatorBackgroundHeight + (mTargetIndicatorBackgroundHeight - mOriginIndicatorBackgroundHeight) * percent);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mDivider.getLayoutParams();
            layoutParams.height = height;
            layoutParams.leftMargin = paddingLeft;
            layoutParams.rightMargin = paddingRight;
            mDivider.setLayoutParams(layoutParams);
        }
        TraceWeaver.o(125612);
    }

    /**
     * Every size comes from an overridable getter called inside the constructor. A subclass
     * override therefore runs before that subclass's own fields are set.
     */
    private void init(Context context) {
        TraceWeaver.i(125565);
        Resources resources = context.getResources();
        Logger2.log(TAG, "init");
        mOriginHeight = getOriginHeight(resources);
        mTargetHeight = getTargetHeight(resources);
        mOriginIndicatorBackgroundPaddingLeft = getOriginIndicatorBackgroundPaddingLeft(resources);
        mTargetIndicatorBackgroundPaddingLeft = getTargetIndicatorBackgroundPaddingLeft(resources);
        mOriginIndicatorBackgroundPaddingRight = getOriginIndicatorBackgroundPaddingRight(resources);
        mTargetIndicatorBackgroundPaddingRight = getTargetIndicatorBackgroundPaddingRight(resources);
        mOriginIndicatorBackgroundHeight = getOriginIndicatorBackgroundHeight(resources);
        mTargetIndicatorBackgroundHeight = getTargetIndicatorBackgroundHeight(resources);
        TraceWeaver.o(125565);
    }

    private void onListScroll() {
        TraceWeaver.i(125609);
        // mMaxHeight is 0 until onStartNestedScroll captures the app bar, and again after reset.
        if (mMaxHeight <= 0) {
            TraceWeaver.o(125609);
            return;
        }
        // Uses the first child with VISIBLE state, in child order, as the reference. If there is
        // none, or the view is not a ViewGroup, the scrolling view itself is used.
        mChild = null;
        View scrollView = mScrollView;
        if (scrollView instanceof ViewGroup) {
            ViewGroup listView = (ViewGroup)scrollView;
            if (listView.getChildCount() > 0) {
                for (int i = 0; i < listView.getChildCount(); i++) {
                    if (listView.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = listView.getChildAt(i);
                        break;
                    }
                }
            }
        }

        if (mChild == null) {
            mChild = scrollView;
        }

        int[] locations = new int[2];
        mChild.getLocationOnScreen(locations);
        int top = locations[1];

        // Example with mTitleTop 100 and mMaxHeight 200: top 50 gives 200, top 350 gives 0, and
        // top 250 gives 100 + 200 - 250 = 50. That last offset is fraction 0.25. The offset always
        // stays between 0 and mMaxHeight.
        final int offset;
        if (top < mTitleTop) {
            offset = mMaxHeight;
        } else if (top > (mTitleTop + mMaxHeight)) {
            offset = 0;
        } else {
            offset = mTitleTop + mMaxHeight - top;
        }
        if (mCurrentOffset == offset) {
            TraceWeaver.o(125609);
            return;
        }
        mCurrentOffset = offset;
        // The earlier return guarantees mMaxHeight is positive here, so this cannot divide by
        // zero.
        float percent = (float) Math.abs(offset) / mMaxHeight;
        changeTabDivider(percent);
        TraceWeaver.o(125609);
    }

    /**
     * The scroll state carries no position, so updates come only from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(125606);
        TraceWeaver.o(125606);
    }

    /**
     * Reached through the list listener that bindListener registers on devices below API 23.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(125607);
        onListScroll();
        TraceWeaver.o(125607);
    }

    /**
     * Stops onListScroll until the next capture and puts the indicator back at its origin sizes.
     * The scroll listener bound earlier stays attached.
     */
    public void reset() {
        TraceWeaver.i(125602);
        mMaxHeight = 0;
        changeTabDivider(0);
        TraceWeaver.o(125602);
    }

    /**
     * Starts on a vertical axis when the space outside the scrolling child fits within the app
     * bar. For example, a coordinator of 2000, a child of 1800 and an app bar of 250 give 200 ≤
     * 250, so the start condition holds. Capture runs only while mMaxHeight is 0, so the title top
     * and the listener are recorded once per reset.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        TraceWeaver.i(125597);
        if (mDivider == null) {
            mDivider = coordinatorLayout.findViewById(R.id.top_tab_indicator_bg);
        }
        boolean start = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 &&
                coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        if (start) {
            if (mMaxHeight <= 0) {
                mMaxHeight = child.getMeasuredHeight();
                int[] locations = new int[2];
                child.getLocationOnScreen(locations);
                mTitleTop = locations[1];
                mAppBarLayout = child;
                mScrollView = target;
                bindListener(target);
            }
        }
        TraceWeaver.o(125597);
        // Always declines the nested scroll, so none of its later callbacks arrive here; every
        // update comes through the listener bound above.
        return false;
    }

    protected int getOriginHeight(Resources resources) {
        TraceWeaver.i(125570);
        int result = resources.getDimensionPixelSize(R.dimen.top_tab_image_height);
        TraceWeaver.o(125570);
        return result;
    }

    protected int getOriginTabImageSize(Resources resources) {
        TraceWeaver.i(125573);
        int result = resources.getDimensionPixelSize(R.dimen.v13_top_tab_text_size);
        TraceWeaver.o(125573);
        return result;
    }

    protected int getTargetHeight(Resources resources) {
        TraceWeaver.i(125579);
        int result = resources.getDimensionPixelSize(R.dimen.topic_detail_tab_height);
        TraceWeaver.o(125579);
        return result;
    }

    protected int getTargetTabImageSize(Resources resources) {
        TraceWeaver.i(125576);
        int result = resources.getDimensionPixelSize(R.dimen.v13_top_tab_text_size_small);
        TraceWeaver.o(125576);
        return result;
    }

    protected int getOriginIndicatorBackgroundPaddingLeft(Resources resources) {
        TraceWeaver.i(125581);
        int result = resources.getDimensionPixelSize(R.dimen.top_tab_indicator_padding_horizontal);
        TraceWeaver.o(125581);
        return result;
    }

    /**
     * Left and right read the same dimension, so the indicator narrows evenly on both sides.
     */
    protected int getOriginIndicatorBackgroundPaddingRight(Resources resources) {
        TraceWeaver.i(125588);
        int result = resources.getDimensionPixelSize(R.dimen.top_tab_indicator_padding_horizontal);
        TraceWeaver.o(125588);
        return result;
    }

    protected int getOriginIndicatorBackgroundHeight(Resources resources) {
        TraceWeaver.i(125593);
        int result = resources.getDimensionPixelSize(R.dimen.top_tab_indicator_height);
        TraceWeaver.o(125593);
        return  result;
    }

    /**
     * The v12 dimensions are the sizes at full offset, fraction 1.
     */
    protected int getTargetIndicatorBackgroundPaddingLeft(Resources resources) {
        TraceWeaver.i(125585);
        int result = resources.getDimensionPixelSize(R.dimen.v12_top_tab_indicator_padding_horizontal);
        TraceWeaver.o(125585);
        return result;
    }

    protected int getTargetIndicatorBackgroundPaddingRight(Resources resources) {
        TraceWeaver.i(125591);
        int result = resources.getDimensionPixelSize(R.dimen.v12_top_tab_indicator_padding_horizontal);
        TraceWeaver.o(125591);
        return result;
    }

    protected int getTargetIndicatorBackgroundHeight(Resources resources) {
        TraceWeaver.i(125595);
        int result = resources.getDimensionPixelSize(R.dimen.v12_top_tab_indicator_height);
        TraceWeaver.o(125595);
        return result;
    }

}
