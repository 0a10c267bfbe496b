/*
 * Turns the page list in this fragment's arguments into one child fragment per page and binds them
 * to the inherited pager and tab strip. setupPages runs from onViewCreated, and again from
 * onShowPage after a later state restore. It skips precache pages when precache is unsupported,
 * builds each entry through createPageFragment and buildPageArguments, and picks the start page
 * through resolveTargetPage and the static pending tab id. Page selection reports the switch,
 * resumes or pauses web tabs and hides the home view away from the first page. Tab exposure is
 * reported once per tab index until dispatchInvisible clears it, and with precache enabled a
 * network listener alternates between refreshPendingTab and selectPendingTab.
 */
package com.nearme.play.module.base.fragment;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.stat2.PageStatReporter;

import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.app.App;
import com.nearme.play.module.base.cards.PageCardFragment;
import com.nearme.play.module.base.cards.QgCardsFragment;
import com.nearme.play.module.main.home.HomeFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.web.api.ui.H5WebFragmentExp;
import com.oplus.play.feature.web.internal.ui.H5WebFragment;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter.PageEntry;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.cardlist.CardListArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import dialog.StatusBarUtil;

import app.push.dispatch.TabStatHelper;

import melvinex.MelviNexNavigator;

import logging.Logger2;

import pagestat.PageStatInfo;

public abstract class BaseGroupFragment extends BaseViewPagerFragment<List<PageEntry>> {

    protected View headerView;

    protected View footerView;
    protected CardListArgs pageParams;
    protected List<PageEntry> tabEntries;
    /** Positions of the tabs that show an icon of their own (re-tinted with the tab colours). */
    protected List<Integer> mTabGifIconPos = new ArrayList<>();
    /**
     * Maps each added page's item id to its pager position. resolveTargetPage uses it to turn the
     * pending tab id into a position.
     */
    private Map<Integer, Integer> pageIndexMap;
    /**
     * The bundle that setupPages parses. onCreate sets it, and onShowPage replaces it with
     * savedArguments when a restore is pending.
     */
    private Bundle arguments;
    /**
     * True from the start of a drag until the pager goes idle. reportPageSwitch uses it to label a
     * switch as a slide or a click.
     */
    private boolean scrolling;
    /**
     * Last position delivered to onPageSelected. refreshPendingTab passes it to the tab layout
     * when restoring the cached tab's drawable.
     */
    protected int currentPage2;
    private Bundle savedArguments;
    /**
     * Used together with lastVisibleTime by onVisibilityChanged to drop repeated visible
     * notifications that arrive within 600 ms.
     */
    private boolean fragmentVisible;
    private long lastVisibleTime;
    /**
     * The first onViewStateRestored after onCreate only clears firstRestore. Each later restore
     * sets needRestore, and onShowPage consumes it by rebuilding the pages.
     */
    private boolean needRestore = false;
    private boolean firstRestore = true;
    protected boolean tabsReady = false;
    private NetworkStateManager.NetworkChangeListener networkListener;
    private boolean resumed = false;
    /**
     * Both flags start true, so the first network callback of either kind runs. Each branch clears
     * its own flag and arms the other one, so the loss and return handlers alternate instead of
     * repeating.
     */
    private final AtomicBoolean pendingLoad = new AtomicBoolean(true);
    private final AtomicBoolean pendingRefresh = new AtomicBoolean(true);

    /**
     * Static, so the value is shared by every instance in the process and read through
     * getSelectedTabFlag.
     */
    private static boolean selectedTabFlag = false;

    /**
     * Holds a page item id, not a pager position; -1 means none. It is static, so a value set
     * before this fragment exists still applies when setupPages runs.
     */
    private static int pendingTabIndex = -1;

    /**
     * Skips the exposure check on the first onFragmentVisible, because the global layout listener
     * from setupPages reports the first exposure.
     */
    private boolean initialResume = true;

    /**
     * Tab indices already reported as exposed; checkTabExposure skips them until clearTabExposure
     * empties the set.
     */
    private final Set<Integer> exposedTabs = new HashSet<>();

    /**
     * Position of the last selected web tab, -1 until one is selected, so its web view can be
     * paused when a non-web tab is selected.
     */
    private int h5TabIndex = -1;

    private static boolean globalFlag = false;

    static {
        TraceWeaver.i(118124);
        TraceWeaver.o(118124);
    }

    public BaseGroupFragment() {
        TraceWeaver.i(117973);
        TraceWeaver.o(117973);
    }

    /**
     * Once the network is back, shows the tab whose position NoNetWorkInstantManager recorded as its
     * text again, or does nothing when that position is -1. The change is posted, so it runs later rather than inside the caller,
     * which is a network callback. The size check requires the recorded position to be a valid
     * index into tabEntries.
     */
    private void selectPendingTab() {
        TraceWeaver.i(118069);
        final NoNetWorkInstantManager noNetWorkInstantManager = NoNetWorkInstantManager.INSTANCE;
        if (noNetWorkInstantManager.getNetworkStatus() == -1) {
            TraceWeaver.o(118069);
            return;
        }
        final b_2 tab = tabLayout.W(noNetWorkInstantManager.getNetworkStatus());
        if (tab != null && tabEntries != null && tabEntries.size() > noNetWorkInstantManager.getNetworkStatus()) {
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(117955);
                    TraceWeaver.o(117955);
                }

                @Override
                public void run() {
                    TraceWeaver.i(117958);
                    tabLayout.applySelectedTabIcon(tab);
                    TraceWeaver.o(117958);
                }
            });
        }
        TraceWeaver.o(118069);
    }

    /**
     * 根据待选中的tab id解析页面索引，没有时返回传入的索引
     */
    private int resolveTargetPage(int index) {
        TraceWeaver.i(118009);
        // Example: with pendingTabIndex 109 and pageIndexMap {105→0, 109→1}, the result is 1. If
        // page 109 was filtered out of the map, the given index comes back unchanged.
        if (pendingTabIndex != -1) {
            if (pageIndexMap != null && pageIndexMap.get(pendingTabIndex) != null) {
                index = pageIndexMap.get(pendingTabIndex);
            }
        }
        TraceWeaver.o(118009);
        return index;
    }

    private PageItem pageItemAt(int position) {
        // Returns null for a missing list, a negative or too-large position, or a null entry.
        // Callers such as reportPageSwitch can therefore pass any previous position without an
        // index exception.
        if (tabEntries == null || position < 0 || position >= tabEntries.size() || tabEntries.get(position) == null) {
            return null;
        }
        return tabEntries.get(position).getPageItem();
    }

    //监测某个view是否可见
    public static boolean isViewVisibleOnScreen(View targetView) {
        TraceWeaver.i(118020);
        boolean result = false;
        // A view counts only when it is shown and has a non-zero size. Partial overlap with the
        // display is enough: on a 1080 px wide screen, a 200 px view at x=1000 intersects over
        // 1000–1080 and returns true.
        if (targetView != null && targetView.isShown() && targetView.getWidth() != 0 && targetView.getHeight() != 0) {
            DisplayMetrics dm = targetView.getContext().getResources().getDisplayMetrics();
            Rect screenRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            Rect targetViewRect = new Rect(location[0], location[1], location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
            Rect intersectionRect = new Rect();
            // Rect.setIntersect returns false when the rectangles share no area, including a view
            // that starts exactly at the screen's right edge.
            result = intersectionRect.setIntersect(targetViewRect, screenRect);
        }
        TraceWeaver.o(118020);
        return result;
    }

    private void setupPages() {
        TraceWeaver.i(117996);
        // The arguments are re-parsed on every call, so a rebuild from onShowPage picks up
        // savedArguments.
        pageParams = new CardListArgs(arguments);
        setScrollState(pageParams.getTabType());
        List<PageItem> pageList = (ArrayList<PageItem>) pageParams.getTabLayersData();
        if (pageList == null) {
            TraceWeaver.o(117996);
            return;
        }
        // New map and lists on every call, so a rebuild replaces all earlier entries rather than
        // appending to them.
        pageIndexMap = new HashMap<>();
        // Start position from the arguments, or -1 when none was given.
        int preferred = pageParams.getTabCurrentPage(-1);
        int offset = 0;
        tabEntries = new ArrayList<>();
        mTabGifIconPos = new ArrayList<>();
        for (int i = 0; i < pageList.size(); i++) {
            PageItem pageItem = pageList.get(i);
            // A page is skipped only when its preCache is exactly 1 and precache is unsupported.
            // Later pages then shift down: with [A, B(preCache=1), C] and no support, A→0 and C→1.
            if (pageItem.getPreCache() == null || pageItem.getPreCache() != 1 || CacheSubPageManager.Companion.getInstance().isPreCacheSupported()) {
                pageIndexMap.put(pageItem.getId(), offset);
                // The first added page gets isFirstPage=true. buildPageArguments inverts that, so every page
                // except the first loads only when it is selected.
                tabEntries.add(createPageFragment(pageParams.getModuleId(), pageItem, offset == 0, offset++));
                // offset was incremented when passed to createPageFragment, so offset - 1 is the
                // index of the entry just added.
                if (!TextUtils.isEmpty(tabEntries.get(offset - 1).getThemeIcon())) {
                    mTabGifIconPos.add(offset - 1);
                }
            }
        }

        bindPages(tabEntries);
        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                TraceWeaver.i(117909);
                TraceWeaver.o(117909);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TraceWeaver.i(117916);
                TraceWeaver.o(117916);
            }

            @Override
            public void onPageSelected(int position) {
                TraceWeaver.i(117919);
                // Stored for refreshPendingTab, which restores the cached tab drawable relative to
                // this position.
                currentPage2 = position;
                reportPageSwitch(position);
                // position counts the pages added to tabEntries, so their items are read from
                // there; pageList, the unfiltered list, is never shorter.
                if (position < pageList.size()) {
                    PageItem selectedItem = pageItemAt(position);
                    // Only the group hosted under the tag of TabManager's tab at index 0 updates
                    // the static selected-tab flag and calls onTabChecked.
                    if (getTag().equals(String.valueOf(TabManager.Companion.getInstance().getTabByIndex(0).getId()))) {
                        boolean firstTab = (selectedItem.getId() == (TabManager.Companion.getInstance().getFirstPageId()));
                        setSelectedTabFlag(firstTab);
                        onTabChecked(firstTab);
                    }

                    // Sub-page types 6 and 7 are the web tabs that createPageFragment builds as
                    // H5WebFragmentExp. Selecting one resumes its web view and reloads it if the
                    // page never finished loading.
                    if (selectedItem != null && (selectedItem.getSubPageType() == 6 || selectedItem.getSubPageType() == 7)) {
                        H5WebFragment fragment = (H5WebFragmentExp) tabEntries.get(position).getFragment();
                        h5TabIndex = position;
                        if (fragment != null && fragment.getWebView() != null) {
                            fragment.getWebView().onResume();
                            if (!fragment.getWebView().isPageFinished()) {
                                fragment.reload();
                            }
                        }
                    } else if (h5TabIndex != -1 && tabEntries.get(h5TabIndex).getFragment() instanceof H5WebFragmentExp) {
                        H5WebFragment h5WebFragment = (H5WebFragmentExp) tabEntries.get(h5TabIndex).getFragment();
                        if (h5WebFragment != null && h5WebFragment.getWebView() != null) {
                            h5WebFragment.getWebView().onPause();
                        }
                    }

                    //仅在第一个tab时显示首页视图
                    if (position < tabEntries.size() && tabEntries.get(position) != null) {
                        // Applies only when the entry at position 0 is a HomeFragment; its view is
                        // set to GONE on every other position and VISIBLE on position 0.
                        if (tabEntries.get(0).getFragment() instanceof HomeFragment) {
                            View view = ((HomeFragment) tabEntries.get(0).getFragment()).getView();
                            if (view != null) {
                                view.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
                TraceWeaver.o(117919);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                TraceWeaver.i(117934);
                // A drag sets scrolling before onPageSelected fires, so the switch is reported as
                // a slide. Going idle resets it, so a tab tap without a drag is reported as a
                // click.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    onPageIdle();
                    // When the settled child is the precache fragment class, the indicator is told
                    // to update its position and the tab strip is laid out again.
                    if (getCurrentFragment() != null && AppBusinessProxy.INSTANCE.getDataStore().getPreCacheFragmentClassName().equals(getCurrentFragment().getClass().getName())) {
                        tabLayout.setUpdateindicatorposition(true);
                        tabLayout.getTabStrip().requestLayout();
                    }
                } else {
                    Logger2.log("QG_CARD_FRAGMENT", " scroll state " + state);
                }
                TraceWeaver.o(117934);
            }
        });

        // Runs on every layout pass until the first tab view is on screen. It then reports
        // exposure once and unregisters itself.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(117922);
                TraceWeaver.o(117922);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(117927);
                ViewGroup slidingTabs = (ViewGroup) tabLayout.getChildAt(0);
                if (slidingTabs == null) {
                    TraceWeaver.o(117927);
                    return;
                }
                if (slidingTabs.getChildCount() == 0) {
                    TraceWeaver.o(117927);
                    return;
                }

                View tab = slidingTabs.getChildAt(0);
                if (tab == null) {
                    TraceWeaver.o(117927);
                    return;
                }

                if (isViewVisibleOnScreen(tab)) {
                    checkTabExposure();
                    //执行完毕后要取消注册
                    tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                TraceWeaver.o(117927);
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // the tab strip does not re-check exposure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabLayout.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onTabScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }

        // A resolvable pending tab id overrides the position from the arguments. A final -1 falls
        // back to 0; for example, no start position and no pending id opens page 0.
        int target = resolveTargetPage(preferred);
        if (target != -1) {
            preferred = target;
        } else {
            preferred = 0;
        }
        setCurrentPage(preferred);
        TraceWeaver.o(117996);
    }

    /**
     * Chooses the fragment class by page id or sub-page type, in priority order, and falls back to
     * PageCardFragment. isFirstPage marks the first added page, and position is its pager position.
     */
    private PageEntry createPageFragment(String moduleId, PageItem item, boolean isFirstPage, int position) {
        TraceWeaver.i(118072);
        Fragment fragment;
        String clsName;

        if (item.getId() == TabManager.Companion.getInstance().getFirstPageId()) {
            clsName = TabManager.Companion.getInstance().getTabClassName(100004);
            if (clsName != null)
                fragment = (BaseQgFragment) Fragment.instantiate(getContext(), clsName, null);
            else
                fragment = new PageCardFragment();
        } else if (item.getId() == 105 ||
                item.getId() == 109) {
            // Pages 105 and 109 take their class from MelviNexNavigator and fall back to
            // PageCardFragment when no class is resolved.
            final Class<?> fragmentClass = MelviNexNavigator.resolveFragmentClass(item.getId());
            if (fragmentClass != null) {
                fragment = (BaseQgFragment) Fragment.instantiate(getContext(), fragmentClass.getName(), null);
            } else {
                fragment = new PageCardFragment();
            }
        } else if (item.getId() == 106) {
            clsName = AppBusinessProxy.INSTANCE.getDataStore().getPage106FragmentClassName();
            if (clsName != null)
                fragment = (BaseQgFragment) Fragment.instantiate(getContext(), clsName, null);
            else
                fragment = new PageCardFragment();
        } else if (item.getSubPageType() == 6 || item.getSubPageType() == 7) {
            // Records the web tab's pager position in h5TabIndexes.
            h5TabIndexes.add(position);
            clsName = H5WebFragmentExp.class.getName();
            fragment = (BaseQgFragment) Fragment.instantiate(getContext(), clsName, null);
        } else if (item.getId() == Integer.parseInt(CacheSubPageManager.Companion.getInstance().getPreCachePageId())) {
            NoNetWorkInstantManager noNetWorkInstantManager = NoNetWorkInstantManager.INSTANCE;
            // Stores the precache tab's pager position in NoNetWorkInstantManager; the network
            // callbacks later read it as the tab to update.
            noNetWorkInstantManager.setNetworkStatus(position);
            clsName = AppBusinessProxy.INSTANCE.getDataStore().getPreCacheFragmentClassName();
            fragment = (BaseQgFragment) Fragment.instantiate(getContext(), clsName, null);
        } else {
            fragment = new PageCardFragment();
        }

        // A null rankId is passed as 0. isFirstPage is passed in the onPageSelectLoad slot, which
        // buildPageArguments inverts.
        fragment.setArguments(buildPageArguments(moduleId, String.valueOf(item.getId()), isFirstPage, position, item.getStatId(),
                item.getExpItemId(), item.getRefreshTime(), item.getRankId() != null ? item.getRankId() : 0, item.getActionParam()).getBundle());
        PageEntry pageEntry = new PageEntry(fragment, item);
        TraceWeaver.o(118072);
        return pageEntry;
    }

    /**
     * Positions of web tabs (sub-page types 6 and 7), appended by createPageFragment as pages are
     * built.
     */
    protected List<Integer> h5TabIndexes = new ArrayList<>();

    /**
     * Runs when the network drops and only while precache is enabled. It gives the recorded cached
     * tab its icon for the current page through a posted call. The size check here allows size
     * == position, unlike selectPendingTab.
     */
    private void refreshPendingTab() {
        TraceWeaver.i(118066);
        if (!CacheSubPageManager.Companion.getInstance().isPreCacheEnabled()) {
            TraceWeaver.o(118066);
            return;
        }
        final NoNetWorkInstantManager noNetWorkInstantManager = NoNetWorkInstantManager.INSTANCE;
        if (noNetWorkInstantManager.getNetworkStatus() == -1) {
            TraceWeaver.o(118066);
            return;
        }
        final b_2 tab = tabLayout.W(noNetWorkInstantManager.getNetworkStatus());
        if (tab != null && tabEntries != null && tabEntries.size() >= noNetWorkInstantManager.getNetworkStatus()) {
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(117946);
                    TraceWeaver.o(117946);
                }

                @Override
                public void run() {
                    TraceWeaver.i(117951);
                    tabLayout.restoreTabDrawable(tab, currentPage2);
                    TraceWeaver.o(117951);
                }
            });
        }
        TraceWeaver.o(118066);
    }

    /**
     * These static setters and getters share their values with every instance in the process.
     */
    public static void setSelectedTabFlag(boolean flag) {
        TraceWeaver.i(118104);
        selectedTabFlag = flag;
        TraceWeaver.o(118104);
    }

    public static void setGlobalFlag(boolean flag) {
        TraceWeaver.i(118115);
        globalFlag = flag;
        TraceWeaver.o(118115);
    }

    public static void setPendingTabIndex(int index) {
        TraceWeaver.i(118063);
        pendingTabIndex = index;
        TraceWeaver.o(118063);
    }

    private void reportPageSwitch(int pagePosition) {
        TraceWeaver.i(118033);
        PageItem curPageItem = pageItemAt(pagePosition);
        PageItem previousPageItem = pageItemAt(previousPage);
        // Nothing is reported unless both the new and the previous page resolve to items, so a
        // switch from an invalid previous position is silent.
        if (curPageItem != null && previousPageItem != null) {

            TabStatHelper.INSTANCE.reportTopTabClick(pageParams, curPageItem, pagePosition, scrolling ? "slide" : "button");
            String statId = previousPageItem.getStatId();
            // The first page's statistic id is reported as "100", the same mapping getTracker
            // applies.
            if (TabManager.Companion.getInstance().getFirstPageId() == previousPageItem.getId())
                statId = "100";

            PrePageInfoManager.Companion.getInstance().setPreInfo(pageParams.getModuleId(),
                    statId,
                    scrolling ? PrePageInfoManager.SwitchType.SCROLL.getType() : PrePageInfoManager.SwitchType.CLICK.getType());
        }
        TraceWeaver.o(118033);
    }

    @Override
    public void checkVisibility() {
        TraceWeaver.i(118050);
        super.checkVisibility();
        TraceWeaver.o(118050);
    }

    @Override
    protected boolean isPageTrackEnabled() {
        TraceWeaver.i(118102);
        TraceWeaver.o(118102);
        return false;
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(118108);
        super.dispatchInvisible();
        // Clearing the set means the next visible pass reports every tab that is on screen again.
        if (tabLayout != null) {
            clearTabExposure();
        }
        TraceWeaver.o(118108);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(118106);
        super.onFragmentVisible();
        // The first call is skipped because the global layout listener from setupPages covers the
        // initial exposure. Later calls re-check after the set was cleared by dispatchInvisible.
        if (!initialResume) {
            if (tabLayout != null) {
                checkTabExposure();
            }
        }
        initialResume = false;
        TraceWeaver.o(118106);
    }

    public void checkTabExposure() {
        TraceWeaver.i(118012);
        // Any exception, for example a strip child index that has no matching entry in tabEntries,
        // is logged, and the remaining tabs are not checked.
        try {
            ViewGroup slidingTabs = (ViewGroup) tabLayout.getChildAt(0);
            if (slidingTabs == null) {
                TraceWeaver.o(118012);
                return;
            }

            for (int i = 0; i < slidingTabs.getChildCount(); i++) {
                if (!exposedTabs.contains(i)) {
                    View tab = slidingTabs.getChildAt(i);
                    if (tab != null && isViewVisibleOnScreen(tab)) {
                        exposedTabs.add(i);
                        TabStatHelper.INSTANCE.reportTopTabExpose(pageParams, tabEntries.get(i).getPageItem(), i);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log("BaseQgFragment", "checkTabExposure:" + e.getMessage());
        }
        TraceWeaver.o(118012);
    }

    public void clearTabExposure() {
        TraceWeaver.i(118016);
        exposedTabs.clear();
        TraceWeaver.o(118016);
    }

    public void bindPages(List<PageEntry> pages) {
        TraceWeaver.i(118095);
        setTabItems(pages);
        TraceWeaver.o(118095);
    }

    public void setSavedArguments(Bundle arguments) {
        TraceWeaver.i(118058);
        this.savedArguments = arguments;
        TraceWeaver.o(118058);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        TraceWeaver.i(118099);
        if (visible) {
            // The first visible call only sets fragmentVisible. A repeat while already visible is
            // forwarded to a QgCardsFragment child only if 600 ms passed since the last forward:
            // calls at 1000 and 1400 ms forward only the first, and a call at 1700 forwards again.
            if (fragmentVisible && getCurrentFragment() instanceof QgCardsFragment) {
                long time = System.currentTimeMillis();
                if (time - lastVisibleTime < 600) {
                    TraceWeaver.o(118099);
                    return;
                }
                lastVisibleTime = time;
                ((QgCardsFragment) getCurrentFragment()).onVisibilityChanged(true);
            }
            fragmentVisible = true;
        } else {
            fragmentVisible = false;
        }

        TraceWeaver.o(118099);
    }

    public void setFooterView(View footerView) {
        TraceWeaver.i(117981);
        this.footerView = footerView;
        TraceWeaver.o(117981);
    }

    public void setHeaderView(View headerView) {
        TraceWeaver.i(117978);
        this.headerView = headerView;
        TraceWeaver.o(117978);
    }

    protected CardListArgs buildPageArguments(String moduleId, String pageKey,
                                              boolean onPageSelectLoad, int cardListPageIndex, String pageId, String case_code,
                                              Long time, Long rankId, String actionParam) {
        TraceWeaver.i(118090);
        // The top margin and tab type are copied from pageParams, so setupPages must have parsed
        // pageParams before any page arguments are built.
        CardListArgs cardListArgs = new CardListArgs(new Bundle())
                .setModuleId(moduleId)
                .setPageKey(pageKey)
                .setCardListPagePosition(cardListPageIndex)
                .setOnPageSelectLoad(!onPageSelectLoad) // Inverse the parameter.
                .setPageId(pageId)
                .setExperimentId(case_code)
                .setTabContainerTopMargin(pageParams.getTabContainerTopMargin())
                .setTabType(pageParams.getTabType())
                .setRefreshTime(time)
                .setRankId(rankId)
                .setUrlFromQuery(actionParam)
                .setFromTypeToOne();
        TraceWeaver.o(118090);
        return cardListArgs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(117988);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TraceWeaver.o(117988);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(117984);
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // A missing bundle is replaced with an empty one, so CardListArgs always receives a
        // bundle.
        if (arguments == null) {
            arguments = new Bundle();
        }
        firstRestore = true;
        TraceWeaver.o(117984);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener touches tabLayout, so it is removed with the view. onViewCreated registers
        // a new one for the next view.
        if (networkListener != null) {
            NetworkStateManager.removeListener(networkListener);
            networkListener = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(118096);
        super.onHiddenChanged(hidden);
        Logger2.log("QG_CARD_FRAGMENT",
                "BaseGroupFragment onHiddenChanged = " + hidden + " cur fragment = " + getCurrentFragment() + "  cur page = " + getCurrentPosition());
        // Showing the group forwards visibility to the current child only if it is visible and
        // added, and reports a page enter. Hiding dispatches invisibility to an added child.
        if (!hidden) {
            if (getCurrentFragment() instanceof BaseQgFragment && getCurrentFragment().isVisible() && getCurrentFragment().isAdded()) {
                ((BaseQgFragment) getCurrentFragment()).onFragmentVisible();
            }
            PageStatReporter.reportPageEnter();
        } else if (getCurrentFragment() instanceof BaseQgFragment && getCurrentFragment().isAdded()) {
            ((BaseQgFragment) getCurrentFragment()).dispatchInvisible();
        }
        TraceWeaver.o(118096);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(117992);
        super.onViewCreated(view, savedInstanceState);

        // setupPages uses tabLayout and the pager, so it runs after the superclass has built the
        // view.
        setupPages();
        // The top padding is the 4dp dimension plus the status bar height, which keeps the float
        // layout below the status bar.
        floatLayout.setPadding(0, getResources().getDimensionPixelSize(com.nearme.play.card.impl.R.dimen.dp_4) + StatusBarUtil.getStatusBarHeight(App.getSharedApp()), 0, 0);
        if (CacheSubPageManager.Companion.getInstance().isPreCacheEnabled()) {
            networkListener = new NetworkStateManager.NetworkChangeListener() {
                {
                    TraceWeaver.i(117906);
                    TraceWeaver.o(117906);
                }

                @Override
                public void onNetworkChanged(boolean available, int networkType) {
                    TraceWeaver.i(117913);
                    // A network type of -1 is handled as a connection loss; any other value is
                    // handled as the network returning.
                    if (networkType == -1) {
                        synchronized (pendingRefresh) {
                            if (pendingRefresh.get()) {
                                pendingRefresh.set(false);
                                pendingLoad.set(true);
                                refreshPendingTab();
                            }
                        }
                    } else {
                        synchronized (pendingLoad) {
                            if (pendingLoad.get()) {
                                pendingLoad.set(false);
                                pendingRefresh.set(true);
                                selectPendingTab();
                            }
                        }
                    }
                    TraceWeaver.o(117913);
                }
            };
            NetworkStateManager.addListener(networkListener);
        }
        TraceWeaver.o(117992);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(118039);
        super.onViewStateRestored(savedInstanceState);
        // The first restore after onCreate is part of normal creation. Only later restores mark
        // the pages for rebuilding in onShowPage.
        if (!firstRestore) {
            needRestore = true;
        }
        firstRestore = false;
        TraceWeaver.o(118039);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(118101);
        // getTracker can run before setupPages, so pageParams is parsed from the current arguments
        // when still missing.
        if (pageParams == null) {
            pageParams = new CardListArgs(getArguments());
        }
        List<PageItem> pageList = (ArrayList<PageItem>) pageParams.getTabLayersData();
        if (pageList == null) {
            TraceWeaver.o(118101);
            return null;
        }
        // Once entries exist, the filtered positions in tabEntries are used. Before that, the raw
        // list is indexed directly, with a size check.
        PageItem pageItem = tabEntries != null ? pageItemAt(currentPage) : (pageList.size() > currentPage ? pageList.get(currentPage) : null);
        if (pageItem != null) {
            String pageId = pageItem.getStatId();
            if (TextUtils.equals(String.valueOf(TabManager.Companion.getInstance().getFirstPageId()), pageId))
                pageId = "100";
            PageStatInfo pageStatInfo = new PageStatInfo(pageParams.getModuleId(), pageId);
            pageStatInfo.setExperimentId(pageParams.getExperimentId());
            TraceWeaver.o(118101);
            return pageStatInfo;
        }
        TraceWeaver.o(118101);
        return null;
    }

    @Override
    public void onShowPage() {
        TraceWeaver.i(118045);
        super.onShowPage();
        // A pending restore rebuilds every page from savedArguments, if any were given, and
        // refreshes the tab layout. The flag is cleared either way.
        if (needRestore) {
            if (savedArguments != null) {
                arguments = savedArguments;
                setupPages();
                refreshTabLayout();
            }
            needRestore = false;
        }

        // A pending tab id that maps to a page is applied on each showing and then cleared.
        int preferred = resolveTargetPage(-1);
        if (preferred != -1) {
            setCurrentPage(preferred);
            setPendingTabIndex(-1);
        }

        // A pending tab that could not be resolved yet is cleared only from the second showing on.
        // That way a tab id set before the first show still applies when setupPages runs.
        if (resumed) {
            //清除待选中的tab
            setPendingTabIndex(-1);
        }
        resumed = true;
        TraceWeaver.o(118045);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(118055);
        super.onResume();
        TraceWeaver.o(118055);
    }

    public static boolean getGlobalFlag() {
        TraceWeaver.i(118113);
        boolean result = globalFlag;
        TraceWeaver.o(118113);
        return result;
    }

    public static boolean getSelectedTabFlag() {
        TraceWeaver.i(118103);
        boolean result = selectedTabFlag;
        TraceWeaver.o(118103);
        return result;
    }

    private void onTabScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Each scroll of the tab strip re-checks exposure, so tabs scrolled into view are reported
        // once.
        checkTabExposure();
    }

    /**
     * 当前tab checked时调用
     */
    public void onTabChecked(boolean isFirstTab) {
        // Hook called from onPageSelected with whether TabManager's first page is selected; empty
        // here.
        TraceWeaver.i(118117);
        TraceWeaver.o(118117);
    }

    /**
     * Hook called each time the pager settles into the idle state; empty here.
     */
    protected void onPageIdle() {
        TraceWeaver.i(118028);
        TraceWeaver.o(118028);
    }
}
