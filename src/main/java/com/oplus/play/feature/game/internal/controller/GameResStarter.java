/*
 * Launches a game by its resource type. An instant game is started through
 * InstantUtils.startGameDirect with the GameInfo from the scene extra. Before that launch,
 * statistics fields from the launching intent may be copied into RalneLiaStatData. H5 zip and H5
 * URL resources share one path, which builds a GameInfo holding only the package name and calls
 * InstantUtils.startLocalGame. A null resource type or bundle does nothing, and an unknown type
 * only writes a log line.
 */
package com.oplus.play.feature.game.internal.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.stat2.StatContext;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.type.GameResEnum;
import com.oplus.play.feature.game.internal.data.type.GameSceneEnum;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.WebViewProcessConfig;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.gamestart.GameSceneInfo;
import app.gamestart.GameStartBundle;

import app.game.InstantUtils;

import logging.Logger2;

/**
 * Handler to start game based on resource type
 */
public class GameResStarter {

    public GameResStarter() {
        TraceWeaver.i(82600);
        TraceWeaver.o(82600);
    }

    /**
     * Start the game based on the {@link GameResEnum} meanwhile {@link GameSceneEnum}
     * and arguments in the startBundle.
     *
     * @param startBundle which wraps all necessary arguments for startGame
     */
    public void startGame(Context context, GameResEnum resEnum, GameStartBundle startBundle) {
        TraceWeaver.i(82602);
        // Both arguments must be non-null; otherwise the method returns without logging anything
        // or sending a statistics event.
        if (null != resEnum && null != startBundle) {
            if (GameResEnum.INSTANT_GAME == resEnum) {
                startRalneLia(context, startBundle);
            } else if (GameResEnum.H5_ZIP == resEnum) {
                startH5GameByZip(context, startBundle);
            } else if (GameResEnum.H5_URL == resEnum) {
                startH5GameByUrl(context, startBundle);
            } else {
                Logger2.info("GameStart", "GameResStarter gameResEnum 为Unknow，无法打开游戏");
            }
        }
        TraceWeaver.o(82602);
    }

    /**
     * Start instant game resource.
     */
    private void startRalneLia(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82605);
        Logger2.info("GameStart", "GameResStarter startRalneLia");

        // The scene extra must be non-null, but the GameInfo may be null; a null GameInfo leads to
        // the exception branch below.
        GameInfo startGameInfo = startBundle.getSceneInfo().getSceneExtra().getGameInfo();
        if (null != context && null != startGameInfo) {
            // Statistics are copied only for the H5 activity scene, and only when the context is
            // an Activity, because the values are read from the intent that started it.
            if (startBundle.getSceneInfo().getSceneEnum() == GameSceneEnum.H5ACTIVITY_SCENE
                    && context instanceof Activity) {
                // 透传到引擎时，先设置统计数据
                Intent intent = ((Activity) context).getIntent();
                // Only the exact string "1" starts the copy; a missing extra gives null, which
                // fails equals. Any missing field passes null to its setter.
                if ("1".equals(intent.getStringExtra("is_to_engine"))) {
                    Logger2.info("GameStart", "GameResStarter startRalneLia 是否透传到引擎");
                    RalneLiaStatData.setKeyModIdValue(intent.getStringExtra("mod_id"));
                    RalneLiaStatData.setPageIdValue(intent.getStringExtra("page_id"));
                    RalneLiaStatData.setKeyTargetIdValue(intent.getStringExtra("target_id"));
                    RalneLiaStatData.setKeyContType(intent.getStringExtra("cont_type"));
                    RalneLiaStatData.setKeyContId(intent.getStringExtra("cont_id"));
                    RalneLiaStatData.setKeyExperimentIdValue(intent.getStringExtra("experiment_id"));
                    RalneLiaStatData.setTraceId(intent.getStringExtra("trace_id"));
                }
            }
            // The launch happens whether or not the statistics block ran.
            InstantUtils.startGameDirect(context, startGameInfo);
        } else {
            // When the context or the game info is null there is no launch; instead an error log
            // line and a DEV_GAME_START_EXCEPTION event are produced.
            Logger2.error("GameStart", "GameResStarter  start instant game exception " + context + " " + startGameInfo);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION,
                    StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "param can not be null")
                    .send();
        }
        TraceWeaver.o(82605);
    }

    /**
     * Start the h5 game by url
     */
    private void startH5GameByUrl(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82617);
        Logger2.info("GameStart", "GameResStarter startH5GameByUrl");
        // The URL and zip paths differ only in their log line; both go through startH5GameInner.
        startH5GameInner(context, startBundle);
        TraceWeaver.o(82617);
    }

    /**
     * Start the h5 game by zip
     */
    private void startH5GameByZip(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82615);
        Logger2.info("GameStart", "GameResStarter startH5GameByZip");
        startH5GameInner(context, startBundle);
        TraceWeaver.o(82615);
    }

    /**
     * The bundle is non-null here because startGame checks it before dispatching.
     */
    private void startH5GameInner(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82619);
        // Only the context is checked. It is not used further, since the launch below runs with
        // the shared base app.
        if (null == context) {
            Logger2.error("GameStart", "GameResStarter  activity is null");
            TraceWeaver.o(82619);
            return;
        }

        Logger2.info("GameStart", "GameResStarter startH5GameInner useSingleWebViewProcess=" + WebViewProcessConfig.useSingleWebViewProcess);
        GameSceneInfo sceneInfo = startBundle.getSceneInfo();
        // The new GameInfo carries only the package name from the scene extra; every other field
        // keeps its default.
        GameInfo gameInfo = new GameInfo();
        gameInfo.setPkgName(sceneInfo.getSceneExtra().getPkgName());
        InstantUtils.startLocalGame(BaseApp.getSharedBaseApp(), gameInfo, "");

        TraceWeaver.o(82619);
    }
}
