/*
 * Runs after a multi-player solo game ends and tracks each player's readiness to play again.
 * onEnter registers on the event bus and wires callbacks on two services from the service host. It
 * then reads settlement data from the entry map and loads players asynchronously to build the wrap
 * list sent to the UI. After that, service callbacks and state-machine actions change mSelfState
 * and per-player states, and each change is broadcast through postStateEvent. onLeave stops the
 * 30-second play-again timer, passes null to every callback it registered and unregisters from the
 * bus, so onEnter must run before onLeave.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.flags.GameLifecycleEndGameMultiPlayerSoloEvent;
import app.flags.MatchErrorCode;
import app.flags.ConnectionStateEvent;
import app.flags.MultiPlayerSoloEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import game.callback.GameSummaryApi;
import game.callback.PlatformCallback;

import app.battle.result.MatchResult;
import app.battle.result.DisplayConfig;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.account.UserSession;
import game.session.GamePlayerSorter;

public class GameLifecycleStateEndMultiPlayerSole extends GameLifecycleState {
    /**
     * Seconds given to Observable.timer in startPlayAgainTimer; if the timer is not stopped within
     * this time, mSelfState becomes 3.
     */
    private static final int PLAY_AGAIN_TIMEOUT = 30; //s
    // 动态获取服务
    private ServiceHostController mPlatformBusinessSlot;
    /**
     * Looked up in onEnter and used for player queries and callback registration; onLeave clears
     * the callbacks registered on it.
     */
    private GameSummaryApi mGameSummaryModule;
    private PlatformCallback mMatchModule;


    /**
     * Recreated in onEnter and replaced when fetchPlayers succeeds. Every callback that updates a
     * player's state searches this list by player id, so updates that arrive before the fetch
     * succeeds find nothing to change.
     */
    private ArrayList<MultiPlayerSoloModePlayerWrap> mMultiPlayerSoloModePlayerWraps;
    /**
     * Self-side status sent with every MultiPlayerSoloEvent; onEnter resets it to 0, and
     * onConnectionEvent only re-queries players while it is 0 or 1.
     */
    private int mSelfState;

    /**
     * Makes repeated play-again actions do nothing while a checkSummaryOwner request is pending;
     * both the success and error paths reset it.
     */
    private boolean mWaitingPlayAgainRsp = false;
    /**
     * Non-null only while a play-again countdown is running; the null check in startPlayAgainTimer
     * stops a second timer from starting.
     */
    private Disposable mPlayAgainTimeoutTimer;

    /**
     * Set by onStartMatch; onEventCancelMatch does nothing while it is still null.
     */
    private String mMatchId;
    private String mTableId;
    private String mPkgName;

    public GameLifecycleStateEndMultiPlayerSole(GameLifecycleStateMachine statemachine) {
        super(statemachine);
        TraceWeaver.i(116474);
        TraceWeaver.o(116474);
    }


    /**
     * Handles action 17 and returns at once if a request is already pending. On true, the timer
     * starts, the current user's wrap gets state 1 and mSelfState becomes 1. On false, the timer
     * that was just started is stopped and mSelfState becomes 2. On error, the timer is stopped
     * and mSelfState becomes 10. Each path posts the state event.
     */
    @SuppressLint("CheckResult")
    private void onEventPlayAgain() {
        TraceWeaver.i(116551);
        if (mWaitingPlayAgainRsp) {
            TraceWeaver.o(116551);
            return;
        }
        mWaitingPlayAgainRsp = true;
        mGameSummaryModule.checkSummaryOwner(mTableId)
            .subscribe(success -> {
                    mWaitingPlayAgainRsp = false;
                    // Started before the result is checked, so the false branch has to stop it
                    // again right away.
                    startPlayAgainTimer();
                    if (success) {
                        String userId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
                        for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
                            // The break means only the first wrap whose id matches the user is
                            // updated.
                            if (wrap.getGamePlayer().getId().equals(userId)) {
                                wrap.setState(1);
                                break;
                            }
                        }
                        mSelfState = 1;
                        postStateEvent();
                    } else {
                        stopPlayAgainTimer();
                        mSelfState = 2;
                        postStateEvent();
                    }
            }, throwable -> {
                    throwable.printStackTrace();
                    stopPlayAgainTimer();
                    mWaitingPlayAgainRsp = false;
                    mSelfState = 10;
                    postStateEvent();
            });
        TraceWeaver.o(116551);
    }


    /**
     * Posts the code as MatchErrorCode, then switches to idle with the code under ERROR_CODE in
     * the entry data; the failed player queries call it with 22.
     */
    private void onError(int errorCode) {
        TraceWeaver.i(116544);
        Logger2.log("GAME_LIFECYCLE", "multi player solo state error code:" + errorCode);
        EventBus2.post(new MatchErrorCode(errorCode));
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("ERROR_CODE", errorCode);
        getStatemachine().changeState(GameLifecycleStateIdle.class, dataMap);
        TraceWeaver.o(116544);
    }


    private void onEventLeaveTable() {
        TraceWeaver.i(116557);
        getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        TraceWeaver.o(116557);
    }

    /**
     * Expects a GAME_ID entry in data; the id is stored on the machine's info before the switch,
     * so the match state can read it on entry.
     */
    private void onEventEnterMatch(Map<String, Object> data) {
        TraceWeaver.i(116559);
        String gameId = (String) data.get("GAME_ID");
        getStatemachine().getInfo().setGameId(gameId);
        getStatemachine().changeState(GameLifecycleStateMatch.class, null);
        TraceWeaver.o(116559);
    }

    /**
     * Acts only after onStartMatch has stored a match id. It saves the token with the package name
     * and match id, posts MatchErrorCode 4 and goes idle. onEvent returns false for this action in
     * every case.
     */
    private void onEventCancelMatch() {
        TraceWeaver.i(116564);
        if (mMatchId != null) {
            mMatchModule.saveToken(mPkgName, mMatchId);
            EventBus2.post(new MatchErrorCode(4));
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        }
        TraceWeaver.o(116564);
    }

    /**
     * Error code 0 hands the result to StateCommonHandler; any other code keeps this state and
     * reports mSelfState 6.
     */
    private void onMatchEndMsgReceived(MatchResult result) {
        TraceWeaver.i(116568);
        if (result.getErrCode() == 0) {
            StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), result);
        } else {
            mSelfState = 6;
            postStateEvent();
        }
        TraceWeaver.o(116568);
    }


    /**
     * Sets state 2 on the first wrap whose player id equals the given value, then reposts; if
     * nothing matches, the unchanged list is posted.
     */
    private void onCancelMatchNotify(String tableId) {
        TraceWeaver.i(116573);
        for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
            if (wrap.getGamePlayer().getId().equals(tableId)) {
                wrap.setState(2);
                break;
            }
        }
        postStateEvent();
        TraceWeaver.o(116573);
    }

    /**
     * Sends the current self state with the live list reference, so later changes to the same
     * wraps are visible to subscribers.
     */
    private void postStateEvent() {
        TraceWeaver.i(116585);
        EventBus2.post(new MultiPlayerSoloEvent(mSelfState, mMultiPlayerSoloModePlayerWraps));
        TraceWeaver.o(116585);
    }

    /**
     * Copies remote states into existing wraps by matching player id; remote entries with no local
     * match are ignored. An empty remote list sets mSelfState 10. On error, unless the state has
     * been left, it reports 10 and then goes idle through onError(22).
     */
    @SuppressLint("CheckResult")
    private void queryAllPlayers() {
        TraceWeaver.i(116578);
        mGameSummaryModule.fetchSoloPlayers(mTableId)
            .subscribe(wraps -> {
                      if (wraps.size() != 0) {
                          for (MultiPlayerSoloModePlayerWrap remoteWrap : wraps) {
                              for (MultiPlayerSoloModePlayerWrap exsitWrap : mMultiPlayerSoloModePlayerWraps) {
                                  if (exsitWrap.getGamePlayer().getId().equals(remoteWrap.getGamePlayer().getId())) {
                                      exsitWrap.setState(remoteWrap.getState());
                                  }
                              }
                          }
                          postStateEvent();
                      } else {
                          mSelfState = 10;
                          postStateEvent();
                      }
              },
                throwable -> {
                        if (!isLeaved()) {
                            throwable.printStackTrace();
                            mSelfState = 10;
                            postStateEvent();
                            onError(22);
                        }
                });
        TraceWeaver.o(116578);
    }

    /**
     * Fires once on the main thread after PLAY_AGAIN_TIMEOUT seconds. It clears the field first,
     * so a later call can start a new timer, then reports mSelfState 3.
     */
    private void startPlayAgainTimer() {
        TraceWeaver.i(116588);
        if (mPlayAgainTimeoutTimer == null) {
            mPlayAgainTimeoutTimer = Observable.timer(PLAY_AGAIN_TIMEOUT, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                            Logger2.log("Timer2", "startPlayAgainTimer");
                            mPlayAgainTimeoutTimer = null;
                            mSelfState = 3;
                            postStateEvent();
                    });
        }
        TraceWeaver.o(116588);
    }

    /**
     * Disposing cancels a pending timer so its callback never runs; the method does nothing when
     * no timer is running.
     */
    private void stopPlayAgainTimer() {
        TraceWeaver.i(116592);
        if (mPlayAgainTimeoutTimer != null) {
            Logger2.log("Timer2", "stopPlayAgainTimer");
            mPlayAgainTimeoutTimer.dispose();
            mPlayAgainTimeoutTimer = null;
        }
        TraceWeaver.o(116592);
    }

    /**
     * The data map must hold BATTLE_ID, GAME_OVER_REASON, SETTLEMENT_TYPE, TABLE_ID, PKG_NAME and
     * SETTLEMENT_PLAYER_LIST. The two int casts unbox, so a missing entry throws a
     * NullPointerException. Registering on the bus and resetting the state and list come before
     * the callback wiring, because those callbacks post events that use both.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onEnter(Map<String, Object> data) {
        TraceWeaver.i(116481);
        Logger2.log("GAME_LIFECYCLE", "enter lifecycle end multi player solo state");
        EventBus2.register(this);
        mSelfState = 0;
        mMultiPlayerSoloModePlayerWraps = new ArrayList<>();

        mPlatformBusinessSlot = ServiceHolder.getInstance(ServiceHostController.class);
        mGameSummaryModule = mPlatformBusinessSlot.getService(GameSummaryApi.class);
        // Each lambda forwards one service callback to a handler in this class; onLeave registers
        // null for all six of them.
        mGameSummaryModule.fetchSummaryError(tableId -> onKickOffTable(tableId));
        mGameSummaryModule.fetchRoomId(matchId -> onStartMatch(matchId));
        mGameSummaryModule.fetchSummaryStatus(tableId -> onRematch(tableId));
        mGameSummaryModule.fetchSummaryCode(playerId -> onPlayerReady(playerId));
        mMatchModule = mPlatformBusinessSlot.getService(PlatformCallback.class);
        mMatchModule.fetchProfile(result -> onMatchEndMsgReceived(result));
        mMatchModule.fetchToken(tableId -> onCancelMatchNotify(tableId));

        // The player wrap list is only built once fetchPlayers succeeds. Until then,
        // mMultiPlayerSoloModePlayerWraps is an empty list.
        String userId = ServiceHolder.getInstance(UserSession.class).getUser().getId();

        String battleId = (String) data.get("BATTLE_ID");
        int gameOverReason = (int) data.get("GAME_OVER_REASON");
        int settleMentType = (int) data.get("SETTLEMENT_TYPE");
        mTableId = (String) data.get("TABLE_ID");
        mPkgName = (String) data.get("PKG_NAME");

        List<String> playerIds = new ArrayList<>();
        // Each DisplayConfig's subtitle serves as a player id; its version and priority are later
        // copied to the matching wrap as score and game-over result.
        List<DisplayConfig> settlementPlayers = (List<DisplayConfig>) data.get("SETTLEMENT_PLAYER_LIST");
        for (DisplayConfig config : settlementPlayers) {
            playerIds.add(config.getSubtitle());
        }
        Logger2.log("GAME_LIFECYCLE", "[GameLifecycleStateEndMultiPlayerSole.onEnter] " +
                "mGameSummaryModule.queryGamePlayersBatch playerIds: " + playerIds);

        mGameSummaryModule.fetchPlayers(playerIds)
                .subscribe(list -> {
                        Logger2.log("GAME_LIFECYCLE", "[GameLifecycleStateEndMultiPlayerSole.onEnter] " +
                                "mGameSummaryModule.queryGamePlayersBatch End, list size: " + list.size());
                        // Moves the current user to the front of the fetched list, which sets the
                        // order of the wraps.
                        GamePlayerSorter.moveCurrentUserToFront(list);
                        // A new list is assigned instead of refilling the old one, so events
                        // already posted keep the earlier reference.
                        mMultiPlayerSoloModePlayerWraps = new ArrayList<>();
                        for (GamePlayer player : list) {
                            MultiPlayerSoloModePlayerWrap wrap = new MultiPlayerSoloModePlayerWrap();
                            wrap.setGamePlayer(player);
                            wrap.setState(0);
                            // A player with no matching settlement entry keeps the default score
                            // and result.
                            for (DisplayConfig config : settlementPlayers) {
                                if (player.getId().equals(config.getSubtitle())) {
                                    wrap.setScore(config.getVersion());
                                    wrap.setGameOverResult(config.getPriority());
                                    break;
                                }
                            }
                            mMultiPlayerSoloModePlayerWraps.add(wrap);
                        }
                        Logger2.log("GAME_LIFECYCLE", "[GameLifecycleStateEndMultiPlayerSole.onEnter] post event update ui");
                        GameLifecycleEndGameMultiPlayerSoloEvent event = new GameLifecycleEndGameMultiPlayerSoloEvent();
                        event.setErrorCode(0);
                        event.setPlayerWrapList(mMultiPlayerSoloModePlayerWraps);
                        event.setSettlementType(settleMentType);
                        event.setTableId(mTableId);
                        event.setGameName(mPkgName);
                        // only this settlement type carries the current user's own result
                        if (settleMentType == 2) {
                            for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
                                if (wrap.getGamePlayer().getId().equals(userId)) {
                                    event.setGameOverResult(wrap.getGameOverResult());
                                    break;
                                }
                            }
                        } else {
                            event.setGameOverResult(0);
                        }
                        EventBus2.post(event);
                }, throwable -> {
                    Logger2.log("GAME_LIFECYCLE", "[GameLifecycleStateEndMultiPlayerSole.onEnter] queryGamePlayersBatch err " + throwable.toString());
                    throwable.printStackTrace();
                    // Errors that arrive after the state has been left are dropped, so no idle
                    // transition is triggered from an inactive state.
                    if (isLeaved()) {
                        return;
                    }
                    // A timeout is reported as error code 1 and any other failure as 10; both
                    // cases then leave through onError(22).
                    if (throwable instanceof TimeoutException) {
                        GameLifecycleEndGameMultiPlayerSoloEvent event = new GameLifecycleEndGameMultiPlayerSoloEvent();
                        event.setErrorCode(1);
                        EventBus2.post(event);
                    } else {
                        GameLifecycleEndGameMultiPlayerSoloEvent event = new GameLifecycleEndGameMultiPlayerSoloEvent();
                        event.setErrorCode(10);
                        EventBus2.post(event);
                    }
                    onError(22);
                });
        TraceWeaver.o(116481);
    }

    /**
     * Resets every wrap to state 0 and reports mSelfState 7.
     */
    private void onKickOffTable(String tableId) {
        TraceWeaver.i(116521);
        mSelfState = 7;
        for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
            wrap.setState(0);
        }
        postStateEvent();
        TraceWeaver.o(116521);
    }

    /**
     * Ignores notices about the current user, whose state is set on the play-again path. Every
     * wrap matching the id gets state 1, since the loop has no break.
     */
    private void onPlayerReady(String tableId) {
        TraceWeaver.i(116529);
        String userId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
        if (userId.equals(tableId)) {
            TraceWeaver.o(116529);
            return;
        }
        for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
            if (wrap.getGamePlayer().getId().equals(tableId)) {
                wrap.setState(1);
            }
        }
        postStateEvent();
        TraceWeaver.o(116529);
    }

    /**
     * Stops the countdown so its timeout cannot overwrite mSelfState 5.
     */
    private void onRematch(String tableId) {
        TraceWeaver.i(116540);
        stopPlayAgainTimer();
        mSelfState = 5;
        postStateEvent();
        TraceWeaver.o(116540);
    }

    /**
     * Stores the match id that onEventCancelMatch needs later, then reports mSelfState 4.
     */
    private void onStartMatch(String matchId) {
        TraceWeaver.i(116526);
        mMatchId = matchId;
        mSelfState = 4;
        postStateEvent();
        TraceWeaver.o(116526);
    }

    /**
     * Once the callbacks are nulled and the bus is unregistered, no handler of this state runs
     * from service or bus events.
     */
    @Override
    public void onLeave() {
        TraceWeaver.i(116501);
        Logger2.log("GAME_LIFECYCLE", "leave lifecycle end multi player solo state");
        stopPlayAgainTimer();
        mGameSummaryModule.fetchSummaryError(null);
        mGameSummaryModule.fetchRoomId(null);
        mGameSummaryModule.fetchSummaryCode(null);
        mGameSummaryModule.fetchSummaryStatus(null);
        mMatchModule.fetchProfile(null);
        mMatchModule.fetchToken(null);
        EventBus2.unregister(this);
        TraceWeaver.o(116501);
    }

    /**
     * Actions 17, 22 and 10 run their handlers and return true. Action 11 runs the cancel handler
     * but still returns false, as does any other action.
     */
    @Override
    @SuppressLint("CheckResult")
    public boolean onEvent(int action, Map<String, Object> data) {
        TraceWeaver.i(116506);
        if (action == 17) {
            onEventPlayAgain();
            TraceWeaver.o(116506);
            return true;
        } else if (action == 22) {
            onEventLeaveTable();
            TraceWeaver.o(116506);
            return true;
        } else if (action == 10) {
            onEventEnterMatch(data);
            TraceWeaver.o(116506);
            return true;
        } else if (action == 11) {
            onEventCancelMatch();
        }
        TraceWeaver.o(116506);
        return false;
    }

    /**
     * When the connection reaches LOGINED while mSelfState is 0 or 1, player states are fetched
     * again from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent e) {
        TraceWeaver.i(116513);
        if (e.getConnectionState() == ConnectionState.LOGINED) {
            if (mSelfState == 0 || mSelfState == 1) {
                queryAllPlayers();
            }
        }
        TraceWeaver.o(116513);
    }
}
