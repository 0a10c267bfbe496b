/*
 * Starts games from a normal scene or an H5 activity scene. Both public entry points go through
 * startFromSceneInner. That method first stores the context (weakly), listener, processor and game
 * info in fields. It then checks the network, lets GameLauncherService veto the start, and rejects
 * packages found in MessageListContract's selected ids. Finally it builds a GameStartBundle and
 * passes it to GameTypeStarter. The shared engineCheckCallback reads those stored fields to
 * restart a normal-scene start once an install check succeeds, so a newer start replaces what a
 * pending callback will use.
 */
package com.oplus.play.feature.game.internal.controller;

import app.view.GameLauncherService;
import app.view.GameStartListener;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.stat2.StatContext;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.gamestart.GameStartBundle;

import java.lang.ref.WeakReference;
import java.util.List;

import app.game.GameStartParams;

import app.login.ConnectionGuard;

import app.instance.ServiceHolder;

import app.gameaction.MessageListContract;

import res.StringRes;

import logging.Logger2;

/**
 * Handler for real game start corresponding to various scenes
 */
public class GameSceneStarter {

    private final GameTypeStarter sceneLauncher;
    /**
     * Created once and passed to startGameInner on every start, so its results always act on the
     * most recently stored fields.
     */
    private final FutureCallback<Boolean> engineCheckCallback;

    /**
     * Held weakly so a pending callback does not keep the caller's context alive; the callback
     * skips the restart once get() returns null.
     */
    private WeakReference<Context> contextRef;
    private GameStartListener listener;
    private ConnectionGuard startCallback;
    /**
     * Replaced only by a non-null argument, so a call with null game info keeps the previous game
     * for the callback.
     */
    private GameInfo gameInfo;

    public GameSceneStarter() {
        TraceWeaver.i(82668);
        sceneLauncher = new GameTypeStarter();
        engineCheckCallback = new FutureCallback<Boolean>() {
            {
                TraceWeaver.i(82647);
                TraceWeaver.o(82647);
            }

            @Override
            public void onSuccess(@NonNull Boolean hasInstalled) {
                TraceWeaver.i(82651);
                // Only a true result restarts, and it always restarts as a normal scene, even when
                // the first start came from an H5 activity. False and failures do nothing.
                if (hasInstalled) {
                    if (null != contextRef && null != contextRef.get() && null != gameInfo) {
                        // This restart goes back through startGameInner with the same callback, so
                        // a later true result starts the game again.
                        startFromNormalScene(contextRef.get(), gameInfo, listener, startCallback);
                    }
                }
                TraceWeaver.o(82651);
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                TraceWeaver.i(82659);
                
                TraceWeaver.o(82659);
            }
        };
        TraceWeaver.o(82668);
    }

    /**
     * Start the game from normal scene
     */
    public void startFromNormalScene(Context context, GameInfo gameInfo, GameStartListener listener, ConnectionGuard startCallback) {
        TraceWeaver.i(82670);
        Logger2.info("GameStart", "GameSceneStarter startFromNormalScene ");
        // A null game info becomes an empty package name, which cannot match the expired list
        // below.
        String gamePkg = null != gameInfo ? gameInfo.getPkgName() : "";
        startFromSceneInner(context, false, gamePkg, gameInfo, null, "", listener, startCallback);
        TraceWeaver.o(82670);
    }

    private void startFromSceneInner(Context context, boolean h5Activity, String gamePkg,
                                     GameInfo gameInfo, String activityId,
                                     String gameBackUrl, GameStartListener listener, ConnectionGuard startCallback) {
        TraceWeaver.i(82678);
        // The fields are stored before any check, so a later callback result still finds them even
        // when this call stops early.
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.startCallback = startCallback;
        if (null != gameInfo) {
            this.gameInfo = gameInfo;
        }

        // With no network, when isOfflineStartAllowed returns true, the start stops after saving
        // NETWORK_ERROR and sending an exception event. When it returns false, the start
        // continues.
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            if (GameStartParams.isOfflineStartAllowed(BaseApp.getSharedBaseApp(), gameInfo)) {
                PreferenceHelper.saveInt(StringRes.NETWORK_ERROR);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION,
                        StatContext.getDefaultType(true))
                        .add("cont_type", "exception")
                        .add("cont_desc", "game_start")
                        .add("rela_cont_desc", "network error")
                        .send();
                TraceWeaver.o(82678);
                return;
            }
        }

        GameLauncherService checkDepService = ServiceHolder.getInstance(GameLauncherService.class);
        if (null != checkDepService) {
            // Both the stored game info and the argument are passed; they differ only when the
            // argument is null and an older game is still stored. A false result ends this start,
            // and the engine callback may start it again later. A missing service skips this step.
            if (!checkDepService.startGameInner(context, this.gameInfo, gameInfo, "GameStart", engineCheckCallback)) {
                TraceWeaver.o(82678);
                return;
            }
        }

        // 已下架的游戏不能打开
        List<String> cachePkgs = ServiceHolder.getInstance(MessageListContract.class).getSelectedIds();
        // A package in the selected ids list gets a toast, a failure on the listener if there is
        // one, and an exception event.
        if (null != cachePkgs && cachePkgs.size() > 0 && cachePkgs.contains(gamePkg)) {
            Toast.makeText(context, StringRes.GAME_EXPIRED, Toast.LENGTH_SHORT).show();
            if (null != listener) {
                listener.onGameStartFail(new GameStartListener.GameStartFailure("游戏已下载架"));
            }
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION,
                    StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "startFromSceneInner the game has been expired")
                    .send();
            TraceWeaver.o(82678);
            return;
        }

        GameStartBundle.Builder builder = new GameStartBundle.Builder();
        builder.setH5Activity(h5Activity);
        builder.setPkgName(gamePkg);
        builder.setGameInfo(gameInfo);
        builder.setActivityId(activityId);
        builder.setGameBackUrl(gameBackUrl);
        builder.setGameStartProcessor(startCallback);
        GameStartBundle startBundle = builder.build();
        Logger2.info("GameStart", "GameSceneStarter startFromSceneInner GameStartBundle=" + startBundle.toString());
        // The game type is read from the built bundle, so it comes from the values set on the
        // builder above.
        sceneLauncher.startByGameType(context, startBundle.getGameTypeEnum(), startBundle);
        TraceWeaver.o(82678);
    }

    /**
     * Start the game from h5 activity scene
     */
    public void startFromH5ActivityScene(Context context, String gamePkg, GameInfo gameInfo,
                                         String activityId, String gameBackUrl, GameStartListener listener) {
        TraceWeaver.i(82676);
        Logger2.info("GameStart", "GameSceneStarter startFromH5ActivityScene ");
        // An H5 activity start passes no start processor.
        startFromSceneInner(context, true, gamePkg, gameInfo, activityId, gameBackUrl, listener, null);
        TraceWeaver.o(82676);
    }

}
