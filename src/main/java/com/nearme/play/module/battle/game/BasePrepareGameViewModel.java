/*
 * ViewModel that asks the game resource manager to prepare a game's resources and reports the
 * outcome to a per-package DownloadCallback. prepareGameRes registers the callback and acts on the
 * manager's immediate return code. Later completion, progress and failure arrive as GameResEvent
 * on the main thread through onEventGameResArrived. A static map of package name to last-activity
 * time, shared by all instances, lets isDownloading treat a package as busy while it has been
 * active within the last 30 seconds. Completion and failure clear both the timestamp and the
 * package's callback.
 */
package com.nearme.play.module.battle.game;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import logging.Logger;

import com.nearme.play.app.BaseApp;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import network.NetworkUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameservice.GameManager;

import gamedata.GameResEvent;
import gamedata.GameResManager;

public abstract class BasePrepareGameViewModel extends AndroidViewModel {
    /**
     * Holds the most recent callback passed to prepareGameRes. It only decides whether events are
     * handled at all; dispatch goes through the per-package map.
     */
    private DownloadCallback callback;
    private final GameResManager resManager;
    private final GameManager downloadService;
    /**
     * Static, so timestamps outlive a single ViewModel; the map is created by the first
     * constructor that finds it null.
     */
    private static Map<String, Long> downloadingTimes;
    /**
     * Per-instance registry. An entry lives from prepareGameRes until its package finishes or
     * fails.
     */
    private final Map<String, DownloadCallback> callbacks;

    public BasePrepareGameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(119412);
        resManager = GameResManager.getInstance();
        downloadService = BaseApp.getInstance().getServiceManager().getService(GameManager.class);
        if (downloadingTimes == null) {
            downloadingTimes = new HashMap<>();
        }
        callbacks = new HashMap<>();
        TraceWeaver.o(119412);
    }

    /**
     * The timestamp is cleared even when no callback is registered; a registered callback is
     * notified, then removed so it gets no further events.
     */
    private void finishDownload(String packageName) {
        TraceWeaver.i(119448);
        downloadingTimes.remove(packageName);
        if (callbacks.get(packageName) != null) {
            DownloadCallback callback = callbacks.get(packageName);
            callback.onComplete(packageName);
            callbacks.remove(packageName);
        }
        TraceWeaver.o(119448);
    }

    private void failDownload(String packageName, int errorType) {
        TraceWeaver.i(119442);
        downloadingTimes.remove(packageName);
        if (callbacks.get(packageName) != null) {
            DownloadCallback callback = callbacks.get(packageName);
            callback.onError(packageName, errorType);
            callbacks.remove(packageName);
        }
        TraceWeaver.o(119442);
    }

    private void updateProgress(String packageName, int progress) {
        TraceWeaver.i(119437);
        // Each progress update refreshes the timestamp, which keeps isDownloading true while
        // updates arrive less than 30 seconds apart.
        downloadingTimes.put(packageName, System.currentTimeMillis());
        DownloadCallback callback = callbacks.get(packageName);
        if (callback != null) {
            callback.onProgress(packageName, progress);
        }
        TraceWeaver.o(119437);
    }

    public boolean isDownloading(String packageName){
        TraceWeaver.i(119455);
        Long startTime = downloadingTimes.get(packageName);
        Logger.debug("game_download", "isDownloading: " + downloadingTimes);
        if(startTime == null) {
            TraceWeaver.o(119455);
            return false;
        }
        // Entries older than 30 seconds no longer count as downloading
        if(System.currentTimeMillis() - startTime > 30000){
            // A stale entry is also dropped here. For example, a last update 40000 ms ago gives
            // 40000 > 30000, so the entry is removed and false is returned, while exactly 30000 ms
            // still counts as downloading.
            downloadingTimes.remove(packageName);
            TraceWeaver.o(119455);
            return false;
        } else {
            TraceWeaver.o(119455);
            return true;
        }
    }

    public void cancelDownloads(List<String> packageNames) {
        TraceWeaver.i(119461);
        // Timestamps are cleared locally before the manager cancels; callbacks registered for
        // these packages stay in the map.
        Iterator iterator = packageNames.iterator();
        while (iterator.hasNext()) {
            String packageName = (String) iterator.next();
            downloadingTimes.remove(packageName);
        }

        resManager.cancel(packageNames);
        TraceWeaver.o(119461);
    }

    public void prepareGameRes(Activity activity, GameInfo gameInfo, @NonNull DownloadCallback callback) {
        TraceWeaver.i(119418);
        if (gameInfo == null) {
            Logger.error("game_download", "prepareGameRes: gameInfo is null");
            TraceWeaver.o(119418);
        } else {
            Logger.info("game_download", "prepareGameRes: gameInfo=" + gameInfo);
            // With no network, the callback gets error code 19 straight away, and nothing is
            // registered or started.
            if (!NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                callback.onError(gameInfo.getPkgName(), 19);
                TraceWeaver.o(119418);
            } else {
                downloadService.onPrepareGame(gameInfo);
                int code = resManager.prepareRes(gameInfo);
                // The callback is registered before the code is handled, so finishDownload and
                // failDownload below can find it.
                this.callback = callback;
                callbacks.put(gameInfo.getPkgName(), callback);
                // A return code of 0 completes at once, and codes 2 through 6 mark the download as
                // started with progress 0. Any other value, including 1, is passed to failDownload
                // as the error type.
                if (code == 0) {
                    String packageName = gameInfo.getPkgName();
                    finishDownload(packageName);
                    downloadingTimes.remove(packageName);
                } else if (code >= 2 && code <= 6) {
                    updateProgress(gameInfo.getPkgName(), 0);
                    if (callback != null) {
                        callback.onStart(gameInfo.getPkgName());
                    }
                } else {
                    failDownload(gameInfo.getPkgName(), code);
                }

                TraceWeaver.o(119418);
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventGameResArrived(GameResEvent event) {
        TraceWeaver.i(119432);
        // Events are ignored until prepareGameRes has set a callback on this instance; after that,
        // events are routed to each package's own callback by package name.
        if (event == null || callback == null) {
            TraceWeaver.o(119432);
            return;
        }

        Logger.debug("game_download", "onEventGameResArrived:" + event);
        Logger.debug("game_download", "callback:" + callback);
        // Status 0 completes, 1 reports the event value as progress, and 2 fails with the value as
        // the error type; other statuses are ignored. Case 2 falls through into default, which
        // only closes the trace.
        switch(event.getStatus()) {
            case 0:
                finishDownload(event.getPackageName());
                TraceWeaver.o(119432);
                break;
            case 1:
                updateProgress(event.getPackageName(), event.getValue());
                TraceWeaver.o(119432);
                break;
            case 2:
                failDownload(event.getPackageName(), event.getValue());
            default:
                TraceWeaver.o(119432);
                break;
        }
    }

    /**
     * Receives one package's events. onStart fires when preparation is under way, onProgress fires
     * for each update, and the sequence ends with onComplete or onError.
     */
    public interface DownloadCallback {
        void onError(String packageName, int errorCode);

        void onStart(String packageName);

        void onProgress(String packageName, int progress);

        void onComplete(String packageName);
    }
}
