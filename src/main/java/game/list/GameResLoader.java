/*
 * Tracks game resource downloads per package name and relays each outcome to the callback given
 * for that package. startAction runs on a worker thread: it updates the game in the repository,
 * starts the load, and then uses the returned code to report completion, mark downloading, or
 * report an error. Later progress, completion and failure arrive as main-thread resource events.
 * downloadTimes holds the last activity time per package and backs the 30-second check in
 * isInstalled. The callback for a package is removed on completion or error but kept while it
 * downloads.
 */
package game.list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.gameaction.GameActionContract;
import app.view.GameRepository;
import app.instance.ServiceHolder;
import gameres.GameResEvent;
import gameres.GameResManager;
import logging.Logger2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏资源下载状态管理，把进度、完成、失败回调给调用方
 */
public class GameResLoader implements GameActionContract {
    /**
     * Thirty seconds without a mark or a progress update ends the downloading state.
     */
    private final long TIMEOUT_MS = 30000L;
    /**
     * Both maps are synchronized wrappers because the worker thread in startAction and the
     * main-thread event handler both write to them.
     */
    private final Map<String, Long> downloadTimes = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, GameActionCallback> callbacks = Collections.synchronizedMap(new HashMap<>(2));
    private final GameResManager gameResManager;
    private final GameRepository gameManager;

    public GameResLoader() {
        TraceWeaver.i(115662);
        gameResManager = GameResManager.getInstance();
        gameManager = ServiceHolder.getInstance(GameRepository.class);
        EventBus2.register(this);
        TraceWeaver.o(115662);
    }

    /**
     * Returns true only if the package's last mark or progress is at most 30000 ms old. A stale
     * entry is removed here: marked at t=0 and checked at t=30001, it returns false and the
     * package is forgotten.
     */
    @Override
    public boolean isInstalled(String pkgName) {
        TraceWeaver.i(115687);
        Long lastTime = downloadTimes.get(pkgName);
        boolean isDownloading;
        Logger2.debug("GameResLoader", "isDownloading: pkgName=" + pkgName + ", lastTime=" + lastTime);
        if (lastTime == null) {
            TraceWeaver.o(115687);
            return false;
        }
        if (System.currentTimeMillis() - lastTime > TIMEOUT_MS) {
            downloadTimes.remove(pkgName);
            isDownloading = false;
        } else {
            isDownloading = true;
        }
        TraceWeaver.o(115687);
        return isDownloading;
    }

    @Override
    public void startAction(final GameInfo gameInfo, @NonNull final GameActionCallback callback) {
        TraceWeaver.i(115697);
        // A null game returns at once and never calls the callback.
        if (gameInfo == null) {
            TraceWeaver.o(115697);
            return;
        }
        ThreadUtils.executeWork(new Runnable() {
            {
                TraceWeaver.i(115612);
                TraceWeaver.o(115612);
            }

            @Override public void run() {
                TraceWeaver.i(115618);
                gameManager.updateGame(gameInfo);
                int code = gameResManager.startLoad(gameInfo);
                // The callback is stored before the code is dispatched, because each branch looks
                // it up by package name; storing it later would lose the first notification.
                callbacks.put(gameInfo.getPkgName(), callback);
                // Code 0 takes the completion path, and codes 2 through 6 inclusive count as
                // downloading. Every other code, 1 and negatives included, is reported as an error
                // carrying that code.
                if (code == 0) {
                    String pkgName = gameInfo.getPkgName();
                    finishDownload(pkgName);
                }
                else if (code >= 2 && code <= 6) {
                    markDownloading(gameInfo.getPkgName());
                }
                else {
                    notifyDownloadError(gameInfo.getPkgName(), code);
                }
                TraceWeaver.o(115618);
            }
        });
        TraceWeaver.o(115697);
    }

    private void markDownloading(String pkgName) {
        TraceWeaver.i(115716);
        // Starts the 30-second window; the callback stays registered for later events and is told
        // through onPause.
        downloadTimes.put(pkgName, System.currentTimeMillis());
        GameActionCallback callback = callbacks.get(pkgName);
        if (callback != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(115613);
                    TraceWeaver.o(115613);
                }

                @Override public void run() {
                    TraceWeaver.i(115616);
                    callback.onPause(pkgName);
                    TraceWeaver.o(115616);
                }
            });
        }
        TraceWeaver.o(115716);
    }

    private void finishDownload(String pkgName) {
        TraceWeaver.i(115737);
        // Completion clears both the timestamp and the callback, so later events for this package
        // reach no one.
        downloadTimes.remove(pkgName);
        GameActionCallback callback = callbacks.get(pkgName);
        if (callback != null) {
            callbacks.remove(pkgName);
            ThreadUtils.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(115642);
                    TraceWeaver.o(115642);
                }

                @Override public void run() {
                    TraceWeaver.i(115647);
                    // Completion reaches the caller as onCancel.
                    callback.onCancel(pkgName);
                    TraceWeaver.o(115647);
                }
            });
        }
        TraceWeaver.o(115737);
    }

    private void notifyDownloadError(String pkgName, int errorCode) {
        TraceWeaver.i(115730);
        downloadTimes.remove(pkgName);
        GameActionCallback callback = callbacks.get(pkgName);
        if (callback != null) {
            callbacks.remove(pkgName);
            ThreadUtils.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(115631);
                    TraceWeaver.o(115631);
                }

                @Override public void run() {
                    TraceWeaver.i(115637);
                    // Failure reaches the caller as onResume with the error code.
                    callback.onResume(pkgName, errorCode);
                    TraceWeaver.o(115637);
                }
            });
        }
        TraceWeaver.o(115730);
    }

    private void notifyDownloadProgress(String pkgName, int progress) {
        TraceWeaver.i(115723);
        // Progress below 100 refreshes the window. At 100 the older timestamp is kept, so
        // isInstalled turns false 30 s after the last earlier update unless a completion event
        // clears it first.
        if (progress < 100) {
            downloadTimes.put(pkgName, System.currentTimeMillis());
        }
        GameActionCallback callback = callbacks.get(pkgName);
        if (callback != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(115621);
                    TraceWeaver.o(115621);
                }

                @Override public void run() {
                    TraceWeaver.i(115625);
                    callback.onProgress(pkgName, progress);
                    TraceWeaver.o(115625);
                }
            });
        }
        TraceWeaver.o(115723);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameResEvent event) {
        TraceWeaver.i(115705);
        if (event == null) {
            TraceWeaver.o(115705);
            return;
        }
        Logger2.debug("GameResLoader", "onGameResEvent:" + event);
        // Per the inline labels, type 1 is progress, 0 is completion and 2 is failure; other types
        // are ignored. The game id is used as the map key, so it has to equal GameInfo.getPkgName
        // for the callback to be found.
        switch (event.getEventType()) {
        case 1: // 下载进度
            notifyDownloadProgress(event.getGameId(), event.getValue());
            break;
        case 0: // 下载完成
            finishDownload(event.getGameId());
            break;
        case 2: // 下载失败
            notifyDownloadError(event.getGameId(), event.getValue());
            break;
        }
        TraceWeaver.o(115705);
    }

    @Override
    public void release2() {
        TraceWeaver.i(115681);
        TraceWeaver.o(115681);
    }

    @Override
    public void init(Context ctx) {
        TraceWeaver.i(115675);
        TraceWeaver.o(115675);
    }
}
