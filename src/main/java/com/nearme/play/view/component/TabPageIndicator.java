package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling strip with one tab per page of a ViewPager, titled by the pager adapter's page
 * titles. Its only child is the row of tabs; each tab is a LinearLayout whose child 0 is the
 * selection bar and child 1 the label. A tap on a tab selects its page, and the tab of the
 * selected page is drawn in the selected colour.
 */
public class TabPageIndicator extends HorizontalScrollView {

    /** How the tabs share the strip's width. */
    public enum IndicatorMode {
        /** Tabs as wide as their labels, no weights, each with its own width. */
        MODE_NOWEIGHT_EXPAND_NOSAME
    }

    private final LinearLayout tabsLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener userListener;
    private IndicatorMode indicatorMode = IndicatorMode.MODE_NOWEIGHT_EXPAND_NOSAME;
    private int textColor = Color.GRAY;
    private int textColorSelected = Color.BLACK;
    private int textSizePx;
    private int selectedIndex;

    /** Keeps the tabs on the pager's page and hands each change on to the listener set here. */
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (userListener != null) {
                userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
            if (userListener != null) {
                userListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userListener != null) {
                userListener.onPageScrollStateChanged(state);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one tab per page of the pager and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        selectedIndex = -1;
        setCurrentItem(viewPager.getCurrentItem());
    }

    private void addTab(final int index, CharSequence title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = textSizePx;
        tab.setPadding(padding, 0, padding, 0);
        View bar = new View(getContext());
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        label.setGravity(Gravity.CENTER);
        tab.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        tab.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
        tabsLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Marks the tab of the given page as selected. */
    public void setCurrentItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? textColorSelected : textColor);
            View bar = tab.getChildAt(0);
            bar.getLayoutParams().height = selected ? Math.max(1, textSizePx / 7) : 0;
            bar.setBackgroundColor(textColorSelected);
            bar.requestLayout();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public void setIndicatorMode(IndicatorMode mode) {
        indicatorMode = mode;
    }

    public void setTextColor(int color) {
        textColor = color;
        refreshTabs();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        refreshTabs();
    }

    /** The labels' text size in pixels. */
    public void setTextSize(int sizePx) {
        textSizePx = sizePx;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) ((LinearLayout) tabsLayout.getChildAt(i)).getChildAt(1))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    private void refreshTabs() {
        if (tabsLayout.getChildCount() > 0) {
            setCurrentItem(selectedIndex);
        }
    }
}
