/*
 * Tracks game resource preparation per package name. prepareGameRes checks the network, updates
 * the repository, starts a load through GameResManager and stores the callback before acting on
 * the load result. After registerEventBus, GameResEvent events arrive on the main thread and route
 * into the progress, error and cancel handlers. These handlers update a static map of
 * last-progress timestamps shared by all instances and notify the per-package callback.
 * isDownloading reads that map and counts a package as active only if progress arrived within 30
 * seconds.
 */
package com.oplus.play.middleware.comp.common.module.battle.game;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.view.GameRepository;
import gameres.GameResEvent;
import gameres.GameResManager;
import logging.Logger2;

public abstract class BasePrepareGameViewModel extends AndroidViewModel {

    public interface PrepareCallback {
        void onReady(String pkgName);

        void onProgress(String pkgName, int progress);

        void onError(String pkgName, int error);

        void onCancel(String pkgName);
    }

    /**
     * Static, so every instance shares one map; it holds the time of the latest progress for each
     * package, not the true start time.
     */
    private static Map<String, Long> downloadStartTimes;
    private final GameResManager resManager;
    /**
     * Per-instance callbacks keyed by package name; the cancel and error handlers remove them,
     * while progress keeps them.
     */
    private final Map<String, PrepareCallback> callbacks;
    private final GameRepository downloadService;
    /**
     * The most recently supplied callback; event handling is skipped entirely while it is null.
     */
    private PrepareCallback callback;

    public BasePrepareGameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(108666);
        this.resManager = GameResManager.getInstance();
        this.downloadService = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class);
        // The first instance creates the shared map, and later instances reuse it along with its
        // entries.
        if (downloadStartTimes == null) {
            downloadStartTimes = new HashMap<>();
        }
        callbacks = new HashMap<>();
        TraceWeaver.o(108666);
    }

    private void removeDownloadTask(String packageName) {
        TraceWeaver.i(108695);
        downloadStartTimes.remove(packageName);
        PrepareCallback singleCallback = callbacks.get(packageName);
        if (singleCallback != null) {
            singleCallback.onCancel(packageName);
            callbacks.remove(packageName);
        }
        TraceWeaver.o(108695);
    }

    private void handleDownloadError(String packageName, int error) {
        TraceWeaver.i(108691);
        downloadStartTimes.remove(packageName);
        PrepareCallback singleCallback = callbacks.get(packageName);
        if (singleCallback != null) {
            singleCallback.onError(packageName, error);
            callbacks.remove(packageName);
        }
        TraceWeaver.o(108691);
    }

    private void handleDownloadProgress(String packageName, int progress) {
        TraceWeaver.i(108687);
        // Each progress event refreshes the timestamp, which keeps isDownloading true while
        // progress keeps arriving.
        downloadStartTimes.put(packageName, System.currentTimeMillis());
        PrepareCallback singleCallback = callbacks.get(packageName);
        if (singleCallback != null) {
            singleCallback.onProgress(packageName, progress);
        }
        TraceWeaver.o(108687);
    }

    public boolean isDownloading(String packageName) {
        TraceWeaver.i(108698);
        Long downloadTime = downloadStartTimes.get(packageName);
        Logger2.debug("game_download", "isDownloading: " + downloadStartTimes);
        if (downloadTime == null) {
            TraceWeaver.o(108698);
            return false;
        }
        // 30s没有收到下载进度超时
        long duration = System.currentTimeMillis() - downloadTime;
        // For example, if the last progress came at t=0, a check at 31000 ms drops the entry and
        // returns false, while a check at exactly 30000 ms still returns true.
        if (duration > 30000) {
            downloadStartTimes.remove(packageName);
            TraceWeaver.o(108698);
            return false;
        }
        TraceWeaver.o(108698);
        return true;
    }

    /**
     * Clears timestamps before cancelling the loaders, but registered callbacks stay; packages
     * must be non-null.
     */
    public void clearDownloadTasks(List<String> packages) {
        TraceWeaver.i(108703);
        for (String item : packages) {
            downloadStartTimes.remove(item);
        }
        resManager.cancelLoaders(packages);
        TraceWeaver.o(108703);
    }

    public void prepareGameRes(Activity activity, GameInfo gameInfo, @NonNull PrepareCallback callback) {
        TraceWeaver.i(108674);
        if (gameInfo == null) {
            Logger2.error("game_download", "prepareGameRes: gameInfo is null");
            TraceWeaver.o(108674);
            return;
        }
        Logger2.info("game_download", "prepareGameRes: gameInfo=" + gameInfo);
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            // When offline, error 19 is reported directly, and no load is started and no callback
            // is stored.
            callback.onError(gameInfo.getPkgName(), 19);
            TraceWeaver.o(108674);
            return;
        }
        downloadService.updateGame(gameInfo);
        int result = resManager.startLoad(gameInfo);
        this.callback = callback;
        // The callback is stored before the result is handled so that removeDownloadTask and
        // handleDownloadError can find it and notify it.
        callbacks.put(gameInfo.getPkgName(), callback);
        if (result == 0) {
            String id = gameInfo.getPkgName();
            // A result of 0 takes the cancel path: the callback receives onCancel and is dropped.
            removeDownloadTask(id);
            downloadStartTimes.remove(id);
        } else if (result >= 2
                && result <= 6) {
            // Results 2 to 6 inclusive, for example 4, record progress 0 and call onProgress(0),
            // then onReady right away.
            handleDownloadProgress(gameInfo.getPkgName(), 0);

            if (callback != null) {
                callback.onReady(gameInfo.getPkgName());
            }
        } else {
            // Any other result, such as 1, a negative value or one above 6, is passed to onError
            // as the error code, and the callback is removed.
            handleDownloadError(gameInfo.getPkgName(), result);
        }
        TraceWeaver.o(108674);
    }

    protected void registerEventBus() {
        TraceWeaver.i(108709);
        // Events are only delivered after this call, so subclasses must call it and pair it with
        // unregisterEventBus.
        EventBus2.register(this);
        TraceWeaver.o(108709);
    }

    protected void unregisterEventBus() {
        TraceWeaver.i(108714);
        EventBus2.unregister(this);
        TraceWeaver.o(108714);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameResArrived(final GameResEvent event) {
        TraceWeaver.i(108680);
        if (event == null || callback == null) {
            TraceWeaver.o(108680);
            return;
        }
        Logger2.debug("game_download", "onEventGameResArrived:" + event);
        Logger2.debug("game_download", "callback:" + callback);
        // The event's game id is used as the package key: 0 cancels, 1 reports progress with
        // value, 2 reports an error with value as its code, and other types are ignored.
        switch (event.getEventType()) {
            case 0:
                removeDownloadTask(event.getGameId());
                break;
            case 1:
                handleDownloadProgress(event.getGameId(), event.getValue());
                break;
            case 2:
                handleDownloadError(event.getGameId(), event.getValue());

                break;
            default:
                break;
        }
        TraceWeaver.o(108680);
    }
}
