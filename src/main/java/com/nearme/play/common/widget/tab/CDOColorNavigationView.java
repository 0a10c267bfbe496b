/*
 * Bottom navigation bar that also works as a fragment tab host. Callers register tabs with addTab
 * and wire the bar with setup, and each selected menu item id, turned into a string, picks the tab
 * with the same tag. switchToTab builds a FragmentTransaction that hides the current tab's
 * fragment and shows or lazily creates the target one in the container view, adding
 * direction-based animations after the first switch. Selection arrives through
 * onNavigationItemSelected, selectTab, or selectCurrentTab on attach, and fragment transactions
 * are only built while the view is attached. Tabs of one module type start an activity instead of
 * switching, and tab switches are reported to statistics.
 */
package com.nearme.play.common.widget.tab;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.google.android.material.internal.ViewUtils;
import com.nearme.play.module.main.mine.NewMineFragment;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.cardlist.CardListArgs;
import app.navigation.UpgradeEngineController;
import app.push.dispatch.TabStatHelper;
import app.stat2.StatContext;
import lazyload.LazyTabFragment;
import logging.Logger2;
import com.oplus.play.core.util.DarkModeUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as its own item-selected callback, so it can switch fragments first and then
 * forward the item to the listener given to setOnTabChangeListener.
 */
public class CDOColorNavigationView extends COUINavigationView implements BottomNavigationView.b_2 {

    private FrameLayout tabContentLayout;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Id of the FrameLayout that hosts tab fragments. It starts as the android:inflatedId
     * attribute and is replaced by the id passed to setup.
     */
    private int containerId;
    private BottomNavigationView.b_2 tabChangeListener;
    /**
     * Label sent with each tab switch report; when null or empty, "not_red" is sent instead.
     */
    private String redContent;
    /**
     * True between selectCurrentTab running on attach and onDetachedFromWindow. While it is false,
     * selectTab and onNavigationItemSelected only update the menu and build no transaction.
     */
    private boolean attached;
    /**
     * Until this is true, onNavigationItemSelected builds the switch but does not commit it. It is
     * set after every selection and can be reset through setFirstSelected.
     */
    private boolean firstSelected;
    /**
     * Suppresses the switch animations for the first switch that changes currentTab.
     */
    boolean isFirstSwitch;

    private FragmentInstantiateListener instantiateListener;

    public interface FragmentInstantiateListener {

        void onFragmentInstantiated(Fragment fragment, String tabTag);

    }

    /**
     * Tabs in the order they were added. Lookups take the first tab whose tag equals the selected
     * item id, so tags must be non-null.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();

    /**
     * Tab whose fragment is currently shown, or null before the first switch.
     */
    private TabInfo currentTab;

    public CDOColorNavigationView(Context context) {
        super(context, null);
        TraceWeaver.i(115303);
        isFirstSwitch = true;
        initAttributes(context, null);
        DarkModeUtils.setForceDarkAllowed(this, true);
        TraceWeaver.o(115303);
    }


    public CDOColorNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(115305);
        isFirstSwitch = true;
        initAttributes(context, attrs);
        DarkModeUtils.setForceDarkAllowed(this, true);
        TraceWeaver.o(115305);
    }

    /**
     * Any android:inflatedId given in XML becomes the default container id; with no attribute, the
     * default is 0. The insets listener is registered here, so both constructors pad the view the
     * same way.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TraceWeaver.i(115307);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inflatedId}, 0, 0);
        containerId = a.getResourceId(0, 0);
        a.recycle();
        ViewUtils.doOnApplyWindowInsets(this, (view, windowInsets, relativePadding) -> applyWindowInsetsPadding(view, windowInsets, relativePadding));
        TraceWeaver.o(115307);
    }

    /**
     * Calls the superclass method with the same three arguments only while minors mode is off;
     * otherwise the call does nothing.
     */
    @Override
    public void A(int menuId, String badgeNumber, int count) {
        TraceWeaver.i(115297);
        if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
            TraceWeaver.o(115297);
            return;
        }
        super.A(menuId, badgeNumber, count);
        TraceWeaver.o(115297);
    }

    public void setRedContent(String s) {
        TraceWeaver.i(115294);
        redContent = s;
        TraceWeaver.o(115294);
    }

    // Drops the bottom inset and pads the start/end sides by the system bar insets, honouring RTL.
    private static WindowInsetsCompat applyWindowInsetsPadding(
            View view,
            WindowInsetsCompat insets,
            ViewUtils.RelativePadding initialPadding) {
        // In RTL the right inset pads the start side. For example, with left inset 0 and right
        // inset 48, LTR adds 48 to end and RTL adds 48 to start.
        boolean isLayoutRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // The bottom padding is always zeroed, whatever the bottom inset is.
        initialPadding.bottom = 0;
        int leftInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left;
        int rightInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right;
        initialPadding.start += isLayoutRtl ? rightInset : leftInset;
        initialPadding.end += isLayoutRtl ? leftInset : rightInset;
        initialPadding.applyToView(view);
        // The insets are returned unchanged, so they still reach other views.
        return insets;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter the tabs that
     * switchToTab searches.
     */
    public ArrayList<TabInfo> getmTabs() {
        TraceWeaver.i(115300);
        TraceWeaver.o(115300);
        return tabs;
    }

    /**
     * Parcel form of the current tab tag. The fields are read back in the same order they are
     * written: the superclass state first, then the tag string.
     */
    static class SavedState extends BaseSavedState {
        String currentTag;

        private SavedState(Parcel in) {
            super(in);
            TraceWeaver.i(115254);
            currentTag = in.readString();
            TraceWeaver.o(115254);
        }

        @TargetApi(24)
        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            TraceWeaver.i(115259);
            currentTag = in.readString();
            TraceWeaver.o(115259);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            TraceWeaver.i(115265);
            super.writeToParcel(out, flags);
            out.writeString(currentTag);
            TraceWeaver.o(115265);
        }

        @Override
        public String toString() {
            TraceWeaver.i(115270);
            String s = "FragmentTabHost.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curTab=" + currentTag + "}";
            TraceWeaver.o(115270);
            return s;
        }

        /**
         * ClassLoaderCreator lets the platform pass a class loader, which reaches the two-argument
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR;

        static {
            TraceWeaver.i(115278);
            CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {

                {
                    TraceWeaver.i(115218);
                    TraceWeaver.o(115218);
                }

                @Override
                public SavedState createFromParcel(Parcel source) {
                    TraceWeaver.i(115228);
                    SavedState savedState = new SavedState(source);
                    TraceWeaver.o(115228);
                    return savedState;
                }

                @Override
                public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                    TraceWeaver.i(115223);
                    SavedState savedState = new SavedState(source, loader);
                    TraceWeaver.o(115223);
                    return savedState;
                }

                @Override
                public SavedState[] newArray(int size) {
                    TraceWeaver.i(115232);
                    SavedState[] savedStates = new SavedState[size];
                    TraceWeaver.o(115232);
                    return savedStates;
                }
            };
            TraceWeaver.o(115278);
        }
    }


    /**
     * Returns ft, a transaction it began itself when ft was null, or null when no switch was
     * needed and none was passed in. The caller must commit the result. Tags must be decimal
     * integers, because parseInt on both tags picks the animation direction.
     */
    private FragmentTransaction switchToTab(String tabId, FragmentTransaction ft) {
        TraceWeaver.i(115348);
        TabInfo tabInfo = null;
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            if (tab.tag.equals(tabId)) {
                tabInfo = tab;
                index = i;
                break;
            }
        }
        // Selecting the tab that is already current changes nothing and returns ft untouched.
        if (currentTab != tabInfo) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            // With no current tab, animCode stays 1. Otherwise, for example, going from tag "2" to
            // tag "0" gives 2, which picks the first animation pair; going from "0" to "2" gives
            // -2, which picks the second.
            int animCode = 1;
            if (currentTab != null) {
                animCode = Integer.parseInt(currentTab.tag) - Integer.parseInt(tabId);
            }
            if (!isFirstSwitch) {
                if (animCode > 0) {
                    ft.setCustomAnimations(2130772083, 2130772084);
                } else if (animCode < 0) {
                    ft.setCustomAnimations(2130772081, 2130772082);
                } else {
                    Logger2.log("CDOColorNavigationView", "animCode == 0");
                }
            }
            // Two tabs backed by the same welfare or mine fragment class share one view. Switching
            // between them returns early, without hiding or showing anything, updating currentTab,
            // or reporting.
            if (tabInfo != null && tabInfo.tabClass != null) {
                if (currentTab != null && currentTab.tabClass != null &&
                        (tabInfo.tabClass == NewWelfareFragment.class ||
                                tabInfo.tabClass == NewMineFragment.class) &&
                        tabInfo.tabClass == currentTab.tabClass) {
                    TraceWeaver.o(115348);
                    return ft;
                }
            }
            if (currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }
            if (tabInfo != null) {
                // A fragment is created only the first time its tab is shown. It is added under
                // its tag, so updateFragmentSelection can find it later through findFragmentByTag.
                if (tabInfo.fragment == null) {
                    if (tabInfo.tabClass != null) {
                        tabInfo.fragment = Fragment.instantiate(context, tabInfo.tabClass.getName(), tabInfo.args);
                        if (tabInfo.fragment instanceof LazyTabFragment) {
                            ((LazyTabFragment) tabInfo.fragment).initLazyLoad();
                        }
                        if (instantiateListener != null) {
                            instantiateListener.onFragmentInstantiated(tabInfo.fragment, tabId);
                        }
                        ft.setPrimaryNavigationFragment(tabInfo.fragment);
                        ft.add(containerId, tabInfo.fragment, tabInfo.tag);
                    } else {
                        Logger2.log("CDOColorNavigationView", "newTab.clss IS NULL");
                    }
                } else {
                    ft.setPrimaryNavigationFragment(tabInfo.fragment);
                    ft.show(tabInfo.fragment);
                }
                // Only switches away from an existing tab are reported. The first tab shown
                // produces no report.
                if (currentTab != null && currentTab.tag != null && tabInfo.tag != null) {
                    reportTabSwitch(tabInfo, TextUtils.isEmpty(redContent) ? "not_red" : redContent, index);
                }
            }
            // currentTab is updated even when the target tag matched no tab, so currentTab can
            // become null here.
            isFirstSwitch = false;
            currentTab = tabInfo;
        }
        TraceWeaver.o(115348);
        return ft;
    }

    /**
     * Resolves the content container by id only when initTabHost has not already created it. If
     * the view cannot be found, it throws.
     */
    private void ensureTabContent() {
        TraceWeaver.i(115325);
        if (tabContentLayout == null) {
            tabContentLayout = (FrameLayout) findViewById(containerId);
            if (tabContentLayout == null) {
                IllegalStateException ise = new IllegalStateException(
                        "No tab content FrameLayout found for id " + containerId);
                TraceWeaver.o(115325);
                throw ise;
            }
        }
        TraceWeaver.o(115325);
    }

    /**
     * When no android.R.id.tabs child exists, builds a vertical stack: a TabWidget, a zero-size
     * tabcontent FrameLayout, and a content FrameLayout with weight 1 that fills the rest of the
     * height.
     */
    private void initTabHost(Context context) {
        TraceWeaver.i(115310);
        View tabHostView = findViewById(android.R.id.tabs);
        if (tabHostView == null) {
            LinearLayout tabHostContent = new LinearLayout(context);
            tabHostContent.setOrientation(LinearLayout.VERTICAL);
            addView(tabHostContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            TabWidget newTabHost = null;
            try {
                // If constructing a TabWidget throws, it is inflated from a layout resource
                // instead. If that also fails, the stack is built without the tab row.
                newTabHost = new TabWidget(context);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    newTabHost = (TabWidget) LayoutInflater.from(context).inflate(2131493730, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (newTabHost != null) {
                newTabHost.setId(android.R.id.tabs);
                newTabHost.setOrientation(LinearLayout.HORIZONTAL);
                tabHostContent.addView(newTabHost, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }

            FrameLayout newHiddenTabs = new FrameLayout(context);
            newHiddenTabs.setId(android.R.id.tabcontent);
            tabHostContent.addView(newHiddenTabs, new LinearLayout.LayoutParams(0, 0, 0));

            FrameLayout newTabContent = new FrameLayout(context);
            tabContentLayout = newTabContent;
            // At this point the container still carries the old containerId. setup gives it the
            // new id right after this returns.
            tabContentLayout.setId(containerId);

            tabHostContent.addView(newTabContent, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        TraceWeaver.o(115310);

    }


    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(115337);
        super.onAttachedToWindow();
        // Restores fragment visibility and currentTab from the menu's selected item whenever the
        // view is attached.
        selectCurrentTab();
        ViewCompat.setBackground(getEnlargeBgView(), new ColorDrawable(ContextCompat.getColor(getContext(), com.nearme.play.card.impl.R.color.navigation_bar_color)));
        TraceWeaver.o(115337);
    }

    public void addTab(String navItemId, Class<?> cls, Bundle args, String indicator) {
        TraceWeaver.i(115329);
        TabInfo info = new TabInfo(navItemId, cls, args, indicator);
        tabs.add(info);
        TraceWeaver.o(115329);
    }

    /**
     * Shows the already-created fragment whose tag matches the selected item id and hides the
     * others, making that tab current. Then switchToTab creates the fragment if it did not exist
     * yet. With no tabs, nothing runs and attached stays false. Any exception is printed and
     * swallowed.
     */
    public void selectCurrentTab() {
        TraceWeaver.i(115334);
        if (tabs != null && !tabs.isEmpty()) {
            try {
                String selectedNavTabId = String.valueOf(getSelectedItemId());
                FragmentTransaction ft = null;
                for (int i = 0; i < tabs.size(); i++) {
                    TabInfo info = tabs.get(i);
                    if (info.fragment != null) {
                        if (ft == null) {
                            ft = fragmentManager.beginTransaction();
                        }
                        if (info.tag.equals(selectedNavTabId)) {
                            currentTab = info;
                            ft.show(info.fragment);
                        } else {
                            ft.hide(info.fragment);
                        }
                        if (info.fragment != null) {
                            if (instantiateListener != null) {
                                // The listener is told about each fragment that already exists,
                                // not only about newly created ones.
                                instantiateListener.onFragmentInstantiated(info.fragment, info.tag);
                            }
                        }
                    }
                }
                // attached is set before switchToTab so that later selections go through fragment
                // transactions.
                attached = true;
                // switchToTab may return the transaction built above or a new one; either way it
                // is committed and executed at once so the fragment exists before
                // onShowPage.
                ft = switchToTab(selectedNavTabId, ft);
                if (ft != null) {
                    ft.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
                if (currentTab.fragment instanceof LazyTabFragment) {
                    ((LazyTabFragment) currentTab.fragment).onShowPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(115334);
    }

    /**
     * Clears only the list. currentTab and any fragments already added stay as they are.
     */
    public void clearTabs() {
        TraceWeaver.i(115330);
        if (tabs != null) {
            tabs.clear();
        }
        TraceWeaver.o(115330);
    }

    /**
     * Sends a bottom-tab click event with the tab's index in the list and marks the next page
     * switch as a click.
     */
    private void reportTabSwitch(CDOColorNavigationView.TabInfo tabInfo, String redContent, int tabIndex) {
        TraceWeaver.i(115362);
        TabStatHelper.INSTANCE.reportBottomTabClick(tabInfo, tabIndex, redContent);
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
        TraceWeaver.o(115362);
    }


    // Tabs of module type 7 (the call-out icon) open their target through an intent instead of showing a fragment.
    private boolean handleGameTabClick(String navItemId) {
        TraceWeaver.i(115396);
        boolean isGameTabClicked = false;
        try {
            // The loop does not stop at the first match, so every tab with this tag is checked.
            for (TabInfo info : tabs) {
                if (info == null) continue;
                if (navItemId.equals(info.tag)) {
                    CardListArgs cardListArgs = new CardListArgs(info.args);
                    // Module type 7 tabs start an activity for the first page item's action URL
                    // instead of switching fragments; the click counts as handled even when no
                    // activity resolves.
                    if (cardListArgs.getModuleType() == 7) {
                        // The flag is set before the page item is read. If reading the tab data or
                        // building the intent throws afterwards, the method still returns true.
                        isGameTabClicked = true;
                        JSONObject extraJson = new JSONObject();
                        extraJson.put("o", "qg");
                        extraJson.put("m", "tabgame");
                        PageItem pageItem = (PageItem) ((ArrayList) cardListArgs.getTabLayersData()).get(0);
                        String gameUrl = pageItem.getActionParam();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameUrl));
                        intent.putExtra("EXTRA_FROM", extraJson.toString());
                        // Whether an activity resolves is sent as the next_module_id value in the
                        // statistics event.
                        boolean canResolve = (intent.resolveActivity(getContext().getPackageManager()) != null);

                        StatContext.getInstance()
                                .createEvent(StatConstant.StatEvent.MEDIA_VIDEO_CLICK_TAB_SWITCH, StatContext.getDefaultType(true))
                                .add("module_id", navItemId)
                                .add("page_id", gameUrl)
                                .add("next_module_id", String.valueOf(canResolve))
                                .send();


                        if (!canResolve) {
                            UpgradeEngineController controller = new UpgradeEngineController();
                            controller.checkEngineVersion(getContext(), true);
                        }
                        if (canResolve) {
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(115396);
        return isGameTabClicked;
    }

    @Override
    protected void onDetachedFromWindow() {
        TraceWeaver.i(115341);
        super.onDetachedFromWindow();
        // Once detached, selectTab and onNavigationItemSelected stop building transactions until
        // the next attach runs selectCurrentTab.
        attached = false;
        TraceWeaver.o(115341);
    }

    /**
     * Removes every fragment the manager holds except bottom-sheet dialog fragments. The commit is
     * asynchronous, and TabInfo.fragment references are left untouched.
     */
    public void clearFragments() {
        TraceWeaver.i(115317);
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (!(fragment instanceof COUIBottomSheetDialogFragment)) {
                    ft.remove(fragments.get(i));
                }
            }
            ft.commitAllowingStateLoss();
        }
        TraceWeaver.o(115317);
    }


    /**
     * The order of steps matters. initTabHost may create the container under the old id, the new
     * containerId is stored, ensureTabContent resolves the container, and then it is given the new
     * id. Finally, fragments already held by the manager are removed, so they do not sit beside
     * those switchToTab adds.
     */
    public void setup(Context context, FragmentManager fm, int containerId) {
        TraceWeaver.i(115315);
        initTabHost(context);
        this.context = context;
        this.fragmentManager = fm;
        this.containerId = containerId;
        ensureTabContent();
        tabContentLayout.setId(containerId);
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
        clearFragments();
        TraceWeaver.o(115315);

    }


    /**
     * The position is used as the tag. The switch is committed synchronously before the menu
     * selection changes. If the item-selected callback then runs for the same id, switchToTab
     * finds currentTab already matching and does nothing.
     */
    public void selectTab(int position) {
        TraceWeaver.i(115320);
        if (attached) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            switchToTab(String.valueOf(position), ft).commitNowAllowingStateLoss();
        }
        setSelectedItemId(position);
        TraceWeaver.o(115320);
    }

    /**
     * Returns null when there is no current tab, or when the current tab's fragment has not been
     * created.
     */
    public Fragment getCurrentFragment() {
        TraceWeaver.i(115367);
        if (currentTab == null) {
            TraceWeaver.o(115367);
            return null;
        }
        Fragment fragment = currentTab.fragment;
        TraceWeaver.o(115367);
        return fragment;
    }


    public String getCurrentTabTag() {
        TraceWeaver.i(115381);
        if (currentTab != null) {
            String currentTab_tag = currentTab.tag;
            TraceWeaver.o(115381);
            return currentTab_tag;
        }

        TraceWeaver.o(115381);
        return null;
    }


    /**
     * Returns the arguments of the first tab with this tag, or null when none matches.
     */
    public Bundle getTabArgs(String tag) {
        TraceWeaver.i(115387);
        for (TabInfo tabInfo : tabs) {
            if (tabInfo.tag.equals(tag)) {
                Bundle args = tabInfo.args;
                TraceWeaver.o(115387);
                return args;
            }
        }
        TraceWeaver.o(115387);
        return null;
    }

    /**
     * Tells each tab fragment the manager holds whether it is the selected one. Tabs whose
     * fragment was never added, or is not a BaseQgFragment, are skipped.
     */
    public void updateFragmentSelection(int position) {
        TraceWeaver.i(115393);
        for (TabInfo tabInfo : tabs) {
            Fragment fragment = this.fragmentManager.findFragmentByTag(tabInfo.tag);
            String selectedTag = String.valueOf(position);
            if (fragment instanceof BaseQgFragment) {
                ((BaseQgFragment) fragment).onVisibilityChanged(tabInfo.tag.equals(selectedTag));
            }
        }
        TraceWeaver.o(115393);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TraceWeaver.i(115372);
        String navItemId = String.valueOf(item.getItemId());
        // Tabs that start an activity leave the current fragment alone, skip the forwarded
        // listener, and make this method return false.
        if (handleGameTabClick(navItemId)) {
            TraceWeaver.o(115372);
            return false;
        }
        if (attached) {
            FragmentTransaction ft = switchToTab(navItemId, null);
            // The first selection after creation, or after setFirstSelected(false), still runs
            // switchToTab and updates currentTab, but the transaction is not committed.
            if (ft != null && firstSelected) {
                ft.commitAllowingStateLoss();
            }
        }
        firstSelected = true;
        // The forwarded listener's return value is ignored; true is returned either way.
        if (tabChangeListener != null) {
            tabChangeListener.onNavigationItemSelected(item);
            TraceWeaver.o(115372);
            return true;
        }
        TraceWeaver.o(115372);
        return true;
    }

    /**
     * Setting this to false makes the next onNavigationItemSelected skip committing its
     * transaction.
     */
    public void setFirstSelected(boolean firstSelected) {
        TraceWeaver.i(115291);
        this.firstSelected = firstSelected;
        TraceWeaver.o(115291);

    }

    /**
     * The given listener is called after the internal fragment switch, and only for tabs that do
     * not start an activity.
     */
    public void setOnTabChangeListener(BottomNavigationView.b_2 onTabChangeListener) {
        TraceWeaver.i(115327);
        setOnNavigationItemSelectedListener(this);
        this.tabChangeListener = onTabChangeListener;
        TraceWeaver.o(115327);
    }

    public void setFragmentInstantiateListener(FragmentInstantiateListener instantiateListener) {
        TraceWeaver.i(115390);
        this.instantiateListener = instantiateListener;
        TraceWeaver.o(115390);
    }

    /**
     * Holds one tab: its tag, which must equal a menu item id as a string, its fragment class and
     * arguments, and the fragment, which stays null until switchToTab first shows the tab.
     */
    public static final class TabInfo {
        private final Class<?> tabClass;
        public final Bundle args;
        public Fragment fragment;
        public final String tag;
        public final String indicator;

        TabInfo(String tag, Class<?> clazz, Bundle args, String indicator) {
            TraceWeaver.i(115212);
            this.tag = tag;
            this.tabClass = clazz;
            this.args = args;
            this.indicator = indicator;
            TraceWeaver.o(115212);
        }
    }

}
