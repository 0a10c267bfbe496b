/*
 * A two-level category browser. loadCategories fetches top-level categories. The first one's
 * subcategories become tabs, in both a scrolling indicator and a flow layout, and pages of a
 * ViewPager. Picking another entry in the vertical list rebuilds the tabs and swaps in a new pager
 * adapter. Shared fields carry state between the listeners: lastPageIndex drives the scroll hint,
 * and tabHeight, measured after each tab rebuild, is passed to ExpandableTabBar. The selected page
 * index is written to preferences on load, on category change, on tab click and on page selection.
 * An error helper shows the loading, no-data and error states, and a retry button reloads when the
 * network is available.
 */
package com.nearme.play.module.category.change;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.navigation.TransferUtil;
import app.ui.common.DialogStats;
import app.ui.common.ExpandableTabBar;
import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.category.change.adapter.CategorySecondTitleAdapter;
import com.nearme.play.module.category.change.adapter.CategoryThirdTitleAdapter;
import com.nearme.play.module.category.change.manager.NewCategoryManager;
import com.nearme.play.view.component.FlowLayout;
import com.nearme.play.view.component.TabPageIndicator;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import dialog.ColorParser;

import java.util.List;

import pagestat.PageStatInfo;

public class NewCategoryActivity extends BaseStatActivity implements ViewPager.OnPageChangeListener {
    private RecyclerView subTitleList;
    private TabPageIndicator tabIndicator;
    private QgViewPager contentPager;
    private FlowLayout tabContainer;
    private View scrollHint;
    private QgImageView expandIcon;
    private NewCategoryManager categoryManager;
    /**
     * Index of the last page in the current adapter, for example 4 for five subcategories. The
     * indicator's page listener hides the scroll hint when that page is selected.
     */
    private int lastPageIndex;
    private LoadErrorViewHelper errorHelper;
    private LinearLayout contentLayout;
    /**
     * Height of the tab flow layout after its latest rebuild. It is measured in a posted runnable
     * and stays 0 until the first measure.
     */
    private int tabHeight;

    private void renderTabs(List<TagCategory> categories) {
        TraceWeaver.i(116298);
        // INVISIBLE rather than GONE keeps the container in the layout pass so it gets a real
        // height. Resetting the height to WRAP_CONTENT lets that height fit the new set of tabs.
        tabContainer.setVisibility(View.INVISIBLE);
        tabContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabContainer.requestLayout();
        tabContainer.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            View item = LayoutInflater.from(this).inflate(2131493521, tabContainer, false);
            QgTextView tabText = item.findViewById(R.id.tab_text);
            tabText.setText(categories.get(i).getName());
            tabContainer.addView(item);
            // Final copy of the loop index for the click listener; each tab jumps to its own page.
            final int tabIndex = i;
            tabText.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(116253);
                    TraceWeaver.o(116253);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(116256);
                    // Jumps without animation, stores the index, reports the page title, then
                    // toggles a newly built expandable bar with the current tabHeight and page
                    // count.
                    contentPager.setCurrentItem(tabIndex, false);
                    PreferenceHelper.setCategoryThreadTitlePosition(NewCategoryActivity.this, tabIndex);
                    DialogStats.reportDialogButtonClick32(contentPager.getAdapter().getPageTitle(tabIndex).toString());
                    ExpandableTabBar.create(NewCategoryActivity.this, tabContainer, expandIcon, tabHeight, tabIndicator, contentPager,
                            NewCategoryActivity.this, scrollHint, tabIndicator.pageListener, pageCount()).toggle();
                    TraceWeaver.o(116256);
                }
            });
        }
        // The posted runnable runs after the pending layout, so getHeight returns the measured
        // size. Only then is the container hidden and the indicator shown in its place.
        tabContainer.post(new Runnable() {
            {
                TraceWeaver.i(116262);
                TraceWeaver.o(116262);
            }

            @Override
            public void run() {
                TraceWeaver.i(116267);
                tabHeight = tabContainer.getHeight();
                tabIndicator.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.GONE);
                TraceWeaver.o(116267);
            }
        });
        TraceWeaver.o(116298);
    }

    /**
     * The page count of the current category's adapter, for the expandable bar; 0 before any
     * category has loaded.
     */
    private int pageCount() {
        PagerAdapter adapter = contentPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void loadCategories() {
        TraceWeaver.i(116292);
        // Clears any earlier no-data or error state before showing the loading view, which matters
        // on retry.
        errorHelper.clearStatus();
        errorHelper.showLoading();
        // Each call creates a new manager and registers it as a lifecycle observer, including
        // every retry.
        categoryManager = new NewCategoryManager();
        getLifecycle().addObserver(categoryManager);
        categoryManager.loadCategoryTitles(new NewCategoryManager.CategoryTitlesCallback() {
            {
                TraceWeaver.i(116246);
                TraceWeaver.o(116246);
            }

            @Override
            public void onSuccess(final List<TagCategory> categories) {
                TraceWeaver.i(116249);
                errorHelper.clearStatus();
                contentLayout.setVisibility(View.GONE);
                // A null or empty list shows the no-data state and builds no tabs or pages.
                if (categories == null || categories.isEmpty()) {
                    errorHelper.showNoData();
                    return;
                }
                // The first category is the default selection; its subcategories feed the tabs,
                // the pager and the stored last index.
                final String tagName = categories.get(0).getName();
                renderTabs(categories.get(0).getSubCategory());
                final CategorySecondTitleAdapter secondAdapter = new CategorySecondTitleAdapter(NewCategoryActivity.this, categories);
                subTitleList.setAdapter(secondAdapter);
                DialogStats.reportDialogButtonClick31(tagName);
                CategoryThirdTitleAdapter adapter = new CategoryThirdTitleAdapter(getSupportFragmentManager(),
                        categories.get(0).getSubCategory(), String.valueOf(categories.get(0).getTagId()));
                lastPageIndex = categories.get(0).getSubCategory().size() - 1;
                contentPager.setAdapter(adapter);
                // The indicator is bound after the adapter is set so it reads the new pages.
                tabIndicator.setViewPager(contentPager);
                // Indicator styling and its page listener are set once here; later category
                // switches only rebind the pager.
                setupIndicator();
                secondAdapter.setListener(new CategorySecondTitleAdapter.OnCategorySelectedListener() {
                    {
                        TraceWeaver.i(116236);
                        TraceWeaver.o(116236);
                    }

                    @Override
                    public void onCategorySelected(int position) {
                        TraceWeaver.i(116243);
                        // Resets the expand icon image, since the tab bar is rebuilt for the new
                        // category.
                        expandIcon.setImageResource(2131231861);
                        renderTabs(categories.get(position).getSubCategory());
                        // Reports the name of the category at position.
                        DialogStats.reportDialogButtonClick31(categories.get(position).getName());
                        // The new adapter starts at page 0, so the stored position is reset to
                        // match.
                        PreferenceHelper.setCategoryThreadTitlePosition(NewCategoryActivity.this, 0);
                        secondAdapter.setSelectedPosition(position);
                        secondAdapter.notifyDataSetChanged();

                        CategoryThirdTitleAdapter adapter = new CategoryThirdTitleAdapter(getSupportFragmentManager(),
                                categories.get(position).getSubCategory(),
                                String.valueOf(categories.get(position).getTagId()));
                        lastPageIndex = categories.get(position).getSubCategory().size() - 1;
                        contentPager.setAdapter(adapter);
                        tabIndicator.setViewPager(contentPager);
                        // Scrolls the indicator back to its start so the first tab of the new
                        // category is in view.
                        tabIndicator.smoothScrollTo(0, 0);
                        TraceWeaver.o(116243);
                    }
                });
                TraceWeaver.o(116249);
            }

            @Override
            public void onError() {
                TraceWeaver.i(116260);
                // The content stays hidden and the error view is shown, with its retry listener
                // from bindViews.
                contentLayout.setVisibility(View.GONE);
                errorHelper.showRequestError();
                TraceWeaver.o(116260);
            }
        });
        TraceWeaver.o(116292);
    }

    @SuppressLint("WrongViewCast")
    private void bindViews() {
        TraceWeaver.i(116287);
        // The same background color is applied to the app bar, the content layout and the root
        // layout.
        View contentTop = findViewById(R.id.appbar_layout);
        int bgColor = getResources().getColor(2131099898);
        contentTop.setBackgroundColor(bgColor);
        subTitleList = findViewById(R.id.category_first_title_list);
        tabIndicator = findViewById(R.id.tab_indicatior);
        contentPager = findViewById(R.id.content_pager);
        tabContainer = findViewById(R.id.tab_container);
        scrollHint = findViewById(R.id.iv_scroll_hint);
        expandIcon = findViewById(R.id.iv_expand);
        contentLayout = findViewById(R.id.layout_content);
        tabIndicator.setVisibility(View.VISIBLE);
        expandIcon.setVisibility(View.VISIBLE);

        View rootLayout = findViewById(R.id.rl_category_root);
        contentLayout.setBackgroundColor(bgColor);
        rootLayout.setBackgroundColor(bgColor);
        // The helper is attached to the root's parent. Its click listener reloads only when the
        // network reports as available; otherwise the click does nothing.
        errorHelper = new LoadErrorViewHelper((ViewGroup) rootLayout.getParent(),
                new View.OnClickListener() {
                    {
                        TraceWeaver.i(116225);
                        TraceWeaver.o(116225);
                    }

                    @Override
                    public void onClick(View v) {
                        TraceWeaver.i(116232);
                        if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())
                                || NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                            loadCategories();
                        }
                        TraceWeaver.o(116232);
                    }
                });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayout.VERTICAL);
        subTitleList.setLayoutManager(manager);
        expandIcon.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(116230);
                TraceWeaver.o(116230);
            }

            public void onClick(View view) {
                TraceWeaver.i(116238);
                // Hides the indicator so the expanded flow layout takes its place before the bar
                // toggles.
                tabIndicator.setVisibility(View.GONE);
                ExpandableTabBar.create(NewCategoryActivity.this, tabContainer, expandIcon, tabHeight, tabIndicator, contentPager,
                        NewCategoryActivity.this, scrollHint, tabIndicator.pageListener, pageCount()).toggle();
                TraceWeaver.o(116238);
            }
        });
        tabIndicator.setOnTouchListener(new View.OnTouchListener() {

            {
                TraceWeaver.i(116227);
                TraceWeaver.o(116227);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TraceWeaver.i(116233);
                // On a drag, the hint hides once the indicator is scrolled to its right end. For
                // example, child width 1200, view width 1000 and scrollX 200 give 1200 ≤ 1200, so
                // the hint hides. The cast relies on the indicator being a HorizontalScrollView.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    HorizontalScrollView hs = (HorizontalScrollView) v;
                    if (hs.getChildAt(0).getMeasuredWidth() <= v.getScrollX() + v.getWidth()) {
                        scrollHint.setVisibility(View.GONE);
                    } else {
                        scrollHint.setVisibility(View.VISIBLE);
                    }
                }
                TraceWeaver.o(116233);
                // Returning false leaves the touch unconsumed so the indicator still scrolls.
                return false;
            }
        });
        TraceWeaver.o(116287);
    }

    /**
     * Styles the indicator tabs: theme color for the selected tab, translucent black for the
     * others, 14dp text. Its page listener shows the scroll hint on every page except the one at
     * lastPageIndex.
     */
    private void setupIndicator() {
        TraceWeaver.i(116304);
        tabIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_NOSAME);
        tabIndicator.setTextColorSelected(ColorParser.getThemeColor(this));
        tabIndicator.setTextColor(ColorParser.parseColor("#4D000000"));
        tabIndicator.setTextSize(ScreenUtils.resourcesDpToPx(getResources(), 14.0f));
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                TraceWeaver.i(116264);
                TraceWeaver.o(116264);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TraceWeaver.i(116269);

                TraceWeaver.o(116269);
            }

            @Override
            public void onPageSelected(int position) {
                TraceWeaver.i(116274);
                // Uses the lastPageIndex of the current category, updated on every category
                // switch.
                if (lastPageIndex == position) {
                    scrollHint.setVisibility(View.GONE);
                } else {
                    scrollHint.setVisibility(View.VISIBLE);
                }
                TraceWeaver.o(116274);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                TraceWeaver.i(116279);

                TraceWeaver.o(116279);
            }
        });
        TraceWeaver.o(116304);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(116320);
        super.onDestroy();
        TraceWeaver.o(116320);
    }

    public NewCategoryActivity() {
        TraceWeaver.i(116276);
        TraceWeaver.o(116276);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TraceWeaver.i(116308);

        TraceWeaver.o(116308);
    }

    @Override
    public void onPageSelected(int position) {
        TraceWeaver.i(116311);
        // Stores the page index, then recolors the tab items in the flow layout. A child that is a
        // LinearLayout with a TextView at index 1 gets the highlight color for the pager's current
        // item and translucent black for the others.
        PreferenceHelper.setCategoryThreadTitlePosition(this, position);
        for(int i = 0; i < contentPager.getAdapter().getCount(); i++) {
            View view = tabContainer.getChildAt(i);
            if(view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                View second = layout.getChildAt(1);
                View first = layout.getChildAt(0);
                if(second instanceof TextView) {
                    ((TextView)second).setTextColor(ColorParser.parseColor(i == contentPager.getCurrentItem()? "#FD8326": "#4D000000"));
                }
            }
        }
        TraceWeaver.o(116311);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        TraceWeaver.i(116319);

        TraceWeaver.o(116319);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(116296);
        super.onResume();
        TraceWeaver.o(116296);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(116284);
        // Views must be bound before loadCategories, because its callbacks and the error helper
        // use them.
        setContentView(2131492904);
        setTitle(R.string.page_category);
        initToolbar();
        bindViews();
        loadCategories();

        setActionIconRes(2131231862);

        // The toolbar action opens search and reports the click.
        setActionClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(116210);
                TraceWeaver.o(116210);
            }

            public void onClick(View v) {
                TraceWeaver.i(116212);
                TransferUtil.openSearch(NewCategoryActivity.this, null);
                DialogStats.reportDialogClick34();
                TraceWeaver.o(116212);
            }
        });
        // Starts the stored page position at 0 for this screen.
        PreferenceHelper.setCategoryThreadTitlePosition(this, 0);
        TraceWeaver.o(116284);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(116281);
        // Fixed page statistics identifiers for this screen.
        PageStatInfo pageStatInfo = new PageStatInfo("20", "200");
        TraceWeaver.o(116281);
        return pageStatInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
