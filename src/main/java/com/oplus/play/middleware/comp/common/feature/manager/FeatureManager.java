/*
 * Tracks the app's activities in static state: a set of live activities, the activity in front,
 * and one registered main activity of type BaseMainActivity. Lifecycle hooks feed this state in
 * order. onActivityCreated holds the activity, finishes it if it would be a second main activity,
 * and otherwise registers it as main. onActivityResumed sets the current activity, and
 * onActivityFinish and onActivityDestroyed clear it again. Other code reads the state to finish
 * activities, find the top or main activity, or pick a Context. The set is copy-on-write, so a
 * loop that removes entries while it iterates works on a snapshot and does not fail.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import logging.Logger2;

public class FeatureManager {
    /**
     * A CopyOnWriteArraySet keeps insertion order, so its last element is the most recently added
     * activity, which getTopActivity relies on.
     */
    protected static Set<Activity> activities;
    private static Activity currentActivity;
    private static BaseMainActivity mainActivity;
    /**
     * The instance carries no state of its own; every field it works on is static and shared.
     */
    private static final FeatureManager instance = new FeatureManager();

    static {
        TraceWeaver.i(105819);

        activities = new CopyOnWriteArraySet<Activity>();
        TraceWeaver.o(105819);
    }

    public static FeatureManager getInstance() {
        return instance;
    }

    /**
     * An outside link opened the app: the launch goes through the launch check, which counts
     * launches from outside the app.
     */
    public void onExternalLaunch() {
        LaunchLocateManager.INSTANCE.checkLaunch();
    }

    /** Forgets every activity, the current one and the main one (the app's mode is changing). */
    public static void reset() {
        activities.clear();
        currentActivity = null;
        mainActivity = null;
    }

    public static void addActivity(Activity activity) {
        TraceWeaver.i(105758);
        activities.add(activity);
        TraceWeaver.o(105758);
    }

    /**
     * register main activity
     *
     * @return true if success or else false
     */
    public static boolean registerMainActivity(Activity activity) {
        TraceWeaver.i(105750);
        // Returns false only when a main activity is already registered and this one is also a
        // BaseMainActivity. Any other activity returns true: a plain Activity with no main
        // registered returns true, yet mainActivity stays null.
        if (mainActivity != null && isMainActivityDuplicate(activity)) {
            TraceWeaver.o(105750);
            return false;
        } else {
            if (activity instanceof BaseMainActivity) {
                mainActivity = (BaseMainActivity) activity;
            }
            TraceWeaver.o(105750);
            return true;
        }
    }


    /**
     * 注销主 Activity
     */
    public static void onActivityDestroy(Activity activity) {
        TraceWeaver.i(105815);
        // Clears the registration only for the same instance, so destroying a rejected duplicate
        // keeps the registered main activity.
        if (activity == mainActivity) {
            mainActivity = null;
        }
        TraceWeaver.o(105815);
    }

    /**
     * Whether a main activity may set up its screen: it is the registered main activity (it is
     * registered now when none is yet). A second main activity is not.
     */
    public static boolean checkFeatureReady(Activity activity) {
        if (mainActivity == null) {
            registerMainActivity(activity);
        }
        // An activity that is not a BaseMainActivity is never stored by registerMainActivity, so
        // this returns false for it.
        return isTracked(activity);
    }

    public static void finishAllActivities() {
        TraceWeaver.i(105774);
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    if (activity instanceof BaseMainActivity && mainActivity != null) {
                        mainActivity.markExitPending();
                    }
                    activity.finish();
                }
            }
            // Only the set is emptied here; mainActivity and currentActivity keep their values
            // until the destroy hooks clear them.
            activities.clear();
            // Above API 33 the process ends right after the finish requests, without waiting for
            // the activities to be destroyed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {

                System.exit(0);
            }
        }
        TraceWeaver.o(105774);
    }

    public static void finishNonMainActivities() {
        TraceWeaver.i(105767);
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null && !(activity instanceof BaseMainActivity)) {
                    activity.finish();
                    // Removing during the loop works because the for-each runs over the set's
                    // copy-on-write snapshot.
                    activities.remove(activity);
                }
            }
        }
        TraceWeaver.o(105767);
    }

    public static BaseMainActivity getMainActivity() {
        TraceWeaver.i(105799);
        //未成年人模式下，如果当前有主activity，则直接返回
        if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
            // In minors mode this returns the first BaseMainActivity in insertion order, even one
            // that was never registered. Otherwise it returns the registered activity, which may
            // be null.
            Iterator iterator = getActivities().iterator();
            while (iterator.hasNext()) {
                Activity activity = (Activity) iterator.next();
                if (activity instanceof BaseMainActivity) {
                    BaseMainActivity baseMainActivity = (BaseMainActivity) activity;
                    TraceWeaver.o(105799);
                    return baseMainActivity;
                }
            }
        }
        BaseMainActivity baseMainActivity2 = mainActivity;
        TraceWeaver.o(105799);
        return baseMainActivity2;
    }

    public static boolean isActivityRunning(String simpleName) {
        TraceWeaver.i(105796);
        if (!TextUtils.isEmpty(simpleName) && activities != null) {
            for (Activity activity : activities) {
                // Matches on the simple class name only, so classes with the same simple name in
                // different packages all count as running.
                if (activity != null && activity.getClass().getSimpleName().equals(simpleName)) {
                    TraceWeaver.o(105796);
                    return true;
                }
            }
        }
        TraceWeaver.o(105796);
        return false;
    }

    public static void unregisterActivity(Activity activity) {
        TraceWeaver.i(105762);
        activities.remove(activity);
        // The current activity is cleared only when it is this same instance, so destroying a
        // background activity leaves the front one in place.
        if (activity == currentActivity) {
            currentActivity = null;
        }
        TraceWeaver.o(105762);
    }

    public static void setCurrentActivity(Activity activity) {
        TraceWeaver.i(105807);
        currentActivity = activity;
        TraceWeaver.o(105807);
    }

    /**
     * 如果已存在主activity,关闭其他非法主activity
     */
    public static void finishActivityIfNeeded(Activity activity) {
        TraceWeaver.i(105755);
        if (isMainActivityDuplicate(activity) && ActivityUtils.isActivityValid(activity)) {
            Logger2.log("APP_PLAY", "finish activity");
            activity.finish();
        }
        TraceWeaver.o(105755);
    }

    /** Every created activity is held; the first main activity is registered, a second one finished. */
    public static void onActivityCreated(Activity activity) {
        // The duplicate check runs before registration. For the first main activity, mainActivity
        // is still null, so it is not finished and then becomes registered. Reversed, it would
        // register first and then be finished as its own duplicate.
        addActivity(activity);
        finishActivityIfNeeded(activity);
        registerMainActivity(activity);
    }

    public static void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    /** A finishing activity is no longer the current one. */
    public static void onActivityFinish(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        unregisterActivity(activity);
        // Removes the activity from the set and the current slot, then drops it as main if it was
        // the registered one.
        onActivityDestroy(activity);
    }

    public static Set<Activity> getActivities() {
        TraceWeaver.i(105783);
        Set<Activity> result = activities;
        TraceWeaver.o(105783);
        return result;
    }

    public static Activity getCurrentActivity() {
        TraceWeaver.i(105805);
        Activity currentActivity2 = currentActivity;
        TraceWeaver.o(105805);
        return currentActivity2;
    }

    /** The activity in front, else the application: the context pages are started from. */
    public static Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : BaseApp.getSharedBaseApp();
    }

    /** The most recently created activity that is still held and not finishing, or null. */
    public static Activity getTopActivity() {
        Activity top = null;
        // Walks the whole set and keeps the last activity that is not finishing. For the set [A, B
        // finishing, C finishing], the result is A.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                top = activity;
            }
        }
        return top;
    }

    //已存在主activity,并且当前activity也是主activity
    private static Boolean isMainActivityDuplicate(Activity activity) {
        TraceWeaver.i(105813);
        // Always returns a non-null Boolean, true when a main activity is already registered and
        // the given one is also a main activity.
        Boolean bool = mainActivity != null && (activity instanceof BaseMainActivity);
        TraceWeaver.o(105813);
        return bool;
    }

    public static Boolean isTracked(Activity activity) {
        TraceWeaver.i(105817);
        // Compares by identity, so another instance of the same main activity class is not
        // tracked.
        Boolean bool = mainActivity != null && activity == mainActivity;
        TraceWeaver.o(105817);
        return bool;
    }
}
