package com.dalreren.perftest.trace;

import com.dalreren.perftest.trace.hocker.ActivityThreadHocker;

/**
 * Target of the trace calls woven into the app: i/o mark method entry and exit by method id, and
 * the startup marks record the first app method, the end of Application.onCreate, the first
 * component started after it and the first activity to get window focus.
 * <p>
 * Nothing in the build consumes method entries and exits, so i and o record nothing. The startup
 * marks are kept, each only once. All times are uptime milliseconds, the clock
 * ActivityThreadHocker uses.
 */
public class TraceWeaver {

    private static volatile String sFirstMethodName;
    private static volatile long sFirstMethodTime;
    private static volatile long sAppEndTime;
    private static volatile int sAppEndScene = -100;
    private static volatile String sAppEndComponent = "";
    private static volatile String sFirstFocusActivity;
    private static volatile long sFirstFocusTime;

    private TraceWeaver() {
    }

    public static void i(int id) {
    }

    public static void i(long id) {
    }

    public static void o(int id) {
    }

    public static void o(long id) {
    }

    /**
     * Called at the start of every app Application method; only the first call, the earliest
     * app code of the process, is kept with its time as the start of application creation.
     */
    public static void setFirstMethodName(String name) {
        if (sFirstMethodName != null || name == null) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sFirstMethodName == null) {
                sFirstMethodTime = uptimeMillis();
                sFirstMethodName = name;
                ActivityThreadHocker.hockSysHandlerCallback();
                ActivityThreadHocker.setFirstMethodName(name);
            }
        }
    }

    /**
     * Marks the end of Application.onCreate; later calls are ignored.
     */
    public static void setAppEnd() {
        if (sAppEndTime != 0L) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sAppEndTime == 0L) {
                sAppEndTime = uptimeMillis();
                // The hocker took its begin time from SystemClock; the end takes the same clock.
                ActivityThreadHocker.setApplicationCreateEndTime(android.os.SystemClock.uptimeMillis());
            }
        }
    }

    /**
     * Called at the start of each activity (scene 100), receiver (113), service (114) and provider
     * (145), the ActivityThread message codes. The first call after setAppEnd names the component
     * the process was started for. Earlier calls, such as providers created before
     * Application.onCreate, and all later ones are ignored.
     */
    public static void setAppEndComponent(int scene, String component) {
        if (sAppEndTime == 0L) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sAppEndScene == -100) {
                // Component first, so a reader that sees the scene also sees its component.
                sAppEndComponent = component == null ? "" : component;
                sAppEndScene = scene;
                ActivityThreadHocker.startComponent = sAppEndComponent;
                ActivityThreadHocker.sApplicationCreateScene = scene;
            }
        }
    }

    /**
     * Called from onWindowFocusChanged. Keeps the class name and time of the first activity that
     * gains focus, the end of the first screen; other focus changes are ignored.
     */
    public static void activityAt(Object activity, boolean hasFocus) {
        if (!hasFocus || activity == null || sFirstFocusActivity != null) {
            return;
        }
        synchronized (TraceWeaver.class) {
            if (sFirstFocusActivity == null) {
                sFirstFocusTime = uptimeMillis();
                sFirstFocusActivity = activity.getClass().getName();
            }
        }
    }

    /**
     * Null until the first setFirstMethodName.
     */
    public static String getFirstMethodName() {
        return sFirstMethodName;
    }

    /**
     * 0 until the first setFirstMethodName.
     */
    public static long getFirstMethodTime() {
        return sFirstMethodTime;
    }

    /**
     * 0 until setAppEnd.
     */
    public static long getAppEndTime() {
        return sAppEndTime;
    }

    /**
     * -100, as ActivityThreadHocker.sApplicationCreateScene, until a component is recorded.
     */
    public static int getAppEndScene() {
        return sAppEndScene;
    }

    /**
     * Empty until a component is recorded.
     */
    public static String getAppEndComponent() {
        return sAppEndComponent;
    }

    /**
     * Null until an activity gains focus.
     */
    public static String getFirstFocusActivity() {
        return sFirstFocusActivity;
    }

    /**
     * 0 until an activity gains focus.
     */
    public static long getFirstFocusTime() {
        return sFirstFocusTime;
    }

    /**
     * On Android System.nanoTime and SystemClock.uptimeMillis both read CLOCK_MONOTONIC, so this
     * equals uptimeMillis without needing an android class.
     */
    private static long uptimeMillis() {
        return System.nanoTime() / 1000000L;
    }
}
