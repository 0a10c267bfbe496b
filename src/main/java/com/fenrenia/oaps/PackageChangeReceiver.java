/*
 * Listens for package broadcasts and logs each action with its data URI. When a package is added
 * or replaced, a download record for that package in INSTALLING state is stored again as
 * INSTALLED. A removal is routed to onPackageRemoved, whose body only records trace markers.
 */
package com.fenrenia.oaps;

import app.download.DownloadInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import log.ExceptionLogger;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.dalreren.perftest.trace.TraceWeaver;

import app.contenturi.DownloadManager;

public class PackageChangeReceiver extends BroadcastReceiver {
    public PackageChangeReceiver() {
        TraceWeaver.i(34706);
        TraceWeaver.o(34706);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113, "com.fenrenia.oaps.m");
        TraceWeaver.i(34710);
        if (context == null || intent == null) {
            TraceWeaver.o(34710);
            return;
        }
        final String action = intent.getAction();
        // EXTRA_REPLACING defaults to false when absent, so the log shows false for first-time
        // installs.
        ExceptionLogger.log("oaps_sdk_download", "intent received: " + action + ", replacing=" + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
        ExceptionLogger.log("oaps_sdk_download", "  --> " + intent.getData());
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            onPackageRemoved(context, intent);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            markInstalled(context, intent);
        }
        TraceWeaver.o(34710);
    }

    void markInstalled(Context context, Intent intent) {
        TraceWeaver.i(34712);
        // For package broadcasts the package name is the scheme-specific part of the data URI, for
        // example "package:com.example.app" gives "com.example.app".
        String pkgName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkgName)) {
            TraceWeaver.o(34712);
            return;
        }
        DownloadManager dlManager = DownloadManager.getInstance();
        DownloadInfo info = dlManager.get(pkgName);
        // Only a record currently in INSTALLING changes. Missing records and records in any other
        // state are left alone, so repeated broadcasts do not rewrite the status.
        if (info != null && DownloadStatus.INSTALLING.index() == info.getStatus()) {
            // The new status is set on a copy made by copyTaskInfo, and that copy is stored back
            // under the package name with insert.
            DownloadInfo taskInfo = dlManager.copyTaskInfo(null, info);
            taskInfo.setStatus(DownloadStatus.INSTALLED.index());
            dlManager.insert(pkgName, taskInfo);
        }
        TraceWeaver.o(34712);
    }

    void onPackageRemoved(Context context, Intent intent) {
        TraceWeaver.i(34719);
        TraceWeaver.o(34719);
    }
}
