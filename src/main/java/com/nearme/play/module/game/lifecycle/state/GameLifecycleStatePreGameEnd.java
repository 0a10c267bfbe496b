/*
 * Waits for the final game result after play ends. On entry it registers a result callback with
 * the platform service, binds or removes the battle id depending on the game's battle mode, and
 * starts a 5-second timeout. A result stops the timeout, writes the game and battle ids into the
 * shared info and is dispatched by battle mode, and multiplayer results must pass a summary check
 * by table id before they are handled. A timeout or a failed or negative check posts an error code
 * and returns the machine to idle with that code in the parameters.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.view.GameRepository;

import android.annotation.SuppressLint;

import app.battle.result.CampGameResult;
import app.battle.result.GameResult;
import app.battle.result.PlayerGameResult;
import app.battle.result.WinLoseGameResult;
import app.flags.MatchErrorCode;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import game.callback.GameSummaryApi;
import game.callback.PlatformCallback;

import com.nearme.play.module.game.lifecycle.GameLifecycleInfo;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

/**
 * 游戏生命周期状态：游戏结束前，等待游戏结果
 *
 */
public class GameLifecycleStatePreGameEnd extends GameLifecycleState {
    /**
     * Seconds to wait for a result before onTimeout posts error 13.
     */
    private static final int FETCH_DATA_TIMEOUT = 5;
    /**
     * Platform service used to request the result and for the account call; told onStart when the
     * state is left.
     */
    private PlatformCallback mMatchModule;
    /**
     * Pending timeout subscription, set to null once stopped.
     */
    private Disposable mDisposableTimer;
    /**
     * Summary service used to confirm multiplayer results by table id before they are applied.
     */
    private GameSummaryApi mGameSummaryModule;

    public GameLifecycleStatePreGameEnd(GameLifecycleStateMachine statemachine) {
        super(statemachine);
        TraceWeaver.i(116619);
        TraceWeaver.o(116619);
    }

    /**
     * 出错时通知错误码并回到空闲状态
     */
    private void onError(int errorCode) {
        TraceWeaver.i(116658);
        Logger2.debug("GAME_LIFECYCLE", "pre game end state error code:" + errorCode);
        // The code goes both to the bus and to the idle state's parameters under the key
        // ERROR_CODE.
        EventBus2.post(new MatchErrorCode(errorCode));
        Map<String, Object> map = new HashMap<>();
        map.put("ERROR_CODE", errorCode);
        getStatemachine().changeState(GameLifecycleStateIdle.class, map);
        TraceWeaver.o(116658);
    }

    /**
     * 收到游戏结果的回调
     */
    @SuppressLint("CheckResult")
    private void onGameResultCallback(GameResult result) {
        TraceWeaver.i(116640);
        Logger2.debug("GAME_LIFECYCLE", "[GameLifecycleStatePreGameEnd.onGameResultCallback] " + result);
        // Stopped first so the timeout cannot replace a result that arrived in time with error 13.
        stopTimer();
        GameLifecycleInfo info = getStatemachine().getInfo();
        // Game and battle ids are overwritten from the result, so the result is the source for
        // both from here on.
        info.setGameId(result.getPkgName());
        info.setBattleId(result.getBattleId());

        // Any mode other than 1, 2 or 3 only stops the timer and updates the ids, leaving the
        // machine in this state.
        if (result.getBattleGameMode() == 1) {
            WinLoseGameResult winLoseGameResult = (WinLoseGameResult) result;
            // When no camps were recorded, two one-player camps are built, winner first and then
            // loser, so later result handling has camps to read.
            if (info.getCamps() == null) {
                List<GameCamp> camps = new ArrayList<>();
                GameCamp winCamp = new GameCamp();
                camps.add(winCamp);
                winCamp.setGamePlayers(new ArrayList<>());
                winCamp.getGamePlayers().add(winLoseGameResult.getWinner());

                GameCamp loseCamp = new GameCamp();
                camps.add(loseCamp);
                loseCamp.setGamePlayers(new ArrayList<>());
                loseCamp.getGamePlayers().add(winLoseGameResult.getLoser());
                info.setCamps(camps);
            }
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(), winLoseGameResult.getGameOverResult(),
                    winLoseGameResult.getGameOverReason(), winLoseGameResult.getBattleId(),
                    winLoseGameResult.getWinner(), winLoseGameResult.getLoser());
        } else if (result.getBattleGameMode() == 3) {
            PlayerGameResult playerGameResult = (PlayerGameResult) result;
            Logger2.debug("GAME_LIFECYCLE", "enter table");
            // Per-player mode 3 is applied only if the summary check for the table emits true;
            // false or an error becomes error 21 and a return to idle.
            mGameSummaryModule.checkSummary( result.getTableId())
                    .subscribe(aBoolean -> {
                        Logger2.debug("GAME_LIFECYCLE", "enter table ret " + aBoolean);
                        if (aBoolean) {
                            StateCommonHandler.onGameResultMultiPlayerSoloMsgReceived(getStatemachine(), playerGameResult.getPkgName(),
                                    playerGameResult.getGameOverReason(), playerGameResult.getBattleId(),
                                    playerGameResult.getGamePlayers(), playerGameResult.getSettlementType(),
                                    playerGameResult.getTableId());
                        } else {
                            onError(21);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        onError(21);
                    });

        } else if (result.getBattleGameMode() == 2) {
            CampGameResult campGameResult = (CampGameResult) result;
            Logger2.debug("GAME_LIFECYCLE", "enter table");
            // Camp mode 2 uses the same check, passing settlement camps instead of players.
            mGameSummaryModule.checkSummary( result.getTableId())
                    .subscribe(aBoolean -> {
                        Logger2.debug("GAME_LIFECYCLE", "enter table ret " + aBoolean);
                        if (aBoolean) {
                            StateCommonHandler.onGameResultMultiPlayerTeamBasedMsgReceived(getStatemachine(), campGameResult.getPkgName(),
                                    campGameResult.getGameOverReason(), campGameResult.getBattleId(),
                                    campGameResult.getSettlementCamps(), campGameResult.getSettlementType(),
                                    campGameResult.getTableId());
                        } else {
                            onError(21);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        onError(21);
                    });
        }
        TraceWeaver.o(116640);
    }

    /**
     * 拉取结果超时
     */
    private void onTimeout() {
        TraceWeaver.i(116655);
        Logger2.debug("GAME_LIFECYCLE", "pre game end state time out");
        onError(13);
        TraceWeaver.o(116655);
    }

    /**
     * 启动拉取结果的定时器
     */
    private void startTimer() {
        TraceWeaver.i(116648);
        // Fires once after FETCH_DATA_TIMEOUT seconds on the main thread unless stopTimer disposes
        // it first.
        mDisposableTimer = Observable.timer(FETCH_DATA_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(aLong -> {
                    onTimeout();
                });
        TraceWeaver.o(116648);
    }

    /**
     * 停止拉取结果的定时器
     */
    private void stopTimer() {
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }

    /**
     * 进入状态后注册游戏结果的callback并请求游戏结果
     */
    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(116624);
        Logger2.debug("GAME_LIFECYCLE", "enter lifecycle pre game end state");
        mMatchModule = ServiceHolder.getInstance(ServiceHostController.class).getService(PlatformCallback.class);
        // The callback is registered before the timer starts; whenever a result arrives, it stops
        // the timer.
        mMatchModule.fetchUserInfo(b -> onGameResultCallback(b));
        mGameSummaryModule = ServiceHolder.getInstance(ServiceHostController.class)
                .getService(GameSummaryApi.class);

        // Falls back to the PKG_NAME preference when the shared info has no game id.
        String pkgName = getStatemachine().getInfo().getGameId();
        if (pkgName == null) {
            pkgName = getStatemachine().getPreference().getString("PKG_NAME");
        }
        ServiceHolder.getInstance(GameRepository.class).getGameObservable(pkgName)
                .subscribe(gameInfo -> {
                    // A null battle mode counts as mode 1 and binds the battle id; other modes
                    // remove it. A lookup error is only logged, and the timeout still applies.
                    if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
                        mMatchModule.bindAccount(getStatemachine().getInfo().getBattleId());
                    } else {
                        mMatchModule.removeAccount(getStatemachine().getInfo().getBattleId());
                    }
                }, e -> Logger2.debug("GAME_LIFECYCLE", "GameLifecycleStatePreGameEnd/gameInventoryBusiness.loadGameInfo " + e.toString()));
        startTimer();
        TraceWeaver.o(116624);
    }

    /**
     * The timeout timer is disposed here as well as in onGameResultCallback, so it cannot fire
     * after the state has been left.
     */
    @Override
    public void onLeave() {
        TraceWeaver.i(116636);
        Logger2.debug("GAME_LIFECYCLE", "leave lifecycle pre game end state");
        stopTimer();
        // The platform service is told onStart when leaving, as the play state also does.
        mMatchModule.onStart();
        TraceWeaver.o(116636);
    }
}
