/*
 * Keeps one shared navigator that turns anchor ids into main-screen tabs and forwards tab,
 * category and sign-in requests to the current main activity. Each request first fetches the main
 * activity from FeatureManager and does nothing on it unless it is a MainActivity. Tab ids come
 * from the first element of the array that TabManager returns for an anchor, with -1 meaning no
 * tab. Only openTab changes currentTab, which starts at -1 until the first successful lookup.
 */
package com.nearme.play.module.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import java.util.HashMap;

public class MainTabNavigator {
    private static MainTabNavigator instance;
    /**
     * The last tab id chosen by openTab, or -1 (set in the constructor) when no tab has been
     * opened yet.
     */
    private int currentTab;

    public static MainTabNavigator getInstance() {
        TraceWeaver.i(124137);
        if (instance == null) {
            instance = new MainTabNavigator();
        }
        MainTabNavigator mainTabNavigator = instance;
        TraceWeaver.o(124137);
        return mainTabNavigator;
    }

    /**
     * Runs one second after postSignInPushNotify, so it acts on whichever main activity exists at
     * that time. It reads the "sign_in_push_notify" entry as a tab name and ignores an empty or
     * null value.
     */
    private static void handleSignInPushNotify(HashMap hashMap) {
        BaseMainActivity currentActivity = FeatureManager.getMainActivity();
        String defaultTab = (String) hashMap.get("sign_in_push_notify");
        if (!TextUtils.isEmpty(defaultTab) && currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).updateDefaultTab(defaultTab);
        }
    }

    public int getCurrentTab() {
        TraceWeaver.i(124168);
        int tab = this.currentTab;
        TraceWeaver.o(124168);
        return tab;
    }

    public boolean hasCurrentTab() {
        TraceWeaver.i(124165);
        // -1 is the only value treated as no tab, matching the initial value set in the
        // constructor.
        boolean hasTab = this.currentTab != -1;
        TraceWeaver.o(124165);
        return hasTab;
    }

    public void refreshCategory(long categoryId, String categoryName, boolean refresh) {
        TraceWeaver.i(124156);
        BaseMainActivity currentActivity = FeatureManager.getMainActivity();
        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).refreshCategory(categoryId, categoryName, refresh);
        }
        TraceWeaver.o(124156);
    }

    public void openTab(@NonNull HashMap<String, Object> hashMap, int anchorId) {
        TraceWeaver.i(124142);
        BaseMainActivity currentActivity = FeatureManager.getMainActivity();
        // Element 0 of the returned array is the tab id; any other elements are not read here.
        int tabId = TabManager.Companion.getInstance().getTabAndExpIds(anchorId)[0];
        if (tabId == -1) {
            // anchor 105 falls back to anchor 109 when it has no tab
            if (anchorId != 105) {
                TraceWeaver.o(124142);
                return;
            } else {
                // The anchor id is swapped too, so the activity receives 109 as the anchor. If 109
                // also maps to -1, currentTab becomes -1 and that id is still passed to the
                // activity.
                anchorId = 109;
                tabId = TabManager.Companion.getInstance().getTabAndExpIds(109)[0];
            }
        }
        // Recorded before the activity check, so currentTab changes even when no MainActivity is
        // showing.
        this.currentTab = tabId;
        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).selectTabWithSubTab(tabId, anchorId, hashMap);
            AppBusinessProxy.INSTANCE.getDevModeHelper().onTabSelected();
            // Runs only after the tab switch, so the chosen tab is visible once the other
            // activities are closed.
            FeatureManager.finishNonMainActivities();
        }
        TraceWeaver.o(124142);
    }

    public void postSignInPushNotify(HashMap<String, Object> hashMap) {
        TraceWeaver.i(124150);
        // The map is captured by the lambda and read only when the delay ends, so changes made to
        // it within that second are seen.
        ThreadUtils.postDelayed(() -> handleSignInPushNotify(hashMap), 1000L);
        TraceWeaver.o(124150);
    }

    public boolean hasTab(int anchorId) {
        TraceWeaver.i(124161);
        // The anchor is resolved even when no MainActivity exists. A -1 id is passed on to the
        // activity's hasTab as it stands.
        int tabId = TabManager.Companion.getInstance().getTabAndExpIds(anchorId)[0];
        BaseMainActivity currentActivity = FeatureManager.getMainActivity();
        if (!(currentActivity instanceof MainActivity)) {
            TraceWeaver.o(124161);
            return false;
        }
        boolean hasTab = ((MainActivity) currentActivity).hasTab(tabId);
        TraceWeaver.o(124161);
        return hasTab;
    }

    public MainTabNavigator() {
        TraceWeaver.i(124131);
        this.currentTab = -1;
        TraceWeaver.o(124131);
    }
}
