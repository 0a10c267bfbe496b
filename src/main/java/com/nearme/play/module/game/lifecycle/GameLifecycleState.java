/*
 * Base for each state of the game lifecycle state machine. A state is built with its owning
 * machine, gets onEnter with a parameter map when it becomes current, and gets onLeave when it is
 * replaced. The machine marks a replaced state as leaved, and onEvent returns false by default so
 * events count as unhandled.
 */
package com.nearme.play.module.game.lifecycle;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public abstract class GameLifecycleState {

    private final GameLifecycleStateMachine mStateMachine;
    private boolean mLeaved = false;

    public GameLifecycleState(GameLifecycleStateMachine stateMachine) {
        TraceWeaver.i(116358);
        this.mStateMachine = stateMachine;
        TraceWeaver.o(116358);
    }

    protected GameLifecycleStateMachine getStatemachine() {
        TraceWeaver.i(116363);
        GameLifecycleStateMachine c = mStateMachine;
        TraceWeaver.o(116363);
        return c;
    }

    public boolean isLeaved() {
        TraceWeaver.i(116372);
        boolean isLeaved = mLeaved;
        TraceWeaver.o(116372);
        return isLeaved;
    }

    public void setLeaved(boolean leaved) {
        TraceWeaver.i(116376);
        this.mLeaved = leaved;
        TraceWeaver.o(116376);
    }

    public abstract void onEnter(Map<String, Object> param);

    public abstract void onLeave();


    public boolean onEvent(int event, Map<String, Object> eventParam) {
        TraceWeaver.i(116369);
        TraceWeaver.o(116369);
        return false;
    }


}
