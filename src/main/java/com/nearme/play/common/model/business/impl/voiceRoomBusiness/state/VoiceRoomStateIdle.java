/*
 * Holds the starting state, which clears the shared context on entry and waits for event 4 or 9 to
 * move to VoiceRoomStateSingleIn. Event 1 is logged as unexpected and consumed, and all other
 * events are refused.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import logging.Logger;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class VoiceRoomStateIdle extends VoiceRoomState {

    public VoiceRoomStateIdle(VoiceRoomStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(104841);
        TraceWeaver.o(104841);
    }

    @Override
    public State getState() {
        TraceWeaver.i(104858);
        TraceWeaver.o(104858);
        return State.IDLE;
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(104844);
        Logger.debug("VOICE_ROOM", "Enter VoiceRoom IDLE state");
        // Every entry, including the one triggered by SingleIn, wipes the context, so values from
        // earlier states do not carry over.
        getStateMachine().getContext().reset();
        TraceWeaver.o(104844);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        TraceWeaver.i(104853);
        if (event == 4) {
            getStateMachine().changeState(VoiceRoomStateSingleIn.class, params);
            TraceWeaver.o(104853);
            return true;
        } else if (event == 9) {
            // Writes into the caller's map before passing it on, so event 9 needs a non-null,
            // mutable params map.
            params.put("self_room_state", 1);
            getStateMachine().changeState(VoiceRoomStateSingleIn.class, params);
            TraceWeaver.o(104853);
            return true;
        } else if (event == 1) {
            // Returns true so the event counts as handled, even though no transition happens.
            Logger.warn("VOICE_ROOM","VoiceRoomState IDLE receive FRIEND_ENTER event.");
            TraceWeaver.o(104853);
            return true;
        }
        TraceWeaver.o(104853);
        return false;
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(104849);
        Logger.debug("VOICE_ROOM", "Leave VoiceRoom IDLE state");
        TraceWeaver.o(104849);
    }
}
