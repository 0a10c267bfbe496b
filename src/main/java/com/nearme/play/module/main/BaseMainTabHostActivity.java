/*
 * Abstract main-screen activity that builds a bottom navigation bar from the tab data held by
 * TabManager, hosts one fragment per tab, and keeps the bar's icons, titles, label colours and
 * red-dot badges in step with login, download, message and welfare state. initTabHost registers
 * the activity as TabManager's callback and wires the navigation view, then refresh2 rebuilds the
 * menu through bindTabItem and updateTabIcons whenever the tab data differs from tabList.
 * Selections, whether tapped or requested through selectTab, end in onNavigationItemSelected,
 * which moves currentTabId and previousTabId, sets header visibility and resets the shown
 * fragment. onResume, the upgrade live data and the EventBus subscribers re-run refreshRedPoints,
 * and subclasses supply the header view through getFragmentContainer.
 */
package com.nearme.play.module.main;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.stat2.StatCache;
import app.stat2.StatTrackable;

import com.garberex.appcompat.bottomnavigation.COUINavigationItemView;
import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.feature.minorsmode.MinorsModeSettingsWatcher;
import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.main.external.ExternalLinkManager;
import com.nearme.play.module.main.external.SplashController;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.module.main.mine.NewMineFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment;
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.LauncherStatMonitor;
import com.oplus.play.middleware.comp.common.util.mmkv.NewWelfareSpUtils;

import app.install.GamesDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.tab.Refreshable;

import app.stat4.ChinaResStatReporter;
import app.stat4.MainTabProvider;

import voucher.model.LabelCount;

import themecolor.ResourceColors;

import update.dialog.UpgradeEventHub;
import update.dialog.UpgradeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.StatusBarUtil;

import app.glide.ImageLoadingListener;

import app.welfare.RefreshTask;
import app.welfare.UserAssetsRepository;

import app.cardlist.CardListArgs;

import tabentry.TabEntry;

import app.launcher.Refresher;

import app.redpoint.RedPointHelper;

import app.account.LoginHelper;

import app.image.ColorImageLoader;

import logging.Logger2;

import lazyload.LazyTabFragment;

import pagestat.PageStatInfo;

public abstract class BaseMainTabHostActivity extends BaseMainActivity implements BottomNavigationView.OnNavigationItemSelectedListener, Refreshable, Refresher {
    /**
     * Filled by reportTabStats from the current fragment's tracker and reported together with
     * redPointType.
     */
    protected String statPageId;
    protected String statPageType;
    /**
     * Null until initNavigationView runs, which is why refresh2, currentTabFragment and the
     * red-point methods check it first.
     */
    protected CDOColorNavigationView navigationView;
    /**
     * Holds a tab entry id, which is also that tab's menu item id; 0 means no tab yet, and
     * refresh2 then takes the first entry's id.
     */
    protected int currentTabId;
    // Controller for handling external link requests
    protected SplashController externalLinkHandler;
    /**
     * Last menu id passed to onNavigationItemSelected; updateTabTextColors gives the primary label
     * colour to the item with this id.
     */
    protected int selectedMenuItemId;
    /**
     * Entries applied by the last successful refresh2, indexed by position; used to skip identical
     * rebuilds, to find replaced positions in bindTabItem and to answer hasTab.
     */
    private List<TabEntry> tabList;
    protected boolean hasUserSelectedTab;
    protected int previousTabId;
    /**
     * Copied from the first entry's isIconUpdated flag in refresh2, and cleared by updateTabIcons
     * when a changed tab lacks an icon URL.
     */
    protected boolean pendingIconUpdate;
    /**
     * One item per bindTabItem call in the current rebuild, in call order, so index i lines up
     * with newTabs index i for loadTabIcon and applyTabIcons.
     */
    private final List<MenuItem> menuItems;
    /**
     * Set by selectTabWithSubTab when a welfare jump carries no signIn value; switchToTabFragment
     * reads it once and then clears it.
     */
    protected boolean welfareRedirectPending;
    private final boolean enableTabAnimation;
    protected boolean resumed2;
    /**
     * Despite the names, this and currentSelectedIndex hold tab entry ids rather than list
     * positions; both start at -1.
     */
    protected int lastSelectedIndex;
    protected int currentSelectedIndex;
    /**
     * Set to 1 when there are pending friend requests or unread friend messages, else 0, and
     * passed to the exposure report.
     */
    protected int redPointType;
    {
        // Every method brackets its body with TraceWeaver.i and TraceWeaver.o using the same
        // number, and each early return calls o before leaving.
        TraceWeaver.i(123844);
        tabList = new ArrayList<>();
        hasUserSelectedTab = false;
        previousTabId = -1;
        pendingIconUpdate = false;
        menuItems = new ArrayList<>();
        welfareRedirectPending = false;
        enableTabAnimation = false;
        resumed2 = false;
        lastSelectedIndex = -1;
        currentSelectedIndex = -1;
        redPointType = 0;
        TraceWeaver.o(123844);
    }

    public BaseMainTabHostActivity() {
    }


    /**
     * Add or update a tab item in the navigation view
     */
    private void bindTabItem(TabEntry entry, CardListArgs args) {
        TraceWeaver.i(123923);
        // The entry id as text is the fragment tag; switchToTabFragment later looks up arguments
        // with String.valueOf(item.getItemId()), so the tag and the menu item id must both be the
        // entry id.
        String tabTag = String.valueOf(entry.getId());
        // Top margin is a fixed dimension plus the status bar height, plus a second dimension when
        // the tab has more than one sub tab; e.g. with 100 px and 60 px and two sub tabs it is 160
        // px plus the second value, applied only when the search bar is visible.
        int requiredHeight = getResources().getDimensionPixelSize(2131167497)
                + StatusBarUtil.getStatusBarHeight(App.getSharedApp());
        if (entry.getSubTabCount() > 1) {
            requiredHeight += getResources().getDimensionPixelSize(2131167719);
        }

        // The starting sub page comes from TabManager's TabItem for this id, falling back to 0
        // when there is none.
        TabItem tabItem = TabManager.Companion.getInstance().getTabItemById(entry.getId());
        int curPageIndex = 0;
        if (tabItem != null) {
            curPageIndex = tabItem.getFirstShowIndex();
        }

        // Store configuration arguments
        args.setCardListFootMargin(true)
                .setTabTag(tabTag)
                .setModuleId(String.valueOf(entry.getId()))
                .setNeedSetCardListBg(false)
                .setTabContainerTopMargin(entry.isSearchBarVisible() ? requiredHeight : 0)
                .setTabCurrentPage(curPageIndex)
                .setTabType(entry.getTabType())
                .setModuleType(entry.getModuleType());
        ArrayList<PageItem> pageItems = entry.getPageItems();
        // Without page items the bundle simply carries no layers data.
        if (pageItems != null) {
            args.setTabLayersData(pageItems);
        }

        // Add tab to navigation view with specified fragment class
        navigationView.addTab(tabTag, entry.getFragmentClass(), args.getBundle(),
                entry.getTitle());
        // Stays null unless the old list holds an equal entry at the same position, in which case
        // that menu item is reused.
        MenuItem menuItem = null;
        Menu menu = navigationView.getMenu();
        // If an existing tab at the same position is a different entry,
        // remove it and move currentTabId to the new entry if it was selected
        int position = entry.getPosition();
        // Only positions that existed in the previous tabList are compared; positions beyond it
        // always get a new menu item.
        if (tabList.size() > position) {
            TabEntry oldEntry = tabList.get(position);
            if (!oldEntry.equals(entry)) {
                COUINavigationItemView itemView =
                        (COUINavigationItemView) navigationView.getCOUINavigationMenuView().findViewById(oldEntry.getId());
                if (itemView != null) {
                    itemView.F(true, false);
                }
                // The replaced entry's menu item is removed by its id before the new entry's item
                // is added below.
                menu.removeItem(oldEntry.getId());
                if (currentTabId == oldEntry.getId()) {
                    currentTabId = entry.getId();
                }
            } else {
                // Same tab entry – keep the existing menu item, with the entry's title (equal entries may
                // be named apart)
                menuItem = menu.findItem(oldEntry.getId());
                if (menuItem != null) {
                    menuItem.setTitle(entry.getTitle());
                }
            }
        }

        // If no menu item was reused, add a new one
        if (menuItem == null) {
            // The order is the entry's position, so the menu is sorted by position whatever order
            // bindTabItem is called in.
            menuItem = menu.add(10101, entry.getId(), position, entry.getTitle())
                    .setCheckable(true);

            // Re-selects the tab when the new item carries currentTabId, e.g. after the block
            // above moved currentTabId onto a replacing entry.
            if (currentTabId == menuItem.getItemId()) {
                navigationView.selectTab(currentTabId);
            }
        }

        // Exactly one item is appended per call, keeping menuItems aligned with the order of
        // refresh2's loop.
        menuItems.add(menuItem);
        TraceWeaver.o(123923);
    }

    /**
     * Looks up the navigation view and the footer root, attaches it to the fragment manager with
     * its content container, and registers this activity as the tab change listener.
     */
    private void initNavigationView(View view) {
        TraceWeaver.i(123917);
        // Initialize navigation view with the provided root view
        navigationView = view.findViewById(R.id.navigation_view);
        RelativeLayout footerView = view.findViewById(R.id.identify_card_root);
        navigationView.setup(this, getSupportFragmentManager(), R.id.fl_welfare_tab_content);
        navigationView.setOnTabChangeListener(this);

        navigationView.setFragmentInstantiateListener(new CDOColorNavigationView.FragmentInstantiateListener() {
            {
                TraceWeaver.i(123813);
                TraceWeaver.o(123813);
            }

            @Override
            public void onFragmentInstantiated(Fragment fragment, String tag) {
                TraceWeaver.i(123817);
                // Group fragments get the subclass header view and the footer root; category
                // fragments start with no keyword and an empty category.
                if (fragment instanceof BaseGroupFragment) {
                    BaseGroupFragment baseGroupFragment = (BaseGroupFragment) fragment;
                    baseGroupFragment.setHeaderView(getFragmentContainer());
                    baseGroupFragment.setFooterView(footerView);
                } else if (fragment instanceof CurrentCategoryFragment) {
                    CurrentCategoryFragment categoryFragment = (CurrentCategoryFragment) fragment;
                    // Reset fragment to default state
                    categoryFragment.setKeyword(null);
                    // This setter is static, so it affects every CurrentCategoryFragment, not only
                    // this instance.
                    CurrentCategoryFragment.setTopPaddingEnabled(false);
                    categoryFragment.setCategoryInfo(0L, "", false);
                }
                TraceWeaver.o(123817);
            }
        });
        TraceWeaver.o(123917);
    }

    /**
     * Update tab icons based on tab list and provided data
     */
    private void updateTabIcons(List<TabEntry> tabEntries, MainTabProvider provider) {
        // Remote icons are loaded only for entries that differ from the old list at the same
        // index; e.g. old [A, B, C] and new [A, D, C] start a load only for index 1.
        TraceWeaver.i(123896);
        // allNormal is cleared if any changed tab lacks an icon URL, and local icons are then
        // applied over all items.
        if (pendingIconUpdate) {
            boolean allNormal = true;
            for (int i = 0; i < tabEntries.size(); i++) {
                TabEntry entry = tabEntries.get(i);
                // tabList still holds the previous entries here, because refresh2 assigns the new
                // list only after this method returns.
                if (tabList.size() <= i || !tabList.get(i).equals(entry)) {
                    // Load remote icons for selected and normal states
                    if (!loadTabIcon(entry, i, provider)) {
                        allNormal = false;
                    }
                }
            }

            if (!allNormal) {
                pendingIconUpdate = false;
                applyTabIcons(provider);
            }
        } else {
            // With no pending update every menu item simply gets its local icon.
            applyTabIcons(provider);
        }
        TraceWeaver.o(123896);
    }

    /**
     * Only stores the first page item's experiment id in StatCache; a null or empty list, or a
     * null first item, leaves it unchanged.
     */
    private void reportFirstPageExposure(List<PageItem> pageItems) {
        TraceWeaver.i(123890);
        if (pageItems != null && pageItems.size() > 0) {
            PageItem currentPageItem = pageItems.get(0);
            if (currentPageItem != null) {
                StatCache.getInstance().setCurrentExperimentId(currentPageItem.getExpItemId());
            }

        }
        TraceWeaver.o(123890);
    }

    /**
     * Pairs menuItems[i] with the provider's i-th tab item, so the provider needs at least as many
     * items as menuItems or get throws, which refresh2's catch logs.
     */
    private void applyTabIcons(MainTabProvider provider) {
        TraceWeaver.i(123908);
        for (int i = 0; i < menuItems.size(); i++) {
            menuItems.get(i).setIcon(provider.getTabItems().get(i).getLocalIcon());
        }
        TraceWeaver.o(123908);
    }

    /**
     * Records the tab id as the current statistics module; onResume calls it for any positive
     * currentTabId.
     */
    private void reportTabSwitch(int tabId) {
        TraceWeaver.i(124025);
        StatCache.getInstance().setModule(String.valueOf(tabId));
        TraceWeaver.o(124025);
    }

    /**
     * Builds a two-state icon from the selected and normal URLs, and one listener serves both
     * loads, telling them apart by URL.
     */
    private boolean loadTabIcon(TabEntry data, int position, MainTabProvider provider) {
        TraceWeaver.i(123910);
        // Only written synchronously below, so the return value says whether both URLs are
        // non-empty, not whether the images loaded.
        AtomicBoolean result = new AtomicBoolean(true);
        // Needs menuItems to already hold an item at this position, which bindTabItem guarantees
        // for the current rebuild.
        MenuItem menuItem = menuItems.get(position);
        StateListDrawable stateDrawable = new StateListDrawable();
        ImageLoadingListener wrapper = new ImageLoadingListener() {
            boolean normalLoaded;
            boolean selectedLoaded;
            BitmapDrawable normalDrawable;

            {
                TraceWeaver.i(123805);
                normalLoaded = false;
                selectedLoaded = false;
                normalDrawable = null;
                TraceWeaver.o(123805);
            }

            @Override
            public void onLoadingStarted(String url) {
                TraceWeaver.i(123811);
                TraceWeaver.o(123811);
            }

            @Override
            public boolean onLoadingFailed(String url, Exception e) {
                TraceWeaver.i(123816);
                TraceWeaver.o(123816);
                return false;
            }

            @Override
            public boolean onLoadingComplete(String url, Bitmap bitmap) {
                TraceWeaver.i(123820);
                // StateListDrawable uses the first state that matches, and the empty state matches
                // everything, so the normal bitmap must be added after the selected and pressed
                // states.
                if (url.equals(data.getNormalIconUrl())) {
                    if (selectedLoaded) {
                        stateDrawable.addState(new int[]{}, new BitmapDrawable(bitmap));
                    } else {
                        // When the normal bitmap arrives first it is held here until the selected
                        // states have been added.
                        normalDrawable = new BitmapDrawable(bitmap);
                    }
                    normalLoaded = true;

                } else if (url.equals(data.getSelectedIconUrl())) {
                    stateDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(bitmap));
                    stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(bitmap));
                    if (normalDrawable != null) {
                        stateDrawable.addState(new int[]{}, normalDrawable);
                    }
                    selectedLoaded = true;
                }
                // The icon is replaced only once both bitmaps have arrived; if either never loads,
                // the item keeps its current icon.
                if (normalLoaded && selectedLoaded) {
                    menuItem.setIcon(stateDrawable);
                }
                TraceWeaver.o(123820);
                return true;
            }
        };

        // Both loads are started before the URL check below, and without cache, so a tab change
        // always fetches fresh images.
        ColorImageLoader.preloadImageNoCache(App.getSharedApp(), data.getSelectedIconUrl(), wrapper);
        ColorImageLoader.preloadImageNoCache(App.getSharedApp(), data.getNormalIconUrl(), wrapper);
        if (TextUtils.isEmpty(data.getSelectedIconUrl()) || TextUtils.isEmpty(data.getNormalIconUrl())) {
            result.set(false);
        }
        boolean pendingValue = result.get();
        TraceWeaver.o(123910);
        return pendingValue;
    }

    protected void setTabTitle(int position, String title) {
        TraceWeaver.i(123946);
        // position is a menu index, not an entry id; empty titles and out-of-range indexes are
        // ignored.
        if (!TextUtils.isEmpty(title) && position >= 0 && position < navigationView.getMenu().size()) {
            navigationView.getMenu().getItem(position).setTitle(title);
        }
        TraceWeaver.o(123946);
    }

    public Fragment currentTabFragment() {
        TraceWeaver.i(123985);
        Fragment result = null;
        // Returns null before the navigation view exists.
        if (navigationView != null) {
            result = navigationView.getCurrentFragment();
        }
        TraceWeaver.o(123985);
        return result;
    }

    /**
     * Supplied by subclasses; used as the header view of group fragments and shown or hidden by
     * setBottomBarVisibility.
     */
    protected abstract View getFragmentContainer();

    /**
     * Initialize external link handler responsible for processing splash/external-link events
     */
    protected void initExternalLinkHandler() {
        TraceWeaver.i(123869);
        // The activity is registered as the controller's finish listener.
        externalLinkHandler = new SplashController(this);
        externalLinkHandler.setFinishListener(this);
        // Skip the launch flow when opened from outside or when the app reports it
        try {
            // The launch flow is skipped when the intent extra "form_external" is true or
            // BaseApp.isSystemSetup returns true; any exception is printed and swallowed.
            if (getIntent().getBooleanExtra("form_external", false) ||
                    BaseApp.isSystemSetup()) {
                externalLinkHandler.skipLaunch();
                TraceWeaver.o(123869);
                return;
            }
            externalLinkHandler.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(123869);
    }

    /**
     * Initialize tab host (bottom navigation + fragments)
     */
    @SuppressLint("RestrictedApi")
    protected void initTabHost(View view) {
        // The navigation view must be wired before refresh2, which returns at once while it is
        // null.
        TraceWeaver.i(123850);
        TabManager.Companion.getInstance().setTabCallback(this);
        initNavigationView(view);
        refresh2();
        // When the user is logged out and the preference asks for a login red point, the
        // "/mine/login" red point is dismissed.
        if (!LoginHelper.isUserLoggedIn() && PreferenceHelper.isShowLoginRedPoint(App.getSharedApp())) {
            RedPointManager.obtainInstance().dismissRedPoint("/mine/login");
        }
        TraceWeaver.o(123850);
    }

    @Override
    public void refresh2() {
        TraceWeaver.i(123874);

        try {
            int enlargeIndex = -1;
            if (navigationView == null) {
                TraceWeaver.o(123874);
                return;
            }
            // When the tab data is not ready yet, this blocks the calling thread on TabManager's
            // init latch and then reads the data again.
            List<TabEntry> newTabs = TabManager.Companion.getInstance().getTabData();
            if (newTabs == null) {
                TabManager.Companion.getInstance().getInitLatch().await();
                newTabs = TabManager.Companion.getInstance().getTabData();
            }
            try {
                // Sends a MINE_PAGE event for each page of the last tab whose actual page id is
                // not -1; failures here are ignored so the rebuild still runs.
                for (PageItem pageItem : newTabs.get(newTabs.size() - 1).getPageItems()) {
                    if (pageItem != null && pageItem.getActualPageId() != -1) {
                        EventSender.INSTANCE.sendEvent(
                                EventKeys.INSTANCE.getMINE_PAGE(),
                                (Application) BaseApp.getSharedBaseApp().getApplicationContext(),
                                pageItem.getActualPageId(),
                                0L
                        );
                    }
                }
            } catch (Exception e) {
            }
            // Identical non-empty data leaves the menu and fragments untouched; an empty tabList
            // always leads to a full build.
            if (!tabList.isEmpty() && tabList.equals(newTabs)) {
                Logger2.log("updateTabs", "return");
                TraceWeaver.o(123874);
                return;
            }

            // Tabs and menuItems are cleared first so the items appended by bindTabItem start
            // again from index 0.
            navigationView.clearTabs();
            navigationView.setItemIconTintList(null);
            menuItems.clear();
            MainTabProvider tabProvider = new MainTabProvider();
            if (newTabs != null) {
                // When the list shrinks, old ids from index newTabs.size() - 1 onwards are
                // removed; e.g. old 5 tabs and new 3 tabs remove the items at old indexes 2, 3 and
                // 4.
                if (tabList.size() > newTabs.size()) {
                    Menu menu = navigationView.getMenu();
                    for (int i = newTabs.size() - 1; i < tabList.size(); i++) {
                        TabEntry nonexistent = tabList.get(i);
                        menu.removeItem(nonexistent.getId());
                    }
                }
                for (int i = 0; i < newTabs.size(); i++) {
                    TabEntry tabData = newTabs.get(i);
                    if (i == 0) {
                        //更新无网数据
                        com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager.Companion.getInstance().applyPreCachePage(tabData.getPageItems());
                        //更新活动数据
                        WelfareDiscountHelper.INSTANCE.findActivityItem(tabData.getPageItems());
                    }
                    CardListArgs args = new CardListArgs(new Bundle());
                    bindTabItem(tabData, args);
                    // 初始化构建时，记录第一个 tab 的实验 id
                    if (currentTabId == 0 && i == 0) {
                        reportFirstPageExposure(tabData.getPageItems());
                        currentTabId = tabData.getId();
                    }
                    // If several entries have module type 7, the last one's position wins; with
                    // none it stays -1.
                    if (tabData.getModuleType() == 7) {//呼出icon所在位置
                        enlargeIndex = tabData.getPosition();
                    }
                }

                // Only the first entry's flag decides whether remote icons are tried for the whole
                // bar.
                pendingIconUpdate = newTabs.get(0).isIconUpdated();
                navigationView.setEnlargeIndex(enlargeIndex);
                navigationView.getCOUINavigationMenuView().c();
                updateTabIcons(newTabs, tabProvider);
                // Assigned after updateTabIcons, which must still see the previous list to find
                // changed positions.
                tabList = newTabs;
                updateTabTextColors();
            }
        } catch (Exception exception) {
            // On any failure tabList keeps its old value, so the next call compares against the
            // last good list.
            Logger2.log("BaseMainTabHostActivity", "main error" + exception.getMessage());
        }
        TraceWeaver.o(123874);
    }

    /**
     * Reset the current tab fragment after a tab switch
     */
    public void switchToTabFragment(String key) {
        TraceWeaver.i(123974);
        // Every tab fragment must be a LazyTabFragment, or this cast throws.
        LazyTabFragment oldFragment = (LazyTabFragment) currentTabFragment();
        if (oldFragment == null) {
            TraceWeaver.o(123974);
            return;
        }
        if (oldFragment instanceof BaseGroupFragment) {
            // Arguments are looked up by the tag that bindTabItem registered, the entry id as
            // text.
            Bundle args = navigationView.getTabArgs(key);
            ((BaseGroupFragment) oldFragment).setSavedArguments(args);
            ((BaseGroupFragment) oldFragment).setHeaderView(getFragmentContainer());
        }

        // The welfare source is cleared on every switch, so only the welfare branch below sets it
        // to "tab".
        WelfareApi.setSource(this, null);
        // 根据不同的fragment做对应的位置重置
        if (oldFragment instanceof CurrentCategoryFragment) {
            CurrentCategoryFragment categoryFragment = (CurrentCategoryFragment) oldFragment;
            // Reset fragment to default state
            categoryFragment.setKeyword(null);
            CurrentCategoryFragment.setTopPaddingEnabled(false);
            categoryFragment.setCategoryInfo(0L, "", false);
        } else if (oldFragment instanceof NewWelfareFragment) {
            // The source is set to "tab" only for a plain tab switch: no pending welfare redirect
            // and an intent that does not match the external action.
            if (!welfareRedirectPending && !com.nearme.play.module.main.external.ExternalIntentHandler.isMatchingAction(getIntent())) {
                WelfareApi.setSource(this, "tab");
            }
            welfareRedirectPending = false;
        }
        // Called after the resets above, so the fragment shows with its cleared state.
        oldFragment.onShowPage();
        TraceWeaver.o(123974);
    }

    protected boolean hasTab(int pageId) {
        TraceWeaver.i(124010);
        // Scans the entries of the last rebuild, so it returns false until refresh2 has built the
        // tabs.
        for (TabEntry entry : tabList) {
            if (pageId == entry.getId()) {
                TraceWeaver.o(124010);
                return true;
            }
        }
        TraceWeaver.o(124010);
        return false;
    }

    public void updateDefaultTab(String pageId) {
        TraceWeaver.i(124076);
        currentTabFragment();
        // Each entry must have at least one page item, or get(0) throws.
        List<TabEntry> tabEntryList = TabManager.Companion.getInstance().getTabData();
        if (tabEntryList != null) {
            for (int i = 0; i < tabEntryList.size(); i++) {
                TabEntry entry = tabEntryList.get(i);
                List<PageItem> pageItemList = entry.getPageItems();
                PageItem pageItem = pageItemList.get(0);
                // currentTabId ends as the last entry whose first page item has id 103, and
                // previousTabId becomes the first entry's id.
                if (pageItem.getId() == 103) {
                    currentTabId = entry.getId();
                }
            }
            previousTabId = tabEntryList.get(0).getId();
        }
        TraceWeaver.o(124076);
    }

    protected void refreshRedPoints() {
        TraceWeaver.i(124052);
        // Reads TabManager's current data, not the tabList field, and uses each index as the
        // navigation item position.
        List<TabEntry> tabList = TabManager.Companion.getInstance().getTabData();
        if (navigationView != null && tabList != null && tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                TabEntry entry = tabList.get(i);
                // Only entries that contain page 104 get a badge state; all others are skipped.
                boolean hasWelfareTab = TabManager.Companion.getInstance().hasPageInTab(entry.getId(), 104);
                if (!hasWelfareTab) {
                    continue;
                }
                // When logged out, the first matching entry gets its state from the "/mine/event"
                // record and the method returns without visiting later entries.
                if (!LoginHelper.isUserLoggedIn()) { // Not logged in
                    if (RedPointManager.obtainInstance().hasRedPointRecord("/mine/event")) {
                        navigationView.setRedPointState(i, 1, 1);
                    } else {
                        navigationView.setRedPointState(i, 1, 3);
                    }
                    TraceWeaver.o(124052);
                    return;
                }
                // Checks run in priority order: about or event red point, then downloads or
                // updates, then friend requests or messages, then unexposed coin or ad-ticket
                // offers; the third argument is 1 for these and 3 when none applies.
                if (RedPointHelper.hasAboutRedPoint() ||
                        RedPointManager.obtainInstance().hasRedPointRecord("/mine/event")) {
                    navigationView.setRedPointState(i, 1, 1);
                    continue;
                }
                if (GamesDownloadManager.getInstance().getDownloadingInfos().size() > 0 || GamesDownloadManager.getInstance().getUpdateRedPointCount(false) > 0) {
                    navigationView.setRedPointState(i, 1, 1);
                    continue;
                }
                // Check for pending friend requests / unread messages
                if (RedPointManager.obtainInstance()
                        .getRedPointCount("/message/friends_apply") > 0 ||
                        RedPointManager.obtainInstance()
                                .getRedPointCount("/message/friends_message") > 0) {
                    navigationView.setRedPointState(i, 1, 1);

                } else if ((UserAssetsRepository.getInstance().getUserAssets().isShowKeCoinRedPoint() && !PreferenceHelper.getKeDraleRelExposure(BaseApp.getSharedBaseApp()))
                        || (UserAssetsRepository.getInstance().getUserAssets().isShowAdRedPoint() && !PreferenceHelper.getAdFreeTicketExposure(BaseApp.getSharedBaseApp()))) {
                    navigationView.setRedPointState(i, 1, 1);
                } else {
                    navigationView.setRedPointState(i, 1, 3);
                }
            }
        }
        TraceWeaver.o(124052);
    }

    /**
     * Update welfare tab red dot / text displayed at the welfare tab position
     */
    public void refreshWelfareRedPoint(String redPointCode) {
        TraceWeaver.i(124062);
        List<TabEntry> list = TabManager.Companion.getInstance().getTabData();
        if (list == null || list.size() == 0) {
            TraceWeaver.o(124062);
            return;
        }
        if (navigationView == null) {
            TraceWeaver.o(124062);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TabEntry entry = list.get(i);
            // Only entries that contain page 103 are handled; the first such entry for which a
            // return runs ends the method.
            boolean hasWelfareTab = TabManager.Companion.getInstance().hasPageInTab(entry.getId(), 103);
            if (!hasWelfareTab) {
                continue;
            }

            // Until the welfare red dot has been recorded as shown, the "new" text badge wins over
            // every other state.
            if (!NewWelfareSpUtils.INSTANCE.getISWelfareTabRedDotShowed()) {
                setTabTitle(i, entry.getTitle());
                navigationView.setRedContent("new");
                navigationView.setRedPointText(i, getResources().getString(R.string.welfare_red_point_revision_text), 2);
                TraceWeaver.o(124062);
                return;
            }

            if (!LoginHelper.isUserLoggedIn()) {
                navigationView.setRedContent("not_red");
                navigationView.setRedPointState(i, 1, 3);
                TraceWeaver.o(124062);
                return;
            }

            // Counts are read for every entry reached, even when redPointCode matches neither case
            // and nothing is set.
            int taskNum = RedPointManager.obtainInstance().getRedPointCount("/welfare/task");
            String tasksNumStr = String.valueOf(taskNum);
            boolean showSign = RedPointManager.obtainInstance().hasRedPointRecord("/welfare/sign_in");
            Logger2.log("BaseMainTabHostActivity", "taskNum = " + taskNum +
                    ",showSignInRedPoint = " + showSign);

            switch (redPointCode) {
                case "/welfare/sign_in": {
                    // Pending tasks take precedence over the sign-in badge, so a sign-in refresh
                    // leaves the task badge in place.
                    if (taskNum > 0) {
                        TraceWeaver.o(124062);
                        return;
                    }
                    setTabTitle(i, entry.getTitle());
                    if (showSign) {
                        navigationView.setRedContent("sign_in");
                        navigationView.setRedPointText(i, getResources().getString(R.string.welfare_red_point_sign_in_text), 2);
                    } else {
                        navigationView.setRedContent("not_red");
                        navigationView.setRedPointState(i, 1, 3);
                    }
                    break;
                }
                case "/welfare/task": {
                    if (taskNum > 0) {
                        // Counts above 99 are shown as "···", e.g. 120 shows "···" while 5 shows
                        // "5".
                        if (taskNum > 99) {
                            tasksNumStr = "···";
                        }

                        navigationView.setRedContent("take_prize");
                        navigationView.setRedPointText(i, tasksNumStr, 2);
                    } else {
                        // With no tasks left the method calls itself with the sign-in code, which
                        // re-reads the counts and shows the sign-in badge or clears it.
                        refreshWelfareRedPoint("/welfare/sign_in");
                    }
                    break;
                }
            }
        }
        TraceWeaver.o(124062);
    }


    /**
     * Select tab by page id
     */
    public void selectTab(int pageId) {
        TraceWeaver.i(124000);
        // Passes -1 as the sub tab and no page parameters.
        selectTabWithSubTab(pageId, -1, null);
        TraceWeaver.o(124000);
    }

    /**
     * Select tab and sub tab
     */
    public void selectTabWithSubTab(int pageId, int subTabId, HashMap<String, Object> pageParams) {
        TraceWeaver.i(124003);
        Logger2.log("BaseMainTabHostActivity", "selectedTab tabId " + pageId + " subTabId " + subTabId);
        // Ids not in tabList are ignored without logging or switching.
        if (!hasTab(pageId)) {
            TraceWeaver.o(124003);
            return;
        }
        // The sub tab index is stored statically before the switch so the group fragment can pick
        // it up when shown.
        BaseGroupFragment.setPendingTabIndex(subTabId);
        // 103 is matched as a sub tab id; the optional parameters are "signIn" and "from".
        if (subTabId == 103) {
            String voucherObtained = null;
            String sourcePackage = null;
            if (pageParams != null) {
                voucherObtained = (String) pageParams.get("signIn");
                sourcePackage = (String) pageParams.get("from");
            }
            // An empty signIn marks a redirect as pending, so switchToTabFragment will not set the
            // "tab" source; a value other than "true" leaves the flag unchanged.
            if (TextUtils.isEmpty(voucherObtained)) {
                welfareRedirectPending = true;
            } else {
                if (TextUtils.equals(voucherObtained, "true")) {
                    welfareRedirectPending = false;
                    WelfareApi.handleSignInDeepLink("oaps://qg/welfare?signIn=true", sourcePackage);
                }
            }
        }
        // The switch is posted to the UI thread so this method can be called from other threads;
        // on the UI thread, runOnUiThread runs it at once.
        runOnUiThread(() -> {
            selectTabInternal(pageId);
        });
        TraceWeaver.o(124003);
    }

    protected void reportTabStats(boolean statPage) {
        TraceWeaver.i(124083);
        if (!LoginHelper.isUserLoggedIn()) {
            redPointType = 0;
        }

        // redPointType ends as 1 only when there are pending friend requests or unread friend
        // messages.
        boolean showRedPoint =
                (RedPointManager.obtainInstance().getRedPointCount("/message/friends_apply") > 0
                        || RedPointManager.obtainInstance().getRedPointCount("/message/friends_message") > 0);
        if (showRedPoint) {
            redPointType = 1;
        } else {
            redPointType = 0;
        }

        // NewMineFragment is always reported, whatever statPage was passed.
        if (statPage || currentTabFragment() instanceof NewMineFragment) {
            statPage = true;
        }
        if (currentTabFragment() instanceof StatTrackable && statPage) {
            PageStatInfo pageStatInfo = ((StatTrackable) currentTabFragment()).getTracker();
            statPageId = pageStatInfo.pageId;
            statPageType = pageStatInfo.pageType;
            // Page type "10" reports a fixed page id instead of the tracker's own id.
            if (TextUtils.equals(statPageType, "10")) {
                statPageId = String.valueOf(100004);
            }
            ChinaResStatReporter.INSTANCE.reportResExpose(redPointType, statPageId, statPageType);
        }
        TraceWeaver.o(124083);
    }

    @Override
    public CDOColorNavigationView getContentContainer() {
        TraceWeaver.i(124017);
        // Null before initNavigationView; onGameDownloadManagerEvent checks this before
        // refreshing.
        CDOColorNavigationView result = navigationView;
        TraceWeaver.o(124017);
        return result;
    }

    /**
     * 设置category
     */
    public void refreshCategory(long categoryId, String categoryTitle, boolean needReload) {
        TraceWeaver.i(123994);
        Fragment fragment = currentTabFragment();
        // Does nothing unless the current tab shows a CurrentCategoryFragment.
        if (fragment != null && fragment instanceof CurrentCategoryFragment) {
            ((CurrentCategoryFragment) fragment).setCategoryInfo(categoryId, categoryTitle, needReload);
            ((CurrentCategoryFragment) fragment).selectTag(categoryId, categoryTitle, needReload);

        }
        TraceWeaver.o(123994);
    }

    /**
     * Show or hide the view returned by getFragmentContainer()
     */
    protected void setBottomBarVisibility(int visibility) {
        TraceWeaver.i(123968);
        getFragmentContainer().setVisibility(visibility);
        TraceWeaver.o(123968);
    }

    protected void updateTabTextColors() {
        TraceWeaver.i(123954);
        List<TabEntry> tabList = TabManager.Companion.getInstance().getTabData();
        // Reads TabManager's data; nothing happens before the navigation view exists or when there
        // are no tabs.
        if (navigationView == null || tabList == null || tabList.size() == 0) {
            TraceWeaver.o(123954);
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            // Stops once the index passes the menu size, so data with more tabs than menu items
            // colours only the existing items.
            if (i >= navigationView.getMenu().size()) {
                TraceWeaver.o(123954);
                return;
            }

            FrameLayout frameLayout = navigationView.getCOUINavigationMenuView().g(navigationView.getCOUINavigationMenuView().q(i).getItemId());
            if (frameLayout == null) {
                continue;
            }

            TextView textView = (AppCompatTextView) frameLayout.findViewById(R.id.navigation_bar_item_small_label_view);

            // The item matching selectedMenuItemId gets the primary label colour, every other item
            // the second colour resource.
            if (selectedMenuItemId == navigationView.getCOUINavigationMenuView().q(i).getItemId()) {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.coui_color_label_primary));
            } else {
                textView.setTextColor(textView.getContext().getResources().getColor(2131101025));
            }
        }
        TraceWeaver.o(123954);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(123859);
        LauncherStatMonitor tool = LauncherStatMonitor.INSTANCE;
        // Stores the time since the monitor's start under "mainActivityCreate", then resets the
        // start so the next phase is measured from here.
        tool.getPartTimeMap().put("mainActivityCreate", System.currentTimeMillis() - tool.getStartTime());
        tool.setStartTime(System.currentTimeMillis());
        // The external intent and the minors-mode observer are handled before super.onCreate, so
        // they run ahead of the base class setup.
        ExternalLinkManager.COMPANION.getInstance().handleIntent(getIntent(), this);
        MinorsModeSettingsWatcher.INSTANCE.registerObserver();
        super.onCreate(savedInstanceState);
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        UpgradeEventHub.getInstance().getResultLiveData().observe(this, this::onRedPointDataChanged);
        TraceWeaver.o(123859);
    }

    private void onRedPointDataChanged(UpgradeEvent event) {
        // Null upgrade results do not trigger a red-point refresh.
        if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAreaEvent(com.nearme.play.module.game.zone.ZonePlaceholder event) {
        TraceWeaver.i(124049);
        refreshRedPoints();
        TraceWeaver.o(124049);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(LabelCount event) {
        TraceWeaver.i(124044);
        if (getContentContainer() != null) {
            int tab = event.getCount();
            // Only counts of 2 or 8 refresh the badges; other counts are ignored.
            if (tab == 2 || tab == 8) {
                refreshRedPoints();
            }
        }
        TraceWeaver.o(124044);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAssetsEvent(RefreshTask event) {
        TraceWeaver.i(124037);
        refreshRedPoints();
        TraceWeaver.o(124037);
    }

    private void selectTabInternal(int pageId) {
        // Needs navigationView, so it may run only after initNavigationView.
        navigationView.selectTab(pageId);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        TraceWeaver.i(123961);
        int menuId = item.getItemId();
        selectedMenuItemId = menuId;
        TabEntry target = null;
        // If several entries share the id, the last one wins.
        for (TabEntry entry : tabList) {
            if (entry.getId() == menuId) {
                target = entry;
            }
        }

        if (target != null) {
            if (target.getId() != currentSelectedIndex) {
                lastSelectedIndex = currentSelectedIndex;
                currentSelectedIndex = target.getId();
            }
        }
        // The header is hidden for tabs without a search bar; the else-if checks the current
        // fragment only when no entry matched or the search bar is visible.
        if (target != null && !target.isSearchBarVisible()) {
            setBottomBarVisibility(View.INVISIBLE);
        } else if (currentTabFragment() instanceof NewMineFragment || currentTabFragment() instanceof NewWelfareFragment) {
            setBottomBarVisibility(View.INVISIBLE);
        } else {
            setBottomBarVisibility(View.VISIBLE);
        }
        // Order 0 is the item at position 0, because bindTabItem uses the position as the menu
        // order.
        if (item.getOrder() == 0) {
            if (HotBgManager.INSTANCE.isEnabled()) {
                HotBgManager.INSTANCE.fadeOut(false);
            }
        } else {
            HotBgManager.INSTANCE.hideOverlay();
        }
        switchToTabFragment(String.valueOf(item.getItemId()));
        updateTabTextColors();
        // previousTabId must be taken before currentTabId is overwritten with the new id.
        previousTabId = currentTabId;
        currentTabId = item.getItemId();
        hasUserSelectedTab = true;
        TraceWeaver.o(123961);
        return false;
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(124028);
        super.onResume();
        // currentTabId is 0 before the first build, so nothing is reported then.
        if (currentTabId > 0) {
            reportTabSwitch(currentTabId);
        }
        // In minors mode the method returns before red points, statistics and resumed2 are
        // touched.
        if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
            TraceWeaver.o(124028);
            return;
        }
        refreshRedPoints();
        resumed2 = true;
        TabItem tabItem = TabManager.Companion.getInstance().getTabItemById(currentTabId);
        // Statistics are forced when TabManager has no TabItem for the current id or its search
        // bar is visible.
        reportTabStats(tabItem == null || tabItem.isSearchBarVisible());
        TraceWeaver.o(124028);
    }

    @Override
    public void refresh() {
        TraceWeaver.i(123920);
        // Only drops the controller reference, so later code sees no handler.
        if (externalLinkHandler != null) {
            externalLinkHandler = null;
        }
        TraceWeaver.o(123920);
    }

    @Override
    protected void applyDecorBackground() {
        TraceWeaver.i(123905);
        // Falls back to transparent (0) when the theme does not define the attribute.
        int colorSurface = ResourceColors.getColor(this, R.attr.couiColorBackgroundWithCard);
        // Applies the theme colour to the window's decor view background.
        getWindow().getDecorView().setBackgroundColor(colorSurface);
        TraceWeaver.o(123905);
    }
}
