/*
 * Tracks activity lifecycle for the SDK after init registers this singleton with the Application.
 * Each callback is passed on to the registered IActivityLifeObserver list, together with the
 * activity's class name. A count of started minus stopped activities decides foreground state: the
 * step from 0 to 1 fires onFront on every OnAppStatusListener, and the step from 1 to 0 fires
 * onBack. The class name of the last started activity is kept as the visible scene and is cleared
 * when the app goes to the back. On API 26 and above, pre-create and post-destroy also add and
 * remove the activity in the fragment observer that matches its type.
 */
package com.dalreren.perftest.lib.visiblescene;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.perftest.lib.util.PerfLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * activity 生命周期监听管理类
 */
public class ActivityLifeObserver implements Application.ActivityLifecycleCallbacks, IActivityLifeManager {
    private static final String TAG = "Perf.Start.ActivityLifeObserver";
    private int activityCount;
    private String visibleScene = "";
    private boolean isAppForeground = false;

    /**
     * Double-checked locking: the volatile sInstance lets the unlocked first check see a fully
     * built object, and the second check under the lock stops two threads from each creating one.
     */
    public static ActivityLifeObserver getInstance() {
        if (sInstance == null) {
            synchronized (ActivityLifeObserver.class) {
                if (sInstance == null) {
                    sInstance = new ActivityLifeObserver();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void register(IActivityLifeObserver iActivityLifeObserver) {
        PerfLog.d(TAG, "onAlive: ActivityLifeObserver.getInstance().register2!!!!");
        // Duplicates are ignored, and observers are called in the order they registered because
        // the list is an ArrayList.
        if (!lifeObservers.contains(iActivityLifeObserver)) {
            lifeObservers.add(iActivityLifeObserver);
        }
    }

    @Override
    public void unregister(IActivityLifeObserver iActivityLifeObserver) {
        lifeObservers.remove(iActivityLifeObserver);
    }

    private List<IActivityLifeObserver> lifeObservers = new ArrayList<>();
    private static volatile ActivityLifeObserver sInstance;

    /**
     * A HashSet, so adding a listener twice keeps a single entry, and the order of onFront and
     * onBack calls is not defined.
     */
    private Set<OnAppStatusListener> onAppStatusListeners = new HashSet<>();

    private void setVisibleScene(String name) {
        visibleScene = name;
        PerfLog.i(TAG, "setVisibleScene:" + name);
    }

    public void init(Application application) {
        PerfLog.d(TAG, "ActivityLifeObserver init4!!! Register success!!!");
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityCreated(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityDestroyed(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityPaused(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPostDestroyed(final Activity activity) {
        // AppCompatActivity instances go to FragmentLifeObserver and any other activity goes to
        // AppFragmentLifeObserver, matching the choice made in onActivityPreCreated so the same
        // observer releases it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof AppCompatActivity) {
                FragmentLifeObserver.getInstance().removeActivity((AppCompatActivity) activity);
            } else {
                AppFragmentLifeObserver.getInstance().removeActivity(activity);
            }
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        // Fragment tracking is set up before observers hear of pre-creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity instanceof AppCompatActivity) {
                FragmentLifeObserver.getInstance().addActivity((AppCompatActivity) activity);
            } else {
                AppFragmentLifeObserver.getInstance().addActivity(activity);
            }
        }
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityPreCreated(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityResumed(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The scene and count change before observers are notified, so an observer reading
        // getVisibleScene or isAppForeground here already sees this activity.
        setVisibleScene(activity.getClass().getName());
        activityCount++;
        // When moving from A to B, B starts before A stops, so the count goes 1, 2, 1 and never
        // reaches 0; onBack and onFront fire only when the app as a whole leaves or returns.
        if (activityCount == 1) {
            setAppForeground(true);
            for (OnAppStatusListener listener : onAppStatusListeners) {
                listener.onFront();
            }
        }
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityStarted(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Observers are told before the count drops, so during their callback the app still counts
        // as foreground.
        for (IActivityLifeObserver o : lifeObservers) {
            o.onActivityStopped(activity, activity.getClass().getName());
        }

        this.activityCount--;

        if (this.activityCount == 0) {
            // Reaching 0 clears the scene to the empty string, its starting value.
            setVisibleScene("");
            setAppForeground(false);
            for (OnAppStatusListener listener : onAppStatusListeners) {
                listener.onBack();
            }
        }
    }

    private void setAppForeground(boolean b) {
        this.isAppForeground = b;
    }

    public String getVisibleScene() {
        return visibleScene;
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }

    public void registerListener(OnAppStatusListener listener) {
        onAppStatusListeners.add(listener);
    }

    public void unregisterListener(OnAppStatusListener listener) {
        onAppStatusListeners.remove(listener);
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
