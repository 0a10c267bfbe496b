/*
 * Hosts a tabbed ViewPager of child fragments and drives two pieces of chrome from scroll data. A
 * header layout fades in and out from list offsets posted on the event bus, and an alpha view
 * switches on or off from the vertical offset of the current page's list. setTabItems builds the
 * adapter once, after onCreateView has found the views, and makes this fragment the pager's
 * page-change and touch listener, relaying both outward. On each page selection the outgoing
 * page's alpha state is saved in a map and the scroll listener moves to the new page's list
 * through a SwitchCallback. The event bus registration lasts from onCreate to onDestroy.
 */
package com.nearme.play.module.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.fragment.SwitchCallback;
import app.fragment.SwitchListenerHolder;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.widget.GroupViewPager;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.view.TabLayout;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import app.flags.CodeEvent;

import java.util.HashMap;
import java.util.List;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.DensityUtil;

/**
 * Subclasses supply pages through setTabItems and may report list drag state through
 * setScrollState; outside listeners receive the pager's page events through setPageChangeListener.
 */
public abstract class BaseViewPagerFragment<T> extends BaseQgFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    protected Activity hostActivity;
    protected TabLayout tabLayout;
    protected GroupViewPager viewPager;
    protected LinearLayout floatLayout;
    protected View scrollAlphaView;
    protected int contentMarginTop;
    protected int currentPage = 0;
    protected int previousPage = 0;//记录切换前一项页签
    /**
     * Holds the second value of the latest CodeEvent.
     */
    protected int listScrollOffset;
    /**
     * Must be set before onCreateView; it skips the header stub, zeroes the pager's top padding,
     * disables paging and ignores the content-margin argument.
     */
    public boolean simpleMode = false;
    private RecyclerListSwitchView2 currentListView; // 当前页面（ViewPager）内正在展示的列表
    /**
     * List tops below this stay under the header; from here up to this plus the header height the
     * header fades in.
     */
    private final int headerThresholdPx = DensityUtil.dp2px(App.getSharedApp(), 176.0f);
    private int scrollState;
    private BaseFragmentPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnTouchListener touchListener;
    private int tabHeight;
    private int lastScrollY = -1;
    private final int[] locationBuffer = new int[2];
    /**
     * Below this list offset the alpha view is fully transparent; from it on, fully opaque, with
     * nothing in between.
     */
    private int alphaThresholdPx = ScreenUtils.dipToPx(App.getSharedApp(), 10f);
    /**
     * Attached to at most one list at a time, currentListView, and detached before another list
     * takes it.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (Math.abs(recyclerView.computeVerticalScrollOffset()) < alphaThresholdPx) {
                // Comparing with the present alpha avoids a setAlpha call on every scrolled pixel.
                if (scrollAlphaView != null && scrollAlphaView.getAlpha() != 0) {
                    scrollAlphaView.setAlpha(0);
                }
            } else {
                if (scrollAlphaView != null && scrollAlphaView.getAlpha() != 1) {
                    scrollAlphaView.setAlpha(1);
                }
            }
        }
    };
    /**
     * Maps a page index to whether the alpha view was opaque when that page was left, so returning
     * to it restores the same state.
     */
    private final HashMap<Integer, Boolean> pageAlphaMap = new HashMap<>();

    /**
     * Showing the header also re-enables swiping between pages; hiding it locks paging.
     */
    private void showFloatLayout() {
        floatLayout.setAlpha(1.0f);
        floatLayout.setVisibility(View.VISIBLE);
        viewPager.setDisableScroll(false);
    }

    private void hideFloatLayout() {
        floatLayout.setAlpha(0f);
        floatLayout.setVisibility(View.GONE);
        viewPager.setDisableScroll(true);
    }

    /**
     * Only child fragments implementing SwitchListenerHolder get a callback; it can fire later,
     * when the child reports its list, and captures position to restore that page's saved alpha.
     */
    private void bindPageListView(int position) {
        if (adapter == null) {
            return;
        }
        Fragment fragment = adapter.getItem(position);
        if (fragment instanceof SwitchListenerHolder) {
            ((SwitchListenerHolder) fragment).setSwitchListener(new SwitchCallback() {
                @Override
                public void onSwitched(RecyclerListSwitchView2 listSwitchView2) {
                    if (currentListView != null) {
                        currentListView.removeOnScrollListener(scrollListener);
                    }
                    currentListView = listSwitchView2;
                    currentListView.addOnScrollListener(scrollListener);
                    // A page never left before has no entry, so it starts with the alpha view
                    // hidden.
                    Boolean alphaState = pageAlphaMap.get(position);
                    if (alphaState != null && alphaState) {
                        scrollAlphaView.setAlpha(1f);
                    } else {
                        scrollAlphaView.setAlpha(0f);
                    }
                }
            });
        }
    }

    private void setupTabLayout() {
        // Links the tabs to the pager first, then rebuilds the tab views before binding the pager
        // to the tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.refreshTabs();
        tabLayout.bindViewPager(viewPager);
    }

    /**
     * The first non-empty call creates the adapter and wires the pager; later calls only swap the
     * page list, so the listeners and tab link are set once.
     */
    public void setTabItems(final List<BaseFragmentPagerAdapter.PageEntry> pages) {
        if (pages != null && pages.size() > 0) {
            if (tabLayout != null) {
                tabLayout.setPageItemList(pages);
            }
            if (adapter == null) {
                adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), pages, viewPager);
                viewPager.setOffscreenPageLimit(1);
                // Paging starts with one offscreen page, then after three seconds keeps every page
                // alive, e.g. five pages give a limit of five.
                viewPager.postDelayed(() -> setOffscreenPageLimit(pages), 3000);
                viewPager.setOnPageChangeListener(this);
                viewPager.setOnTouchListener(this);
                viewPager.setAdapter(adapter);
                if (tabLayout != null) {
                    setupTabLayout();
                }
            } else {
                adapter.setPages(pages);
                adapter.notifyDataSetChanged();
            }
            if (tabLayout != null) {
                // A single page has no tab strip. With more than four pages, MODE_SCROLLABLE is used,
                // otherwise MODE_FIXED.
                if (pages.size() == 1) {
                    tabLayout.setVisibility(View.GONE);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    if (pages.size() > 4) {
                        tabLayout.setTabMode(COUITabLayout.MODE_SCROLLABLE);
                    } else {
                        tabLayout.setTabMode(COUITabLayout.MODE_FIXED);
                    }
                }
            }
        } else {
            // A null or empty list hides the tabs and leaves the adapter as it was.
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            handleEmptyTabs(true);
        }
    }

    /**
     * top is the list position from a CodeEvent; with threshold T and header height h, a top of T
     * plus h/2 gives alpha 0.5, below T hides, above T plus h shows fully.
     */
    protected void updateLayoutByScroll(int top) {
        //如果当前处于在页签吸附的临界值之间时候
        if (!hasMultipleChildren() || scrollState != RecyclerView.SCROLL_STATE_DRAGGING || currentPage != 0) {
            // 仅在有多个子视图、拖动状态且处于第一个页签时处理
            return;
        }

        // Read on each call, so it reflects the header's laid-out height.
        int h = floatLayout.getHeight();
        if (top >= headerThresholdPx && top <= h + headerThresholdPx) {
            floatLayout.setVisibility(View.VISIBLE);
            float diff = top - headerThresholdPx;
            float alpha = diff * 1.0f / h;
            floatLayout.setAlpha(alpha);
            viewPager.setDisableScroll(false);
        } else if (top < headerThresholdPx) {
            hideFloatLayout();
        } else {
            showFloatLayout();
        }
    }

    public void refreshTabLayout() {
        // Rewires the tabs only once the pager, adapter and tabs all exist.
        if (viewPager != null && adapter != null && tabLayout != null) {
            setupTabLayout();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Binds the current page's list the first time the fragment becomes visible without one.
        if (currentListView == null && viewPager != null) {
            // 尚未绑定列表时，绑定当前页的列表
            bindPageListView(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            // Forwards results to the child at currentPage, the page selected last.
            Fragment fragment = adapter.getItem(currentPage);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for getContext, which returns this activity.
        hostActivity = getActivity();
        EventBus2.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_common_viewpager_2nd_title, container, false);
        if (!simpleMode) {
            // The header stub is inflated only outside simple mode.
            ViewStub viewStub = rootView.findViewById(R.id.vs_common_header);
            viewStub.inflate();
        }
        viewPager = (GroupViewPager) rootView.findViewById(R.id.tab_top_vp);
        scrollAlphaView = rootView.findViewById(R.id.scroll_alpha_view);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_top_tl);
        if (simpleMode) {
            viewPager.setPadding(viewPager.getPaddingLeft(), 0, viewPager.getPaddingRight(), viewPager.getPaddingBottom());
        }
        if (simpleMode) {
            viewPager.setDisableScroll(true);
        }
        if (tabLayout != null) {
            tabLayout.setTabMode(COUITabLayout.MODE_SCROLLABLE);
            ViewGroup.LayoutParams tabLayoutParams = tabLayout.getLayoutParams();
            if (tabLayoutParams != null) {
                // Stores the declared layout height, which may be a negative WRAP_CONTENT or
                // MATCH_PARENT constant.
                tabHeight = tabLayoutParams.height;
            }
        }

        //FloatLayout在收到滑动高度后会逐渐显示
        floatLayout = rootView.findViewById(R.id.v_common_header_stub);

        Bundle args = this.getArguments();
        if (args != null && !simpleMode) {
            // A missing key yields 0.
            contentMarginTop = args.getInt("key_content_margin_top");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
    }

    /**
     * Delivered on the main thread because it changes views; the first code is the list top, the
     * second the offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListScrollInfoEvent(CodeEvent event) {
        updateLayoutByScroll(event.getCodeOne());
        listScrollOffset = event.getCodeTwo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Saved before currentPage changes, so the state belongs to the page being left; it runs
        // even when the same page is reselected.
        pageAlphaMap.put(currentPage, scrollAlphaView.getAlpha() != 0);
        if (currentPage != position) {
            previousPage = currentPage;
            currentPage = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

            // If a list drag is under way when pages change, the header is forced fully visible
            // instead of staying half faded.
            if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                showFloatLayout();
            }
        }
        // 切换列表的监听
        if (currentListView != null) {
            // Detached here too, so if the new child is not a SwitchListenerHolder the old list
            // stops driving the alpha view.
            currentListView.removeOnScrollListener(scrollListener);
        }
        bindPageListView(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(v, event);
        }

        // Returning false lets the pager handle the touch; the outer listener's result is ignored.
        return false;
    }

    public Fragment getCurrentFragment() {
        if (adapter != null) {
            return adapter.getItem(currentPage);
        }

        return null;
    }

    @Override
    public void onShowPage() {
        Logger2.info("cl", "BaseViewPager: onFragmentSelect");
        super.onShowPage();
    }

    public void setCurrentPage(int currentPage) {
        if (viewPager != null) {
            // If the pager reports this through onPageSelected, currentPage and previousPage are
            // updated there; the next line also covers a missing pager.
            viewPager.setCurrentItem(currentPage, true);
        }
        this.currentPage = currentPage;
    }

    protected void setScrollState(int scrollState) {
        // Starting a drag on the first page hides the header and locks paging until
        // updateLayoutByScroll brings it back.
        this.scrollState = scrollState;
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (currentPage == 0) {
                hideFloatLayout();
            }
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void handleEmptyTabs(boolean showTab2Top) {
    }

    private boolean hasMultipleChildren() {
        // Counts the pager's child views, not adapter pages, so it depends on how many pages are
        // currently attached.
        return viewPager != null && viewPager.getChildCount() > 1;
    }

    //设置缓存预加载。
    private void setOffscreenPageLimit(List pages) {
        // Sized to the full page list so no page is torn down when swiping.
        viewPager.setOffscreenPageLimit(pages.size());
    }

    @Override
    public Activity getContext() {
        return hostActivity;
    }

    public int getCurrentPosition() {
        // Gives -1 before the view exists or after it is gone.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    public BaseFragmentPagerAdapter getPagerAdapter() {
        return adapter;
    }
}
