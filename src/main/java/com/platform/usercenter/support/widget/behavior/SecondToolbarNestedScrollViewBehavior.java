/*
 * Fades and widens a toolbar divider and raises the AppBarLayout's shadow as the content below
 * scrolls. The first qualifying onStartNestedScroll records the app bar's size, the scroll target
 * and the divider, then attaches a scroll listener to the target. Each scroll event runs
 * onListScroll, which reads a screen top. onListScrollInner1 and onListScrollInner2 map that top
 * to divider alpha, divider width and app bar elevation. Sibling views are laid out below the app
 * bar.
 */
package com.platform.usercenter.support.widget.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.ui.R;

/**
 * 二级页面toolbar滑动Behavior
 *
 */
public class SecondToolbarNestedScrollViewBehavior extends CoordinatorLayout.Behavior<AppBarLayout>
        implements AbsListView.OnScrollListener {
    /**
     * 最大高度
     */
    private int mMaxHeight;
    /**
     * 阈值
     */
    private int mAlphaMinHeight;
    /**
     * 处理中的最小高度
     */
    private int mMinHeight;
    //当前处理的scroll
    private View mScrollView;
    /**
     * First visible child of mScrollView, or mScrollView itself, chosen again on each scroll; its
     * screen top drives every effect.
     */
    private View mChild;
    /**
     * 当前滑动view位置，随top放生变化而变化
     */
    private int mLocationY;
    /**
     * 处理标准基数
     */
    private int mStandardScroll;
    /**
     * 最大宽度
     */
    private int mMaxWidth;
    /**
     * 分割线
     */
    private View mDivider;
    private ViewGroup.LayoutParams mDividerParams;
    /**
     * 设置分割线最大边距
     */
    private int mMarginLeftRight;
    private Context mContext;
    /**
     * Reused by getLocationOnScreen on each scroll; index 1 holds the screen y.
     */
    private int[] mLocation = new int[2];
    /**
     * 当前计算偏移值
     */
    private int mNewOffset;
    /**
     * 当前偏移量
     */
    private int mCurrentOffset;
    private AppBarLayout mAppBarLayout;

    /**
     * No init call here, so mStandardScroll and mMarginLeftRight stay 0 unless the XML constructor
     * is used.
     */
    public SecondToolbarNestedScrollViewBehavior(){
        TraceWeaver.i(23542);
        TraceWeaver.o(23542);
    }

    public SecondToolbarNestedScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(23545);
        init(context);
        TraceWeaver.o(23545);
    }

    private void init(Context context){
        TraceWeaver.i(23549);
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.usercenter_ui_size_moudle_l);
        // 100dp in pixels; half of it is the span of the alpha and elevation ramps.
        mStandardScroll = DisplayUtil.dip2px(context,100);
        mMinHeight = 0;
        TraceWeaver.o(23549);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(23569);
        TraceWeaver.o(23569);
    }

    /**
     * 取第一个可见子view（没有则取滑动view本身）的屏幕位置
     */
    private void onListScroll(){
        TraceWeaver.i(23578);
        // Reset on each call so a child that has since become invisible is not kept.
        mChild = null;
        if(mScrollView instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) mScrollView;
            if(vg.getChildCount() > 0){
                for(int i = 0; i< vg.getChildCount();i++){
                    if(vg.getChildAt(i).getVisibility() == View.VISIBLE){
                        mChild = vg.getChildAt(i);
                        break;
                    }
                }
            }
        }

        // No visible child, or not a ViewGroup: use the scroll view's own position.
        if(mChild == null){
            mChild = mScrollView;
        }

        mChild.getLocationOnScreen(mLocation);
        onListScrollInner1();
        TraceWeaver.o(23578);
    }


    /**
     * 根据位置更新分割线透明度和宽度
     */
    private void onListScrollInner1(){
        TraceWeaver.i(23588);
        // A screen-space top, compared directly with heights taken from the app bar. Example with
        // mStandardScroll 300 and mMaxHeight 200: mAlphaMinHeight is 50, so a top of 125 gives
        // offset 75 and alpha 0.5.
        int top = mLocation[1];
        mLocationY = top;
        //透明度处理逻辑
        mNewOffset = 0;
        // Without a divider the alpha and width steps are skipped, but elevation still updates.
        if(mDivider != null){
            if(mLocationY<mAlphaMinHeight){
                mNewOffset = mStandardScroll/2;
            }else if(mLocationY>mMaxHeight){
                mNewOffset = 0;
            }else{
                mNewOffset = mMaxHeight - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float alpha =  Math.abs(mCurrentOffset)/(float)(mStandardScroll/2);
            mDivider.setAlpha(alpha);
        }

        //宽度处理逻辑
        if(mDivider != null){
            // Written as a difference so an odd mStandardScroll keeps the two halves summing to
            // the whole. With the numbers above, width shrinks linearly from full at top -100 to
            // mMaxWidth minus both margins at top 50.
            if(mLocationY<mMinHeight){
                mNewOffset = mStandardScroll - mStandardScroll/2;
            }else if(mLocationY>(mMaxHeight - mStandardScroll/2)){
                mNewOffset = 0;
            }else{
                mNewOffset = mMaxHeight - mStandardScroll/2 - mLocationY;
            }
            mCurrentOffset = mNewOffset;
            float alpha =  Math.abs(mCurrentOffset)/(float)(mStandardScroll- mStandardScroll/2);
            // At alpha 1 the divider spans mMaxWidth, and at 0 it loses mMarginLeftRight on each
            // side. A top of -25 gives offset 75, alpha 0.5 and mMaxWidth minus one margin.
            mDividerParams.width = (int) (mMaxWidth - mMarginLeftRight*2*(1-alpha));
            mDivider.setLayoutParams(mDividerParams);
        }
        onListScrollInner2();
        TraceWeaver.o(23588);
    }




    /**
     * 根据位置更新AppBarLayout的阴影高度
     */
    private void onListScrollInner2(){
        TraceWeaver.i(23605);
        // Same ramp as the divider alpha, recomputed because the width step overwrote mNewOffset.
        if(mLocationY<mAlphaMinHeight){
            mNewOffset = mStandardScroll/2;
        }else if(mLocationY>mMaxHeight){
            mNewOffset = 0;
        }else{
            mNewOffset = mMaxHeight - mLocationY;
        }
        mCurrentOffset = mNewOffset;
        float alpha =  Math.abs(mCurrentOffset)/(float)(mStandardScroll/2);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // setElevation needs API 21; the shadow runs from 0 to 8 pixels, 4 at a top of 125.
            mAppBarLayout.setElevation(8*alpha);
        }
        TraceWeaver.o(23605);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(23574);
        onListScroll();
        TraceWeaver.o(23574);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
            @NonNull AppBarLayout child, @NonNull View dependency) {
        TraceWeaver.i(23553);
        TraceWeaver.o(23553);
        // Every other child of the CoordinatorLayout becomes a dependency and is repositioned by
        // onDependentViewChanged.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
            @NonNull AppBarLayout child, @NonNull View dependency) {
        TraceWeaver.i(23556);
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Places the sibling under the app bar plus its own top padding; the params are rebuilt on
        // each call, replacing any set in XML.
        layoutParams.topMargin = child.getMeasuredHeight() + dependency.getPaddingTop();
        dependency.setLayoutParams(layoutParams);
        TraceWeaver.o(23556);
        // False reports that the app bar itself was not changed.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        TraceWeaver.i(23559);
        // Acts only on vertical scrolls where the scrolling child leaves no more than the app
        // bar's height of the parent uncovered.
        if (((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) &&  (parent.getHeight() - directTargetChild.getHeight()) <= child.getHeight()) {
            // Sizes are captured once; a measured height of 0 leaves mMaxHeight at 0, so the
            // capture runs again on the next start.
            if(mMaxHeight<=0){
                mContext = parent.getContext();
                mMaxHeight = child.getMeasuredHeight();
                // Alpha and elevation ramp over half of mStandardScroll just above mMaxHeight;
                // below mMinHeight the divider is at full width.
                mAlphaMinHeight = mMaxHeight - mStandardScroll/2;
                mMinHeight = mMaxHeight - mStandardScroll;
                mScrollView = target;
                mDivider = child.findViewById(R.id.divider_line);
                if(mDivider != null){
                    mDividerParams = mDivider.getLayoutParams();
                }
                mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Replaces any earlier scroll-change listener on the target each time a nested
                // scroll starts.
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    {
                        TraceWeaver.i(23519);
                        TraceWeaver.o(23519);
                    }

                    @Override
                    public void onScrollChange(final View v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                        TraceWeaver.i(23522);
                        onListScroll();
                        TraceWeaver.o(23522);
                    }
                });
            }else if(target instanceof AbsListView){
                ((AbsListView)target).setOnScrollListener(this);
            }
        }
        TraceWeaver.o(23559);
        // False declines the nested scroll; this call only sets up state and listeners.
        return false;
    }

}
