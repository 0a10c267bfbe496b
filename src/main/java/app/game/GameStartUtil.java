/*
 * Launches games from a package id, a known GameInfo or H5 launch parameters, and hands the actual
 * start to one shared GameSceneStarter. On the id path, GameInfo is loaded from the GameRepository
 * observable on the main thread. prepareAndStartGame then sends resource type 4 to the download
 * manager, or asks GameStartHelper to download and prepare the game. The completion callback reads
 * GameInfo again by package and starts it through the normal scene. Failures are logged, sent as
 * exception stat events, saved as a string resource id through PreferenceHelper, or passed to an
 * optional GameStartListener, which may be null.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.view.GameStartListener;
import app.view.GameRepository;
import app.stat2.StatContext;
import app.install.GamesDownloadManager;
import app.gameaction.GameActionContract;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;
import app.login.ConnectionGuard;
import game.launch2.GameLaunchParams;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.game.internal.controller.GameSceneStarter;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import id.StringRes;
import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
/**
 * Desc 游戏启动工具, 启动游戏前的一些准备工作统一放在这里
 */
public final class GameStartUtil {
    /**
     * One starter, created in the static block and reused by every launch entry point.
     */
    private static final GameSceneStarter starter;

    static {
        TraceWeaver.i(84884);
        starter = new GameSceneStarter();
        TraceWeaver.o(84884);
    }

    /**
     * Logs the reason, then forwards it. With a null listener the failure is only logged.
     */
    private static void notifyStartFailed(GameStartListener listener, GameStartListener.GameStartFailure failure) {
        Logger2.debug("GameStart", "GameStartUtil " + failure.reason);
        if (listener != null)
            listener.onGameStartFail(failure);
    }

    /**
     * Runs after GameInfo loads for a non-empty package id. A null GameInfo is reported to the
     * listener with a fixed message, and the H5 activity scene is not started.
     */
    private static void startGameInternal(Context context, String gameId, GameLaunchParams params, GameStartListener listener, GameInfo gameInfo) throws Exception {
        if (gameInfo != null) {
            starter.startFromH5ActivityScene(context, gameId, gameInfo, params.getActivityId(), params.getUrl(), new GameStartListener() {
                {
                    TraceWeaver.i(84827);
                    TraceWeaver.o(84827);
                }

                // Failures from the starter are logged and passed on to the outer listener, if
                // there is one.
                @Override
                public void onGameStartFail(GameStartFailure failure) {
                    TraceWeaver.i(84830);
                    Logger2.debug("GameStart", "GameStartUtil " + failure.reason);
                    if (listener != null)
                        listener.onGameStartFail(failure);
                    TraceWeaver.o(84830);
                }
            });
        } else {
            if (listener != null)
                listener.onGameStartFail(new GameStartListener.GameStartFailure("GameInfo为null"));
        }
    }

    private static void notifyStartFailedCallback(GameStartListener listener, GameStartListener.GameStartFailure failure) {
        Logger2.debug("GameStart", "GameStartUtil " + failure.reason);
        if (listener != null)
            listener.onGameStartFail(failure);
    }

    /**
     * Error handler for the id-based load: prints the stack trace, logs, and sends a stat event.
     * Only in the test environment does it also open the provider class activity with no
     * transition animation and finish the current screen.
     */
    private static void onLoadGameInfoError(Context context, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Logger2.error("GameStart", "GameStartUtil load gameInfo error:" + throwable.getMessage());
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                .add("cont_type", "exception")
                .add("cont_desc", "game_start")
                .add("rela_cont_desc", "load gameInfo error")
                .send();
        //如果启动失败，启动首页
        if (AppInfo2.isTestEnv()) {
            Logger2.error("GameStart", "GameStartUtil 游戏启动失败，启动首页");
            // The redirect is skipped when the current context already is the provider class.
            if (!(context.getClass().equals(AppInfo2.getProviderClass()))) {
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.setClass(activity, AppInfo2.getProviderClass());
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }

        }
    }

    /**
     * Runs when preparation completes. While a single-player game is running, nothing new starts
     * and only a stat event is sent. Otherwise GameInfo is read again by package name and started
     * with no listener and no guard.
     */
    private static void onDownloadComplete(Context context, String pkgName) {
        TraceWeaver.i(84858);
        // 正在玩单机游戏时不进入新游戏
        if (GameStartHelper.isRelaxationLaunched()) {
            Logger2.debug("GameStart", "GameStartUtil 下载完成时正在玩单机游戏, 不进入游戏");
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "you are playing a single game and will not enter the new one")
                    .send();
            TraceWeaver.o(84858);
            return;
        }

        GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(pkgName);
        if (gameInfo != null) {
            startGameWithCallback(context, gameInfo, null, null);
        } else {
            Logger2.debug("GameStart", "GameStartUtil GameStartUtil onComplete 下载完成但是找不到 gameInfo");
            // Saves the failure message resource id through PreferenceHelper.
            PreferenceHelper.saveInt(StringRes.game_start_failed);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "get cache gameInfo exception")
                    .send();
        }

        TraceWeaver.o(84858);
    }

    /**
     * Entry point for launches described by GameLaunchParams. An empty package goes straight to
     * the H5 activity scene with an empty id and null GameInfo. Otherwise GameInfo is loaded
     * first, and a load error reaches the listener as a generic failure.
     */
    public static void startGame(Context context, GameLaunchParams params, GameStartListener listener) {
        TraceWeaver.i(84865);
        String gameId = params.getPkg();
        if (TextUtils.isEmpty(gameId)) {
            starter.startFromH5ActivityScene(context, "", null, params.getActivityId(), params.getUrl(), failure -> {
                notifyStartFailed(listener, failure);
            });
        } else {
            ServiceHolder.getInstance(GameRepository.class).getGameObservable(gameId).subscribe(gameInfo -> startGameInternal(context, gameId, params, listener, gameInfo) , throwable -> {
                onGameInfoLoadFail(listener, throwable);
            });
        }
        TraceWeaver.o(84865);
    }

    //启动游戏并设置失败回调
    public static void startGameWithCallback(Context context, GameInfo gameInfo, GameStartListener listener, ConnectionGuard guard) {
        TraceWeaver.i(84862);
        starter.startFromNormalScene(context, gameInfo, failure -> {
            notifyStartFailedCallback(listener, failure);
        }, guard);
        TraceWeaver.o(84862);
    }

    /**
     * Sets the start flag, then switches engines only when the current engine matches the
     * requested flag. With isNewEngine true and the new engine active, the old engine is forced
     * and stats are registered without a platform reset. With false and the old engine active, the
     * new engine is forced. Either way the game is then loaded by id and started.
     */
    public static void startGameFromActivity(Activity activity, String pkgName, boolean isNewEngine) {
        TraceWeaver.i(84869);
        InstantUtils.setStartFlag(true);
        if (isNewEngine) {
            if (InstantUtils.isNewEngine()) {
                InstantUtils.setForceOldEngine();
                InstantPlatformUtil.initStat(false);
            }
        } else {
            if (!InstantUtils.isNewEngine()) {
                InstantUtils.setForceNewEngine();
                XGameVersionUtil.reportStats(false);
            }
        }
        startGameById(activity, pkgName);
        TraceWeaver.o(84869);
    }

    /**
     * Resource type 4 goes to the download button handler and the method returns. Otherwise play
     * type 1 first wakes the sub-process, and then GameStartHelper runs the download with the
     * callback below.
     */
    public static void prepareAndStartGame(Context context, GameInfo gameInfo, final ConnectionGuard guard) {
        TraceWeaver.i(84853);
        if (gameInfo.getResourceType() == 4) {
            GamesDownloadManager.getInstance().onDownloadButtonClick(context, gameInfo);
            TraceWeaver.o(84853);
            return;
        }

        if (gameInfo.getPlayType() == 1) {
            GameIpcUtil.wakeupSubProcess();
        }

        // When a guard is present it sees each event first. If guard.isAvailable() is true, the
        // event is consumed and the default handling in that method does not run.
        GameStartHelper.downloadGame(gameInfo, new GameActionContract.GameActionCallback() {
            {
                TraceWeaver.i(84766);
                TraceWeaver.o(84766);
            }

            // Progress is reported to the guard. If the guard is not available, it also gets
            // isEnabled with the same package and progress. Without a guard, progress is only
            // logged.
            @Override
            public void onProgress(String pkgName, int progress) {
                TraceWeaver.i(84781);
                Logger2.debug("GameStart", "GameStartUtil onProgress:" + pkgName);
                if (guard != null) {
                    guard.report(pkgName, progress);
                    if (guard.isAvailable()) {
                        TraceWeaver.o(84781);
                        return;
                    }

                    guard.isEnabled(pkgName, progress);
                }
                TraceWeaver.o(84781);
            }

            @Override
            public void onPause(String pkgName) {
                TraceWeaver.i(84769);
                if (guard != null) {
                    guard.isBlocked(pkgName);
                }
                TraceWeaver.o(84769);
            }

            // Handles the callback that carries an error code. The guard is first told 100 percent
            // and may absorb the event through isAvailable or shouldSample. Otherwise a failure
            // message id is saved and a stat event is sent.
            @Override
            public void onResume(String pkgName, int errorCode) {
                TraceWeaver.i(84773);
                Logger2.debug("GameStart", "GameStartUtil onError errorCode:" + errorCode);
                if (guard != null) {
                    guard.report(pkgName, 100);
                    if (guard.isAvailable() || guard.shouldSample(pkgName, errorCode)) {
                        TraceWeaver.o(84773);
                        return;
                    }
                }
                String descFailReason = "check resource and prepare failed";
                int id = StringRes.game_start_failed;
                //如果是网络问题
                if (errorCode == 19) {
                    id = StringRes.network_error;
                    descFailReason = "network error";
                }
                PreferenceHelper.saveInt(id);

                StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                        .add("cont_type", "exception")
                        .add("cont_desc", "game_start")
                        .add("rela_cont_desc", descFailReason)
                        .send();

                TraceWeaver.o(84773);
            }

            // Completion path. Unless the guard absorbs the event through isAvailable or
            // isAllowed, the game starts through onDownloadComplete using the outer gameInfo's
            // package, not the pkgName argument.
            @Override
            public void onCancel(String pkgName) {
                TraceWeaver.i(84788);
                Logger2.debug("GameStart", "GameStartUtil onComplete:" + pkgName);
                if (guard != null) {
                    guard.report(pkgName, 100);
                    if (guard.isAvailable() || guard.isAllowed(pkgName)) {
                        TraceWeaver.o(84788);
                        return;
                    }
                }

                onDownloadComplete(context, gameInfo.getPkgName());
                TraceWeaver.o(84788);
            }
        });

        TraceWeaver.o(84853);
    }

    /**
     * Loads and starts a game by id with no guard. Load errors go to onLoadGameInfoError.
     */
    public static void startGameById(Context context, String gameId) {
        TraceWeaver.i(84848);
        loadGameInfoAndStart(context, gameId, null, false);
        TraceWeaver.o(84848);
    }

    /**
     * Results are delivered on the Android main thread. The returned Disposable is not kept, hence
     * the CheckResult suppression, so this load cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    private static void loadGameInfoAndStart(Context context, String gameId, final ConnectionGuard guard, boolean isBackground) {
        TraceWeaver.i(84850);
        ServiceHolder.getInstance(GameRepository.class).getGameObservable(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gameInfo -> onGameInfoLoaded(context, guard, gameInfo), throwable -> onLoadGameInfoError(context, throwable));
        TraceWeaver.o(84850);
    }

    /**
     * Reports a fixed load-failure message. The throwable's details are not passed to the
     * listener.
     */
    private static void onGameInfoLoadFail(GameStartListener listener, Throwable throwable) throws Exception {
        if (listener != null)
            listener.onGameStartFail(new GameStartListener.GameStartFailure("GameInfo获取失败"));
    }

    private static void onGameInfoLoaded(Context context, ConnectionGuard guard, GameInfo gameInfo) throws Exception {
        prepareAndStartGame(context, gameInfo, guard);
    }
}
