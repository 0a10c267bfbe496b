/*
 * Hosts a paged emoji keyboard made of a ViewPager of emoji grids, a row of category tabs and a
 * page indicator. Callers set the grid size, spacing and listener, and optionally call hideTabs(),
 * before calling setPages(). setPages() builds an EmojiconPagerAdapter that splits each category
 * into fixed-size pages, and it creates one tab per category. Tab clicks jump the pager to the
 * first page of that category. Page changes, which are heard only while the view is attached, move
 * the indicator and mark the owning category's tab as selected. The adapter keeps each destroyed
 * grid's saved state by page position, so a rebuilt page returns to where it was.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nearme.play.emojicon.emoji.Emojicon;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.ViewPagerIndicator;

import app.resources.EmojiPage;
import app.resources.EmojiClickListener;
import app.resources.LayoutIds;
import emoji.StatisticsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Emojicon 容器
 */
public class EmojiconsView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final int flag = 1;
    ViewPager viewPager;
    private final ViewGroup tabContainer;
    private final ViewPagerIndicator indicator;
    private final View placeholder;
    private View selectedTab;
    /**
     * One button per category, indexed by category position. addTab fills it and onPageSelected
     * reads it.
     */
    private View[] tabButtons;
    /**
     * Must be set through setGridSize before setPages, because the adapter reads these values
     * once, when it is built, to size every page.
     */
    private int columns;
    private int rows;
    private int verticalSpacing;
    private int paddingTop, paddingRight, paddingBottom, paddingLeft;

    private EmojiClickListener emojiconListener;
    private EmojiconPagerAdapter pagerAdapter;
    private List<EmojiPage> pages;
    /**
     * Read by both setPages and onPageSelected, so hideTabs must be called before setPages to take
     * effect.
     */
    private boolean tabsHidden;

    public EmojiconsView(Context context) {
        this(context, null);
        TraceWeaver.i(97583);
        TraceWeaver.o(97583);
    }

    public EmojiconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(97591);
        LayoutInflater.from(context).inflate(LayoutIds.emojicons, this);
        viewPager = findViewById(StatisticsUtils.emojiconPager);
        tabContainer = findViewById(StatisticsUtils.emojiconTabs);
        placeholder = findViewById(StatisticsUtils.placeholder);
        indicator = findViewById(StatisticsUtils.pageIndicator);
        TraceWeaver.o(97591);
    }

    public void hideTabs() {
        TraceWeaver.i(97612);
        tabsHidden = true;
        TraceWeaver.o(97612);
    }

    public void setGridSize(int columns, int rows) {
        TraceWeaver.i(97617);
        this.columns = columns;
        this.rows = rows;
        TraceWeaver.o(97617);
    }

    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(97602);
        super.onAttachedToWindow();
        // Registered here and removed on detach, so swipes update the tabs and indicator only
        // while the view is in a window.
        viewPager.addOnPageChangeListener(this);
        TraceWeaver.o(97602);
    }

    @Override
    protected void onDetachedFromWindow() {
        TraceWeaver.i(97607);
        super.onDetachedFromWindow();
        viewPager.removeOnPageChangeListener(this);
        TraceWeaver.o(97607);
    }

    public void setGridVerticalSpacing(int verticalSpacing) {
        TraceWeaver.i(97624);
        this.verticalSpacing = verticalSpacing;
        TraceWeaver.o(97624);
    }

    public void setOnEmojiconClickedListener(EmojiClickListener listener) {
        TraceWeaver.i(97637);
        this.emojiconListener = listener;
        TraceWeaver.o(97637);
    }

    /**
     * Rebuilds the adapter, tabs and indicator from scratch for the given categories. Grid size,
     * spacing, padding and listener are copied into the new adapter at this point, so later setter
     * calls do not reach it until setPages runs again.
     */
    public void setPages(@NonNull List<EmojiPage> pages) {
        TraceWeaver.i(97641);
        this.pages = pages;
        // Reuses the array when the category count is unchanged, clearing it so that no button
        // survives from the previous call.
        if (tabButtons != null && tabButtons.length == pages.size()) {
            Arrays.fill(tabButtons, null);
        } else {
            tabButtons = new View[pages.size()];
        }

        // Remove all tabs, keeping the last two fixed children
        while (tabContainer.getChildCount() - 2 > 0) {
            tabContainer.removeViewAt(0);
        }

        // The adapter must exist before addTab runs, because each tab reads its category's first
        // page position from it.
        pagerAdapter = new EmojiconPagerAdapter(getContext(), columns, rows, pages);
        pagerAdapter.setVerticalSpacing(verticalSpacing);
        pagerAdapter.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        pagerAdapter.setListener(emojiconListener);

        if (!tabsHidden) {
            int index = 0;
            for (EmojiPage page : pages) {
                addTab(page, index);
                addSpacer();
                index++;
            }
        } else {
            tabContainer.setVisibility(View.GONE);
            placeholder.setVisibility(View.GONE);
        }

        // Marks the first tab and the indicator position directly. This is skipped for an empty
        // adapter, because with no pages getTabIndex would find no page at position 0.
        if (pagerAdapter.getCount() > 0) {
            onPageSelected(0);
        }

        viewPager.setAdapter(pagerAdapter);
        indicator.setItemCount(pagerAdapter.getCount());
        TraceWeaver.o(97641);
    }

    /**
     * Inserts a one-pixel-wide, full-height gap before the two fixed children, so it lands right
     * after the tab just added.
     */
    private void addSpacer() {
        TraceWeaver.i(97654);
        View spacer = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.addView(spacer, tabContainer.getChildCount() - 2, layoutParams);
        TraceWeaver.o(97654);
    }

    /**
     * Inserts a weight-1 image button before the two fixed children, so the tabs share the width
     * equally and stay in category order. The start position is read once, and a click scrolls
     * smoothly to it. For example, if the earlier categories hold 3 and 2 pages, tab 2 jumps to
     * page 5.
     */
    @SuppressWarnings("deprecation")
    private void addTab(EmojiPage page, int index) {
        TraceWeaver.i(97658);
        ImageButton button = new ImageButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        button.setBackgroundDrawable(null);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageDrawable(getContext().getDrawable(page.getIcon()));
        tabContainer.addView(button, tabContainer.getChildCount() - 2, layoutParams);
        tabButtons[index] = button;

        final int startIndex = getPageStartIndex(index);
        button.setOnClickListener(new OnClickListener() {
            {
                TraceWeaver.i(97388);
                TraceWeaver.o(97388);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(97392);
                viewPager.setCurrentItem(startIndex, true);
                TraceWeaver.o(97392);
            }
        });
        TraceWeaver.o(97658);
    }

    private int getPageStartIndex(int index) {
        TraceWeaver.i(97684);
        int startIndex = pagerAdapter.getPageStartIndex(index);
        TraceWeaver.o(97684);
        return startIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TraceWeaver.i(97667);
        TraceWeaver.o(97667);
    }

    /**
     * Maps the pager position to its category through the page's category index, then moves the
     * selected state from the previous tab to that one. With 19 emojis per page and categories of
     * 40 and 10 emojis, positions 0 to 2 select tab 0 and position 3 selects tab 1.
     */
    @Override
    public void onPageSelected(int position) {
        TraceWeaver.i(97673);
        indicator.setPosition(position);
        if (tabsHidden) {
            TraceWeaver.o(97673);
            return;
        }


        int tabIndex = getTabIndex(position);
        // Stops when the tabs are not built yet or when the category index lies past the current
        // tab array.
        if (tabButtons == null || tabIndex >= tabButtons.length) {
            TraceWeaver.o(97673);
            return;
        }
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = tabButtons[tabIndex];
        selectedTab.setSelected(true);
        TraceWeaver.o(97673);
    }

    private int getTabIndex(int position) {
        TraceWeaver.i(97681);
        int index = pagerAdapter.getPage(position).getCategoryIndex();
        TraceWeaver.o(97681);
        return index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        TraceWeaver.i(97678);
        TraceWeaver.o(97678);
    }

    /**
     * Flattens all categories into one run of pager positions. Each position maps to an EmojiPage
     * holding at most columns*rows-2 emojis, tagged with the index of the category it came from.
     */
    static class EmojiconPagerAdapter extends PagerAdapter {
        private final Context context;
        private final List<EmojiPage> pages;
        /**
         * Emojicon 分页数量
         */
        private int pageCount = 0;
        /**
         * Keyed by global pager position.
         */
        private final HashMap<Integer, EmojiPage> pageMap;
        /**
         * Keyed by category index, with the first pager position of that category as the value.
         */
        private final HashMap<Integer, Integer> pageStartIndices;
        /**
         * One slot per page position. A slot is filled when its grid is destroyed and read when
         * that position is instantiated again.
         */
        private EmojiconGridView.SavedState[] savedStates;
        private int columns;
        private int rows;
        private int verticalSpacing;
        private int paddingTop, paddingRight, paddingBottom, paddingLeft;
        private EmojiClickListener listener;
        private boolean initialized;

        public EmojiconPagerAdapter(Context context, int columns, int rows, @NonNull List<EmojiPage> pages) {
            TraceWeaver.i(97426);
            this.context = context;
            this.pages = pages;
            this.initialized = true;
            // Two cells of every grid are left out of the emoji count. columns*rows must exceed 2
            // for the page arithmetic below to work.
            int numEmojiconsPerPage = (columns * rows) - 2;
            this.columns = columns;
            this.rows = rows;
            pageMap = new HashMap<>();
            pageStartIndices = new HashMap<>();
            int index = 0;
            for (int i = 0; i < pages.size(); i++) {
                // Recorded before the null check, so a category with no emojis gets the same start
                // position as the next category and adds no pages.
                pageStartIndices.put(i, index);
                EmojiPage page = pages.get(i);
                Emojicon[] emojicons = Emojicon.getByType(page.getType());
                if (emojicons == null) {
                    continue;
                }
                int emojiconCount = emojicons.length;
                // This is ceiling division. With 19 per page, 40 emojis give 40/19 = 2 plus 1 for
                // the remainder, which makes 3 pages of 19, 19 and 2. 38 emojis give exactly 2
                // pages.
                int categoryPages = emojiconCount / numEmojiconsPerPage + (emojiconCount % numEmojiconsPerPage == 0 ? 0 : 1);
                pageCount += categoryPages;
                int pageStartPos = 0;
                int n = 0;
                while (n < categoryPages) {
                    List<Emojicon> items = new ArrayList<>();
                    // The last page takes whatever is left when there is a remainder, or a full
                    // page otherwise. Earlier pages always take a full page and advance
                    // pageStartPos.
                    if (n == categoryPages - 1) {
                        if (emojiconCount % numEmojiconsPerPage != 0) {
                            items.addAll(Arrays.asList(emojicons).subList(pageStartPos, emojiconCount));
                        } else {
                            items.addAll(Arrays.asList(emojicons).subList(pageStartPos, pageStartPos += numEmojiconsPerPage));
                        }
                    } else {
                        items.addAll(Arrays.asList(emojicons).subList(pageStartPos, pageStartPos += numEmojiconsPerPage));
                    }
                    Emojicon[] array = items.toArray(new Emojicon[items.size()]);
                    EmojiPage cardListResult = new EmojiPage(page.getType(), array, page.useSystemDefault(), page.getIcon());
                    // Stores the tab position so that onPageSelected can find the owning tab.
                    cardListResult.setCategoryIndex(i);
                    pageMap.put(index, cardListResult);
                    index++;
                    n++;
                }
            }
            savedStates = new EmojiconGridView.SavedState[pageCount];
            TraceWeaver.o(97426);
        }

        public void setVerticalSpacing(int verticalSpacing) {
            TraceWeaver.i(97492);
            this.verticalSpacing = verticalSpacing;
            TraceWeaver.o(97492);
        }

        public void setPadding(int left, int top, int right, int bottom) {
            TraceWeaver.i(97497);
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            TraceWeaver.o(97497);
        }

        public int getPageStartIndex(int tabIndex) {
            TraceWeaver.i(97503);
            // Unboxes the stored value, so a tab index with no entry throws instead of returning a
            // default.
            int startIndex = pageStartIndices.get(tabIndex);
            TraceWeaver.o(97503);
            return startIndex;
        }

        public EmojiPage getPage(int position) {
            TraceWeaver.i(97463);
            EmojiPage page = pageMap.get(position);
            TraceWeaver.o(97463);
            return page;
        }

        public void setListener(EmojiClickListener listener) {
            TraceWeaver.i(97507);
            this.listener = listener;
            TraceWeaver.o(97507);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            TraceWeaver.i(97475);
            if (state != null) {
                Bundle bundle = (Bundle) state;
                // Lets the Bundle unparcel the grid SavedState objects with the class loader that
                // defines them.
                bundle.setClassLoader(EmojiconGridView.SavedState.class.getClassLoader());

                Parcelable[] states = bundle.getParcelableArray("states");
                // Replaces the array with one of the saved length, so each state comes back at the
                // position it was saved from.
                savedStates = new EmojiconGridView.SavedState[states.length];
                for (int i = 0; i < states.length; i++) {
                    savedStates[i] = (EmojiconGridView.SavedState) states[i];
                }
            }
            super.restoreState(state, loader);
            TraceWeaver.o(97475);
        }

        @Override
        public Parcelable saveState() {
            TraceWeaver.i(97471);
            final Bundle bundle = new Bundle();
            // Includes null slots for pages that were never destroyed. restoreState copies those
            // back unchanged.
            bundle.putParcelableArray("states", savedStates);
            TraceWeaver.o(97471);
            return bundle;
        }

        @Override
        public int getCount() {
            TraceWeaver.i(97481);
            int count = pageCount;
            TraceWeaver.o(97481);
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            TraceWeaver.i(97485);
            // Each page object is the grid view itself, as returned from instantiateItem.
            boolean viewFromObject = view == object;
            TraceWeaver.o(97485);
            return viewFromObject;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TraceWeaver.i(97446);
            EmojiPage page = getPage(position);

            EmojiconGridView grid = new EmojiconGridView(context);
            // A fresh id is needed because restoreHierarchyState matches saved state to views by
            // id.
            grid.setId(View.generateViewId());
            container.addView(grid);
            grid.setOnEmojiconClickedListener(listener);
            grid.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            grid.setVerticalSpacing(verticalSpacing);
            grid.setNumColumns(columns);
            grid.showPage(page.getType(), page.getEmojicons(), page.useSystemDefault());
            // Restores the state saved when this position was last destroyed, wrapped in a
            // SparseArray keyed by the new id.
            if (savedStates[position] != null) {
                SparseArray<Parcelable> container2 = new SparseArray<>(1);
                container2.put(grid.getId(), savedStates[position]);
                grid.restoreHierarchyState(container2);
            }
            TraceWeaver.o(97446);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TraceWeaver.i(97467);
            EmojiconGridView grid = (EmojiconGridView) object;
            // Saves the grid's state before removing it, so a later instantiateItem at the same
            // position can restore it.
            savedStates[position] = (EmojiconGridView.SavedState) grid.onSaveInstanceState();
            container.removeView((View) object);
            TraceWeaver.o(97467);
        }
    }
}
