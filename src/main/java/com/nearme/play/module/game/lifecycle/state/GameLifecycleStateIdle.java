/*
 * Resting state of the lifecycle. On entry it resets the machine's shared info, exits the room
 * view, posts an EmptyGameEvent and listens for match-end results through the platform's match
 * service. Event 10 starts matching with a game id, and event 14 moves to the pre-game-end state
 * with a battle id. Leaving calls onStart on the match service.
 */
package com.nearme.play.module.game.lifecycle.state;

import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.flags.EmptyGameEvent;

import java.util.Map;

import logging.Logger2;

import game.callback.PlatformCallback;

import app.host2.ServiceHostController;

import app.battle.result.MatchResult;

import view.RoomView;

import app.instance.ServiceHolder;

public class GameLifecycleStateIdle extends GameLifecycleState {

    /**
     * Looked up in onEnter; it may be null, so both onEnter and onLeave check it first.
     */
    private PlatformCallback mMatchModule;

    public GameLifecycleStateIdle(GameLifecycleStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(116406);
        TraceWeaver.o(116406);
    }

    // 持有 roomview 实例进行退出
    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(116414);
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle idle state");
        // Shared info is reset on every entry, before the room view exits and listeners are told.
        getStatemachine().getInfo().reset();
        ServiceHolder.getInstance(RoomView.class).exit();
        EventBus2.post(new EmptyGameEvent());
        ServiceHostController mPlatformBusinessSlot = ServiceHolder.getInstance(ServiceHostController.class);
        mMatchModule = mPlatformBusinessSlot.getService(PlatformCallback.class);
        if (mMatchModule != null) {
            mMatchModule
                    .fetchProfile(matchResult -> onMatchEndMsgReceived(matchResult));
        }
        TraceWeaver.o(116414);
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(116431);
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle idle state");
        // mMatchModule is null-checked here, as in onEnter.
        if (mMatchModule != null) {
            mMatchModule.onStart();
        }
        TraceWeaver.o(116431);
    }

    @Override
    public boolean onEvent(int eventId, Map<String, Object> params) {
        TraceWeaver.i(116434);
        // Both handled ids store a value from params on the shared info before switching state;
        // any other id returns false.
        if (eventId == 10) {
            String gameId = (String) params.get("GAME_ID");
            getStatemachine().getInfo().setGameId(gameId);
            getStatemachine().changeState(GameLifecycleStateMatch.class, null);
            TraceWeaver.o(116434);
            return true;
        } else if (eventId == 14) {
            String battleId = (String) params.get("BATTLE_ID");
            getStatemachine().getInfo().setBattleId(battleId);
            getStatemachine().changeState(GameLifecycleStatePreGameEnd.class, null);
            TraceWeaver.o(116434);
            return true;
        }
        TraceWeaver.o(116434);
        return false;
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {
        TraceWeaver.i(116444);
        Logger2.info("GAME_LIFECYCLE", "GameLifecycleStateIdle.onMatchEndMsgReceived");
        // Match-end results go to the same StateCommonHandler that the team-based end state uses
        // for an errCode of 0.
        StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
        TraceWeaver.o(116444);
    }
}
