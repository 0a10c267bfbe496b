package com.dalreren.perftest.lib.visiblescene;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.dalreren.perftest.lib.util.PerfLog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * FragmentLifeObserver for activities that hold platform fragments (android.app.Fragment).
 */
@SuppressWarnings("deprecation")
public class AppFragmentLifeObserver {
    private static final String TAG = "Perf.Start.AppFragmentLifeObserver";
    private static final AppFragmentLifeObserver sInstance = new AppFragmentLifeObserver();

    private final Map<Activity, FragmentManager.FragmentLifecycleCallbacks> callbacks = new WeakHashMap<>();

    public static AppFragmentLifeObserver getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (callbacks.containsKey(activity)) {
            return;
        }
        FragmentManager.FragmentLifecycleCallbacks callback = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                PerfLog.i(TAG, "fragment resumed:" + f.getClass().getName());
            }
        };
        callbacks.put(activity, callback);
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(callback, true);
    }

    public synchronized void removeActivity(Activity activity) {
        FragmentManager.FragmentLifecycleCallbacks callback = callbacks.remove(activity);
        if (callback != null) {
            activity.getFragmentManager().unregisterFragmentLifecycleCallbacks(callback);
        }
    }
}
