/*
 * Keeps a process-wide set of package names that isPackageInstalled has confirmed through the
 * PackageManager, so later checks for the same name skip the system lookup. The set is static and
 * is created lazily inside getInstance's double-checked lock. isPackageInstalled goes through
 * getInstance first, which makes the set exist before its add. removePackage drops a name so the
 * next check asks the PackageManager again.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;

import java.util.HashSet;

/**
 * The type Installed app cache.
 */
public class InstalledAppCache {
    private static HashSet<String> installedPackages = null;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static InstalledAppCache instance = null;

    public InstalledAppCache() {
        TraceWeaver.i(120123);
        TraceWeaver.o(120123);
    }

    /**
     * Get instance.
     *
     * @return the installed app cache
     */
    public static InstalledAppCache getInstance() {
        TraceWeaver.i(120125);
        if (instance == null) {
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    // The set is created only here, so containsPackage and removePackage return
                    // false until getInstance has run at least once.
                    if (installedPackages == null) {
                        installedPackages = new HashSet<String>();
                    }
                    instance = new InstalledAppCache();
                }
            }
        }
        InstalledAppCache installedAppCache = instance;
        TraceWeaver.o(120125);
        return installedAppCache;
    }

    public boolean containsPackage(String packageName) {
        TraceWeaver.i(120128);
        if (installedPackages != null) {
            boolean contains = installedPackages.contains(packageName);
            TraceWeaver.o(120128);
            return contains;
        }
        TraceWeaver.o(120128);
        return false;
    }

    public boolean removePackage(String packageName) {
        TraceWeaver.i(120130);
        // remove on a present element returns true, so this returns true exactly when the name was
        // cached.
        if (installedPackages != null && installedPackages.contains(packageName)) {
            boolean remove = installedPackages.remove(packageName);
            TraceWeaver.o(120130);
            return remove;
        }
        TraceWeaver.o(120130);
        return false;
    }

    /**
     * Is package installed  context.
     *
     * @param context     the context
     * @param packageName the package name
     * @return the boolean
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        TraceWeaver.i(120132);
        try {
            // A cached name answers true without touching the PackageManager. Names stay cached
            // until removePackage is called.
            if (InstalledAppCache.getInstance().containsPackage(packageName)) {
                TraceWeaver.o(120132);
                return true;
            }
            PackageManager pm = context.getPackageManager();
            // Android N and later use MATCH_UNINSTALLED_PACKAGES, earlier versions its older name.
            // Both also match packages removed with their data kept, so those count as installed
            // too.
            if (SdkVersion.isAndroidNOrLater()) {
                // getApplicationInfo is called only for its exception: a missing package throws,
                // lands in the catch, returns false and is not cached.
                pm.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } else {
                pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            }
            installedPackages.add(packageName);
        } catch (Exception e) {
            TraceWeaver.o(120132);
            return false;
        }
        TraceWeaver.o(120132);
        return true;
    }
}
