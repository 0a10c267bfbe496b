/*
 * Broadcast receiver that forwards every received intent, and the package's static install and
 * status queries, to one shared, lazily created Installer. Install requests and incoming
 * broadcasts reach the same Installer instance, so any state it keeps between an install call and
 * the later broadcast stays in one place.
 */
package com.nearme.download.InstallManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import color.support.annotation.NonNull;

public class InstallEventReceiver extends BroadcastReceiver {
    /**
     * Guards lazy creation of the shared installer across threads.
     */
    private static final Object lock = new Object();
    private static Installer installer;

    static int install(@NonNull final Context context, final int apkVersionCode, final @NonNull Installer.InstallRequest installRequest)
            throws Installer.InstallException {
        return getInstaller().install(apkVersionCode, installRequest);
    }

    @NonNull
    private static Installer getInstaller() {
        synchronized (lock) {
            // Created only on first use, so all later callers and broadcasts share this instance.
            if (installer == null) {
                installer = new Installer();
            }
        }
        return installer;
    }

    static int queryInstallStatus() throws Installer.InstallException {
        return getInstaller().queryInstallStatus();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Installer installer = getInstaller();
        installer.onReceive(context, intent);
    }
}
