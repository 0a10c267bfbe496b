/*
 * Starts a game according to its match type. A no-match start passes the bundle to a
 * GameResStarter, which picks the launch path from the bundle's own resource type. Sequence and
 * random matches instead fill a GameStartData, store it through EngineInfoHolder and pass its
 * package to CampView's selectCamp. A sequence match also copies the current game's id, package
 * and app id into StatCache first. A null bundle or any other match value does nothing.
 */
package com.oplus.play.feature.game.internal.controller;

import android.content.Context;

import app.stat2.StatCache;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.type.GameMatchEnum;

import game.launch2.GameStartData;

import app.gamestart.EngineInfoHolder;
import app.gamestart.GameSceneInfo;
import app.gamestart.GameStartBundle;

import app.instance.ServiceHolder;

import view.CampView;

import logging.Logger2;

/**
 * Handler for random match and sequence match
 */
public class GameMatchStarter {

    /**
     * Created once in the constructor and reused for every no-match start.
     */
    GameResStarter resStarter;

    public GameMatchStarter() {
        TraceWeaver.i(82566);
        resStarter = new GameResStarter();
        TraceWeaver.o(82566);
    }

    /**
     * Start the game according to match type
     */
    public void startWithMatchType(Context context, GameMatchEnum gameMatchEnum, GameStartBundle startBundle) {
        TraceWeaver.i(82569);
        Logger2.info("GameStart", "GameMatchStarter startWithMatchType");
        // With a null bundle nothing is started and nothing is logged; a match value outside the
        // three handled ones falls through silently too.
        if (null != startBundle) {
            if (GameMatchEnum.NO_MATCH == gameMatchEnum) {
                startWithNoMatch(context, startBundle);
            } else if (GameMatchEnum.SEQUENCE_MATCH == gameMatchEnum) {
                startWithNormalMatch(context, startBundle);
            } else if (GameMatchEnum.RANDOM_MATCH == gameMatchEnum) {
                startWithRandomMatch(context, startBundle);
            }
        }
        TraceWeaver.o(82569);
    }

    private void startWithNoMatch(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82577);
        Logger2.info("GameStart", "GameMatchStarter startWithNoMatch");
        // The resource type comes from the bundle itself, so a no-match start never looks at the
        // match type again.
        resStarter.startGame(context, startBundle.getGameResEnum(), startBundle);
        TraceWeaver.o(82577);
    }

    /**
     * Start the game according to the normal matching result.
     */
    private void startWithNormalMatch(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82579);
        Logger2.info("GameStart", "GameMatchStarter startWithNormalMatch");
        GameSceneInfo sceneInfo = startBundle.getSceneInfo();
        // The scene extra must be non-null here, but its GameInfo may be null; the StatCache
        // fields then keep whatever values they already had.
        GameInfo currentGame = sceneInfo.getSceneExtra().getGameInfo();
        if (null != currentGame) {
            StatCache.getInstance().setOptObj(String.valueOf(currentGame.getVid()));
            StatCache.getInstance().setProductKey(currentGame.getPkgName());
            StatCache.getInstance().setAppId(currentGame.getAppid());
        }
        // An H5 activity extra passes its activity id as the external id. Every other extra is
        // cast to NormalSceneExtra, so an extra of any other subtype throws ClassCastException.
        if (sceneInfo.getSceneExtra() instanceof GameSceneInfo.H5ActivitySceneExtra) {
            GameSceneInfo.H5ActivitySceneExtra extra = (GameSceneInfo.H5ActivitySceneExtra) sceneInfo.getSceneExtra();
            startWithMatchInner(context, extra.getPkgName(), extra.getActivityId(), "", false);
        } else {
            GameSceneInfo.NormalSceneExtra extra = (GameSceneInfo.NormalSceneExtra) sceneInfo.getSceneExtra();
            startWithMatchInner(context, extra.getPkgName(), "", "", false);
        }
        TraceWeaver.o(82579);
    }

    /**
     * Empty strings stand for absent values. A sequence match sends a package with randomMatch
     * false, while a random match sends an empty package with randomMatch true.
     */
    private void startWithMatchInner(Context context, String gamePkg, String externalId, String gameBackUrl, boolean randomMatch) {
        TraceWeaver.i(82586);

        GameStartData startData = new GameStartData();
        startData.setGamePkg(gamePkg);
        startData.setExternalId(externalId);
        startData.setGameBackUrl(gameBackUrl);
        startData.setRandomMatch(randomMatch);
        // The start data is stored through EngineInfoHolder before selectCamp is called with the
        // same package.
        EngineInfoHolder.setEngineInfo(startData);

        Logger2.info("GameStart", "GameMatchStarter startWithMatchInner GameStartData=" + startData);
        ServiceHolder.getInstance(CampView.class).selectCamp(startData.getGamePkg());

        TraceWeaver.o(82586);
    }

    private void startWithRandomMatch(Context context, GameStartBundle startBundle) {
        TraceWeaver.i(82584);
        Logger2.info("GameStart", "GameMatchStarter startWithRandomMatch");
        // For Random match
        GameSceneInfo.H5ActivitySceneExtra extra = (GameSceneInfo.H5ActivitySceneExtra) startBundle.getSceneInfo().getSceneExtra();
        startWithMatchInner(context, "", extra.getActivityId(), extra.getGameBackUrl(), true);
        TraceWeaver.o(82584);
    }
}
