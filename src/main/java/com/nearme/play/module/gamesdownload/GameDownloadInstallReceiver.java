/*
 * Handles package install and removal broadcasts. When a package that GameDownloadManager holds an
 * install record for is added, it reports that record's game info to the manager and marks the
 * package installed; when a package is removed, it passes the name to the manager. Any exception
 * inside either branch is swallowed.
 */
package com.nearme.play.module.gamesdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

import common.GameDownloadManager;

public class GameDownloadInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.info("ApkGameInstallRecord", "GameDownloadInstallReceiver action=" + intent.getAction());

        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            try {
                // The data string has the form package:<name>, so skipping the 8-character scheme
                // prefix leaves the package name.
                String packageName = intent.getDataString().substring(8);
                if (GameDownloadManager.getInstance().getInstallRecordMap().containsKey(packageName)) {
                    //通知安装成功
                    GameDownloadManager.getInstance().notifyInstallState(1, GameDownloadManager.getInstance().getInstallRecordMap().get(packageName).getGameInfo());
                    //更新状态
                    GameDownloadManager.getInstance().updateInstalledState(packageName, true);
                }
            } catch (Exception e) {
            }

        }

        if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
            try {

                String packageName = intent.getDataString().substring(8);
                GameDownloadManager.getInstance().onPackageRemoved(packageName);
            } catch (Exception e) {
            }
        }
    }
}
