/*
 * Shared app runtime that tracks Activity lifecycle through one callbacks object registered in
 * onCreate. Every callback first does common work (logging, FeatureManager and NavigationBarUtil
 * updates, the AppBusinessProxy flag, a theme swap around activities whose class name ends in
 * AudienceNetworkActivity) and then calls an overridable handle hook. openedActivityCount, which
 * these callbacks share, rises on start and falls on stop. Its move from 0 to 1 calls the abstract
 * onAppForeground, and its move from 1 to 0 calls onAppBackground. Subclasses supply those two
 * methods and override any hooks they need.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.host.IAppRuntime;
import logging.Logger2;
import util.NavigationBarUtil;

public abstract class BaseAppRuntime implements IAppRuntime {

    protected final App app;
    /**
     * Set when an AudienceNetworkActivity triggers the translucent theme, and cleared only when a
     * later non-AudienceNetworkActivity pre-creates. It tells the callbacks whether the app theme
     * still needs restoring.
     */
    private boolean noTitleBarTheme;

    protected BaseAppRuntime(App app) {
        TraceWeaver.i(129362);
        this.app = app;
        TraceWeaver.o(129362);
    }

    protected abstract void onAppBackground(Activity activity);

    protected abstract void onAppForeground(Activity activity);

    @Override
    public void onTerminate() {
        TraceWeaver.i(129370);
        TraceWeaver.o(129370);
    }

    @Override
    public void attachBaseContext(Context base) {
        TraceWeaver.i(129371);
        // MultiDex has to be installed before classes from secondary dex files load, which is why
        // it runs here in attachBaseContext rather than in onCreate.
        MultiDex.install(app);
        TraceWeaver.o(129371);
    }

    @Override
    public void onCreate() {
        TraceWeaver.i(129365);
        // A failed registration is only printed, so startup carries on. In that case no callbacks
        // fire, the count stays at 0, and neither onAppForeground nor onAppBackground is ever
        // called.
        try {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        TraceWeaver.o(129365);
    }

    @Override
    public boolean isInBackground() {
        // Returns the protected field as it stands. This class only reads inBackground, so its
        // value comes from whatever code assigns it.
        TraceWeaver.i(129374);
        TraceWeaver.o(129374);
        return inBackground;
    }

    /**
     * Runtimes without tasks held back until the privacy agreement have nothing to run here.
     */
    @Override
    public void runDelayedInit() {
    }

    protected boolean inBackground;
    /**
     * Counts started but not yet stopped activities. Example: A starts (1, foreground), B starts
     * (2), A stops (1), B stops (0, background). Only the 0/1 edges call the foreground and
     * background methods.
     */
    protected int openedActivityCount = 0;

    /**
     * This initializer runs before the constructor body assigns app, but the callbacks do nothing
     * until onCreate registers them.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        {
            TraceWeaver.i(129360);
            TraceWeaver.o(129360);
        }

        @Override
        public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // Android calls this pre-create hook only on API 29 and later, so on older versions
            // the translucent theme is never applied here.
            TraceWeaver.i(129367);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " onPreCreated");
            if (app != null) {
                // The match is on the end of the class name, so any class whose name ends in
                // AudienceNetworkActivity, whatever its package, gets the translucent theme.
                if (activity.getClass().getName().endsWith("AudienceNetworkActivity")) {
                    // AudienceNetworkActivity gets a translucent theme without title bar
                    app.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
                    noTitleBarTheme = true;
                    Logger2.log("BaseAppRuntime", "set theme noTitleBar for app when AudienceNetworkActivity pre-create");
                } else if (noTitleBarTheme) {
                    // restore QGTheme when other Activity pre-create
                    app.setTheme(2131886758);
                    noTitleBarTheme = false;
                    Logger2.log("BaseAppRuntime", "restore set QGTheme for app when other pre-create");
                }
            }
            TraceWeaver.o(129367);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            TraceWeaver.i(129377);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " onCreate");
            FeatureManager.onActivityCreated(activity);
            handleActivityCreated(activity);
            TraceWeaver.o(129377);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            TraceWeaver.i(129383);
            // The count goes up before the hook and before the check, so handleActivityStarted
            // already sees the new count. The first started activity is the one passed to
            // onAppForeground.
            openedActivityCount++;
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " onStart");
            Logger2.log("BaseAppRuntime", "mOpenedActivityCount:" + openedActivityCount);
            handleActivityStarted(activity);
            if (openedActivityCount == 1) {
                onAppForeground(activity);
            }
            if (app != null) {
                // The AudienceNetworkActivity branch restores the theme but leaves noTitleBarTheme
                // true. The next other activity therefore restores it again in pre-create and
                // clears the flag there.
                if (activity.getClass().getName().endsWith("AudienceNetworkActivity")) {
                    // restore QGTheme for app once AudienceNetworkActivity has started
                    app.setTheme(2131886758);
                    Logger2.log("BaseAppRuntime", "restore set QGTheme for app when AudienceNetworkActivity started");
                } else if (noTitleBarTheme) {
                    // restore set QGTheme for app when other Activity started
                    app.setTheme(2131886758);
                    Logger2.log("BaseAppRuntime", "restore set QGTheme for app when other started");
                }
            }
            TraceWeaver.o(129383);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            TraceWeaver.i(129394);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " startSubscribe");
            // The proxy flag is false while an activity is resumed and goes back to true on pause.
            // It changes before the handle hook runs, so subclasses see the new value.
            AppBusinessProxy.INSTANCE.setEnabled(false);
            handleActivityResumed(activity);
            FeatureManager.onActivityResumed(activity);
            NavigationBarUtil.onResume(activity);
            TraceWeaver.o(129394);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            TraceWeaver.i(129401);
            AppBusinessProxy.INSTANCE.setEnabled(true);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " stopSubscribe");
            handleActivityPaused(activity);
            NavigationBarUtil.onPause();
            TraceWeaver.o(129401);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            TraceWeaver.i(129405);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " onStop");
            Logger2.log("BaseAppRuntime", "mOpenedActivityCount:" + openedActivityCount);
            // The count logged just above is the value before this stop. For example, stopping the
            // last activity logs 1 and then drops to 0, which calls onAppBackground after
            // handleActivityStopped.
            openedActivityCount--;
            handleActivityStopped(activity);
            if (openedActivityCount == 0) {
                Logger2.log("BaseAppRuntime", "app paused");
                onAppBackground(activity);
            }
            TraceWeaver.o(129405);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            TraceWeaver.i(129409);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " onActivitySaveInstanceState");
            TraceWeaver.o(129409);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            TraceWeaver.i(129411);
            Logger2.log("BaseAppRuntime", activity.getLocalClassName() + " onDestroy");
            FeatureManager.onActivityDestroyed(activity);
            handleActivityDestroyed(activity);
            TraceWeaver.o(129411);
        }
    };

    /**
     * Each handle hook is called from the matching callback after that callback's shared work. The
     * base versions are empty, so subclasses override only the events they need.
     */
    protected void handleActivityCreated(Activity activity) {
        TraceWeaver.i(129391);
        TraceWeaver.o(129391);
    }

    protected void handleActivityDestroyed(Activity activity) {
        TraceWeaver.i(129395);
        TraceWeaver.o(129395);
    }

    protected void handleActivityPaused(Activity activity) {
        TraceWeaver.i(129382);
        TraceWeaver.o(129382);
    }

    protected void handleActivityResumed(Activity activity) {
        TraceWeaver.i(129379);
        TraceWeaver.o(129379);
    }

    protected void handleActivityStarted(Activity activity) {
        TraceWeaver.i(129384);
        TraceWeaver.o(129384);
    }

    protected void handleActivityStopped(Activity activity) {
        TraceWeaver.i(129388);
        TraceWeaver.o(129388);
    }
}
