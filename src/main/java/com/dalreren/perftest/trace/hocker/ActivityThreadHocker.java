/*
 * Holds static timing state for the application-creation phase of startup. hockSysHandlerCallback
 * records the begin uptime and a mark from AppMethodBeat, while other callers supply the end time,
 * the first method name and each content provider seen before creation ends. getApplicationCost
 * subtracts begin from end, so its result is meaningful only after both are set.
 */
package com.dalreren.perftest.trace.hocker;

import android.os.SystemClock;

import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.trace.core.AppMethodBeat;
import com.dalreren.perftest.trace.items.ActivityItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityThreadHocker {
    private static final String TAG = "Perf.ActivityThreadHocker";
    public static AppMethodBeat.IndexRecord sApplicationCreateBeginMethodIndex = new AppMethodBeat.IndexRecord();
    public static int sApplicationCreateScene = -100;
    public static String startComponent = "";
    private static long sApplicationCreateBeginTime = 0L;
    private static long sApplicationCreateEndTime = 0L;

    private static String firstMethodName = "";
    /**
     * The copy-on-write list lets providers be added while another thread iterates over the list.
     */
    public static List<ActivityItem> providerNamesBeforeAppEnd = new CopyOnWriteArrayList();


    public static void hockSysHandlerCallback() {
        sApplicationCreateBeginTime = SystemClock.uptimeMillis();
        // Replaces the record created at class load with a fresh labelled mark from AppMethodBeat.
        sApplicationCreateBeginMethodIndex = AppMethodBeat.getInstance().maskIndex("ApplicationCreateBeginMethodIndex");
    }

    public static void setProviderBeforeAppEnd(String providerName, long cost){
        providerNamesBeforeAppEnd.add(new ActivityItem(providerName,cost));
        PerfLog.d(TAG,"setProviderBeforeAppEnd:"+providerName+cost);

    }
    public static long getAppCreateBeginTime(){
        return sApplicationCreateBeginTime;
    }

    public static long getAppCreateEndTime(){
        return sApplicationCreateEndTime;
    }

    public static long getApplicationCost() {
        // For example, begin 1000 and end 1350 give 350 ms. If the end time was never set, the
        // result is -1000. The end time must use the same uptime clock as the begin time.
        return sApplicationCreateEndTime - sApplicationCreateBeginTime;

    }

    public static String getFirstMethodName(){
        return firstMethodName;
    }

    public static void setApplicationCreateEndTime(long sApplicationCreateEndTime) {
        ActivityThreadHocker.sApplicationCreateEndTime = sApplicationCreateEndTime;
    }

    public static void setFirstMethodName(String firstMethodName) {
        ActivityThreadHocker.firstMethodName = firstMethodName;
    }
}
