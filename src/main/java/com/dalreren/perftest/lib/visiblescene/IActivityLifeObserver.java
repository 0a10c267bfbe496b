package com.dalreren.perftest.lib.visiblescene;

import android.app.Activity;

/**
 * Told of each activity lifecycle step, with the activity's class name.
 */
public interface IActivityLifeObserver {
    void onActivityPreCreated(Activity activity, String name);

    void onActivityCreated(Activity activity, String name);

    void onActivityStarted(Activity activity, String name);

    void onActivityResumed(Activity activity, String name);

    void onActivityPaused(Activity activity, String name);

    void onActivityStopped(Activity activity, String name);

    void onActivityDestroyed(Activity activity, String name);
}
