/*
 * Shrinks a tab bar inside a NearAppBarLayout as the page content below it scrolls, acting as the
 * app bar's CoordinatorLayout behavior. On each nested scroll start it caches the app bar, its tab
 * layout, screen Y and height, then installs itself as the scroll listener of the target, or of
 * its first child that accepts one, saving any earlier listener so callbacks can be forwarded.
 * Scroll callbacks turn how far the first item has risen above contentTopY into headerOffset,
 * capped at tabChangeDistance. updateOffset turns that into a 0 to 1 ratio, and changeTabLayout
 * interpolates the tab height, text size and indicator sizes between their origin and target
 * values. onStartNestedScroll must run before any scroll callback, because only it sets tabLayout,
 * which changeTabLayout reads.
 */
package com.nearme.module.ui.view;

import res.ColorIds;
import res.ViewIds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import util.TabTextSizeUtil;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.design.widget.NearTabLayout;
import com.nearme.widget.CdoScrollView;
import com.nearme.widget.base.IGetScrollListener;

import java.util.HashMap;

/**
 *
 * 分区tab的behavior,随内容的滑动缩放tab
 */

public class TabBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener,
    CdoScrollView.ScrollListener {

    /**
     * The last target passed to onStartNestedScroll; onScroll keys initVisibleItems by its
     * hashCode.
     */
    private View currentTarget;

    /**
     * Tab layout height in pixels at ratio 0 and ratio 1, which is 43dp and 33dp by default.
     */
    private int originHeight;
    private int targetHeight;

    /**
     * Tab text size in pixels at ratio 0 and 1, from 22sp and 14sp after TabTextSizeUtil scaling.
     */
    private float originTabTextSize;
    private float targetTabTextSize;

    /**
     * Indicator background side paddings run from 24dp at ratio 0 down to 0 at ratio 1.
     */
    private int originIndicatorBackgroundPaddingLeft;
    private int targetIndicatorBackgroundPaddingLeft;
    private int originIndicatorBackgroundPaddingRight;
    private int targetIndicatorBackgroundPaddingRight;

    /**
     * Indicator background height runs from 3dp down to 1dp.
     */
    private int originIndicatorBackgroundHeight;
    private int targetIndicatorBackgroundHeight;

    /**
     * Loaded in init from overridable getters, 255 and 128 by default.
     */
    private int originTextAlpha;
    private int targetTextAlpha;

    /**
     * Read from the ColorIds.tabSelectColor resource in init.
     */
    private int tabSelectColor;

    // tab变化的累计滚动数
    private int accumulatedScroll = 0;
    // 是否偏移过
    private boolean offsetChanged = false;
    // 内部是否滑动中
    private boolean nestedScrolling = false;
    // TAB发生变化需要滑动的距离
    private int tabChangeDistance = -1;
    // 记录内容顶部在屏幕上的位置
    private int contentTopY = -1;
    // 保存列表原有的scroll listener
    private HashMap<Integer, AbsListView.OnScrollListener> scrollListeners = new HashMap<>();
    /**
     * Earlier OnScrollChangeListener of each list, keyed by the view's hashCode, so the shared
     * scrollChangeListener can forward to it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private HashMap<Integer, View.OnScrollChangeListener> scrollChangeListeners = new HashMap<>();
    // 获取子的Tabbar
    private NearTabLayout tabLayout;
    // 获取顶层的appBar
    private NearAppBarLayout appBarLayout;
    // 记录附加的视图
    private View mTargetView;
    // 记录头部的收缩长度
    private int headerOffset;
    // 应用栏高度
    private int appBarHeight;
    // 应用栏在屏幕上的纵坐标
    private int appBarScreenY;
    // 记录每个内容首个有高度的子项位置
    private HashMap<Integer, Integer> initVisibleItems = new HashMap<>();
    // 记录当前滑动的内容
    private int currentHashCode = -1;
    // 滑动次数
    private int scrollTimes = 0;

    /**
     * One shared instance built in init, and only on API 23 or later; below that it stays null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private View.OnScrollChangeListener scrollChangeListener;

    /**
     * This constructor skips init, so every origin and target value stays 0.
     */
    public TabBehavior() {
    }

    /**
     * Inflation constructor; init loads all size, colour and alpha values from the getters.
     */
    public TabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * With no target yet this counts as overlapping. Otherwise it compares the target's top,
     * measured from the app bar's screen top, with the app bar height: a top of 150 under a 200px
     * app bar overlaps.
     */
    private boolean isTargetOverlapping(NearAppBarLayout abl) {
        if (mTargetView == null) {
            return true;
        }
        int targetTop = getViewPositionY(mTargetView);
        return targetTop < abl.getMeasuredHeight();
    }

    /**
     * Measures from the first visible child of a group, or from the view itself, and subtracts
     * appBarScreenY. A child at screen y 400 with the app bar at 100 gives 300, and 0 means level
     * with the app bar's top.
     */
    private int getViewPositionY(View v) {
        View realView = null;
        if (v instanceof ViewGroup) {
            ViewGroup gp = (ViewGroup) v;
            int childCount = gp.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < gp.getChildCount(); i++) {
                    if (gp.getChildAt(i).getVisibility() == View.VISIBLE) {
                        realView = gp.getChildAt(i);
                        break;
                    }
                }
            }
        }
        realView = null == realView ? v : realView;
        int[] realLocation = new int[2];
        realView.getLocationOnScreen(realLocation);
        int realTop = realLocation[1] - appBarScreenY;
        return realTop;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void createScrollChangeListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollChangeListener = new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The saved listener runs first, so the list's own behaviour is kept.
                    View.OnScrollChangeListener listener = scrollChangeListeners.get(v.hashCode());
                    if (listener != null) {
                        listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }

                    // The cast holds because attachScrollListener only sets this listener on
                    // ListViews.
                    ListView listView = (ListView) v;
                    // When adapter position 0 is shown, child 0 is that item and its screen
                    // position gives the offset; otherwise the tab is treated as fully shrunk.
                    if (listView.getFirstVisiblePosition() == 0) {
                        View firstVisibleView = listView.getChildAt(0);
                        updateOffsetFromView(firstVisibleView);
                    } else {
                        updateOffsetFromView(null);
                    }
                }
            };
        }
    }

    /**
     * Tries, in order: a fully shown IGetScrollListener ListView on API 23+, any ListView, any
     * AbsListView, then a CdoScrollView. Each success sets contentTopY and tabChangeDistance.
     * Other views return false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean attachScrollListener(View v) {
        // Every branch below reads getChildAt(0), so an empty group is refused first.
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() <= 0) {
            return false;
        }
        // These are set before the type checks, so a view that later returns false still becomes
        // the current one and resets the onScroll skip count.
        currentHashCode = v.hashCode();
        scrollTimes = 0;

        if (v instanceof ListView && v instanceof IGetScrollListener) {
            ListView listView = (ListView) v;
            // 列表内容全部可见时改用OnScrollChangeListener
            if (listView.getLastVisiblePosition() == (listView.getChildCount() - 1) &&
                listView.getChildAt(listView.getLastVisiblePosition()).getBottom() <= listView.getBottom() &&
                listView.getFirstVisiblePosition() == 0 &&
                listView.getChildAt(0).getTop() >= listView.getTop()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The original listener is stored once per list and never when it is already
                    // the shared one, so forwarding cannot call itself.
                    if (scrollChangeListeners.get(listView.hashCode()) == null) {
                        IGetScrollListener scrollListenerOfListView = (IGetScrollListener) v;
                        if (scrollListenerOfListView.getOnScrollChangeListener() != scrollChangeListener) {
                            scrollChangeListeners.put(listView.hashCode(), scrollListenerOfListView.getOnScrollChangeListener());
                        }
                    }
                    // Below API 23 this block is skipped and the list falls through to the plain
                    // ListView branch.
                    v.setOnScrollChangeListener(scrollChangeListener);

                    recordContentTop(listView);
                    // 变化距离不超过应用栏高度
                    tabChangeDistance = Math.min(appBarHeight, listView.getChildAt(0).getHeight());
                    return true;
                }
            }
        }

        if (v instanceof ListView) {
            ListView listView = (ListView) v;

            recordContentTop(listView);
            // 变化距离不超过应用栏高度
            tabChangeDistance = Math.min(appBarHeight, listView.getChildAt(0).getHeight());

            // As above, the earlier listener is saved once, and skipping this behavior keeps a
            // second attach from saving itself.
            AbsListView.OnScrollListener originListener = scrollListeners.get(listView.hashCode());
            if (v instanceof IGetScrollListener && originListener == null) {
                IGetScrollListener scrollListenerOfListView = (IGetScrollListener) v;
                if (scrollListenerOfListView.getOnScrollListener() != this) {
                    originListener = scrollListenerOfListView.getOnScrollListener();
                    scrollListeners.put(listView.hashCode(), originListener);
                }
            }
            // Replaces the list's listener; onScroll and onScrollStateChanged pass calls on to the
            // saved one.
            listView.setOnScrollListener(this);
            return true;
        }

        // Nothing is saved to scrollListeners in this branch, so there is no earlier listener to
        // forward to.
        if (v instanceof AbsListView) {
            AbsListView absListView = (AbsListView) v;

            recordContentTop(absListView);
            // 变化距离不超过应用栏高度
            tabChangeDistance = Math.min(appBarHeight, absListView.getChildAt(0).getHeight());

            absListView.setOnScrollListener(this);

            return true;
        }

        // A CdoScrollView reports through onScrollChange, which always measures from child 0.
        if (v instanceof CdoScrollView) {
            CdoScrollView cdoScrollView = (CdoScrollView) v;

            recordContentTop(cdoScrollView);
            // 变化距离不超过应用栏高度
            tabChangeDistance = Math.min(appBarHeight, cdoScrollView.getChildAt(0).getHeight());

            cdoScrollView.setScrollChangeListener(this);
            return true;
        }

        return false;
    }

    /**
     * Only ListViews update contentTopY. When scrolled past position 0 it becomes the list's
     * screen top plus top padding each time. When position 0 is shown, child 0's screen Y is taken
     * only while contentTopY is still -1, so the first value stays. Other groups leave it
     * unchanged.
     */
    private void recordContentTop(ViewGroup absListView) {
        View firstItem = absListView.getChildAt(0);
        int[] firstItemLocation = new int[2];
        firstItem.getLocationOnScreen(firstItemLocation);

        if (absListView instanceof ListView) {
            ListView lv = (ListView) absListView;
            if (lv.getFirstVisiblePosition() != 0) {
                int[] listViewLocation = new int[2];
                lv.getLocationOnScreen(listViewLocation);
                contentTopY = listViewLocation[1] + lv.getPaddingTop();
            } else if (contentTopY == -1) {
                contentTopY = firstItemLocation[1];
            }
        }
    }

    /**
     * Every value comes from a protected getter a subclass can override. The shared scroll-change
     * listener is built last.
     */
    private void init(Context context) {
        Resources res = context.getResources();

        originTabTextSize = getOriginTabTextSize(res);
        targetTabTextSize = getTargetTabTextSize(res);

        originHeight = getOriginHeight(res);
        targetHeight = getTargetHeight(res);

        originIndicatorBackgroundPaddingLeft = getOriginIndicatorBackgroundPaddingLeft(res);
        targetIndicatorBackgroundPaddingLeft = getTargetIndicatorBackgroundPaddingLeft(res);

        originIndicatorBackgroundPaddingRight = getOriginIndicatorBackgroundPaddingRight(res);
        targetIndicatorBackgroundPaddingRight = getTargetIndicatorBackgroundPaddingRight(res);

        originIndicatorBackgroundHeight = getOriginIndicatorBackgroundHeight(res);
        targetIndicatorBackgroundHeight = getTargetIndicatorBackgroundHeight(res);

        tabSelectColor = getTabSelectColor(res);

        originTextAlpha = getOriginTextAlpha(res);
        targetTextAlpha = getTargetTextAlpha(res);

        createScrollChangeListener();
    }

    /**
     * Example with contentTopY 300 and tabChangeDistance 120: a view at 320 gives offset 0, at 220
     * gives 80, and at 150 gives 180, which is capped to 120. A null view means the first item has
     * left the screen, so the full distance is used.
     */
    private void updateOffsetFromView(View view) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int currentY = location[1];
            if (currentY >= contentTopY) {
                headerOffset = 0;
            } else {
                int tabTopYOffset = contentTopY - currentY;
                if (tabTopYOffset < tabChangeDistance) {
                    headerOffset = tabTopYOffset;
                } else {
                    headerOffset = tabChangeDistance;
                }
            }

            // Only this branch stores headerOffset; the null branch leaves it as it was.
            updateOffset(headerOffset);
        } else {
            updateOffset(tabChangeDistance);
        }
    }

    private void updateOffset(int offset) {
        // A zero distance would divide by zero, so it maps straight to the fully shrunk state.
        if (tabChangeDistance == 0) {
            changeTabLayout(1);
        } else {
            int abOffset = Math.abs(offset);
            // The ratio is offset over distance, so with a distance of 120 and an offset of 60 it
            // is 0.5. The abs keeps a negative offset from giving a negative ratio, and the floor
            // at 0 does the same for a distance still at its unset -1.
            float changeRatio = abOffset / (float) tabChangeDistance;
            changeTabLayout(Math.max(changeRatio, 0));
        }
    }

    /**
     * Only forwards; the tab is driven from onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AbsListView.OnScrollListener listener = scrollListeners.get(view.hashCode());
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Returns whether the app bar takes part in this nested scroll. The first call caches the app
     * bar, its tab layout and its screen Y. Every call records the target and attaches scroll
     * listeners.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout child, View directTargetChild, View target,
        int nestedScrollAxes, int type) {
        // The target is recorded even when it is refused below.
        if (currentTarget != target) {
            currentTarget = target;
        }

        // An empty container is rejected, because attachScrollListener needs a child 0.
        if (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() <= 0) {
            return false;
        }

        // Cached once, so appBarScreenY is not refreshed if the app bar moves on screen later.
        if (tabLayout == null) {
            appBarLayout = child;
            tabLayout = (NearTabLayout) child.findViewById(ViewIds.tabLayout);
            int[] appbarLocation = new int[2];
            appBarLayout.getLocationOnScreen(appbarLocation);
            appBarScreenY = appbarLocation[1];
        }

        // A disabled tab layout turns off nested scrolling and leaves listeners as they were.
        if (!tabLayout.isEnabled()) {
            nestedScrolling = false;
            return false;
        }

        // Captured once the app bar has a positive measured height.
        if (appBarHeight <= 0) {
            appBarHeight = child.getMeasuredHeight();
        }

        // On switching to a different target, accumulatedScroll restarts from its top. A top of
        // 250 with appBarHeight 200 and headerOffset 50 gives 250 - 150 = 100, and a negative top
        // counts as 0.
        if (mTargetView != null && target.hashCode() != mTargetView.hashCode()) {
            int targetTop = getViewPositionY(target);
            accumulatedScroll = Math.max(targetTop, 0) - (appBarHeight - headerOffset);
        }

        offsetChanged = false;
        mTargetView = target;
        // 目标本身无法监听时，尝试其子view
        if (!attachScrollListener(target)) {
            if (target instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) target;
                final int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (attachScrollListener(vg.getChildAt(i))) {
                        break;
                    }
                }
            }
        }

        // Scrolling is taken while the target sits under the app bar or the tab is partly shrunk.
        if (isTargetOverlapping(child) || headerOffset != 0) {
            nestedScrolling = true;
        } else {
            nestedScrolling = false;
        }

        return nestedScrolling;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout child, View target, int dx, int dy,
        int[] consumed, int type) {
        // Scrolling down (dy < 0) with the target below the app bar and the tab shrunk grows the
        // tab back. All of dy is consumed even when headerOffset hits 0: with offset 30 and dy -50
        // the offset becomes 0 and -50 is consumed.
        if (!isTargetOverlapping(child) && headerOffset != 0 && dy < 0) {
            headerOffset += dy;
            if (headerOffset < 0) {
                headerOffset = 0;
            }
            // This path keeps accumulatedScroll at 0 or above; the upward path below keeps it at 0
            // or below.
            accumulatedScroll = Math.max(accumulatedScroll + dy, 0);
            updateOffset(headerOffset);
            consumed[1] = dy;
            offsetChanged = true;
            return;
        }
        int targetTop = getViewPositionY(target);

        // Scrolling up once the target's top reaches the app bar top shrinks the tab. Nothing is
        // consumed, so the content still scrolls.
        if (targetTop <= 0 && dy > 0) {
            headerOffset += dy;
            // The cap is appBarHeight, not tabChangeDistance, so the ratio can pass 1. With
            // distance 100 and offset 150 it is 1.5, which changeTabLayout clamps to 1.
            if (headerOffset > appBarHeight) {
                headerOffset = appBarHeight;
            }

            accumulatedScroll = Math.min(accumulatedScroll + dy, 0);
            updateOffset(headerOffset);

            offsetChanged = true;
        } else if (isTargetOverlapping(child)) {
            offsetChanged = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Callbacks from any list other than the most recently attached one are ignored.
        if (currentHashCode != view.hashCode()) {
            return;
        }
        scrollTimes++;
        // The first three callbacks after each attach are dropped, including the forwarding to the
        // saved listener.
        if (scrollTimes <= 3) {
            return;
        }
        AbsListView.OnScrollListener listener = scrollListeners.get(view.hashCode());
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 记录首个有高度的子项作为变化距离
        if (firstVisibleItem == 0 && tabChangeDistance <= 0) {
            // While the distance is unset or zero and position 0 is shown, the first child with a
            // nonzero height sets the distance, and its index is stored for the current target.
            for (int i = 0; i < visibleItemCount; i++) {
                if (view.getChildAt(i).getHeight() > 0) {
                    tabChangeDistance = view.getChildAt(i).getHeight();
                    initVisibleItems.put(currentTarget.hashCode(), i);
                    break;
                }
            }
        }

        // Defaults to the first child when no index was recorded for this target.
        int firstDisplay = 0;
        if (initVisibleItems.get(currentTarget.hashCode()) != null) {
            firstDisplay = initVisibleItems.get(currentTarget.hashCode());
        }

        // The second test reduces to visibleItemCount >= 1. With firstDisplay 2 and
        // firstVisibleItem 1, child 1 is measured. An index past the attached children makes
        // getChildAt return null, which means fully shrunk.
        if (firstVisibleItem <= firstDisplay && (visibleItemCount + firstVisibleItem - 1) >= firstVisibleItem) {
            View firstVisibleView = view.getChildAt(firstDisplay - firstVisibleItem);
            updateOffsetFromView(firstVisibleView);
        } else {
            updateOffsetFromView(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The cast holds because only CdoScrollViews register this behavior through
        // setScrollChangeListener.
        CdoScrollView scrollView = (CdoScrollView) v;
        View firstVisibleView = scrollView.getChildAt(0);
        updateOffsetFromView(firstVisibleView);
    }

    /**
     * 值域从0到1
     */
    public void changeTabLayout(float target) {
        // Values above 1 and NaN are pinned to 1. Nothing pins values below 0, so callers pass
        // non-negative ratios.
        if (target > 1 || Double.isNaN(target)) {
            target = 1;
        }

        if (tabLayout.getVisibility() == View.VISIBLE) {
            // When the tab layout resizes its own text, the indicator width ratio, height and text
            // size are left alone. Paddings and indicator height are still interpolated.
            if (shouldChangeRatio() && !tabLayout.isResizeText()) {
                tabLayout.setIndicatorWidthRatio(target);
            }

            if (!tabLayout.isResizeText()) {
                ViewGroup.LayoutParams lp = tabLayout.getLayoutParams();
                // Linear interpolation truncated to int: at density 3 the height runs 129 to 99px,
                // so ratio 0.5 gives 114.
                int tempHeight = (int) (originHeight + ((targetHeight - originHeight) * target));
                // The height is changed in place on the existing params and takes effect with
                // requestLayout below.
                lp.height = tempHeight;
                float temp = originTabTextSize + ((targetTabTextSize - originTabTextSize) * target);
                tabLayout.setTabTextSize(temp, false);
            }

            tabLayout.setIndicatorBackgroundPaddingRight((int) (originIndicatorBackgroundPaddingRight +
                ((targetIndicatorBackgroundPaddingRight - originIndicatorBackgroundPaddingRight) * target)));
            tabLayout.setIndicatorBackgroundPaddingLeft((int) (originIndicatorBackgroundPaddingLeft +
                ((targetIndicatorBackgroundPaddingLeft - originIndicatorBackgroundPaddingLeft) * target)));
            tabLayout.setIndicatorBackgroundHeight((int) (originIndicatorBackgroundHeight +
                ((targetIndicatorBackgroundHeight - originIndicatorBackgroundHeight) * target)));

            tabLayout.requestLayout();
        } else {
            // With the tab bar hidden, the ratio is handed to the app bar instead.
            appBarLayout.c(target);
        }
    }

    /**
     * Hook that a subclass can override to stop the indicator width ratio from following the
     * scroll.
     */
    protected boolean shouldChangeRatio() {
        return true;
    }

    protected int getTabSelectColor(Resources res) {
        return res.getColor(ColorIds.tabSelectColor);
    }

    protected int getOriginTextAlpha(Resources res) {
        return 255;
    }

    protected int getTargetTextAlpha(Resources res) {
        return 128;
    }

    /**
     * 22sp is converted to pixels, then TabTextSizeUtil.scaleTextSize adjusts it using the
     * configuration's font scale.
     */
    protected float getOriginTabTextSize(Resources res) {
        float temp = 22f;
        temp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, temp, res.getDisplayMetrics());
        return TabTextSizeUtil.scaleTextSize(temp, res.getConfiguration().fontScale, 2);
    }

    /**
     * Same conversion as the origin size, starting from 14sp.
     */
    protected float getTargetTabTextSize(Resources res) {
        float temp = 14f;
        temp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, temp, res.getDisplayMetrics());

        return TabTextSizeUtil.scaleTextSize(temp, res.getConfiguration().fontScale, 2);
    }

    /**
     * 24dp converted to pixels and truncated; it shrinks to the 0 target as the ratio rises.
     */
    protected int getOriginIndicatorBackgroundPaddingLeft(Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics());
    }

    protected int getTargetIndicatorBackgroundPaddingLeft(Resources res) {
        return 0;
    }

    protected int getOriginIndicatorBackgroundPaddingRight(Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics());
    }

    protected int getTargetIndicatorBackgroundPaddingRight(Resources res) {
        return 0;
    }

    /**
     * 3dp at ratio 0, thinning to the 1dp target below.
     */
    protected int getOriginIndicatorBackgroundHeight(Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, res.getDisplayMetrics());
    }

    protected int getTargetIndicatorBackgroundHeight(Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics());
    }

    /**
     * Get the origin height of the tablayout.
     */
    protected int getOriginHeight(Resources res) {
        // Truncated pixel value: at density 2.75, 43dp is 118.25, which becomes 118.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, res.getDisplayMetrics());
    }

    /**
     * The target height of the tablayout.
     */
    protected int getTargetHeight(Resources res) {
        // At density 2.75, 33dp is 90.75, which becomes 90.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, res.getDisplayMetrics());
    }
}
