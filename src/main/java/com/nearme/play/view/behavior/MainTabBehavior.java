/*
 * Shrinks a tab strip as a scrolling view's first visible child rises toward mTitleTop, and shows
 * a divider once an AbsListView target has left its top. onListScroll reads that child's window y
 * and filters it by scroll direction. It then clamps the result into an offset between 0 and
 * mMaxHeight and passes any change to updateOffset. updateOffset turns the offset into a 0..1
 * range. changeTabLayout uses the range to interpolate text size, text alpha, indicator ratio, tab
 * height and the divider's size between the origin and target values cached by init.
 * onStartNestedScroll records the target, installs the divider listener and decides whether the
 * scroll is handled.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;

import mw.LogUtil;

import wd.ColorIds;
import wd.DimenIds;
import wd.IdRes2;

public class MainTabBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    private static final String TAG = "MainTabBehavior";
    /**
     * Tells onListScroll in which direction the measured y is allowed to move.
     */
    enum Direction {
        UP, DOWN, NONE
    }

    private View mScrollView;

    /**
     * Result of the last onStartNestedScroll, which is returned to CoordinatorLayout.
     */
    private boolean mHandleScroll; //是否处理滑动

    private COUITabLayout mTabLayout; //tab 实例
    private ImageView mTabImage;

    private Direction mScrollDirection;
    /**
     * Last offset applied by onListScroll, used to skip repeated layout work; a non-zero value
     * also makes onStartNestedScroll accept the scroll.
     */
    private int mCurrentOffset;
    /**
     * Correction subtracted from the measured y before clamping; onListScroll moves it toward 0
     * when the corrected y falls outside 0..mMaxHeight.
     */
    private int mFixOffset = 0;

    private View mChild; //mScrollView的子view，拿到y的坐标
    private final boolean mTouchHandle = false;
    private final int mListPaddingTop = 0;
    private View mDivider;
    /**
     * Last measured child y relative to mTitleTop; -1 means no reading yet, so the next reading is
     * accepted whatever the direction.
     */
    int y = -1;

    private final int mAlphaYThreshold = 0;

    /* 标题缩小之前需要处理的参数 */
    private float mOriginTabTextSize;
    private float mTargetTabTextSize;
    private int mOriginHeight;
    private int mTargetHeight;
    private int mOriginIndicatorBackgroundPaddingLeft;
    private int mTargetIndicatorBackgroundPaddingLeft;
    private int mOriginIndicatorBackgroundPaddingRight;
    private int mTargetIndicatorBackgroundPaddingRight;
    private int mOriginIndicatorBackgroundHeight;
    private int mTargetIndicatorBackgroundHeight;
    private int mTabSelectColor;
    /**
     * Current alpha of unselected tab text, recomputed by changeTabLayout for each range.
     */
    private int mTabTextAlpha;
    private int mOriginTextAlpha;
    private int mTaretTextAlpha;
    private int mTargetTabImageSize;
    private int mOriginTabImageSize;
    private int mTitleTop;
    private int mMaxHeight; //缩放滚动的实际高度
    private AppBarLayout mAppBarLayout;

    /**
     * The origin and target getters are protected so that a subclass can supply other sizes or
     * colours; init calls each one once and caches the result.
     */
    protected float getOriginTabTextSize(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_origin_text_size);
    }

    protected float getTargetTabTextSize(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_target_text_size);
    }

    protected int getOriginHeight(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_origin_height);
    }

    protected int getTargetHeight(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_target_height);
    }

    protected int getOriginIndicatorBackgroundPaddingLeft(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_origin_indicator_background_padding);
    }

    protected int getTargetIndicatorBackgroundPaddingLeft(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_target_indicator_background_padding);
    }

    protected int getOriginIndicatorBackgroundPaddingRight(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_origin_indicator_background_padding);
    }

    protected int getTargetIndicatorBackgroundPaddingRight(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_target_indicator_background_padding);
    }

    protected int getOriginIndicatorBackgroundHeight(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_origin_indicator_background_height);
    }

    protected int getTargetIndicatorBackgroundHeight(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_target_indicator_background_height);
    }

    protected int getTargetTabImageSize(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_target_image_size);
    }

    protected int getOriginTabImageSize(Resources res) {
        return res.getDimensionPixelSize(DimenIds.tab_origin_image_size);
    }

    protected int getTabSelectColor(Resources res) {
        return res.getColor(ColorIds.tab_select_color);
    }

    /**
     * Alpha uses the 0..255 scale, so unselected text starts fully opaque and drops to about half
     * opacity at range 1.
     */
    protected int getOriginTextAlpha(Resources res) {
        return 255;
    }

    protected int getTargetTextAlpha(Resources res) {
        return 128;
    }

    public MainTabBehavior() {
        super();
    }

    /**
     * Only this constructor loads the dimensions; with the no-argument constructor every size
     * field stays 0.
     */
    public MainTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        mOriginTabTextSize = getOriginTabTextSize(res);
        mTargetTabTextSize = getTargetTabTextSize(res);
        mOriginHeight = getOriginHeight(res);
        mTargetHeight = getTargetHeight(res);
        mOriginIndicatorBackgroundPaddingLeft = getOriginIndicatorBackgroundPaddingLeft(res);
        mTargetIndicatorBackgroundPaddingLeft = getTargetIndicatorBackgroundPaddingLeft(res);
        mOriginIndicatorBackgroundPaddingRight = getOriginIndicatorBackgroundPaddingRight(res);
        mTargetIndicatorBackgroundPaddingRight = getTargetIndicatorBackgroundPaddingRight(res);
        mOriginIndicatorBackgroundHeight = getOriginIndicatorBackgroundHeight(res);
        mTargetIndicatorBackgroundHeight = getTargetIndicatorBackgroundHeight(res);
        mTabSelectColor = getTabSelectColor(res);
        mOriginTextAlpha = getOriginTextAlpha(res);
        mTaretTextAlpha = getTargetTextAlpha(res);
        mOriginTabImageSize = getOriginTabImageSize(res);
        mTargetTabImageSize = getTargetTabImageSize(res);
    }

    /*
    * 按缩放比例更新 tab 的指示条、文字和高度
    * @param range 缩放比例
    * */
    private void changeTabLayout(float range) {
        // A subclass can return false from shouldChangeRatio to leave the indicator width ratio
        // untouched; otherwise a range below 0.1 is sent as 0.
        if (shouldChangeRatio()) { //默认修复缩小状态指示条
            float ratio = range < 0.1 ? 0.0f : range;   // 判断滑动状态，展开还是折叠
            mTabLayout.setIndicatorWidthRatio(ratio);
        }

        // Linear interpolation where range 0 gives the origin value and range 1 the target; origin
        // 20 and target 14 at range 0.6 give 16.4.
        float textSize = mOriginTabTextSize + (mTargetTabTextSize - mOriginTabTextSize) * range;
        LogUtil.d(TAG, "mOriginTabTextSize:"+mOriginTabTextSize + " mTargetTabTextSize:"+mTargetTabTextSize);
        LogUtil.d(TAG, "size:" + textSize + " range:" + range);
        // The same interpolation applied to alpha and truncated: 255 toward 128 at range 0.6 gives
        // 178.
        mTabTextAlpha = (int) (mOriginTextAlpha + (mTaretTextAlpha - mOriginTextAlpha) * range);
        updateTabTextColorsAndSize(textSize);
        // The tab layout's own indicator background is kept at zero height, while the divider view
        // is sized separately in changeTabDivider.
        mTabLayout.setIndicatorBackgroundHeight(0);
        mTabLayout.requestLayout();
        int indicatorHeight = changeTabDivider(range);
        ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
        // Tab height is interpolated in the same way, and the divider height is added so the strip
        // also covers the divider.
        int initHeight = (int) (mOriginHeight + (mTargetHeight - mOriginHeight) * range);
        layoutParams.height = initHeight + indicatorHeight;
    }


    /**
     * Hook for subclasses; it returns true here, so the indicator ratio always follows the range.
     */
    protected boolean shouldChangeRatio() {
        return true;
    }

    /**
     * Returns the interpolated divider height, or 0 when no divider was found, in which case
     * changeTabLayout adds nothing to the tab height.
     */
    private int changeTabDivider(float range) {
        int indicatorHeight = 0;
        if (mDivider != null) {
            int paddingLeft = (int) (mOriginIndicatorBackgroundPaddingLeft + (mTargetIndicatorBackgroundPaddingLeft - mOriginIndicatorBackgroundPaddingLeft) * range);
            int paddingRight = (int) (mOriginIndicatorBackgroundPaddingRight + (mTargetIndicatorBackgroundPaddingRight - mOriginIndicatorBackgroundPaddingRight) * range);
            indicatorHeight = (int) (mOriginIndicatorBackgroundHeight + (mTargetIndicatorBackgroundHeight - mOriginIndicatorBackgroundHeight) * range);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mDivider.getLayoutParams(); //修改indicator背景位置
            marginLayoutParams.height = indicatorHeight;
            marginLayoutParams.leftMargin = paddingLeft;
            marginLayoutParams.rightMargin = paddingRight;
            // A negative top margin equal to the divider's height shifts the divider up by its own
            // height.
            marginLayoutParams.topMargin = -indicatorHeight;
            mDivider.setLayoutParams(marginLayoutParams);
        }

        return indicatorHeight;
    }

    private void updateTabTextColorsAndSize(float textSize) {
        mTabLayout.setTabTextSize(textSize);
        // Unselected text is black at the interpolated alpha, and selected text keeps
        // mTabSelectColor.
        mTabLayout.setTabTextColors(Color.argb(mTabTextAlpha, 0, 0, 0), mTabSelectColor);
        mTabLayout.getTabTextColors();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        LogUtil.d(TAG, "onStartNestedScroll======>");
        // The divider is looked up once and cached; it stays null if the app bar has no view with
        // that id.
        if (mDivider == null) {
            mDivider = child.findViewById(IdRes2.divider_line);
        }
        mScrollView = target;
        // View.setOnScrollChangeListener exists from API 23, and each start replaces the target's
        // previous listener.
        if (Build.VERSION.SDK_INT >= 23) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogUtil.d(TAG, "onScrollChange scrollY :" + scrollY + " oldScrollY :" + oldScrollY);
                    if (target instanceof AbsListView) {
                        AbsListView disGridView = (AbsListView) target;
                        // The divider shows once the list leaves its top, meaning a later item is
                        // first or the first child's top is above the top padding; because &&
                        // binds before ||, the second test stands on its own.
                        if (disGridView.getChildCount() > 0 && disGridView.getFirstVisiblePosition() > 0
                                || (disGridView.getChildAt(0) != null && disGridView.getChildAt(0).getTop() < disGridView.getPaddingTop())) {
                            mDivider.setVisibility(View.VISIBLE);
                        } else {
                            mDivider.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            if (target instanceof AbsListView) {
                AbsListView disGridView = (AbsListView) target;
            }
        }
        // The scroll is declined only when canChildScrollUp is false and no offset has been
        // applied, that is, when the strip is at its origin sizes.
        if (!canChildScrollUp(child) && mCurrentOffset == 0) {
            mHandleScroll = false;
        } else {
            mHandleScroll = true;
        }
        return mHandleScroll;
    }

    /**
     * This method is empty, so an accepted nested scroll consumes nothing and consumed is left
     * unchanged.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
                                  int dy, int[] consumed, int type) {
    }

    private void onListScroll(Direction direction) {
        LogUtil.d(TAG, "onListScroll======>");
        // The first VISIBLE child is tracked; if there is none, or the view is not a ViewGroup,
        // the view itself is used.
        mChild = null;
        if (mScrollView instanceof ViewGroup
                && ((ViewGroup) mScrollView).getChildCount() > 0) {
            ViewGroup scrollViewgroup = (ViewGroup) mScrollView;
            for (int i = 0; i < scrollViewgroup.getChildCount(); i++) { //只处理VISIBLE的view
                if (scrollViewgroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                    mChild = scrollViewgroup.getChildAt(i);
                    break;
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView;
        }

        int[] location = new int[2];
        mChild.getLocationInWindow(location);

        // While scrolling up y may only fall, and while scrolling down it may only rise, so
        // readings against the direction are ignored; NONE takes the reading as it is, and
        // negative readings become 0.
        if (direction == Direction.UP) {
            int tmpY = Math.max(location[1] - mTitleTop, 0);
            LogUtil.d(TAG, "Up tmpY:"+tmpY);
            if (y == -1 || tmpY < y) {
                y = tmpY;
            }
        } else if (direction == Direction.DOWN) {
            int tmpY = Math.max(location[1] - mTitleTop, 0);
            LogUtil.d(TAG, "Down tmpY:"+tmpY);
            if (y == -1 || tmpY >= y) {
                y = tmpY;
            }
        } else {
            y = Math.max(location[1] - mTitleTop, 0);
        }
        LogUtil.d(TAG, "location[1]:" +location[1]+ " mTitleTop:"+mTitleTop+" y:"+y + " mFixOffset:"+mFixOffset);

        // Below 0 the offset is the full mMaxHeight, and a positive mFixOffset shrinks by the
        // overshoot, so mFixOffset 30 and y 10 give 10. Above mMaxHeight the offset is 0. In
        // between, with mMaxHeight 100, fixY 40 gives an offset of 60.
        int fixY = y - mFixOffset;
        int offset;
        if (fixY < 0) {
            if (mFixOffset > 0) {
                mFixOffset = Math.max(mFixOffset + fixY, 0);
            } else if (mFixOffset < 0) {
                mFixOffset = Math.min(mFixOffset - fixY, 0);
            }
            offset = mMaxHeight;
        } else if (fixY > mMaxHeight) {
            if (mFixOffset < 0) {
                mFixOffset = Math.min(mFixOffset + fixY - mMaxHeight, 0);
            }
            offset = 0;
        } else {
            offset = mMaxHeight - fixY;
        }
        // Skips the tab update and the relayout when the offset has not changed.
        if (mCurrentOffset == offset) {
            return;
        }

        mCurrentOffset = offset;
        LogUtil.d(TAG, "updateOffset onListScroll fixY:"+fixY);
        updateOffset(offset);
    }

    private void updateOffset(int offset) {
        // The offset as a fraction of mMaxHeight; 60 of 100 gives 0.6, which is 60% of the way
        // from the origin values to the target values.
        float range = Math.abs(offset) / (float) mMaxHeight;
        LogUtil.d(TAG, "offset:" +offset + "mMaxHeight:"+mMaxHeight);
        LogUtil.d(TAG, "mScaleRange:" +range);

        changeTabLayout(range);
    }

    /**
     * Returns true while no scroll view is known; otherwise returns true when the tracked child is
     * less than the app bar's measured height below mTitleTop.
     */
    private boolean canChildScrollUp(AppBarLayout abl) {
        if (mScrollView == null) return true;

        return getViewPositionY(mScrollView) < abl.getMeasuredHeight();
    }

    /**
     * Chooses the child the same way onListScroll does and returns its window y minus mTitleTop
     * without clamping, so the result can be negative.
     */
    private int getViewPositionY(View view) {
        View child = null;
        if (view instanceof ViewGroup
                && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup viewgroup = (ViewGroup) view;
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                if (viewgroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                    child = viewgroup.getChildAt(i);
                    break;
                }
            }
        }
        if (child == null) {
            child = view;
        }

        int[] location = new int[2];
        child.getLocationInWindow(location);

        return location[1] - mTitleTop;
    }
}
