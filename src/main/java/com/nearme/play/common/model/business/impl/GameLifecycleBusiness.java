/*
 * Turns CampView calls into integer events for a GameLifecycleStateMachine, whose current state
 * decides in onEvent how to react; read-only calls pull fields from the machine's info object or
 * test the current state's class. init must run first, because it builds the machine and puts it
 * in the idle state. Some methods guard against a missing machine, but getCampName, isEnabled,
 * getSelectedCamp, the event-sending methods and isLoading dereference it directly and throw
 * NullPointerException before init. Event payloads travel in a fresh map keyed by "GAME_ID" or
 * "BATTLE_ID", or as null. Every method wraps its body in TraceWeaver.i/o calls that share one
 * number.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStateIdle;
import com.nearme.play.module.game.lifecycle.state.GameLifecycleStateMatch;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import game.callback.GameSummaryApi;
import game.launch2.GameRoom;
import logging.Logger2;
import view.CampView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLifecycleBusiness implements CampView {

    /**
     * Null until init runs; the only shared state in this class, and each event method reaches it
     * through getCurrentState().
     */
    private GameLifecycleStateMachine gameLifecycleStateMachine;

    @Override
    public void init(Context context) {
        TraceWeaver.i(114020);
        // Each call to init builds a new machine and drops any previous one together with its
        // state.
        gameLifecycleStateMachine = new GameLifecycleStateMachine(context);
        HashMap<String, Object> extra = new HashMap<>();
        // Starts in idle with an empty extra map rather than null, so the idle state receives a
        // usable map.
        gameLifecycleStateMachine.changeState(GameLifecycleStateIdle.class, extra);
        TraceWeaver.o(114020);
    }

    @Override
    public void release2() {
        // Only emits trace markers; the state machine and its current state are left as they are.
        TraceWeaver.i(114027);
        TraceWeaver.o(114027);
    }

    @Override
    public void showMessage(String gameId) {
        TraceWeaver.i(114032);
        // Same effect as selectCamp: event 10 with the given game id.
        selectCamp(gameId);
        TraceWeaver.o(114032);
    }

    @Override
    public void selectCamp(String gameId) {
        TraceWeaver.i(114036);
        Map<String, Object> extra = new HashMap<>();
        extra.put("GAME_ID", gameId);
        // onEvent returns false when the current state does not accept event 10; that case is only
        // logged at debug level, with no exception and no retry.
        if (!gameLifecycleStateMachine.getCurrentState().onEvent(10, extra)) {
            Logger2.debug("GAME_LIFECYCLE",
                    "状态不匹配，无法进入匹配状态");
        }
        TraceWeaver.o(114036);
    }

    @Override
    public List<GameCamp> getCamps() {
        TraceWeaver.i(114045);
        // Before init this returns null instead of throwing, unlike getCampName and isEnabled.
        if (gameLifecycleStateMachine != null) {
            List<GameCamp> gameCamps = gameLifecycleStateMachine.getInfo().getCamps();
            TraceWeaver.o(114045);
            return gameCamps;
        }
        TraceWeaver.o(114045);
        return null;
    }

    @Override
    public GameRoom getCampState() {
        TraceWeaver.i(114050);
        if (gameLifecycleStateMachine != null) {
            GameRoom gameRoom = gameLifecycleStateMachine.getInfo().getMatchInfo();
            TraceWeaver.o(114050);
            return gameRoom;
        }
        TraceWeaver.o(114050);
        return null;
    }

    @Override
    public String getCampName() {
        TraceWeaver.i(114054);
        // No null check, so this throws before init.
        String name = gameLifecycleStateMachine.getInfo().getGameId();
        TraceWeaver.o(114054);
        return name;
    }

    @Override
    public boolean isEnabled() {
        TraceWeaver.i(114060);
        boolean enabled = gameLifecycleStateMachine.getInfo().isFirstEnterGame();
        TraceWeaver.o(114060);
        return enabled;
    }

    @Override
    public String getSelectedCamp() {
        TraceWeaver.i(114064);
        String battleId = gameLifecycleStateMachine.getInfo().getBattleId();
        TraceWeaver.o(114064);
        return battleId;
    }

    @Override
    public void hideCamps() {
        TraceWeaver.i(114068);
        Logger2.debug("GameLifecycleBusiness", "cancelMatch");
        // Event 11 carries no payload, so the receiving state gets null as extra; the boolean
        // result is ignored.
        gameLifecycleStateMachine.getCurrentState().onEvent(11, null);
        TraceWeaver.o(114068);
    }

    @Override
    public void refresh() {
        TraceWeaver.i(114074);
        Logger2.debug("GameLifecycleBusiness", "quitGame");
        // Event 12, also with a null extra; the returned result is not checked.
        gameLifecycleStateMachine.getCurrentState().onEvent(12, null);
        TraceWeaver.o(114074);
    }

    @Override
    public void setCampName(String reason) {
        TraceWeaver.i(114079);
        // The reason is only written to the two logs; event 100 reaches the state without it.
        Logger2.debug("GameLifecycleBusiness", "onError " + reason);
        Logger2.warn("GAME_LIFECYCLE", "GameLifecycleBusiness.onError: " + reason);
        gameLifecycleStateMachine.getCurrentState().onEvent(100, null);
        TraceWeaver.o(114079);
    }

    @Override
    public void setSelectedCamp(String battleId) {
        TraceWeaver.i(114085);
        Logger2.debug("GameLifecycleBusiness", "enterRalneLiaEnd battleId=" + battleId);
        Map<String, Object> extra = new HashMap<>();
        // The battle id reaches the state under the key "BATTLE_ID"; a null id is put into the map
        // as is.
        extra.put("BATTLE_ID", battleId);
        gameLifecycleStateMachine.getCurrentState().onEvent(14, extra);
        TraceWeaver.o(114085);
    }

    @Override
    public void clearCamps() {
        TraceWeaver.i(114098);
        Logger2.debug("GameLifecycleBusiness", "joinVoiceChannel");
        // Event 16 with no payload.
        gameLifecycleStateMachine.getCurrentState().onEvent(16, null);
        TraceWeaver.o(114098);
    }

    @Override
    public void showCamps() {
        TraceWeaver.i(114093);
        Logger2.debug("GameLifecycleBusiness", "leaveGameOnGameSummary");
        // Sends the fixed status "10102" through changeGameSummaryState, which also fires event
        // 13.
        changeGameSummaryState("10102");
        TraceWeaver.o(114093);
    }

    @SuppressLint("CheckResult")
    private void changeGameSummaryState(String status) {
        TraceWeaver.i(114139);
        if (gameLifecycleStateMachine == null) {
            Logger2.error(
                    "APP_PLAY",
                    "[GameLifecycleBusiness.changeGameSummaryState]切换结算状态失败, mGameLifecycleStateMachine为空");
            TraceWeaver.o(114139);
            return;
        }
        if (gameLifecycleStateMachine.getInfo() == null) {
            Logger2.error(
                    "APP_PLAY",
                    "[GameLifecycleBusiness.changeGameSummaryState]切切换结算状态失败, mGameLifecycleStateMachine.context为空");
            TraceWeaver.o(114139);
            return;
        }
        String battleId = gameLifecycleStateMachine.getInfo().getBattleId();
        if (battleId == null) {
            Logger2.error(
                    "APP_PLAY",
                    "[GameLifecycleBusiness.changeGameSummaryState]切找不到battleId");
        }
        ChangeSummaryStatusReq req = new ChangeSummaryStatusReq();
        req.setBattleId(battleId);
        req.setStatus(status);
        // The service is looked up on each call; the call's result is not used, which the
        // CheckResult suppression above permits.
        ServiceHolder.getInstance(ServiceHostController.class).getService(GameSummaryApi.class).changeSummaryStatus(req);
        gameLifecycleStateMachine.getCurrentState().onEvent(13, null);
        TraceWeaver.o(114139);
    }

    @Override
    public boolean isLoading() {
        TraceWeaver.i(114127);
        GameLifecycleState currentState = gameLifecycleStateMachine.getCurrentState();
        // True only when the current state is a GameLifecycleStateMatch or a subclass of it; the
        // same class passed to changeState in init would make isSelected true instead.
        boolean ret = currentState != null && currentState instanceof GameLifecycleStateMatch;
        TraceWeaver.o(114127);
        return ret;
    }

    @Override
    public boolean isSelected() {
        TraceWeaver.i(114136);
        // Unlike isLoading, this guards the machine, so it can be called safely before init.
        if (gameLifecycleStateMachine != null) {
            GameLifecycleState currentState = gameLifecycleStateMachine.getCurrentState();
            boolean ret = currentState != null && currentState instanceof GameLifecycleStateIdle;
            TraceWeaver.o(114136);

            return ret;
        }

        TraceWeaver.o(114136);
        // no state machine yet counts as idle
        return true;
    }

    /**
     * Does no setup; the machine exists only after init.
     */
    public GameLifecycleBusiness() {
        TraceWeaver.i(114013);
        TraceWeaver.o(114013);
    }
}
