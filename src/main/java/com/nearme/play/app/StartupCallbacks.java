package com.nearme.play.app;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import util.AppLifecycle;

/**
 * Records the startup milestones the app's lifecycle gives: the first time it comes to the
 * foreground and the first time it goes to the background, each as the time since the previous
 * milestone (the base time), which then moves to now, as LauncherActivity records its own.
 */
public class StartupCallbacks implements AppLifecycle.Callbacks {

    private boolean foregroundSeen = false;
    private boolean backgroundSeen = false;

    @Override
    public void onForeground(Activity activity) {
        if (!foregroundSeen) {
            foregroundSeen = true;
            record("firstForeground");
        }
    }

    @Override
    public void onBackground(Activity activity) {
        if (!backgroundSeen) {
            backgroundSeen = true;
            record("firstBackground");
        }
    }

    private static void record(String name) {
        BaseApp app = BaseApp.getSharedBaseApp();
        long now = System.currentTimeMillis();
        app.putTimeRecord(name, now - app.getBaseTime());
        app.setBaseTime(now);
    }
}
