package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.state.VoiceRoomStateBothIn;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.state.VoiceRoomStateBothReady;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.state.VoiceRoomStateIdle;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.state.VoiceRoomStateSingleIn;

import java.util.HashMap;
import java.util.Map;

/**
 * The voice room between self and one friend: it starts in IDLE, hands each event to the current
 * state, and moves between the four states (one instance each) as they ask.
 */
public class VoiceRoomStateMachine {
    private final VoiceRoomContext context = new VoiceRoomContext();
    private final Map<Class<? extends VoiceRoomState>, VoiceRoomState> states = new HashMap<>();
    private VoiceRoomState currentState;

    public VoiceRoomStateMachine() {
        states.put(VoiceRoomStateIdle.class, new VoiceRoomStateIdle(this));
        states.put(VoiceRoomStateSingleIn.class, new VoiceRoomStateSingleIn(this));
        states.put(VoiceRoomStateBothIn.class, new VoiceRoomStateBothIn(this));
        states.put(VoiceRoomStateBothReady.class, new VoiceRoomStateBothReady(this));
        currentState = states.get(VoiceRoomStateIdle.class);
        currentState.onEnter(null);
    }

    public VoiceRoomContext getContext() {
        return context;
    }

    public synchronized VoiceRoomState.State getCurrentState() {
        return currentState.getState();
    }

    /** Hands the event to the current state; true when that state handled it. */
    public synchronized boolean sendEvent(int event, Map<String, Object> params) {
        return currentState.onEvent(event, params);
    }

    /**
     * Leaves the current state and enters the given one with the params; a state may move on again
     * from its onEnter.
     */
    public synchronized void changeState(Class<? extends VoiceRoomState> stateClass, Map<String, Object> params) {
        VoiceRoomState next = states.get(stateClass);
        currentState.onLeave();
        currentState = next;
        next.onEnter(params);
    }
}
