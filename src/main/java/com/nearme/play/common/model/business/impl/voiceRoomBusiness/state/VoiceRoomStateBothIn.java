/*
 * Holds the voice room state in which both sides are in the room but not both microphones are at
 * 1, and decides from the shared context's microphone states whether to move on. Entry and every
 * event both run the same check: both at 1 hands off to VoiceRoomStateBothReady, and both at 2
 * leaves the voice channel while staying here. Events 3, 6, 8 and 11 hand control back to
 * VoiceRoomStateSingleIn. The context and all transitions go through the state machine passed in
 * at construction.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import logging.Logger;

import bg.VoiceBusiness;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import sf.VoiceRoomEvent;

import app.instance.ServiceHolder;

import com.oplus.play.middleware.comp.common.util.EventBus2;

public class VoiceRoomStateBothIn extends VoiceRoomState {
    /**
     * Looked up on every onEnter, so onEvent relies on onEnter having run first before it can
     * leave the channel.
     */
    private VoiceBusiness iVoiceBusiness;

    public VoiceRoomStateBothIn(VoiceRoomStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(104699);
        TraceWeaver.o(104699);
    }

    @Override
    public State getState() {
        TraceWeaver.i(104723);
        TraceWeaver.o(104723);
        return State.BOTHIN;
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(104700);
        Logger.debug("VOICE_ROOM", "Enter VoiceRoom BothIn state");
        iVoiceBusiness = ServiceHolder.getInstance(VoiceBusiness.class);
        setParams(params);
        // If both microphones are already at 1 on entry, the state passes straight through to
        // BothReady from inside onEnter, with null params rather than the ones it was given.
        if (getStateMachine().getContext().getFriendMicrophoneState() == 1
                && getStateMachine().getContext().getSelfMicrophoneState() == 1) {
            getStateMachine().changeState(VoiceRoomStateBothReady.class, null);
        }
        TraceWeaver.o(104700);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        TraceWeaver.i(104710);
        Logger.debug("VOICE_ROOM", "onEvent:eventId=" + event + " params:" + params );
        // These four events leave for SingleIn before any microphone state is read or written, so
        // their params never reach the checks below.
        if (6 == event || 3 == event
                || 8 == event || 11 == event) {
            getStateMachine().changeState(VoiceRoomStateSingleIn.class, params);
            TraceWeaver.o(104710);
            return true;
        }
        if (2 == event) {
            // The value is cast to Integer and unboxed into the setter, so event 2 needs this key
            // present in params.
            getStateMachine().getContext().setFriendMicrophoneState((Integer) params.get("friend_microphone_state"));
        }
        if (5 == event) {
            getStateMachine().getContext().setSelfMicrophoneState((Integer) params.get("self_microphone_state"));
        }
        // This check runs after any event not handled above, not only 2 and 5. For example, event
        // 2 with friend state 1 while self is already 1 moves to BothReady.
        if (getStateMachine().getContext().getFriendMicrophoneState() == 1
                && getStateMachine().getContext().getSelfMicrophoneState() == 1) {
            getStateMachine().changeState(VoiceRoomStateBothReady.class, params);
            TraceWeaver.o(104710);
            return true;
        }

        // 所有麦克风状态为关闭时离开语音
        if (getStateMachine().getContext().getFriendMicrophoneState() == 2
                && getStateMachine().getContext().getSelfMicrophoneState() == 2) {
            // The joined flag makes leaving and posting event 10 happen once; a later event with
            // both states still at 2 returns true with no side effect.
            if (getStateMachine().getContext().hasJoinedChannel()) {
                getStateMachine().getContext().setHasJoinedChannel(false);
                iVoiceBusiness.leaveChannel();
                EventBus2.post(new VoiceRoomEvent(10));
            }
            TraceWeaver.o(104710);
            return true;
        }
        // Reached for mixed states, such as friend 1 and self 2.
        TraceWeaver.o(104710);
        return false;
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(104706);
        Logger.debug("VOICE_ROOM", "Leave VoiceRoom BothIn state");
        TraceWeaver.o(104706);
    }
}
