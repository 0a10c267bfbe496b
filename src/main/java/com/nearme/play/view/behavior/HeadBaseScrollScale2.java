/*
 * Header behavior that, on each onListScroll call, finds the scrolling list's first visible child
 * and uses its on-screen Y to shrink the toolbar's title view and widen the divider line. Title
 * scale follows the first mTitleAlphaChangeOffset pixels of travel below mListFirstChildInitY, and
 * divider width follows the span between mDividerWidthChangeInitY and mListFirstChildEndY. Those
 * positions, the toolbar, the divider and its layout params are shared fields that init does not
 * set, so they must be filled before scrolling starts.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

import rw.ViewUtil;

import wd.DimenIds;

/**
 * 头部可缩放的behavior
 */

public class HeadBaseScrollScale2 extends CoordinatorLayout.Behavior<AppBarLayout> {

    /**
     * 第一个子view开始画的原点y坐标
     */
    protected int mListFirstChildInitY = 0;
    /**
     * 第一个子view最开始画的原点
     */
    protected int mOriginLocationY;
    /**
     * 滚动布局高度
     */
    protected int mTotalScaleRange = 0;

    protected Resources mResources;

    protected AppBarLayout mAppBarLayout;

    protected View mChild;

    protected int[] mLocation = new int[2];

    protected View mScrollView;

    protected COUIToolbar mToolbar;

    protected TextView mTextView;

    /**
     * 列表第一个child,也就是包括导航title初始的padding
     */
    protected int mListFirstChildPadding;

    protected View mDividerLine;

    protected Context mContext;

    protected boolean mScaleEnable = true;

    //分割线分割点距离，左右2部分的总宽度
    protected int mDividerLineMargin;

    protected ViewGroup.LayoutParams mDividerParams;

    protected int mCurrentOffset;

    protected int mStandardScroll;

    //列表父类第一个子view初始y坐标
    public int mListFirstChildEndY = 0;
    //分割线开始缩短的初始y坐标
    protected int mDividerWidthChangeInitY;
    //分割线初始化宽度
    public int mDividerInitWidth;

    //动画的初始距离
    private int mTitleAlphaChangeOffset;

    private float mDividerWidthRange;

    private float mTitleAlphaRange;


    /**
     * Does not call init, so mResources stays null and the resource distances stay zero.
     */
    public HeadBaseScrollScale2() {

    }

    public HeadBaseScrollScale2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mResources = context.getResources();
        mContext = context;
        mListFirstChildPadding = mResources.getDimensionPixelOffset(DimenIds.yyout_head_base_list_padding);
        mTitleAlphaChangeOffset = mResources.getDimensionPixelOffset(DimenIds.yyout_offset_title_alpha_change_distance_scale);
        mDividerLineMargin = mContext.getResources().getDimensionPixelOffset(DimenIds.assistant_screen_toolbar_divider_margin) * 2;
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(DimenIds.yyout_standard_scroll);
    }

    /**
     * 列表scroll回调处理
     */
    public void onListScroll() {
        // Cleared first so that, when no child is visible now, the scroll view itself is used
        // rather than a stale child.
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

        // Clamps to [0, mTitleAlphaChangeOffset]; e.g. init Y 300 and a 100 px range turn child Y
        // 280 into 20 and Y 150 into 100.
        if (location[1] < mListFirstChildInitY - mTitleAlphaChangeOffset) {
            mCurrentOffset = mTitleAlphaChangeOffset;
        } else if (location[1] > mListFirstChildInitY) {
            mCurrentOffset = 0;
        } else {
            mCurrentOffset = mListFirstChildInitY - location[1];
        }

        //大标题变小放大动画
        //大标题缩放比例不能大于0.28
        View view = mToolbar.getTitleView();
        if (view != null) {
            // The pivot sits at the title's top leading corner, the right edge in RTL and the left
            // edge otherwise, so shrinking keeps the title anchored there.
            boolean isRTL = ViewUtil.isRtl(mToolbar);
            if (isRTL) {
                view.setPivotX(view.getWidth());
                view.setPivotY(0f);
            } else {
                view.setPivotX(0f);
                view.setPivotY(0f);
            }
            // At or past the threshold the offset is clamped, so the scale settles at its minimum.
            if (location[1] > mListFirstChildInitY - mTitleAlphaChangeOffset
                    || mCurrentOffset == mTitleAlphaChangeOffset) {
                //大标题缩放效果
                mTitleAlphaRange = (float) Math.abs(mCurrentOffset) / mTitleAlphaChangeOffset;
                // Shrink is capped at 0.28, so the title never drops below 72% of its size; offset
                // 20 of 100 gives scale 0.8, while 30 of 100 is capped to 0.72.
                float scale = mTitleAlphaRange > 0.28f ? 0.28f : mTitleAlphaRange;
                view.setScaleX(1f - scale);
                view.setScaleY(1f - scale);
            }
        }

        //分割线变宽
        if (location[1] < mListFirstChildEndY) {
            mCurrentOffset = mDividerWidthChangeInitY - mListFirstChildEndY;
        } else if (location[1] > mDividerWidthChangeInitY) {
            mCurrentOffset = 0;
        } else {
            mCurrentOffset = mDividerWidthChangeInitY - location[1];
        }

        // Width grows linearly toward mDividerInitWidth + mDividerLineMargin; e.g. start Y 280,
        // end Y 240, margin 40, width 1000 and child Y 260 give range 0.5 and width 1020.
        if (location[1] >= mListFirstChildEndY) {
            //分割线伸展
            mDividerWidthRange = (float) Math.abs(mCurrentOffset)
                    / (mDividerWidthChangeInitY - mListFirstChildEndY);
            mDividerParams.width = (int) (mDividerInitWidth + mDividerWidthRange * mDividerLineMargin);
            mDividerLine.setLayoutParams(mDividerParams);
        } else {
            // Past the end position the divider keeps its full widened width.
            mDividerParams.width = mDividerInitWidth + mDividerLineMargin;
            mDividerLine.setLayoutParams(mDividerParams);
        }

    }

    public void setScaleEnable(boolean scaleEnable) {
        this.mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // The base Behavior returns false here, so nested scrolls are declined unless a subclass
        // handles them.
        return super.onStartNestedScroll(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }
}
