// Stands in for the vendor UI library's COUITabLayout (com.garberex.appcompat.tablayout), which no
// registry serves: a horizontally scrolling strip of tabs (b_2) with a selection indicator under the
// selected one, selection listeners (c_2) and a link to a ViewPager. Obfuscated members as the callers
// use them: z/b0/J add/remove/clear listeners, Y new tab, A/B add a tab, W tab at index, a0 remove all,
// e0 select, i0 scroll to a position.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class COUITabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Tab selection listener. */
    public interface c_2 {
        void onTabSelected(b_2 tab);

        void onTabUnselected(b_2 tab);

        void onTabReselected(b_2 tab);
    }

    private final LinearLayout tabStrip;
    private final ArrayList<b_2> tabs = new ArrayList<>();
    private final ArrayList<c_2> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final Paint indicatorBackgroundPaint = new Paint();
    private b_2 selectedTab;
    private c_2 setListener;
    private int tabMode = MODE_SCROLLABLE;
    private ColorStateList tabTextColors;
    private float tabTextSize;
    private int indicatorHeight;
    private int indicatorBackgroundHeight;
    private float indicatorWidthRatio;
    private boolean updateIndicatorPosition;
    private boolean enableVibrator = true;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private c_2 pagerTabListener;
    private DataSetObserver pagerObserver;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnAdapterChangeListener adapterChangeListener;

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        indicatorBackgroundHeight = (int) density;
        indicatorPaint.setColor(0xFF2D7CF6);
        indicatorBackgroundPaint.setColor(0x1F000000);
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        tabTextColors = textColors(0x8C000000, 0xFF2D7CF6);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static ColorStateList textColors(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    /** The layout holding the tab views. */
    public LinearLayout getTabStrip() {
        return tabStrip;
    }

    public void z(c_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addOnTabSelectedListener(c_2 listener) {
        z(listener);
    }

    public void b0(c_2 listener) {
        listeners.remove(listener);
    }

    public void J() {
        listeners.clear();
    }

    /** Replaces the listener set before through this method. */
    public void setOnTabSelectedListener(c_2 listener) {
        if (setListener != null) {
            b0(setListener);
        }
        setListener = listener;
        if (listener != null) {
            z(listener);
        }
    }

    /** A new tab for this layout, not yet added. */
    public b_2 Y() {
        return new b_2(this);
    }

    /** Adds a tab at the end; the first tab added is selected. */
    public void A(b_2 tab) {
        B(tab, tabs.size(), tabs.isEmpty());
    }

    public void B(b_2 tab, int position, boolean setSelected) {
        addTab(tab, position, setSelected);
    }

    public void addTab(b_2 tab, int position, boolean setSelected) {
        tab.parent = this;
        tabs.add(position, tab);
        for (int i = position; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        tabStrip.addView(tab.g(), position, tabLayoutParams());
        styleTab(tab);
        if (setSelected) {
            e0(tab);
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (tabMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /** The tab at index, or null. */
    public b_2 W(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    /** Removes every tab. */
    public void a0() {
        for (b_2 tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    void onTabClicked(b_2 tab) {
        if (enableVibrator) {
            tab.g().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        e0(tab);
    }

    /** Selects the tab, telling the listeners. */
    public void e0(b_2 tab) {
        b_2 old = selectedTab;
        if (old == tab) {
            if (old != null) {
                for (c_2 l : new ArrayList<>(listeners)) {
                    l.onTabReselected(tab);
                }
            }
            return;
        }
        selectedTab = tab;
        if (old != null) {
            styleTab(old);
            for (c_2 l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        if (tab != null) {
            styleTab(tab);
            i0(tab.position, 0f, true);
            for (c_2 l : new ArrayList<>(listeners)) {
                l.onTabSelected(tab);
            }
        }
    }

    /** Scrolls so that the tab at position (plus the offset towards the next one) is centred. */
    public void i0(int position, float positionOffset, boolean updateSelectedText) {
        View child = tabStrip.getChildAt(position);
        if (child == null) {
            return;
        }
        View next = tabStrip.getChildAt(position + 1);
        int nextWidth = next != null ? next.getWidth() : 0;
        int left = child.getLeft() + (int) ((child.getWidth() + nextWidth) * 0.5f * positionOffset);
        scrollTo(left + child.getWidth() / 2 - getWidth() / 2, 0);
        if (updateSelectedText) {
            for (b_2 tab : tabs) {
                tab.g().setSelected(tab.position == position);
            }
        }
        invalidate();
    }

    void styleTab(b_2 tab) {
        boolean selected = tab == selectedTab;
        tab.g().setSelected(selected);
        tab.textView().setTextColor(tabTextColors);
        tab.textView().setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
    }

    private void styleTabs() {
        for (b_2 tab : tabs) {
            styleTab(tab);
        }
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        setFillViewport(mode == MODE_FIXED);
        tabStrip.getLayoutParams().width = mode == MODE_FIXED ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        for (b_2 tab : tabs) {
            tab.g().setLayoutParams(tabLayoutParams());
        }
        requestLayout();
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabTextSize(float size) {
        tabTextSize = size;
        styleTabs();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = textColors(normalColor, selectedColor);
        styleTabs();
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Height of the line drawn under the whole strip. */
    public void setIndicatorBackgroundHeight(int height) {
        indicatorBackgroundHeight = height;
        invalidate();
    }

    /** 0 sizes the indicator to the selected tab's content; a ratio above 0 to that share of the tab's width. */
    public void setIndicatorWidthRatio(float ratio) {
        indicatorWidthRatio = ratio;
        invalidate();
    }

    /** Asks the next layout to place the indicator under the selected tab again. */
    public void setUpdateindicatorposition(boolean update) {
        updateIndicatorPosition = update;
    }

    public void setEnableVibrator(boolean enable) {
        enableVibrator = enable;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (updateIndicatorPosition && selectedTab != null) {
            updateIndicatorPosition = false;
            i0(selectedTab.position, 0f, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottom = getHeight();
        if (indicatorBackgroundHeight > 0) {
            canvas.drawRect(getScrollX(), bottom - indicatorBackgroundHeight, getScrollX() + getWidth(), bottom, indicatorBackgroundPaint);
        }
        View tabView = selectedTab != null ? selectedTab.g() : null;
        if (tabView == null || tabView.getWidth() == 0) {
            return;
        }
        int width;
        if (indicatorWidthRatio > 0) {
            width = (int) (tabView.getWidth() * indicatorWidthRatio);
        } else {
            width = tabView.getWidth() - tabView.getPaddingLeft() - tabView.getPaddingRight();
        }
        int center = tabView.getLeft() + tabView.getWidth() / 2;
        canvas.drawRect(center - width / 2f, bottom - indicatorHeight, center + width / 2f, bottom, indicatorPaint);
    }

    /**
     * Fills the tabs from the pager's page titles and keeps tab and page selection in step; null
     * unlinks.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            if (pagerAdapter != null) {
                pagerAdapter.unregisterDataSetObserver(pagerObserver);
            }
            b0(pagerTabListener);
        }
        viewPager = pager;
        pagerAdapter = null;
        if (pager == null) {
            return;
        }
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    i0(position, positionOffset, false);
                }

                @Override
                public void onPageSelected(int position) {
                    b_2 tab = W(position);
                    if (tab != null && tab != selectedTab) {
                        e0(tab);
                    }
                }
            };
            pagerTabListener = new c_2() {
                @Override
                public void onTabSelected(b_2 tab) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(tab.d());
                    }
                }

                @Override
                public void onTabUnselected(b_2 tab) {
                }

                @Override
                public void onTabReselected(b_2 tab) {
                }
            };
            pagerObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPager();
                }
            };
            adapterChangeListener = (vp, oldAdapter, newAdapter) -> {
                if (vp == viewPager) {
                    if (pagerAdapter != null) {
                        pagerAdapter.unregisterDataSetObserver(pagerObserver);
                    }
                    pagerAdapter = newAdapter;
                    if (newAdapter != null) {
                        newAdapter.registerDataSetObserver(pagerObserver);
                    }
                    populateFromPager();
                }
            };
        }
        pager.addOnPageChangeListener(pageChangeListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        z(pagerTabListener);
        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(pagerObserver);
        }
        populateFromPager();
    }

    /** Fills the tabs again from the linked pager's page titles. */
    public void refreshTabs() {
        populateFromPager();
    }

    private void populateFromPager() {
        a0();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            B(Y().s(pagerAdapter.getPageTitle(i)), i, false);
        }
        if (count > 0) {
            e0(W(Math.min(current, count - 1)));
        }
    }
}
