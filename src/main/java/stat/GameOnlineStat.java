/*
 * Measures how long a game stays in the foreground and reports that time, in seconds, to
 * analytics; it also forwards four view calls over the IPC channel. onGameStart records a start
 * time, clears the saved total and starts a 5-second interval that runs on the main thread. Each
 * tick stores the milliseconds since startTime in a preference, and once that reaches 30 seconds
 * it reports the time and opens a new window. onGameStop saves, reports and pauses ticks until
 * onGameResume opens a fresh window, while onGameDestroy reports and disposes the interval.
 * destroyStat, resumeGameStat, startGameStat and stopGameStat each call a GameDetailView method
 * right away if ContextHolder is connected, or once it connects.
 */
package stat;

import android.content.Context;

import app.service.InstanceCache;
import app.view.GameDetailView;

import com.nearme.play.qgipc.core.QGIPCService;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AnalyticsManager;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import logging.Logger2;

import ipc.ContextHolder;

import listener.ChannelListener;

public class GameOnlineStat {
    /**
     * Filled lazily by getInstance and null until its first call.
     */
    public static GameOnlineStat instance;

    /**
     * Holds the elapsed milliseconds of the current window under key_sp_game_online_time_v2; the
     * save, clear, tick and report steps all share it.
     */
    private static final IPreference preference;
    /**
     * Set by onGameStart and cleared by onGameDestroy; onGameStop and onGameResume do nothing
     * while it is false.
     */
    private boolean gameStarted;
    /**
     * Gate for onTick: false between onGameStop and onGameResume, so ticks neither save nor report
     * while the game is paused.
     */
    private boolean active;

    /**
     * The running interval subscription, null until the first onGameStart.
     */
    private Disposable timer;

    /**
     * Wall-clock milliseconds at which the current measuring window began; it stays 0 until
     * onGameStart, and onTick skips while it is 0.
     */
    private long startTime;

    /**
     * Base context of the shared app, passed to ContextHolder.connect when the channel has to be
     * opened.
     */
    private final Context context;
    /**
     * Package reported with the online time; empty until onGameStart sets it.
     */
    String pkgName;

    static {
        TraceWeaver.i(84368);
        preference = PreferenceHelper.getPreference("sp_stat_game_online_v2");
        instance = null;
        TraceWeaver.o(84368);
    }

    public GameOnlineStat() {
        TraceWeaver.i(84308);
        startTime = 0;
        active = true;
        gameStarted = false;
        pkgName = "";
        context = BaseApp.getSharedBaseApp().getBaseContext();
        TraceWeaver.o(84308);
    }

    /**
     * Resets the stored time to 0, so the next report finds nothing unless a tick or a stop saves
     * again in between.
     */
    private void clearSavedTime() {
        TraceWeaver.i(84329);
        Logger2.log("GameStart", "stat_game_online_time 清除保存时长");
        preference.commitValue("key_sp_game_online_time_v2", 0L);
        TraceWeaver.o(84329);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public synchronized static GameOnlineStat getInstance() {
        TraceWeaver.i(84305);
        if (instance == null) {
            instance = new GameOnlineStat();
        }
        GameOnlineStat gameOnlineStat = instance;
        TraceWeaver.o(84305);
        return gameOnlineStat;
    }

    /**
     * Runs on the main thread for each interval emission; the emitted count is ignored and time
     * comes from the wall clock. Example: startTime is 100000 and a tick at 130000 saves 30000,
     * which meets the 30 * 1000 threshold, so 30 s is reported, startTime becomes 130000 and the
     * store is cleared. With ticks every 5 s, reports come roughly every 30 s of play.
     */
    private void onTick(Long l) throws Exception {
        if (!active) {
            return;
        }
        if (startTime == 0) {
            return;
        }
        saveElapsedTime();
        // Reads back the value just saved rather than keeping a local copy of the elapsed time.
        if (preference.getLong("key_sp_game_online_time_v2", 0) >= 30 * 1000) {
            reportOnlineTime();
            clearSavedTime();
        }
    }

    private void pauseRecording() {
        TraceWeaver.i(84341);
        active = false;
        TraceWeaver.o(84341);
    }

    private void resumeRecording() {
        TraceWeaver.i(84343);
        active = true;
        TraceWeaver.o(84343);
    }

    /**
     * Overwrites the stored value instead of adding to it, so the store holds the time since the
     * latest startTime, which each report, resume or start moves forward.
     */
    private void saveElapsedTime() {
        TraceWeaver.i(84324);
        Long elapsedTime = System.currentTimeMillis() - startTime;
        Logger2.log("GameStart", "stat_game_online_time 保存累计时长：" + elapsedTime);
        preference.putValue("key_sp_game_online_time_v2", elapsedTime);
        TraceWeaver.o(84324);
    }

    private void reportOnlineTime() {
        TraceWeaver.i(84331);
        try {
            // Integer division drops the remainder, so 34999 ms reports 34 s and anything under
            // 1000 ms reports nothing; the long is then cast to int for the analytics call.
            long interval = preference.getLong("key_sp_game_online_time_v2", 0) / 1000;
            if (interval > 0) {
                Logger2.log("GameStart", "stat_game_online_time 发送统计时长： pkg = " + pkgName + "-" + interval + "s");
                // 打点
                AnalyticsManager.INSTANCE.getAnalytics().reportGameOnlineTime(pkgName, (int) interval);
            } else {
                Logger2.log("GameStart", "stat_game_online_time 本地没有时长记录，不需要统计");
            }
            // Opens a new window whether or not anything was sent, so the next save counts only
            // time after this report.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(84331);
    }

    /**
     * Each call disposes any previous interval before subscribing a new one; only the last is
     * kept in timer for onGameDestroy to dispose.
     */
    private void startTimer() {
        TraceWeaver.i(84338);
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        // ticks every 5 seconds, starting immediately
        timer = Observable.interval(0, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTick);
        TraceWeaver.o(84338);
    }

    /**
     * Calls showLoading on the GameDetailView provider right away when the IPC channel is
     * connected. Otherwise it registers a one-shot listener and opens the channel, and the call
     * happens only in onConnected.
     */
    public void destroyStat() {
        TraceWeaver.i(84359);
        if (ContextHolder.isConnected()) {
            InstanceCache.getProvider(GameDetailView.class).showLoading();
        } else {
            Logger2.log("GameStart", "stat_game_online_time destroy qgipc is not connected");
            // The listener removes itself in each of its three callbacks, so it reacts only to the
            // first connection event; on disconnect or binder death, showLoading is skipped and
            // nothing retries.
            ContextHolder.addListener(new ChannelListener() {
                {
                    TraceWeaver.i(84282);
                    TraceWeaver.o(84282);
                }

                @Override
                public void onDisconnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84288);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time destroy qgipc onDisconnected");
                    TraceWeaver.o(84288);
                }

                @Override
                public void onConnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84285);
                    ContextHolder.removeListener(this);
                    InstanceCache.getProvider(GameDetailView.class).showLoading();
                    Logger2.log("GameStart", "stat_game_online_time destroy qgipc onConnected");
                    TraceWeaver.o(84285);
                }

                @Override
                public void onBinderDied(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84292);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time destroy qgipc onBinderDie");
                    TraceWeaver.o(84292);
                }

            });
            // Connect comes after addListener, so a connection callback cannot arrive before the
            // listener is registered.
            ContextHolder.connect(context);
        }
        TraceWeaver.o(84359);
    }

    /**
     * Reports whatever the store holds, which is the value last written by a tick or by
     * onGameStop; time since that write is not saved first. Once gameStarted is false, later
     * onGameStop and onGameResume calls do nothing.
     */
    public void onGameDestroy() {
        TraceWeaver.i(84323);
        Logger2.log("GameStart", "stat_game_online_time game destroy");
        reportOnlineTime();
        clearSavedTime();
        gameStarted = false;
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            Logger2.log("GameStart", "stat_game_online_time disposed");
        }
        TraceWeaver.o(84323);
    }

    /**
     * Acts only after onGameStart: it discards any saved time and opens a window at the current
     * time, so the span between stop and resume is never counted.
     */
    public void onGameResume() {
        TraceWeaver.i(84315);
        Logger2.log("GameStart", "stat_game_online_time  onGameResume  gameStarted = " + gameStarted);
        if (gameStarted) {
            clearSavedTime();
            startTime = System.currentTimeMillis();
            resumeRecording();
        }
        TraceWeaver.o(84315);
    }

    /**
     * Begins tracking for pkgName; calling it again restarts the window and replaces the interval,
     * because startTimer disposes the previous one.
     */
    public void onGameStart(String pkgName) {
        TraceWeaver.i(84311);
        startTime = System.currentTimeMillis();
        this.pkgName = pkgName;
        Logger2.log("GameStart", "stat_game_online_time 游戏启动：" + startTime + " pkg name = " + this.pkgName);
        // Clears time left over from an earlier game so it is not reported under this pkgName.
        clearSavedTime();
        startTimer();
        gameStarted = true;
        active = true;
        TraceWeaver.o(84311);
    }

    /**
     * Ignored unless a game has been started.
     */
    public void onGameStop() {
        TraceWeaver.i(84320);
        if (gameStarted) {
            Logger2.log("GameStart", "stat_game_online_time game stop");
            // Order matters here. The elapsed time is saved before the report so the final partial
            // window is counted, and ticks are paused so later ones do not save again. The store
            // is then cleared so a following onGameResume or onGameDestroy does not report the
            // same time twice.
            saveElapsedTime();
            pauseRecording();
            reportOnlineTime();
            clearSavedTime();
        }
        TraceWeaver.o(84320);
    }

    public void resumeGameStat() {
        TraceWeaver.i(84351);
        // Same connect-then-forward pattern as destroyStat, calling the detail view's onRefresh.
        if (ContextHolder.isConnected()) {
            InstanceCache.getProvider(GameDetailView.class).onRefresh();
        } else {
            Logger2.log("GameStart", "stat_game_online_time onResumeGameStat : qgipc is not connected");
            ContextHolder.addListener(new ChannelListener() {
                {
                    TraceWeaver.i(84243);
                    TraceWeaver.o(84243);
                }

                @Override
                public void onDisconnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84250);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time onResumeGameStat qgipc onDisconnected");
                    TraceWeaver.o(84250);
                }

                @Override
                public void onConnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84246);
                    ContextHolder.removeListener(this);
                    InstanceCache.getProvider(GameDetailView.class).onRefresh();
                    Logger2.log("GameStart", "stat_game_online_time onResumeGameStat : qgipc on connected");
                    TraceWeaver.o(84246);
                }

                @Override
                public void onBinderDied(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84252);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time onResumeGameStat qgipc onBinderDie");
                    TraceWeaver.o(84252);
                }

            });
            ContextHolder.connect(context);
        }
        TraceWeaver.o(84351);
    }

    /**
     * Same connect-then-forward pattern as destroyStat, calling showError with the given pkgName.
     */
    public void startGameStat(String pkgName) {
        TraceWeaver.i(84346);
        if (ContextHolder.isConnected()) {
            InstanceCache.getProvider(GameDetailView.class).showError(pkgName);
        } else {
            Logger2.log("GameStart", "stat_game_online_time onStartGameStat : qgipc is not connected");
            ContextHolder.addListener(new ChannelListener() {
                {
                    TraceWeaver.i(84225);
                    TraceWeaver.o(84225);
                }

                @Override
                public void onDisconnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84232);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time onStartGameStat qgipc onDisconnected");
                    TraceWeaver.o(84232);
                }

                @Override
                public void onConnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84228);
                    ContextHolder.removeListener(this);
                    // Uses the method parameter captured by the listener, not the pkgName field.
                    InstanceCache.getProvider(GameDetailView.class).showError(pkgName);
                    Logger2.log("GameStart", "stat_game_online_time onStartGameStat : qgipc on connected");
                    TraceWeaver.o(84228);
                }

                @Override
                public void onBinderDied(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84233);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time onStartGameStat qgipc onBinderDie");
                    TraceWeaver.o(84233);
                }

            });
            ContextHolder.connect(context);
        }
        TraceWeaver.o(84346);
    }

    public void stopGameStat() {
        TraceWeaver.i(84355);
        // Same connect-then-forward pattern as destroyStat, calling the detail view's showEmpty.
        if (ContextHolder.isConnected()) {
            InstanceCache.getProvider(GameDetailView.class).showEmpty();
        } else {
            Logger2.log("GameStart", "stat_game_online_time onStopGameStat : qgipc is not connected");
            ContextHolder.addListener(new ChannelListener() {
                {
                    TraceWeaver.i(84262);
                    TraceWeaver.o(84262);
                }

                @Override
                public void onDisconnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84268);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time onStopGameStat qgipc onDisconnected");
                    TraceWeaver.o(84268);
                }

                @Override
                public void onConnected(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84265);
                    ContextHolder.removeListener(this);
                    InstanceCache.getProvider(GameDetailView.class).showEmpty();
                    Logger2.log("GameStart", "stat_game_online_time onStopGameStat : qgipc on connected");
                    TraceWeaver.o(84265);
                }

                @Override
                public void onBinderDied(Class<? extends QGIPCService> service) {
                    TraceWeaver.i(84271);
                    ContextHolder.removeListener(this);
                    Logger2.log("GameStart", "stat_game_online_time onStopGameStat qgipc onBinderDie");
                    TraceWeaver.o(84271);
                }

            });
            ContextHolder.connect(context);
        }
        TraceWeaver.o(84355);
    }
}
