/*
 * Drives the end-of-game screen for team-based multiplayer. onEnter registers on the event bus and
 * hooks result and match callbacks on two platform services. It then finds the current user's camp
 * among the settlement camps, fetches that camp's players and posts one EndGameTeamBasedEvent with
 * player and camp wrappers. Later callbacks and state-machine event ids update the shared wrapper
 * list and the mSelfState code, and postStateEvent republishes both with the waiting countdown.
 * Two RxJava timers, a per-second waiting countdown and a fixed match timeout, change mSelfState
 * when they expire. onLeave disposes the timers and the fetch, clears the callbacks and
 * unregisters.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.heytap.game.instant.platform.proto.common.InviteStatusEnum;
import com.heytap.game.instant.platform.proto.common.InviteUserStatusEnum;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModeCampWrap;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.account.UserSession;

import app.flags.ConnectionStateEvent;
import app.flags.EndGameTeamBasedEvent;
import app.flags.GameEndMultiPlayerTeamBasedPlayerStatusEvent;
import app.flags.MatchErrorCode;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.Logger2;

import game.callback.GameSummaryApi;
import game.callback.PlatformCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.host2.ServiceHostController;

import app.battle.result.GamePlayerPage;
import app.battle.result.InviteInfo;
import app.battle.result.MatchResult;

import app.instance.ServiceHolder;

import game.session.GamePlayerSorter;

public class GameLifecycleStateEndMultiPlayerTeamBased extends GameLifecycleState {

    /**
     * Seconds the match-timeout timer waits after onStartMatch before it sets mSelfState to 8.
     */
    private final static int MATCH_TIMEOUT = 15;
    /**
     * Per-second interval from startWaitingTimer; it is non-null only while a countdown runs, and
     * stopWaitingTimer nulls it together with mWaitingCountDown.
     */
    private Disposable mWaitingTimer;
    /**
     * One-shot match timeout; it is nulled both when it fires and when stopMatchingTimer disposes
     * it.
     */
    private Disposable mMatchingTimeoutTimer;
    private Disposable mFetchPlayersDisposable;
    /**
     * Self status code carried by every state event; it is reset to 0 on entry and set by
     * callbacks, handleSelfState and timer expiries, with values 1 to 10 appearing in this class.
     */
    private int mSelfState;
    /**
     * Emptied in onEnter and filled once fetchPlayers succeeds, so callbacks arriving before then
     * loop over no players.
     */
    private ArrayList<MultiPlayerTeamBasedModePlayerWrap> multiPlayerTeamBasedModePlayerWraps;

    private ServiceHostController mPlatformBusinessSlot;
    private GameSummaryApi mGameSummaryModule;
    private PlatformCallback mMatchModule;
    /**
     * Seconds left on the waiting countdown; it is null while no countdown runs, except that
     * handleSelfState sets 0 when the given time is already used up.
     */
    private Integer mWaitingCountDown;
    private String mTableId;
    /**
     * Set only by onStartMatch; onEventCancelMatch does nothing while it is still null.
     */
    private String mMatchId;
    private String mPkgName;

    public GameLifecycleStateEndMultiPlayerTeamBased(GameLifecycleStateMachine stateMachine) {

        super(stateMachine);
        TraceWeaver.i(116435);
        TraceWeaver.o(116435);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> params) {

        TraceWeaver.i(116438);
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle end multi player team based state");// 先注册
        // Registration lets onConnectionEvent receive ConnectionStateEvent on the main thread
        // until onLeave unregisters.
        EventBus2.register(this);

        mSelfState=0;
        multiPlayerTeamBasedModePlayerWraps = new ArrayList<>();

        mPlatformBusinessSlot = ServiceHolder.getInstance(ServiceHostController.class);
        mGameSummaryModule = mPlatformBusinessSlot.getService(GameSummaryApi.class);

        // set Invite callback
        mGameSummaryModule.fetchSummaryConfig(inviteInfo -> onTeamBasedInviteNotify(inviteInfo));

        // set player callback
        mGameSummaryModule.onPlayerLeft(player -> onAcceptInvite(player));
        // As wired, onPlayerLeft feeds onAcceptInvite, which gives the player invite status 1, and
        // onPlayerJoined feeds onLeaveTable, which gives status 2.
        mGameSummaryModule.onPlayerJoined(player -> onLeaveTable(player));

        // set match callback
        mGameSummaryModule.fetchRoomId(s -> onStartMatch(s));
        // The match service delivers match-end results and cancel notifications; onLeave passes
        // null to both setters.
        mMatchModule = mPlatformBusinessSlot.getService(PlatformCallback.class);
        mMatchModule.fetchProfile(matchResult -> onMatchEndMsgReceived(matchResult));
        mMatchModule.fetchToken(s -> onCancelMatchNotify(s));

        // Used only to locate the current user's camp below.
        final String mMyUserId = ServiceHolder.getInstance(UserSession.class).getUser().getId();

        // ui state:begin
        int gameStatus = (int) params.get("SETTLEMENT_TYPE");
        // params must carry SETTLEMENT_TYPE, SETTLEMENT_CAMP_LIST, TABLE_ID and PKG_NAME with
        // these types; casting an absent SETTLEMENT_TYPE to int throws a NullPointerException on
        // unboxing.
        List<GamePlayerPage> campList = (List<GamePlayerPage>) params.get("SETTLEMENT_CAMP_LIST");
        mTableId = (String) params.get("TABLE_ID");
        mPkgName = (String) params.get("PKG_NAME");
        GamePlayerPage selfSettlementCamp = null;
        // Scans camps in order and stops at the first camp that lists the current user; the inner
        // break only leaves the player loop, so the outer null check is what ends the camp scan.
        for (GamePlayerPage gamePlayerPage : campList) {
            List<GamePlayer> players = gamePlayerPage.getPlayers();
            for (GamePlayer player : players) {
                if (player.getId().equals(mMyUserId)) {
                    selfSettlementCamp = gamePlayerPage;
                    break;
                }
            }
            if (selfSettlementCamp != null) {
                break;
            }
        }
        // Without an own camp, nothing is fetched and no EndGameTeamBasedEvent is posted, while
        // the callbacks registered above stay in place.
        if (selfSettlementCamp == null) {
            Logger2.error("GAME_LIFECYCLE",
                    "[GameLifecycleStateEndMultiPlayerTeamBased.onEnter] cannot find selfSettlementCamp");
            TraceWeaver.o(116438);
            return;
        }

        // Only the own camp's ids are fetched, so the wrapper list holds just the user and
        // teammates.
        List<String> playerIds = new ArrayList<>();
        for (GamePlayer player: selfSettlementCamp.getPlayers()) {
            playerIds.add(player.getId());
        }
        Logger2.info("GAME_LIFECYCLE",
                "[GameLifecycleStateEndMultiPlayerTeamBased.onEnter] mGameSummaryModule.queryGamePlayersBatch playerIds: " + playerIds);
        // Effectively final copy so the subscribe lambda can capture it.
        GamePlayerPage finalSelfSettlementCamp = selfSettlementCamp;
        // Kept so that onLeave can dispose the request if the state is left before it completes.
        mFetchPlayersDisposable = mGameSummaryModule.fetchPlayers(playerIds)
                .subscribe(gamePlayerList -> {
                    Logger2.info("GAME_LIFECYCLE",
                            "[GameLifecycleStateEndMultiPlayerTeamBased.onEnter] mGameSummaryModule.queryGamePlayersBatch End, list size: " + gamePlayerList.size());
                    // Putting the current user at index 0 is what lets handleSelfState address the
                    // user's own wrapper as get(0).
                    GamePlayerSorter.moveCurrentUserToFront(gamePlayerList);
                    // The field gets a new list rather than filling the old one, and every wrapper
                    // starts with invite status 0.
                    multiPlayerTeamBasedModePlayerWraps = new ArrayList<>();
                    for (GamePlayer gamePlayer : gamePlayerList) {
                        MultiPlayerTeamBasedModePlayerWrap playerWrap = new MultiPlayerTeamBasedModePlayerWrap();
                        playerWrap.setGamePlayer(gamePlayer);
                        playerWrap.setInviteStatus(0);
                        multiPlayerTeamBasedModePlayerWraps.add(playerWrap);
                    }
                    Logger2.info("GAME_LIFECYCLE",
                            "[GameLifecycleStateEndMultiPlayerTeamBased.onEnter] post event update ui");
                    EndGameTeamBasedEvent endGameTeamBasedEvent = new EndGameTeamBasedEvent();
                    endGameTeamBasedEvent.setErrorCode(0);
                    endGameTeamBasedEvent.setPlayerWrapList(multiPlayerTeamBasedModePlayerWraps);

                    endGameTeamBasedEvent.setSettlementType(gameStatus);
                    endGameTeamBasedEvent.setTableId(mTableId);
                    endGameTeamBasedEvent.setMatchId(mPkgName);
                    // The game-over result is attached only for settlement type 2, taken from the
                    // own camp's getLimit().
                    if(gameStatus== 2){
                        endGameTeamBasedEvent.setGameOverResult(finalSelfSettlementCamp.getLimit());
                    }
                    ArrayList<MultiPlayerTeamBasedModeCampWrap> multiPlayerTeamBasedModeCampWraps=new ArrayList<>();
                    // Builds one wrapper for every settlement camp, not just the user's. selfTeam
                    // compares getTotalCount() with the own camp's value: with camps at 1 and 2
                    // and the user's camp at 2, the flags come out false, then true.
                    for (GamePlayerPage gamePlayerPage : campList) {
                        MultiPlayerTeamBasedModeCampWrap campResultWrap=new MultiPlayerTeamBasedModeCampWrap();
                        campResultWrap.setBattleRet(gamePlayerPage.getLimit());
                        campResultWrap.setCampId(gamePlayerPage.getTotalCount());
                        campResultWrap.setScore(gamePlayerPage.getOffset());
                        campResultWrap.setSelfTeam(gamePlayerPage.getTotalCount().equals(finalSelfSettlementCamp.getTotalCount()));
                        multiPlayerTeamBasedModeCampWraps.add(campResultWrap);
                    }
                    endGameTeamBasedEvent.setCampWrapList(multiPlayerTeamBasedModeCampWraps);
                    EventBus2.post(endGameTeamBasedEvent);
                },throwable -> {
                    throwable.printStackTrace();
                    EndGameTeamBasedEvent endGameTeamBasedEvent = new EndGameTeamBasedEvent();
                    // Error code 1 is used for a TimeoutException and 10 for any other failure.
                    // The event carries no player list, and onError(22) then posts MatchErrorCode
                    // 22 and moves the machine to idle.
                    if(throwable instanceof TimeoutException){
                        endGameTeamBasedEvent.setErrorCode(1);
                    }
                    else{
                        endGameTeamBasedEvent.setErrorCode(10);
                    }
                    EventBus2.post(endGameTeamBasedEvent);
                    onError(22);
                });
        // ui state:end

        TraceWeaver.o(116438);
    }

    @Override
    public void onLeave() {

        TraceWeaver.i(116456);
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle end multi player team based state");
        // Timers and the pending fetch are disposed first so that none of them posts events after
        // leaving.
        stopWaitingTimer();
        stopMatchingTimer();
        if (mFetchPlayersDisposable != null) {
            mFetchPlayersDisposable.dispose();
            mFetchPlayersDisposable = null;
        }
        // Clears the callbacks set in onEnter so they no longer reach this instance.
        mGameSummaryModule.fetchSummaryConfig(null);
        mGameSummaryModule.onPlayerLeft(null);
        mGameSummaryModule.onPlayerJoined(null);
        mGameSummaryModule.fetchRoomId(null);
        mMatchModule.fetchProfile(null);
        mMatchModule.fetchToken(null);
        EventBus2.unregister(this);
        TraceWeaver.o(116456);
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onEvent(int eventId, Map<String, Object> params) {

        TraceWeaver.i(116459);
        // Ids 19, 20, 22 and 10 are handled and return true; id 11 runs the cancel but still
        // returns false, like any unknown id.
        if (eventId == 19) {
            onEventInviteTeammates();
            TraceWeaver.o(116459);
            return true;
        } else if (eventId == 20) {
            onEventAcceptInvite();
            TraceWeaver.o(116459);
            return true;
        } else if (eventId == 22) {
            onEventLeaveTable();
            TraceWeaver.o(116459);
            return true;
        } else if (eventId == 10) {
            onEventEnterMatch(params);
            TraceWeaver.o(116459);
            return true;
        } else if (eventId == 11) {
            onEventCancelMatch();
        }
        TraceWeaver.o(116459);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        TraceWeaver.i(116464);
        // After the connection logs in again, re-reads the table status from the server to resync
        // the wrappers and the self state.
        if (event.getConnectionState() == ConnectionState.LOGINED) {
            queryAllPlayersStatus();
        }
        TraceWeaver.o(116464);
    }

    @SuppressLint("CheckResult")
    private void onEventInviteTeammates() {
        TraceWeaver.i(116468);
        // The result's getPkgName() is compared with the NORMAL status. On a match,
        // handleSelfState gets getTableId() as the status and getResultCode() as the seconds;
        // otherwise, or on error, mSelfState becomes 10.
        mGameSummaryModule.fetchSummaryResult(mTableId)
                .subscribe(
                        inviteResInfo -> {
                            Logger2.info("GAME_LIFECYCLE",
                                    "onEventInviteTeammates inviteStatus:"
                                            + inviteResInfo.getPkgName());
                            if (inviteResInfo.getPkgName().equals(InviteStatusEnum.NORMAL.getStatus())) {
                                handleSelfState(inviteResInfo.getTableId(),inviteResInfo.getResultCode());
                                postStateEvent();
                            } else {
                                mSelfState = 10;
                                postStateEvent();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            mSelfState = 10;
                            postStateEvent();
                        }
                );
        TraceWeaver.o(116468);
    }

    @SuppressLint("CheckResult")
    private void onEventAcceptInvite() {
        TraceWeaver.i(116472);
        // Handled like onEventInviteTeammates, but uses fetchSummaryDetail, and both failure paths
        // also stop the waiting countdown.
        mGameSummaryModule.fetchSummaryDetail(mTableId)
                .subscribe(
                        inviteResInfo -> {
                            Logger2.info("GAME_LIFECYCLE",
                                    "mGameSummaryModule.inviteInMultiPlayerTeamBasedMode() inviteStatus:"
                                            + inviteResInfo.getPkgName());
                            if (inviteResInfo.getPkgName().equals(InviteStatusEnum.NORMAL.getStatus())) {
                                handleSelfState(inviteResInfo.getTableId(),inviteResInfo.getResultCode());
                                postStateEvent();
                            } else {
                                mSelfState = 10;
                                stopWaitingTimer();
                                postStateEvent();
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            mSelfState = 10;
                            stopWaitingTimer();
                            postStateEvent();
                        }
                );
        TraceWeaver.o(116472);
    }

    private void onEventEnterMatch(Map<String, Object> params) {

        TraceWeaver.i(116483);
        // Stores GAME_ID on the machine's shared info before switching to the match state, as
        // GameLifecycleStateIdle.onEvent does for the same id.
        String gameId = (String) params.get("GAME_ID");
        getStatemachine().getInfo().setGameId(gameId);
        getStatemachine().changeState(GameLifecycleStateMatch.class, null);
        TraceWeaver.o(116483);
    }

    private void onEventLeaveTable() {
        TraceWeaver.i(116478);
        // Tells the summary service to cancel for this table before moving to idle.
        mGameSummaryModule.cancelSummary(mTableId);
        getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        TraceWeaver.o(116478);
    }

    private void onEventCancelMatch() {
        TraceWeaver.i(116487);
        // The cancel has no effect until onStartMatch has stored a match id. After that, saveToken
        // gets the package and match id, MatchErrorCode 4 is posted and the machine goes idle.
        if (mMatchId != null) {
            mMatchModule.saveToken(mPkgName, mMatchId);
            EventBus2.post(new MatchErrorCode(4));
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        }
        TraceWeaver.o(116487);
    }

    private void onTeamBasedInviteNotify(InviteInfo inviteInfo) {
        TraceWeaver.i(116492);
        // Gives status 1 to each wrapper whose player id equals getBattleId(). Only when
        // getNickName() equals the ACCEPT status does mSelfState become 2, with a countdown of
        // getTimestamp() seconds truncated to int.
        for (MultiPlayerTeamBasedModePlayerWrap gamePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (inviteInfo.getBattleId().equals(gamePlayerWrap.getGamePlayer().getId())) {
                gamePlayerWrap.setInviteStatus(1);
            }
        }
        if (inviteInfo.getNickName().equals(InviteUserStatusEnum.ACCEPT.getStatus())) {
            mSelfState = 2;
            startWaitingTimer((int) inviteInfo.getTimestamp());
            postStateEvent();
        }
        TraceWeaver.o(116492);
    }

    private void onAcceptInvite(GamePlayer player) {
        TraceWeaver.i(116495);
        // Every wrapper with the same id gets status 1; an unknown id changes nothing, but an
        // event is still posted.
        for (MultiPlayerTeamBasedModePlayerWrap gamePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (player.getId().equals(gamePlayerWrap.getGamePlayer().getId())) {
                gamePlayerWrap.setInviteStatus(1);
            }
        }
        postStateEvent();
        TraceWeaver.o(116495);
    }

    private void onLeaveTable(GamePlayer player) {
        TraceWeaver.i(116498);
        // Marks the player with status 2, then sets mSelfState to 6 whichever player it was and
        // stops the countdown.
        for (MultiPlayerTeamBasedModePlayerWrap gamePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (player.getId().equals(gamePlayerWrap.getGamePlayer().getId())) {
                gamePlayerWrap.setInviteStatus(2);
            }
        }
        mSelfState = 6;
        stopWaitingTimer();
        postStateEvent();
        TraceWeaver.o(116498);
    }

    private void onStartMatch(String matchId) {

        TraceWeaver.i(116502);
        // Every wrapper still at 0 becomes 1, while 1 and 2 stay. The waiting countdown is swapped
        // for the 15-second match timeout.
        mMatchId = matchId;
        mSelfState = 5;
        for (MultiPlayerTeamBasedModePlayerWrap playerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if(playerWrap.getInviteStatus()==0){
                playerWrap.setInviteStatus(1);
            }
        }
        stopWaitingTimer();
        startMatchingTimer();
        postStateEvent();
        TraceWeaver.o(116502);
    }

    private void onError(int errorCode) {

        TraceWeaver.i(116505);
        Logger2.info("GAME_LIFECYCLE", "multi player team based state error code:" + errorCode);
        // Posts the code to the UI, then passes it as ERROR_CODE in the params for the idle state.
        EventBus2.post(new MatchErrorCode(errorCode));

        Map<String, Object> params = new HashMap<>();
        params.put("ERROR_CODE", errorCode);
        getStatemachine().changeState(GameLifecycleStateIdle.class, params);
        TraceWeaver.o(116505);
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {

        TraceWeaver.i(116509);
        // errCode 0 goes to StateCommonHandler, as in the idle state; any other code keeps this
        // state and reports mSelfState 9.
        if (matchResult.getErrCode() == 0) {
            StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
        } else {
            mSelfState = 9;
            postStateEvent();
        }
        TraceWeaver.o(116509);
    }

    private void onCancelMatchNotify(String matchId) {

        TraceWeaver.i(116514);
        // The value is compared with each player id. Only the first matching wrapper gets status
        // 2, and an event is posted even when none matches.
        for (MultiPlayerTeamBasedModePlayerWrap gamePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (gamePlayerWrap.getGamePlayer().getId().equals(matchId)) {
                gamePlayerWrap.setInviteStatus(2);
                break;
            }
        }
        postStateEvent();
        TraceWeaver.o(116514);
    }

    @SuppressLint("CheckResult")
    private void queryAllPlayersStatus() {
        TraceWeaver.i(116520);
        mGameSummaryModule.fetchSummaryInfo(mTableId).subscribe(
                inviteResInfo -> {
                    // A NOT_EXIST status returns without posting anything. NORMAL copies the
                    // server statuses onto local wrappers by player id and derives the own state,
                    // and any other status sets mSelfState to 10.
                    if(inviteResInfo.getBattleId().equals(InviteStatusEnum.NOT_EXIST.getStatus())){
                        return;
                    }
                    if (inviteResInfo.getBattleId().equals(InviteStatusEnum.NORMAL.getStatus())) {
                        for (MultiPlayerTeamBasedModePlayerWrap resInfoPlayer : inviteResInfo
                                .getTeamPlayers()) {
                            for (MultiPlayerTeamBasedModePlayerWrap playerWrap : multiPlayerTeamBasedModePlayerWraps) {
                                if(playerWrap.getGamePlayer().getId().equals(resInfoPlayer.getGamePlayer().getId())){
                                    playerWrap.setInviteStatus(resInfoPlayer.getInviteStatus());
                                    break;
                                }
                            }
                        }
                        final String mMyUserId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
                        // Only the first entry for the current user is used, with getTimestamp()
                        // truncated to int as the countdown seconds.
                        for (UserInviteStatus status : inviteResInfo.getInviteStatuses()) {
                            if (status.getUid().equals(mMyUserId)) {
                                handleSelfState(status.getInviteStatus(),(int)inviteResInfo.getTimestamp());
                                break;
                            }
                        }
                    } else {
                        mSelfState = 10;
                    }
                    postStateEvent();
                },
                throwable -> {
                    // Only reacts to the error when isLeaved() is false.
                    if(!isLeaved()){
                        throwable.printStackTrace();
                        mSelfState = 10;
                        postStateEvent();
                        // Goes straight to idle with ERROR_CODE 22 rather than through onError, so
                        // no MatchErrorCode is posted on this path.
                        Map<String, Object> params = new HashMap<>();
                        params.put("ERROR_CODE", 22);
                        getStatemachine().changeState(GameLifecycleStateIdle.class, params);
                    }
                }
        );
        TraceWeaver.o(116520);
    }

    private void startMatchingTimer() {

        TraceWeaver.i(116537);
        // Disposing any previous timer keeps at most one match timeout pending.
        if (mMatchingTimeoutTimer != null) {
            mMatchingTimeoutTimer.dispose();
        }
        Logger2.info("Timer", "start Matching Timer");
        mMatchingTimeoutTimer = Observable
                .timer(MATCH_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    Logger2.info("Timer", "Matching Timer timeout");
                    // Clearing the field marks the timer as finished, so stopMatchingTimer skips
                    // it.
                    mMatchingTimeoutTimer = null;
                    mSelfState = 8;
                    postStateEvent();
                });
        TraceWeaver.o(116537);
    }

    private void stopMatchingTimer() {
        TraceWeaver.i(116541);
        if (mMatchingTimeoutTimer != null) {
            mMatchingTimeoutTimer.dispose();
            mMatchingTimeoutTimer = null;
        }
        TraceWeaver.o(116541);
    }

    private void startWaitingTimer(Integer timeout) {

        TraceWeaver.i(116524);
        // Any running countdown is stopped first; a timeout of 0 or less then leaves no timer
        // running.
        stopWaitingTimer();
        if (timeout > 0) {
            Logger2.info("Timer", "start Waiting Timer " + timeout);
            mWaitingCountDown = timeout;
            // Ticks once per second on the main thread. With timeout 3 the ticks take the count to
            // 2, 1, 0 and then -1, so expiry fires on the fourth tick, after timeout + 1 seconds.
            mWaitingTimer = Observable
                    .interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        mWaitingCountDown--;
                        if (mWaitingCountDown < 0) {
                            Logger2.info("Timer", "Waiting Timer timeout" + timeout);
                            // The count is nulled here because stopWaitingTimer resets it only
                            // while the timer field is set. Expiry moves state 2 to 4 and state 1
                            // to 7; any other state stays the same and nothing is posted.
                            mWaitingCountDown = null;
                            stopWaitingTimer();
                            if (mSelfState == 2) {
                                mSelfState = 4;
                                postStateEvent();
                            } else if (mSelfState == 1) {
                                mSelfState = 7;
                                postStateEvent();
                            }
                        }
                    });
        }
        TraceWeaver.o(116524);
    }

    private void stopWaitingTimer() {
        TraceWeaver.i(116532);
        if (mWaitingTimer != null) {
            Logger2.info("Timer", "stop WaitSelf Accept Timer");
            mWaitingTimer.dispose();
            mWaitingTimer = null;
            mWaitingCountDown = null;
        }
        TraceWeaver.o(116532);
    }

    private void handleSelfState(String inviteStatus,Integer resultCode){
        TraceWeaver.i(116546);
        // Maps the status string and remaining seconds to mSelfState. ACCEPT gives 2, or 4 when
        // the seconds are 0 or less; WAIT gives 1, or 7; ACCEPTED gives 3 and stops the countdown;
        // other strings change nothing. Index 0 is the current user after the sort in onEnter, so
        // the list must not be empty on these paths.
        if (inviteStatus.equals(InviteUserStatusEnum.ACCEPT.getStatus())) {
            if(resultCode<=0){
                mSelfState = 4;
                // Zero rather than null is what the next state event carries as the countdown.
                mWaitingCountDown=0;
            }else {
                mSelfState = 2;
                multiPlayerTeamBasedModePlayerWraps.get(0).setInviteStatus(1);
                startWaitingTimer(resultCode);
            }
        } else if (inviteStatus.equals(InviteUserStatusEnum.WAIT.getStatus())) {
            if(resultCode<=0){
                mSelfState = 7;
                mWaitingCountDown=0;
            }else {
                mSelfState = 1;
                multiPlayerTeamBasedModePlayerWraps.get(0).setInviteStatus(0);
                startWaitingTimer(resultCode);
            }
        } else if (inviteStatus.equals(InviteUserStatusEnum.ACCEPTED.getStatus())) {
            mSelfState = 3;
            multiPlayerTeamBasedModePlayerWraps.get(0).setInviteStatus(1);
            stopWaitingTimer();
        }

        TraceWeaver.o(116546);
    }

    private void postStateEvent() {
        TraceWeaver.i(116553);
        // Every status update goes through here; it bundles the self state, the wrapper list and
        // the countdown, which may be null.
        GameEndMultiPlayerTeamBasedPlayerStatusEvent event = new GameEndMultiPlayerTeamBasedPlayerStatusEvent(mSelfState, multiPlayerTeamBasedModePlayerWraps, mWaitingCountDown);
        EventBus2.post(event);
        Logger2.info("GAME_LIFECYCLE", "GameLifecycleStateEndMultiPlayerTeamBased.postStateEvent: " + event);
        TraceWeaver.o(116553);
    }

}
