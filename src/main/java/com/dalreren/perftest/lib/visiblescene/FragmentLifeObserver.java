package com.dalreren.perftest.lib.visiblescene;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalreren.perftest.lib.util.PerfLog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows the fragments of each AppCompatActivity between its creation and destruction, logging
 * the fragment that comes to the front.
 */
public class FragmentLifeObserver {
    private static final String TAG = "Perf.Start.FragmentLifeObserver";
    private static final FragmentLifeObserver sInstance = new FragmentLifeObserver();

    private final Map<AppCompatActivity, FragmentManager.FragmentLifecycleCallbacks> callbacks = new WeakHashMap<>();

    public static FragmentLifeObserver getInstance() {
        return sInstance;
    }

    public synchronized void addActivity(AppCompatActivity activity) {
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
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, true);
    }

    public synchronized void removeActivity(AppCompatActivity activity) {
        FragmentManager.FragmentLifecycleCallbacks callback = callbacks.remove(activity);
        if (callback != null) {
            activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callback);
        }
    }
}
