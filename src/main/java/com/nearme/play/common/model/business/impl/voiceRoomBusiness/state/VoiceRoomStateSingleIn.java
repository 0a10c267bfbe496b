/*
 * Holds the state in which only one side is counted as present. On every entry it leaves the voice
 * channel if it had joined, then uses the context's room states to route onward. Both room states
 * at 1 send it to VoiceRoomStateBothIn, and a self room state other than 1 sends it to
 * VoiceRoomStateIdle. Otherwise it stays here, and events 1 and 12 lead to BothIn while event 6
 * leads to Idle.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import logging.Logger;

import bg.VoiceBusiness;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import app.instance.ServiceHolder;

public class VoiceRoomStateSingleIn extends VoiceRoomState {
    private VoiceBusiness iVoiceBusiness;

    public VoiceRoomStateSingleIn(VoiceRoomStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(104879);
        TraceWeaver.o(104879);
    }

    @Override
    public State getState() {
        TraceWeaver.i(104901);
        TraceWeaver.o(104901);
        return State.SINGLEIN;
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(104881);
        Logger.debug("VOICE_ROOM", "Enter VocieRoom SingleIn state");
        iVoiceBusiness = ServiceHolder.getInstance(VoiceBusiness.class);
        setParams(params);
        // Clearing the flag before leaving keeps the leave to once and lets BothReady join again
        // later.
        if (getStateMachine().getContext().hasJoinedChannel()) {
            getStateMachine().getContext().setHasJoinedChannel(false);
            iVoiceBusiness.leaveChannel();
        }
        // Example: friend 1 and self 1 go to BothIn; friend 3 and self 1 stay here; any self value
        // other than 1 goes to Idle whatever the friend state is.
        if (getStateMachine().getContext().getFriendRoomState() == 1
                && getStateMachine().getContext().getSelfRoomState() == 1) {
            getStateMachine().changeState(VoiceRoomStateBothIn.class, params);
        } else if (getStateMachine().getContext().getSelfRoomState() != 1){
            getStateMachine().changeState(VoiceRoomStateIdle.class, params);
        }
        TraceWeaver.o(104881);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        TraceWeaver.i(104894);
        Logger.debug("VOICE_ROOM", "onEvent:eventId=" + event + " params:" + params );
        if (event == 1 ) {
            getStateMachine().changeState(VoiceRoomStateBothIn.class, params);
            TraceWeaver.o(104894);
            return true;
        } else if (event == 6) {
            getStateMachine().changeState(VoiceRoomStateIdle.class, params);
            TraceWeaver.o(104894);
            return true;
        } else if (event == 12) {
            // Marks the friend as present in the caller's map before forwarding it, so event 12
            // needs a non-null, mutable params map.
            params.put("friend_room_state", 1);
            getStateMachine().changeState(VoiceRoomStateBothIn.class, params);
        } else if (event == 5) {
            // Only stores the params; there is no transition on event 5.
            setParams(params);
        }
        TraceWeaver.o(104894);
        return false;
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(104892);
        Logger.debug("VOICE_ROOM", "Leave VoiceRoom SingleIn state");
        TraceWeaver.o(104892);
    }
}
