/*
 * Guesses which app is in the foreground from the system usage-stats service. getForegroundAppPkg
 * takes the package with the latest last-used time over the past 22 hours and keeps it only if
 * that package's events in the same window leave a positive foreground balance.
 * getForegroundAppPkgNameList instead appends that latest package to a per-instance list that
 * empties after a fourth entry. getInstance hands out one lazily created shared instance, but the
 * public constructor also allows separate instances, each with its own list. An empty stats list,
 * which the service returns when the app lacks usage access, counts as no result.
 */
package com.nearme.play.common.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.common.collect.Sets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ProcessManager {
    private static final String TAG = "ProcessManager";
    private static ProcessManager sInstance;
    /**
     * Grows by one package per getForegroundAppPkgNameList call and is emptied once it holds more
     * than three; this list object itself is what callers receive.
     */
    private List<String> mPackageNameList;

    static {
        TraceWeaver.i(102251);
        sInstance = null;
        TraceWeaver.o(102251);
    }

    public ProcessManager() {
        TraceWeaver.i(102214);
        this.mPackageNameList = new ArrayList();
        TraceWeaver.o(102214);
    }

    /**
     * Static synchronized and the inner block both lock ProcessManager.class, so the
     * check-then-create runs only once even under concurrent first calls.
     */
    public static synchronized ProcessManager getInstance() {
        ProcessManager processManager;
        synchronized (ProcessManager.class) {
            TraceWeaver.i(102220);
            if (sInstance == null) {
                sInstance = new ProcessManager();
            }
            processManager = sInstance;
            TraceWeaver.o(102220);
        }
        return processManager;
    }

    /**
     * Returns null below API 21, when the service is missing, when no stats come back, or when the
     * balance ends at zero. It returns an empty string, not null, when the event query itself
     * returns null.
     */
    public String getForegroundAppPkg() {
        List<UsageStats> usageStatsList;
        TraceWeaver.i(102225);
        String result = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            TraceWeaver.o(102225);
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) BaseApp.getSharedBaseApp().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            Log.d(TAG, "getForegroundAppPkg() 1 usageStatsManager == null ");
            TraceWeaver.o(102225);
            return null;
        }
        // 79,200,000 ms is 22 hours; the same window bounds both the stats query and the event
        // query.
        long beginTime = currentTimeMillis - 79200000;
        // Interval 0 is UsageStatsManager.INTERVAL_DAILY.
        usageStatsList = usageStatsManager.queryUsageStats(0, beginTime, currentTimeMillis);
        if (usageStatsList == null || usageStatsList.size() <= 0) {
            Log.d(TAG, "getForegroundAppPkg() 2 usageStatsList == null ");
            TraceWeaver.o(102225);
            return null;
        }
        // Keys sort ascending, so lastKey is the most recent use; stats with equal times overwrite
        // each other and the later list entry wins. The map cannot be empty here because the list
        // size was checked above.
        SortedMap treeMap = new TreeMap();
        treeMap.clear();
        for (UsageStats usageStats : usageStatsList) {
            treeMap.put(Long.valueOf(usageStats.getLastTimeUsed()), usageStats);
        }
        String packageName = ((UsageStats) treeMap.get(treeMap.lastKey())).getPackageName();
        UsageEvents queryEvents = usageStatsManager.queryEvents(beginTime, currentTimeMillis);
        if (queryEvents == null) {
            Log.d(TAG, "getForegroundAppPkg() 3 usageEvents == null ");
            TraceWeaver.o(102225);
            return "";
        }
        Sets.newHashSet().clear();
        // Balance foreground (1) against background (2) events of the last used package;
        // the count restarts from zero whenever it drops below zero.
        int count = 0;
        // Worked example: events FG, BG, BG, FG give 1, 0, then -1 reset to 0, then 1, so the
        // package is returned; FG, BG ends at 0 and yields null. Events from other packages or of
        // other types leave the count alone.
        while (true) {
            if (!queryEvents.hasNextEvent()) {
                break;
            }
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
        TraceWeaver.o(102225);
        return result;
    }

    /**
     * Below API 21 the list comes back unchanged; a missing service or empty stats return null
     * rather than the list. Otherwise the latest package is appended, duplicates included: three
     * calls give sizes 1, 2 and 3, and the fourth adds an entry, then clears and returns an empty
     * list.
     */
    public List<String> getForegroundAppPkgNameList() {
        TraceWeaver.i(102244);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<String> list = this.mPackageNameList;
            TraceWeaver.o(102244);
            return list;
        }
        long currentTimeMillis = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) BaseApp.getSharedBaseApp().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            Log.d(TAG, "getForegroundAppPkg() 1 usageStatsManager == null ");
            TraceWeaver.o(102244);
            return null;
        }
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(0, currentTimeMillis - 79200000, currentTimeMillis);
        if (queryUsageStats == null || queryUsageStats.size() <= 0) {
            Log.d(TAG, "getForegroundAppPkg() 2 usageStatsList == null ");
            TraceWeaver.o(102244);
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
        // The live field is returned, so a reference a caller holds changes on later calls.
        List<String> packageNames = this.mPackageNameList;
        TraceWeaver.o(102244);
        return packageNames;
    }
}
