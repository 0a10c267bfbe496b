/*
 * Drives a collapsible tab strip: toggle() animates the container's height between collapsedHeight
 * and 60 dp and swaps which page-change listener the ViewPager uses. The selected tab index is
 * read from preferences on each pass, and both scrollToSelectedTab and updateTabColors tint the
 * tab at that index with one color and all other tabs with another. The expand path shows the
 * indicator and shadow and hides the container when its animation ends; the collapse path shows
 * the container, sets the scroll-tab preference and hides the shadow at the end. Instances come
 * only from create(), which forwards to the private constructor.
 */
package app.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.view.component.TabPageIndicator;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgImageView;

import dialog.ColorParser;

import logging.Logger2;

public class ExpandableTabBar {
    private final Context context;
    private final ViewGroup container;
    private final QgImageView arrowView;
    /**
     * Start height of the expand animation and end height of the collapse animation; the other end
     * of both animations is 60 dp converted to pixels.
     */
    private final int collapsedHeight;
    private final TabPageIndicator tabIndicator;
    private final ViewPager viewPager;
    private final ViewPager.OnPageChangeListener collapsedListener;
    private final View shadowView;
    private final ViewPager.OnPageChangeListener expandedListener;
    /**
     * Upper bound for both tinting loops; an index with no child gives null from getChildAt and is
     * skipped by the instanceof checks.
     */
    private int tabCount;
    /**
     * Left edge, in pixels, of the selected tab as last measured by the layout listener; it is
     * only written and logged here.
     */
    private int scrollOffset = 0;
    /**
     * Kept together with layoutListenerView so the next scrollToSelectedTab call can remove the
     * old listener from the same observer before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View layoutListenerView;

    private ExpandableTabBar(Context context, ViewGroup container, QgImageView arrowView, int collapsedHeight, TabPageIndicator tabIndicator,
                             ViewPager viewPager, ViewPager.OnPageChangeListener collapsedListener, View shadowView,
                             ViewPager.OnPageChangeListener expandedListener, int tabCount) {
        TraceWeaver.i(116321);
        this.context = context;
        this.container = container;
        this.arrowView = arrowView;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
        this.collapsedListener = collapsedListener;
        this.shadowView = shadowView;
        this.expandedListener = expandedListener;
        this.tabCount = tabCount;
        this.collapsedHeight = collapsedHeight;
        TraceWeaver.o(116321);
    }

    /**
     * The arrow is updated before the branch, so its image is chosen from the visibility the
     * container had before this toggle. A visible container goes through expand, which ends with
     * it GONE, so the next toggle takes the collapse path and reports the dialog stat.
     */
    public void toggle() {
        TraceWeaver.i(116324);
        updateArrowIcon();
        if (container.getVisibility() == View.VISIBLE) {
            expand(container);
        } else {
            collapse(container);
            DialogStats.reportDialogClick33();
        }
        TraceWeaver.o(116324);
    }

    /**
     * All arguments are stored as given, with no null checks.
     */
    public static ExpandableTabBar create(Context context, ViewGroup container, QgImageView arrowView, int collapsedHeight,
                                             TabPageIndicator tabIndicator, ViewPager viewPager, ViewPager.OnPageChangeListener collapsedListener,
                                             View shadowView, ViewPager.OnPageChangeListener expandedListener, int tabCount) {
        TraceWeaver.i(116317);
        ExpandableTabBar instance =  new ExpandableTabBar(context, container, arrowView, collapsedHeight, tabIndicator, viewPager,
                collapsedListener, shadowView, expandedListener, tabCount);
        TraceWeaver.o(116317);
        return instance;
    }

    /**
     * Picks one of two image resources for the arrow based only on the container's current
     * visibility.
     */
    private void updateArrowIcon() {
        TraceWeaver.i(116332);
        if (container.getVisibility() == View.VISIBLE) {
            arrowView.setImageResource(2131231861);
        } else {
            arrowView.setImageResource(2131231858);
        }
        TraceWeaver.o(116332);
    }

    /**
     * Animates the group from collapsedHeight to 60 dp, re-tints the indicator's tabs and
     * schedules its scroll, then shows the indicator and shadow. The group is set GONE only in
     * onAnimationEnd, so it stays on screen while its height changes.
     */
    private void expand(final ViewGroup group) {
        TraceWeaver.i(116335);
        final ValueAnimator animator = createHeightAnimator(
                group, collapsedHeight, ScreenUtils.resourcesDpToPx(context.getResources(), 60f)
        );
        // The expanded listener is swapped in only when both the pager and that listener exist;
        // otherwise the pager keeps its current listener.
        if (viewPager != null && expandedListener != null) {
            viewPager.setOnPageChangeListener(expandedListener);
        }
        scrollToSelectedTab(tabIndicator);
        tabIndicator.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            {
                TraceWeaver.i(116302);
                TraceWeaver.o(116302);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(116305);
                group.setVisibility(View.GONE);
                animator.cancel();
                TraceWeaver.o(116305);
            }
        });
        animator.start();
        TraceWeaver.o(116335);
    }

    /**
     * The scroll-tab flag is written first, and the layout listener from scrollToSelectedTab
     * checks it before scrolling. The group must be made VISIBLE before animating because expand
     * left it GONE; it then runs from 60 dp back to collapsedHeight, and the shadow is hidden only
     * when that ends.
     */
    private void collapse(final ViewGroup group) {
        TraceWeaver.i(116334);
        PreferenceHelper.setScrollTab(context, true);
        viewPager.setOnPageChangeListener(collapsedListener);
        // Tints the tabs held directly in container, not those inside the indicator.
        updateTabColors(container);
        group.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(
                group, ScreenUtils.resourcesDpToPx(context.getResources(), 60f), collapsedHeight);

        animator.addListener(new AnimatorListenerAdapter() {
            {
                TraceWeaver.i(116306);
                TraceWeaver.o(116306);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(116310);
                shadowView.setVisibility(View.INVISIBLE);
                TraceWeaver.o(116310);
            }
        });
        animator.start();
        TraceWeaver.o(116334);
    }

    /**
     * Returns an unstarted animator so callers can attach an end listener first. Each frame
     * truncates the float to an int height and reapplies the layout params, e.g. 87.9 becomes 87;
     * the group must already have layout params.
     */
    private ValueAnimator createHeightAnimator(final ViewGroup group, float start, float end) {
        TraceWeaver.i(116337);
        final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                TraceWeaver.i(116307);
                TraceWeaver.o(116307);
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TraceWeaver.i(116313);
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = group.getLayoutParams();
                params.height = (int) value;
                group.setLayoutParams(params);
                TraceWeaver.o(116313);
            }
        });
        TraceWeaver.o(116337);
        return animator;
    }

    private void scrollToSelectedTab(final ViewGroup tabContainer) {
        TraceWeaver.i(116328);
        // Expects the indicator's first child to be a LinearLayout whose children are the tabs,
        // each itself a LinearLayout with its title TextView at index 1; any other shape is
        // skipped without tinting.
        View mTab = tabContainer.getChildAt(0);
        if (mTab instanceof LinearLayout) {
            if (tabCount > 0) {
                for (int i = 0; i < tabCount; i++) {
                    View mView = ((LinearLayout) mTab).getChildAt(i);
                    if (mView instanceof LinearLayout) {
                        View text = ((LinearLayout) mView).getChildAt(1);
                        if (text instanceof TextView) {
                            // The preference is read on each iteration, so the highlighted index
                            // is whatever is stored at that moment.
                            if (i == PreferenceHelper.getCategoryThreadTitlePosition(context)) {
                                ((TextView) text).setTextColor(ColorParser.parseColor("#FD8326"));
                            } else {
                                ((TextView) text).setTextColor(ColorParser.parseColor("#4D000000"));
                            }
                        }
                    }
                }
            }
        }

        if (mTab instanceof LinearLayout) {
            final LinearLayout mTabLayout = (LinearLayout) mTab;
            // The position is captured once here, so later layouts keep scrolling to this tab,
            // even if the preference changes, until the next call replaces the listener.
            final int position = PreferenceHelper.getCategoryThreadTitlePosition(context);
            // The listener from the previous call is replaced, so only one keeps running on later
            // layouts.
            if (layoutListener != null && layoutListenerView != null) {
                layoutListenerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                {
                    TraceWeaver.i(116290);
                    TraceWeaver.o(116290);
                }

                @Override
                public void onGlobalLayout() {
                    TraceWeaver.i(116294);
                    // Runs on each global layout while registered, and scrolls only when a child
                    // exists at the captured position and the scroll-tab flag set in collapse is
                    // true. The target x is that tab's left edge within the strip, e.g. a tab
                    // whose left is 240 scrolls the indicator to x 240.
                    if (mTabLayout.getChildAt(position) != null && PreferenceHelper.isScrollTab(context)) {
                        scrollOffset = mTabLayout.getChildAt(position).getLeft();
                        Logger2.debug("TAG", "onGlobalLayout mLeft " + scrollOffset);
                        // smoothScrollTo is only reached through the TabPageIndicator type; for
                        // other containers only the offset is stored.
                        if (tabContainer instanceof TabPageIndicator) {
                            ((TabPageIndicator) tabContainer).smoothScrollTo(scrollOffset, 0);
                        }
                    }
                    TraceWeaver.o(116294);
                }
            };
            // Remembered so the next call removes the listener from the same observer it was added
            // to.
            layoutListenerView = mTabLayout;
            mTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        TraceWeaver.o(116328);
    }

    /**
     * Same tinting rule as in scrollToSelectedTab, but applied to the direct children of the given
     * group and only when a pager is set and tabCount is positive.
     */
    private void updateTabColors(ViewGroup tabContainer) {
        TraceWeaver.i(116326);
        if (viewPager != null && tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                View mView = tabContainer.getChildAt(i);
                if (mView instanceof LinearLayout) {
                    View text = ((LinearLayout) mView).getChildAt(1);
                    if (text instanceof TextView) {
                        if (i == PreferenceHelper.getCategoryThreadTitlePosition(context)) {
                            ((TextView) text).setTextColor(ColorParser.parseColor("#FD8326"));
                        } else {
                            ((TextView) text).setTextColor(ColorParser.parseColor("#4D000000"));
                        }
                    }
                }
            }
        }
        TraceWeaver.o(116326);
    }
}
