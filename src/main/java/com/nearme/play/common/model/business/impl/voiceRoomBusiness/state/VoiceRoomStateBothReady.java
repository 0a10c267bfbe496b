/*
 * Holds the state in which both sides are ready: on entry it joins the voice channel, and it
 * reacts to events by posting VoiceRoomEvents and changing state. Microphone changes (2, 5) go
 * back to BothIn, and leave events (3, 6) go to SingleIn. Disconnect events (8, 11) stay here and
 * start a timer; a matching reconnect event (9, 12) clears a flag so the timer does nothing, and
 * otherwise the timeout event (10, 13) drops to SingleIn. The instance is registered on EventBus2
 * between onEnter and onLeave so a force-offline event can act like event 6.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import logging.Logger;


import bg.VoiceBusiness;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import app.flags.ForceOffLineEvent;
import sf.VoiceRoomEvent;

import app.instance.ServiceHolder;

import com.oplus.play.middleware.comp.common.util.EventBus2;

public class VoiceRoomStateBothReady extends VoiceRoomState {
    /**
     * Despite its name, this value is used for both the friend and the self disconnect timers.
     */
    private static final int FRIEND_DISCONNECT_REJOIN_ROOM_TIME_OUT_SECONDS = 30;

    /**
     * Each flag is set by its disconnect handler and cleared by the matching reconnect event, by
     * its timeout or by onLeave; the timer callbacks act only while it is still true.
     */
    private boolean mFriendDisconnectFlag;
    private boolean mSelfDisconnectFlag;
    /**
     * Holds the pending timer subscriptions so onLeave can cancel them all at once.
     */
    private final CompositeDisposable mTimerDisposables = new CompositeDisposable();
    private VoiceBusiness iVoiceBusiness;

    public VoiceRoomStateBothReady(VoiceRoomStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(104774);
        mFriendDisconnectFlag = false;
        mSelfDisconnectFlag = false;
        TraceWeaver.o(104774);
    }

    @Override
    public State getState() {
        TraceWeaver.i(104799);
        TraceWeaver.o(104799);
        return State.BOTHREADY;
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(104775);
        Logger.debug("VOICE_ROOM", "Enter VoiceRoom BothReady state");
        setParams(params);
        iVoiceBusiness = ServiceHolder.getInstance(VoiceBusiness.class);
        // Paired with unregister in onLeave, so onForceOfflineEvent is delivered only while this
        // is the current state.
        EventBus2.register(this);
        // Without a token the join is skipped and the joined flag is left unset, but the event
        // below is still posted.
        if (getStateMachine().getContext().getUniqueToken() == null || getStateMachine()
                .getContext().getUniqueToken().equals("")) {
            Logger.error("VOICE_ROOM", "Error in VoiceRoom BothReady state:uniqueToken is NULL");
        } else if (!getStateMachine().getContext().hasJoinedChannel()) {
            Logger.debug("VOICE_ROOM", "join room start");
            // Marked before the call so a repeated entry does not join again; a failed join
            // clears the mark so a later entry retries. It is not reported back to the state
            // machine.
            getStateMachine().getContext().setHasJoinedChannel(true);
            // Only a failed join changes the context; onSuccess does nothing.
            iVoiceBusiness.joinChannel(getStateMachine().getContext().getUniqueToken(), new VoiceBusiness.JoinCallback() {
                {
                    TraceWeaver.i(104746);
                    TraceWeaver.o(104746);
                }

                @Override
                public void onSuccess() {
                    TraceWeaver.i(104750);
                    TraceWeaver.o(104750);
                }

                @Override
                public void onFail() {
                    TraceWeaver.i(104754);
                    getStateMachine().getContext().setHasJoinedChannel(false);
                    TraceWeaver.o(104754);
                }
            });
        }
        // Posted on every entry, whether the join was skipped, started or already done.
        EventBus2.post(new VoiceRoomEvent(5));
        TraceWeaver.o(104775);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        TraceWeaver.i(104779);
        Logger.debug("VOICE_ROOM", "onEvent:eventId=" + event + " params:" + params );
        // Events 2 and 5 go back to BothIn so the microphone check runs again there; if both are
        // still at 1, BothIn moves straight back here. Events 1 and any unlisted event fall
        // through and return false.
        switch (event) {
            case 1:
                //收到了好友谁进房间的消息
                setParams(params);
                mFriendDisconnectFlag = false;
                break;
            case 2:
                //好友麦克风状态变化
                EventBus2.post(new VoiceRoomEvent(2));
                getStateMachine().changeState(VoiceRoomStateBothIn.class, params);
                TraceWeaver.o(104779);
                return true;
            case 3:
                //检索到好友离开房间
                EventBus2.post(new VoiceRoomEvent(1));
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, params);
                TraceWeaver.o(104779);
                return true;
            case 5:
                //自己麦克风状态变化
                EventBus2.post(new VoiceRoomEvent(3));
                getStateMachine().changeState(VoiceRoomStateBothIn.class, params);
                TraceWeaver.o(104779);
                return true;
            case 6:
                //收到了主动离开房间的消息
                EventBus2.post(new VoiceRoomEvent(4));
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, params);
                TraceWeaver.o(104779);
                return true;
            case 8:
                //收到了掉线的消息
                EventBus2.post(new VoiceRoomEvent(7));
                // The state does not change here; only the timer started below can move it on.
                handleSelfDisconnectEvent();
                TraceWeaver.o(104779);
                return true;
            case 9:
                //聊天模块重连成功
                setParams(params);
                mSelfDisconnectFlag = false;
                TraceWeaver.o(104779);
                return true;
            case 10:
                //收到了自己掉线超时的消息
                getStateMachine().getContext().setSelfRoomState(3);
                getStateMachine().getContext().setSelfMicrophoneState(2);
                //通知聊天模块，自己掉线,离开房间
                EventBus2.post(new VoiceRoomEvent(9));
                // Null params, so the next state works only from the context values just set.
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, null);
                TraceWeaver.o(104779);
                return true;
            case 11:
                //收到了好友掉线的消息
                //通知聊天模块，好友主动离开房间或者掉线
                EventBus2.post(new VoiceRoomEvent(6));
                handleFriendDisconnectEvent();
                TraceWeaver.o(104779);
                return true;
            case 12:
                //聊天模块重连成功
                setParams(params);
                mFriendDisconnectFlag = false;
                TraceWeaver.o(104779);
                return true;
            case 13:
                //收到了好友掉线超时的消息
                getStateMachine().getContext().setFriendRoomState(3);
                getStateMachine().getContext().setFriendMicrophoneState(2);
                //通知聊天模块，好友离开房间
                EventBus2.post(new VoiceRoomEvent(8));
                // Same pattern as case 10, for the friend side.
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, null);
                TraceWeaver.o(104779);
                return true;
            default:
                Logger.debug("VOICE_ROOM", "onEvent:eventId=" + event + " params:" + params );
                break;
        }
        TraceWeaver.o(104779);
        return false;
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(104777);
        Logger.debug("VOICE_ROOM", "Leave VoiceRoom BothReady state");
        EventBus2.unregister(this);
        // Clearing disposes any pending timers, so a timeout cannot call onEvent after this state
        // is left; resetting the flags below also makes any late callback do nothing.
        mTimerDisposables.clear();
        mFriendDisconnectFlag = false;
        mSelfDisconnectFlag = false;
        TraceWeaver.o(104777);
    }

    private void handleFriendDisconnectEvent() {
        TraceWeaver.i(104801);
        mFriendDisconnectFlag = true;
        getStateMachine().getContext().setFriendRoomState(4);
        // Example: event 11 at 0 s sets the flag and friend room state 4. If event 12 arrives at
        // 10 s, the timer at 30 s finds the flag false and does nothing. Without event 12, the
        // timer calls onEvent(13) at 30 s, which sets friend room state 3 and microphone 2, posts
        // event 8 and moves to SingleIn.
        mTimerDisposables.add(Observable.timer(FRIEND_DISCONNECT_REJOIN_ROOM_TIME_OUT_SECONDS, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(times -> friendDisconnectTimeout(times)));
        TraceWeaver.o(104801);
    }

    private void handleSelfDisconnectEvent() {
        TraceWeaver.i(104804);
        mSelfDisconnectFlag = true;
        getStateMachine().getContext().setSelfRoomState(4);
        // Each disconnect event adds a new timer. If event 8 repeats, the first timer to fire with
        // the flag still set clears it and acts, and the later timers do nothing.
        mTimerDisposables.add(Observable.timer(FRIEND_DISCONNECT_REJOIN_ROOM_TIME_OUT_SECONDS, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(times -> selfDisconnectTimeout(times)));
        TraceWeaver.o(104804);
    }

    @Subscribe
    public void onForceOfflineEvent(ForceOffLineEvent event) {
        TraceWeaver.i(104807);
        Logger.debug("VOICE_ROOM", "VoiceRoomStateBothReady forceOffline.");
        Map<String, Object> params = new HashMap<>();
        params.put("self_room_state", 3);
        onEvent(6, params);
        TraceWeaver.o(104807);
    }

    /**
     * Runs on the main thread; the flag check makes a timer whose disconnect was
     * already cleared fire nothing.
     */
    private void friendDisconnectTimeout(Long times) throws Exception {
        if (mFriendDisconnectFlag) {
            mFriendDisconnectFlag = false;
            onEvent(13, null);
        }
    }

    /**
     * Mirrors friendDisconnectTimeout for the self side and issues event 10.
     */
    private void selfDisconnectTimeout(Long times) throws Exception {
        if (mSelfDisconnectFlag) {
            mSelfDisconnectFlag = false;
            onEvent(10, null);
        }
    }
}
