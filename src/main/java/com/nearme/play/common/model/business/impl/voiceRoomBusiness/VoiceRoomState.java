package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

import java.util.Map;

/**
 * One state of the voice room: it is entered with the event's params, handles the events that
 * reach it while it is current (answering whether it used them), and is left when the machine
 * moves on.
 */
public abstract class VoiceRoomState {

    public enum State {
        IDLE,
        SINGLEIN,
        BOTHIN,
        BOTHREADY
    }

    private final VoiceRoomStateMachine stateMachine;

    public VoiceRoomState(VoiceRoomStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    public VoiceRoomStateMachine getStateMachine() {
        return stateMachine;
    }

    /**
     * Copies the room and microphone states and the channel token that the params carry into the
     * shared context; keys the params don't hold keep their values.
     */
    protected void setParams(Map<String, Object> params) {
        stateMachine.getContext().update(params);
    }

    public abstract State getState();

    public abstract void onEnter(Map<String, Object> params);

    public abstract boolean onEvent(int event, Map<String, Object> params);

    public abstract void onLeave();
}
