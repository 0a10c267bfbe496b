/*
 * Keeps the game download manager in step with system package broadcasts. On an install, the
 * package name is cut out of the intent's data string. Only if that name is in the manager's
 * download cache is the manager refreshed and then told the download finished. On a removal, the
 * package's download state is reset whether or not it is cached. Exceptions thrown inside either
 * branch are caught and dropped.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalreren.perftest.trace.TraceWeaver;

import app.install.GamesDownloadManager;

import logging.Logger2;

public class GameDownloadInstallReceiver extends BroadcastReceiver {

    public GameDownloadInstallReceiver() {
        TraceWeaver.i(103720);
        TraceWeaver.o(103720);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113,
                "com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.GameDownloadInstallReceiver");
        TraceWeaver.i(103725);
        Logger2.debug("ApkGameInstallRecord","GameDownloadInstallReceiver action=" + intent.getAction());
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            try {
                // strip the "package:" prefix
                String substring = intent.getDataString().substring(8);
                // Installs of packages this manager never downloaded are ignored here.
                if (GamesDownloadManager.getInstance().getDownloadCache().containsKey(substring)) {
                    // The store is asked for the package's new state before the install is recorded.
                    GamesDownloadManager.getInstance().notifyDownloadChanged(substring);
                    GamesDownloadManager.getInstance().onDownloadFinished(substring, true);
                }
            } catch (Exception unused) {
            }
        }
        if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
            try {
                // Unlike the install branch, removal resets state without checking the download
                // cache first.
                String substring2 = intent.getDataString().substring(8);
                GamesDownloadManager.getInstance().resetDownloadState(substring2);
            } catch (Exception unused) {
            }
        }
        TraceWeaver.o(103725);
    }
}
