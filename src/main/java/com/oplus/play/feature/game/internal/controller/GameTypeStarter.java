package com.oplus.play.feature.game.internal.controller;

import app.game.GameStartParams;
import app.gamestart.GameStartBundle;
import app.gameaction.MessageListContract;
import app.instance.ServiceHolder;
import app.view.GameRepository;

import android.content.Context;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.type.GameResEnum;
import com.oplus.play.feature.game.internal.data.type.GameTypeEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import logging.Logger2;

public class GameTypeStarter {

    private final GameMatchStarter gameLauncher;

    public GameTypeStarter() {
        TraceWeaver.i(82723);
        gameLauncher = new GameMatchStarter();
        TraceWeaver.o(82723);
    }

    /**
     * 启动游戏
     *
     * @param context        context
     * @param gameTypeEnum   游戏类型
     * @param gameStartBundle GameStart 参数
     */
    public void startByGameType(Context context, GameTypeEnum gameTypeEnum, GameStartBundle gameStartBundle) {
        TraceWeaver.i(82726);
        Logger2.debug("GameStart", "GameTypeStarter startByGameType");
        if (gameStartBundle != null) {
            if (GameTypeEnum.BATTLE_GAME == gameTypeEnum || GameTypeEnum.UNKNOW_GAME == gameTypeEnum) {
                startBattleGame(context, gameStartBundle);
            } else if (GameTypeEnum.SINGLE_PLAYER_GAME == gameTypeEnum) {
                startSinglePlayerGame(context, gameStartBundle);
            }
        }
        TraceWeaver.o(82726);
    }

    /**
     * 启动对战游戏
     *
     * @param context        context
     * @param gameStartBundle GameStart 参数
     */
    private void startBattleGame(Context context, GameStartBundle gameStartBundle) {
        TraceWeaver.i(82732);
        Logger2.debug("GameStart", "GameTypeStarter startBattleGame");
        GameInfo gameInfo = gameStartBundle.getSceneInfo().getSceneExtra().getGameInfo();
        GameStartParams.setGameStartTag(gameInfo != null ? gameInfo.getPkgName() : "");
        gameLauncher.startWithMatchType(context, gameStartBundle.getGameMatchEnum(), gameStartBundle);
        TraceWeaver.o(82732);
    }

    private void startSinglePlayerGame(Context context, GameStartBundle gameStartBundle) {
        TraceWeaver.i(82736);
        Logger2.debug("GameStart", "GameTypeStarter startSinglePlayerGame");
        GameInfo gameInfo = gameStartBundle.getSceneInfo().getSceneExtra().getGameInfo();
        ServiceHolder.getInstance(MessageListContract.class).updateUnreadCount(gameInfo.getPkgName(), 1);

        boolean running = AppBusinessProxy.INSTANCE.isSupported();
        if (running) {
            if (gameStartBundle.getGameResEnum() != GameResEnum.INSTANT_GAME) {
                ServiceHolder.getInstance(GameRepository.class).updateProgress(gameInfo.getPkgName(), 1);
            } else {
                GameStartParams.setGameStartTag(gameInfo.getPkgName());
            }
        }
        GameStartParams.setGameStartTag(gameInfo.getPkgName());
        gameLauncher.startWithMatchType(context, gameStartBundle.getGameMatchEnum(), gameStartBundle);
        TraceWeaver.o(82736);

    }
}
