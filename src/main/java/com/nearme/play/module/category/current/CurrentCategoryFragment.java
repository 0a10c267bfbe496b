/*
 * Shows the category page: it inflates the page layout, picks a top padding and builds a
 * CurrentCategoryPresenter from the views it finds, the stored tag and algorithm ids and two
 * flags. setKeyword, setCategoryInfo and setTopPaddingEnabled only take effect if called before
 * the view is inflated, because initView reads them once. Lifecycle calls, visibility, filter
 * clicks and selectTag are forwarded to the presenter and skipped while it is null. Becoming
 * visible and then invisible brackets a timed page-show and page-leave report.
 */
package com.nearme.play.module.category.current;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import app.cardlist.CardListArgs;
import app.report2.StatReporter2;

import pagestat.PageStatInfo;

import dialog.StatusBarUtil;

public class CurrentCategoryFragment extends BaseQgFragment implements View.OnClickListener {
    /**
     * Static, so setting it affects every instance whose view is inflated afterwards, not just
     * one.
     */
    private static boolean topPaddingEnabled = false;
    private long tagId;
    private String algId;
    private CurrentCategoryPresenter presenter;
    private boolean emptyKeyword = false;
    private View rootView;
    /**
     * Holds the start time while the page is visible; dispatchInvisible replaces it with the
     * elapsed time for the leave report, and onFragmentVisible resets it.
     */
    private long enterTime = System.currentTimeMillis();
    private boolean algEnabled;

    public CurrentCategoryFragment() {
        TraceWeaver.i(115760);
        tagId = 0;
        algEnabled = false;
        TraceWeaver.o(115760);
    }

    private void initView(View rootView) {
        TraceWeaver.i(115777);
        RecyclerView tagRecyclerView = rootView.findViewById(R.id.category_tag_rv);
        RecyclerView gameRecyclerView = rootView.findViewById(R.id.common_card_recyclerview);
        RecyclerListSwitchView switchView = rootView.findViewById(R.id.all_game_list_switch_view);
        RelativeLayout secondFilterView = rootView.findViewById(R.id.rl_filter);
        View stickyView = rootView.findViewById(R.id.second_bar);
        View listErrorView = rootView.findViewById(R.id.common_card_error_view);
        View contentErrorView = rootView.findViewById(R.id.service_error_view);
        ChipGroup chipGroup = rootView.findViewById(R.id.category_menu);
        secondFilterView.setOnClickListener(this);
        // With an empty keyword the page reserves room for the status bar and top bar; if
        // topPaddingEnabled is also set, applyTopPadding overwrites that top padding.
        if (emptyKeyword) {
            applyStatusBarPadding();
        }
        if (topPaddingEnabled) {
            applyTopPadding();
        } else if (!emptyKeyword && getArguments() != null) {
            // a page of a tab's top tabs (BaseGroupFragment): below the main screen's header and the top tabs
            rootView.setPadding(0, new CardListArgs(getArguments()).getTabContainerTopMargin(), 0, 0);
        }
        // The presenter is built only here, so selectTag, onClick and the lifecycle forwards do
        // nothing before the view is inflated or after onDestroy.
        presenter = new CurrentCategoryPresenter(getContext(), gameRecyclerView, tagRecyclerView, secondFilterView,
                switchView, stickyView, listErrorView, contentErrorView, emptyKeyword, chipGroup, tagId, algId, algEnabled);
        TraceWeaver.o(115777);
    }

    public static void setTopPaddingEnabled(boolean topPaddingEnabled) {
        TraceWeaver.i(115765);
        CurrentCategoryFragment.topPaddingEnabled = topPaddingEnabled;
        TraceWeaver.o(115765);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(115800);
        super.dispatchInvisible();
        // Shown at 1000 ms and hidden at 4500 ms, the leave report carries 3500 ms.
        enterTime = System.currentTimeMillis() - enterTime;
        StatReporter2.reportPageLeave(emptyKeyword, enterTime);
        TraceWeaver.o(115800);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(115797);
        super.onFragmentVisible();
        if (presenter != null) {
            // The first page is requested again each time the page becomes visible.
            presenter.requestFirstPage();
        }
        this.enterTime = System.currentTimeMillis();
        StatReporter2.reportPageShow(emptyKeyword);
        TraceWeaver.o(115797);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        TraceWeaver.i(115773);
        rootView = inflater.inflate(R.layout.layout_current_category_fragment, parent, false);
        TraceWeaver.o(115773);
        return rootView;
    }

    @Override
    protected void onViewInflated(View rootView) {
        TraceWeaver.i(115775);
        super.onViewInflated(rootView);
        initView(rootView);
        TraceWeaver.o(115775);
    }

    /**
     * 顶部留出状态栏和顶栏的高度
     */
    public void applyStatusBarPadding() {
        TraceWeaver.i(115783);
        // Uses rootView, so it can only run after createContentView.
        int paddingTop = StatusBarUtil.getStatusBarHeight(App.getSharedApp());
        rootView.setPadding(0, paddingTop + getResources().getDimensionPixelSize(R.dimen.current_category_top_bar_height),
                0, 0);
        TraceWeaver.o(115783);
    }

    public void setKeyword(String keyword) {
        TraceWeaver.i(115764);
        // Only emptiness is kept: null and an empty string set the flag, and any other text clears
        // it.
        emptyKeyword = TextUtils.isEmpty(keyword);
        TraceWeaver.o(115764);

    }

    public void applyTopPadding() {
        TraceWeaver.i(115786);
        // Top padding is the status bar height plus 100 dp converted to pixels.
        int paddingTop = StatusBarUtil.getStatusBarHeight(App.getSharedApp());
        rootView.setPadding(0, paddingTop + ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(),
                100.0F), 0, 0);
        TraceWeaver.o(115786);
    }

    public void selectTag(long tagId, String algId, boolean isForChipClickTest) {
        TraceWeaver.i(115769);
        if (presenter != null) {
            presenter.selectTag(tagId, algId, isForChipClickTest);
        }
        TraceWeaver.o(115769);
    }

    public void setCategoryInfo(long categoryId, String algId, boolean isForChipClickTest) {
        TraceWeaver.i(115767);
        // The third argument is stored as algEnabled and becomes the presenter's last constructor
        // argument.
        this.tagId = categoryId;
        this.algId = algId;
        this.algEnabled = isForChipClickTest;
        TraceWeaver.o(115767);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(115788);
        if (presenter != null) {
            // The fragment is registered as click listener only on the filter row, so clicks
            // arriving here come from it.
            presenter.onFilterClick(v);
        }
        TraceWeaver.o(115788);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(115794);
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            // Cleared so the null checks in the other forwards skip later calls.
            presenter = null;
        }
        TraceWeaver.o(115794);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(115792);
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        TraceWeaver.o(115792);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(115791);
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        TraceWeaver.o(115791);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(115771);
        // The lookup uses the same id that is passed second as the page id below; index 0 is the
        // tab id and index 1 the experiment id, and a negative experiment id is reported as null.
        int[] tabAndExpIds = TabManager.Companion.getInstance().getTabAndExpIds(106);
        PageStatInfo pageStatInfo = new PageStatInfo(String.valueOf(tabAndExpIds[0]), String.valueOf(106));
        pageStatInfo.setExperimentId(tabAndExpIds[1] < 0 ? null : String.valueOf(tabAndExpIds[1]));
        TraceWeaver.o(115771);
        return pageStatInfo;
    }
}
