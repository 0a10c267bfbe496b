/*
 * Holds static helpers that other lifecycle states call to turn server messages into state-machine
 * transitions. Each helper packs the data the target state needs into a string-keyed params map.
 * Game-result messages lead to End states. A match-end message fills the machine's info, then
 * picks the next state once an asynchronous game-info lookup returns. A preparation outcome leads
 * to Play, or to Idle with code 8. No helper keeps state of its own; each works only on the
 * machine passed in.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.view.GameRepository;

import android.annotation.SuppressLint;

import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;

import app.battle.result.DisplayConfig;
import app.battle.result.GamePlayerPage;
import app.battle.result.MatchResult;

import app.instance.ServiceHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
/**
 * 状态机跳转处理
 */
public final class StateCommonHandler {

    /**
     * The class has no fields and every method is static, so instances carry nothing.
     */
    public StateCommonHandler() {
        TraceWeaver.i(116577);
        TraceWeaver.o(116577);
    }

    /**
     * 收到游戏结束消息
     */
    public static void onGameResultMsgReceived(GameLifecycleStateMachine statemachine, int gameOverResult, int gameOverReason, String battleId, GamePlayer playerWinner, GamePlayer playerLoser) {
        TraceWeaver.i(116584);
        // Calls getId on both players while logging, so neither player may be null.
        Logger2.info("GAME_LIFECYCLE", "onGameResultMsgReceived  " + "gameOverResult:" + gameOverResult
                + ", gameOverReason:" + gameOverReason + ", battleId:" + battleId + ", winnerId:" + playerWinner.getId() + ", loserId:" + playerLoser.getId());
        // When the machine has no camps yet, it builds two single-player camps, winner first and
        // loser second, so later states can still find both players.
        if (statemachine.getInfo().getCamps() == null) {
            List<GameCamp> gameCamps = new ArrayList<>();
            GameCamp winnerCamp = new GameCamp();
            winnerCamp.setGamePlayers(new ArrayList<>());
            winnerCamp.getGamePlayers().add(playerWinner);
            gameCamps.add(winnerCamp);
            GameCamp LoserCamp = new GameCamp();
            LoserCamp.setGamePlayers(new ArrayList<>());
            LoserCamp.getGamePlayers().add(playerLoser);
            gameCamps.add(LoserCamp);
            statemachine.getInfo().setCamps(gameCamps);
        }
        // The map passes only the players' ids; the GamePlayer objects reach later states through
        // the camps stored in the machine info.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("BATTLE_ID", battleId); // 对局id
        paramsMap.put("WINNER_ID", playerWinner.getId()); // 胜者id
        paramsMap.put("LOSER_ID", playerLoser.getId()); // 败者id
        paramsMap.put("GAME_OVER_RESULT", gameOverResult); // 游戏结果
        paramsMap.put("GAME_OVER_REASON", gameOverReason); // 游戏结束原因
        statemachine.changeState(GameLifecycleStateEnd.class, paramsMap);
        TraceWeaver.o(116584);
    }

    /**
     * 收到游戏结束消息-多人赛单人模式
     */
    public static void onGameResultMultiPlayerSoloMsgReceived(GameLifecycleStateMachine statemachine, String pkgName, int gameOverReason, String battleId,
                                                              List<DisplayConfig> settlementPlayerList, int settlementType, String tableId) {
        TraceWeaver.i(116599);
        Logger2.info("GAME_LIFECYCLE", "onGameResultMultiPlayerSoloMsgReceived: " + "gameOverReason:" + gameOverReason + ", battleId:" + battleId);
        // No camps are built here; the ranked DisplayConfig list and settlement type are passed
        // through unchanged.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("PKG_NAME", pkgName); // 多人赛小游戏pkgName
        paramsMap.put("BATTLE_ID", battleId); // 对局id
        paramsMap.put("GAME_OVER_REASON", gameOverReason); // 游戏结束原因
        paramsMap.put("SETTLEMENT_PLAYER_LIST", settlementPlayerList); // 多人赛单人模式排名数据集合
        paramsMap.put("SETTLEMENT_TYPE", settlementType);
        paramsMap.put("TABLE_ID", tableId); // 桌子号id
        statemachine.changeState(GameLifecycleStateEndMultiPlayerSole.class, paramsMap);
        TraceWeaver.o(116599);
    }

    /**
     * 收到游戏结束消息-多人赛组队模式
     */
    public static void onGameResultMultiPlayerTeamBasedMsgReceived(GameLifecycleStateMachine statemachine, String pkgName, int gameOverReason, String battleId,
                                                                   List<GamePlayerPage> settlementCampList, int settlementType, String tableId) {
        TraceWeaver.i(116608);
        Logger2.info("GAME_LIFECYCLE", "onGameResultMultiPlayerTeamBasedMsgReceived " + "gameOverReason:" + gameOverReason
                + ", battleId:" + battleId);
        // The team variant carries GamePlayerPage camp rankings under SETTLEMENT_CAMP_LIST instead
        // of per-player rows.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("PKG_NAME", pkgName); // 多人赛小游戏pkgName
        paramsMap.put("BATTLE_ID", battleId); // 对局id
        paramsMap.put("GAME_OVER_REASON", gameOverReason); // 游戏结束原因
        paramsMap.put("SETTLEMENT_CAMP_LIST", settlementCampList); // 多人赛组队模式阵营排名数据集合
        paramsMap.put("SETTLEMENT_TYPE", settlementType);
        paramsMap.put("TABLE_ID", tableId); // 桌子号id
        statemachine.changeState(GameLifecycleStateEndMultiPlayerTeamBased.class, paramsMap);
        TraceWeaver.o(116608);
    }

    /**
     * 收到匹配结束消息
     */
    @SuppressLint("CheckResult")
    public static void onMatchEndMsgReceived(GameLifecycleStateMachine statemachine, MatchResult matchResult) {
        TraceWeaver.i(116614);
        // Error code 0 means success. The machine info is filled before any transition, using the
        // game package name as the game id.
        if (matchResult.getErrCode() == 0) {
            statemachine.getInfo().setCamps(matchResult.getGameCamps());
            statemachine.getInfo().setBattleId(matchResult.getBattleId());
            statemachine.getInfo().setGameId(matchResult.getGameInfo().getPkgName());
            statemachine.getInfo().setMatchInfo(matchResult.getGameRoom());
            statemachine.getInfo().setFirstEnterGame(matchResult.isFirstEnterGame());
            statemachine.getInfo().setReady(matchResult.isReady());
            // Uses the same GAME_CAMPS and IS_FIRST_ENTER keys that
            // GameLifecycleStatePreparation.onEnter reads.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("GAME_CAMPS", matchResult.getGameCamps()); // 对战双方信息
            paramsMap.put("IS_FIRST_ENTER", matchResult.isFirstEnterGame());
            // The transition happens later, on the main thread, once the game info is emitted; a
            // lookup error leads to Idle. The returned Disposable is discarded, which is what the
            // CheckResult suppression covers.
            ServiceHolder.getInstance(GameRepository.class).getGameObservable(matchResult.getGameInfo().getPkgName()).observeOn(AndroidSchedulers.mainThread()).subscribe(gameInfo -> {
                // 资源类型为3时跳转即时游戏
                if (gameInfo.getResourceType() == 3) {
                    statemachine.changeState(GameLifecycleStateRalneLia.class, paramsMap);
                } else {
                    statemachine.changeState(GameLifecycleStateConnectGameSvr.class, paramsMap);
                }
            }, throwable -> {
                throwable.printStackTrace();
                Logger2.error("APP_PLAY", "onMatchEndMsgReceived: " + throwable);
                statemachine.changeState(GameLifecycleStateIdle.class, new HashMap<>());
            });
        } else {
            // A nonzero match error code goes to Idle immediately, without touching the machine
            // info.
            statemachine.changeState(GameLifecycleStateIdle.class, new HashMap<>());
        }
        TraceWeaver.o(116614);
    }

    /**
     * 收到资源加载结束消息
     */
    public static void onPreparationMsgReceived(GameLifecycleStateMachine statemachine, boolean success) {
        TraceWeaver.i(116625);
        Logger2.info("GAME_LIFECYCLE", "onPreparationMsgReceived: " + "success:" + success);
        // Success moves to Play with null params; failure moves to Idle with ERROR_CODE 8.
        // GameLifecycleStatePreparation only ever passes true.
        if (success) {
            statemachine.changeState(GameLifecycleStatePlay.class, null);
        } else {
            Logger2.error("APP_PLAY", "[StateCommonHandler.onPreparationMsgReceived]切换游戏状态失败");
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("ERROR_CODE", 8);
            statemachine.changeState(GameLifecycleStateIdle.class, paramsMap);
        }
        TraceWeaver.o(116625);
    }
}
