/*
 * Does the same usage-stats based foreground detection as ProcessManager, but with its own package
 * list. getForegroundAppPkg looks back 24 hours: it picks the package with the latest last-used
 * time and keeps it only if that package's clamped foreground/background balance ends above zero.
 * getForegroundAppPkgNameList uses a 22-hour window and appends the latest package to a list that
 * empties after a fourth entry. getInstance returns a ProcessManager, not an instance of this
 * class, so its callers get ProcessManager's methods and window.
 */
package com.nearme.play.module.gameback.window;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.common.collect.Sets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.common.util.ProcessManager;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class GameBackWindowProcessManager {
    /**
     * Same tag as ProcessManager, so log lines from the two classes cannot be told apart.
     */
    private static final String TAG = "ProcessManager";
    /**
     * Separate from ProcessManager's own static field, so the ProcessManager created here is a
     * different object from the one ProcessManager.getInstance returns.
     */
    private static ProcessManager sInstance;
    /**
     * Gains one package per getForegroundAppPkgNameList call and is cleared once it exceeds three
     * entries; callers receive this same list object.
     */
    private final List<String> mPackageNameList;

    static {
        TraceWeaver.i(116331);
        sInstance = null;
        TraceWeaver.o(116331);
    }

    public GameBackWindowProcessManager() {
        TraceWeaver.i(116288);
        this.mPackageNameList = new ArrayList();
        TraceWeaver.o(116288);
    }

    /**
     * The method's static lock and the inner block both use GameBackWindowProcessManager.class, so
     * only one ProcessManager is created even under concurrent first calls.
     */
    public static synchronized ProcessManager getInstance() {
        ProcessManager processManager;
        synchronized (GameBackWindowProcessManager.class) {
            TraceWeaver.i(116290);
            if (sInstance == null) {
                sInstance = new ProcessManager();
            }
            processManager = sInstance;
            TraceWeaver.o(116290);
        }
        return processManager;
    }

    /**
     * Returns null below API 21, when the service or the stats are missing, or when the balance
     * ends at zero. It returns an empty string when the event query returns null.
     */
    public String getForegroundAppPkg() {
        TraceWeaver.i(116293);
        String result = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            TraceWeaver.o(116293);
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) BaseApp.getSharedBaseApp().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            Log.d(TAG, "getForegroundAppPkg() 1 usageStatsManager == null ");
            TraceWeaver.o(116293);
            return null;
        }
        // 86,400,000 ms is 24 hours, two hours more than the list method below uses.
        long beginTime = currentTimeMillis - 86400000;
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(0, beginTime, currentTimeMillis);
        if (queryUsageStats == null || queryUsageStats.size() <= 0) {
            Log.d(TAG, "getForegroundAppPkg() 2 usageStatsList == null ");
            TraceWeaver.o(116293);
            return null;
        }
        // Ascending keys make lastKey the most recent use; equal times overwrite, and the later
        // list entry wins. The map is non-empty because the list size was checked above.
        SortedMap treeMap = new TreeMap();
        treeMap.clear();
        for (UsageStats usageStats : queryUsageStats) {
            treeMap.put(Long.valueOf(usageStats.getLastTimeUsed()), usageStats);
        }
        String packageName = ((UsageStats) treeMap.get(treeMap.lastKey())).getPackageName();
        UsageEvents queryEvents = usageStatsManager.queryEvents(beginTime, currentTimeMillis);
        if (queryEvents == null) {
            Log.d(TAG, "getForegroundAppPkg() 3 usageEvents == null ");
            TraceWeaver.o(116293);
            return "";
        }
        Sets.newHashSet().clear();
        // Balance foreground (1) against background (2) events of the last used package;
        // the count restarts from zero whenever it drops below zero.
        int count = 0;
        // Worked example: events FG, FG, BG give 1, 2, then 1, so the package is returned; BG, FG
        // gives 0 (clamped from -1), then 1, also returned; FG, BG ends at 0 and yields null.
        while (queryEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            queryEvents.getNextEvent(event);
            if (event.getPackageName() != null && event.getPackageName().equals(packageName)) {
                int eventType = event.getEventType();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (eventType == 1) {
                        count++;
                    } else if (eventType == 2) {
                        count += -1;
                        if (count < 0) {
                            count = 0;
                        }
                    }
                } else if (eventType == 1) {
                    count++;
                } else if (eventType == 2) {
                    count += -1;
                    if (count < 0) {
                        count = 0;
                    }
                }
            }
        }
        if (count > 0) {
            result = packageName;
        }
        TraceWeaver.o(116293);
        return result;
    }

    /**
     * The list is returned unchanged below API 21, and null comes back for a missing service or
     * empty stats. Otherwise the latest package is appended, duplicates included: calls one to
     * three give sizes 1 to 3, and the fourth call clears the list and returns it empty.
     */
    public List<String> getForegroundAppPkgNameList() {
        TraceWeaver.i(116319);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<String> list = this.mPackageNameList;
            TraceWeaver.o(116319);
            return list;
        }
        long currentTimeMillis = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) BaseApp.getSharedBaseApp().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            Log.d(TAG, "getForegroundAppPkg() 1 usageStatsManager == null ");
            TraceWeaver.o(116319);
            return null;
        }
        // 79,200,000 ms is 22 hours, shorter than the 24-hour window in getForegroundAppPkg.
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(0, currentTimeMillis - 79200000, currentTimeMillis);
        if (queryUsageStats == null || queryUsageStats.size() <= 0) {
            Log.d(TAG, "getForegroundAppPkg() 2 usageStatsList == null ");
            TraceWeaver.o(116319);
            return null;
        }
        SortedMap treeMap = new TreeMap();
        treeMap.clear();
        for (UsageStats usageStats : queryUsageStats) {
            treeMap.put(Long.valueOf(usageStats.getLastTimeUsed()), usageStats);
        }
        if (treeMap.get(treeMap.lastKey()) != null) {
            this.mPackageNameList.add(((UsageStats) treeMap.get(treeMap.lastKey())).getPackageName());
        }
        if (this.mPackageNameList.size() > 3) {
            this.mPackageNameList.clear();
        }
        // Returns the live field, so references callers hold change on later calls.
        List<String> packageNames = this.mPackageNameList;
        TraceWeaver.o(116319);
        return packageNames;
    }
}
