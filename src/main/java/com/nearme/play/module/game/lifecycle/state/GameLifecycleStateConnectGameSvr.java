/*
 * State that waits for the connection to the game server. On entry it registers for event bus
 * messages, sets up the room view and starts a five-second timer. A successful connect event with
 * the LOAD table state moves on to preparation, using the parameters this state was entered with.
 * A failed connect, a setup error or the timeout posts an error code and returns the machine to
 * idle. onLeave cancels the timer and unregisters, which stops a late timeout or event from acting
 * on a state that has already been left.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import app.flags.MatchErrorCode;

import app.instance.ServiceHolder;

import game.event.ConnectToGameSvrEvent;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.RoomView;

public class GameLifecycleStateConnectGameSvr extends GameLifecycleState {

    /**
     * Seconds to wait for a connect event before onError fires.
     */
    private static final int CONNECT_TIMEOUT = 5;

    private Map<String, Object> mLastStateParams;
    private Disposable mDisposableTimer;

    public GameLifecycleStateConnectGameSvr(GameLifecycleStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(116632);
        TraceWeaver.o(116632);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onEnter(Map<String, Object> param) {
        TraceWeaver.i(116637);
        Logger2.debug("GAME_LIFECYCLE", "enter connect game svr state");

        // Kept so the preparation state is entered with the same parameters this state received.
        mLastStateParams = param;
        EventBus2.register(this);

        RoomView roomView = ServiceHolder.getInstance(RoomView.class);
        roomView.setup().subscribe(b -> roomView.bindCount(null), e -> {
            e.printStackTrace();
            Logger2.error("GAME_LIFECYCLE", "onEnter [GameLifecycleStateConnectGameSvr.error]: " + e);
            onError();
        });

        startTimer();

        TraceWeaver.o(116637);
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(116643);
        Logger2.debug("GAME_LIFECYCLE", "leave connect game svr state");
        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
        }
        EventBus2.unregister(this);

        TraceWeaver.o(116643);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> eventParams) {
        TraceWeaver.i(116646);
        // Event 100 posts error code 11, goes idle with an empty map and reports the event as
        // handled.
        if (event == 100) {
            EventBus2.post(new MatchErrorCode(11));
            getStatemachine().changeState(GameLifecycleStateIdle.class, new HashMap<>());
            TraceWeaver.o(116646);
            return true;
        }
        TraceWeaver.o(116646);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectToGameSvrEvent event) {
        TraceWeaver.i(116652);
        if (event.isSuccess()) {
            // A successful connect with any other table state is ignored here and the timer keeps
            // running, so it still ends in onError unless another event arrives first.
            if (event.getGameTableState() == GameTableState.LOAD) {
                getStatemachine().changeState(GameLifecycleStatePreparation.class, mLastStateParams);
            }
        } else {
            Logger2.debug("GAME_LIFECYCLE", "[GameLifecycleStateConnectGameSvt] onConnectToGameSvrEvent.Error Code:GAME_ALREADY_FINISHED");

            EventBus2.post(new MatchErrorCode(12));//游戏已结束，无法恢复
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        }
        TraceWeaver.o(116652);
    }

    private void startTimer() {
        TraceWeaver.i(116661);
        // The tick is delivered on the main thread, which matches the MAIN thread mode of the
        // connect event handler.
        mDisposableTimer = Observable.timer(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(aLong -> {
                    onError();
                });
        TraceWeaver.o(116661);
    }

    private void onError() {
        TraceWeaver.i(116663);
        EventBus2.post(new MatchErrorCode(10));
        Map<String, Object> map = new HashMap<>();
        // The error code is also passed to the idle state under the ERROR_CODE key.
        map.put("ERROR_CODE", 10);
        getStatemachine().changeState(GameLifecycleStateIdle.class, map);
        TraceWeaver.o(116663);
    }
}
