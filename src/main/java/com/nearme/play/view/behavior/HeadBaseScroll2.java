/*
 * Drives a collapsing-header effect from the screen position of a scrolling list's first visible
 * child. Each onListScroll call reads that child's on-screen Y and maps it through several clamped
 * ranges onto the large title's alpha and top margin, the toolbar title's text alpha, and the
 * divider's width and alpha. The position thresholds, views and layout params it reads are shared
 * fields that init does not fill, so they must be assigned before the first scroll callback. init
 * only loads pixel distances from resources.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

import wd.DimenIds;

import y8.SpringSystem;

import z8.Spring;

/**
 * 头部可缩放的behavior
 */

public class HeadBaseScroll2 extends CoordinatorLayout.Behavior<AppBarLayout> {

    private static final String TAG = "HeadScaleListBh";
    /**
     * 第一个子view开始画的原点y坐标
     */
    protected int mListFirstChildInitY = 0;
    /**
     * 第一个子view最开始画的原点
     */
    protected int mOriginLocationY;
    /**
     * 第一个子view全部展示出来的位置y坐标
     */
    protected int mMiddleLocationY;
    /**
     * 滚动布局d高度
     */
    protected int mTotalScaleRange = 0;
    /**
     * 这里为view在list里面的第一个位置的时候的高度
     */
    protected int mTempLocationY = 0;

    protected Resources mResources;

    protected int mLargeTitleHeight;

    protected LinearLayout.LayoutParams mLargeTitleParams;

    protected AppBarLayout mAppBarLayout;

    protected View mChild;

    protected int[] mLocation = new int[2];

    protected View mScrollView;

    protected SpringSystem mSpringSystem = SpringSystem.create();

    protected Spring mSpring = mSpringSystem.createSpring();

    protected COUIToolbar mToolbar;

    protected TextView mTextView;
    /**
     * 标题内边距
     */
    protected int mTitlePaddingTop;
    /**
     * 列表第一个child,也就是包括导航title初始的padding
     */
    protected int mListFirstChildPadding;
    /**
     * 标题topmargin变化结束位置(y坐标)
     */
    protected int mTitleMarginChangEndY;
    /**
     * toolbar标题开始变化时的初始位置(y坐标)
     */
    protected int mToolbarChangeInitY;

    protected View mDividerLine;

    protected Context mContext;

    protected int mScrollFlag = -1;

    protected int mPreScrollFlag = -1;

    protected boolean mScaleEnable = true;

    //分割线分割点距离，左右2部分的总宽度
    protected int mDividerLineMargin;

    protected ViewGroup.LayoutParams mDividerParams;

    /**
     * Scratch offset reused by each effect in turn; the toolbar-title and divider-alpha steps read
     * the value left by the title-margin step.
     */
    protected int mCurrentOffset;

    protected int mStandardScroll;
    //第一个滑动到指定位置的子view初始y坐标
    protected int mListViewLocation[] = new int[2];
    //列表父类第一个子view初始y坐标
    public int mListFirstChildEndY = 0;
    //分割线开始缩短的初始y坐标
    protected int mDividerWidthChangeInitY;
    //分割线初始化宽度
    public int mDividerInitWidth;

    //toolbar和largetitle重叠后，需要滚动的距离
    protected int mToolbarChangeOffset;

    protected int mTitleInitLocationY;

    protected int mTitleInitHeight;

    //标题文字顶部距离变化的时候的顶部距离(y坐标)
    private int mTitleMarginChangeOffset;
    //动画的初始距离
    private int mTitleAlphaChangeOffset;
    //动画的初始距离
    private int mDividerAlphaChangeOffset;

    private float mDividerWidthRange;
    private float mTitleMarginTopRange;
    private float mDividerAlphaRange;
    private float mTitleAlphaRange;
    private float mToolbarTitleAlphaRange;
    //toolbar起始改变位置y坐标
    private int mToolbarStartChangeOffset;

    /**
     * Does not call init, so mResources, mContext and every resource distance stay unset with this
     * constructor.
     */
    public HeadBaseScroll2() {

    }

    public HeadBaseScroll2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Loads the pixel distances over which each effect runs; onListScroll divides by several of
     * them, so they are expected to be non-zero.
     */
    private void init(Context context) {
        mResources = context.getResources();
        mContext = context;
        mListFirstChildPadding = mResources.getDimensionPixelOffset(DimenIds.yyout_head_base_list_padding);
        mTitleAlphaChangeOffset = mResources.getDimensionPixelOffset(DimenIds.yyout_offset_title_alpha_change_distance);
        mDividerAlphaChangeOffset = mResources
                .getDimensionPixelOffset(DimenIds.yyout_offset_divider_alpha_change_distance);
        mToolbarStartChangeOffset = mResources
                .getDimensionPixelOffset(DimenIds.yyout_offset_toolbar_start_change_distance);
        mTitleMarginChangeOffset = mResources.getDimensionPixelOffset(DimenIds.yyout_offset_title_margin_change_distance);
        // Doubled to give the total extra width the divider gains when fully widened.
        mDividerLineMargin = mContext.getResources().getDimensionPixelOffset(DimenIds.assistant_screen_toolbar_divider_margin) * 2;
        mStandardScroll = mContext.getResources().getDimensionPixelOffset(DimenIds.yyout_standard_scroll);
    }

    /**
     * 列表scroll回调处理
     */
    public void onListScroll() {
        // Cleared first so that, when no child is visible now, the fallback below applies instead
        // of a child found on an earlier call.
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
        // With no visible child, or a target that is not a ViewGroup, the scroll view's own
        // position is tracked.
        if (mChild == null) {
            mChild = mScrollView;
        }

        // 获取第一个子view 的Y坐标
        int[] location = new int[2];
        mChild.getLocationOnScreen(location);
        // Clamps the title-alpha offset to [0, mTitleAlphaChangeOffset]; e.g. with
        // mListFirstChildInitY 300 and a 60 px range, child Y 270 gives 30 and Y 200 gives 60.
        if (location[1] < mListFirstChildInitY - mTitleAlphaChangeOffset) {
            mCurrentOffset = mTitleAlphaChangeOffset;
        } else if (location[1] > mListFirstChildInitY) {
            mCurrentOffset = 0;
        } else {
            mCurrentOffset = mListFirstChildInitY - location[1];
        }

        // In that example Y 270 gives range 0.5 and alpha 0.5; at or above the full range the
        // title is hidden outright.
        if (location[1] > mListFirstChildInitY - mTitleAlphaChangeOffset) {
            //透明渐变动画
            mTitleAlphaRange = (float) Math.abs(mCurrentOffset) / mTitleAlphaChangeOffset;
            mTextView.setAlpha(1f - mTitleAlphaRange);
        } else {
            mTextView.setAlpha(0f);
        }

        //分割线变宽

        if (location[1] < mListFirstChildEndY) {
            // Divider offset is clamped to [0, mDividerWidthChangeInitY - mListFirstChildEndY],
            // counting how far the child has moved above the change start.
            mCurrentOffset = mDividerWidthChangeInitY - mListFirstChildEndY;
        } else if (location[1] > mDividerWidthChangeInitY) {
            mCurrentOffset = 0;
        } else {
            mCurrentOffset = mDividerWidthChangeInitY - location[1];
        }


        // Width grows linearly from mDividerInitWidth to mDividerInitWidth + mDividerLineMargin;
        // e.g. start Y 280, end Y 240, margin 40, width 1000 and child Y 260 give range 0.5 and
        // width 1020.
        if (location[1] >= mListFirstChildEndY) {
            //开始移动
            mDividerWidthRange = (float) Math.abs(mCurrentOffset)
                    / (mDividerWidthChangeInitY - mListFirstChildEndY);
            mDividerParams.width = (int) (mDividerInitWidth + mDividerWidthRange * mDividerLineMargin);
            mDividerLine.setLayoutParams(mDividerParams);
        } else {
            // Past the end position the divider holds its full widened width.
            mDividerParams.width = mDividerInitWidth + mDividerLineMargin;
            mDividerLine.setLayoutParams(mDividerParams);
        }


        //title size动画 ，上下滑动动画
        if (location[1] < mTitleMarginChangEndY) {
            mCurrentOffset = mTitleMarginChangeOffset;
        } else if (location[1] > mListFirstChildInitY) {
            mCurrentOffset = 0;
        } else {
            mCurrentOffset = mListFirstChildInitY - location[1];
        }
        // Offset counts down from mListFirstChildInitY and is held at mTitleMarginChangeOffset
        // once the child passes mTitleMarginChangEndY.
        mCurrentOffset = Math.abs(mCurrentOffset);
        //修改标题的topmargin
        if (location[1] > mTitleMarginChangEndY) {
            // A negative top margin slides the large title up by its own height times the
            // progress; e.g. height 80 and offset 30 of 60 give margin -40.
            mTitleMarginTopRange = (float) mCurrentOffset / mTitleMarginChangeOffset;
            mLargeTitleParams.topMargin = (int) (-1 * mTextView.getHeight() * mTitleMarginTopRange);
            mTextView.setLayoutParams(mLargeTitleParams);
        } else {
            // Beyond the end position the title is pushed up by its full height.
            mLargeTitleParams.topMargin = -1 * mTextView.getHeight();
            mTextView.setLayoutParams(mLargeTitleParams);
        }
        //toolbar上小标题淡入乳效果
        if (location[1] > mToolbarChangeInitY) {
            //标题不显示了
            mToolbar.setTitleTextColor(Color.argb(0, 0, 0, 0));
        } else {
            //透明渐变动画
            mToolbarTitleAlphaRange = (float) (mCurrentOffset - mToolbarStartChangeOffset)
                    / mToolbarChangeOffset;
            // Clamped to [0, 1] because the offset can lie below mToolbarStartChangeOffset or past
            // it plus mToolbarChangeOffset; e.g. offset 50, start 20 and range 60 give 0.5, so
            // black text at alpha 127.
            mToolbarTitleAlphaRange = Math.max(0f, Math.min(1f, mToolbarTitleAlphaRange));
            mToolbar.setTitleTextColor(Color.argb((int) (255f * mToolbarTitleAlphaRange), 0, 0, 0));
        }

        //分割线淡入效果
        if (location[1] >= mListFirstChildInitY - mDividerAlphaChangeOffset) {
            // Uses the title-margin offset computed above, so the divider fades in over
            // mDividerAlphaChangeOffset pixels, e.g. offset 15 of a 30 px range gives alpha 0.5;
            // nearer the top it stays opaque.
            mDividerAlphaRange = (float) mCurrentOffset / mDividerAlphaChangeOffset;
            mDividerLine.setAlpha(mDividerAlphaRange);
        } else {
            mDividerLine.setAlpha(1f);
        }
    }

    public void setScaleEnable(boolean scaleEnable) {
        this.mScaleEnable = scaleEnable;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // The base Behavior returns false here, so this class accepts no nested scroll itself;
        // updates arrive only through onListScroll.
        return super.onStartNestedScroll(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }
}
