/*
 * Represents the in-game state of the lifecycle state machine. On entry it broadcasts the game id
 * and camps, subscribes to bus events, records a start time and starts a repeating 10-second room
 * reset. If the connection drops, a 10-second timer returns the machine to idle unless a logged-in
 * event cancels it first. If the connection to the game server fails, the state requests the
 * result and arms a 5-second timeout. A finish event is reported to statistics and then either
 * handled here as a win/lose result or passed to the pre-game-end state with the battle id stored;
 * onLeave disposes all three timers and unregisters from the bus.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.stat2.StatCache;
import app.stat2.StatContext;
import app.view.GameRepository;
import app.view.InvitationView;
import view.RoomView;
import app.account.UserSession;
import app.battle.result.CampGameResult;
import app.battle.result.GameResult;
import app.battle.result.PlayerGameResult;
import app.battle.result.WinLoseGameResult;
import app.exposure.CardStatReporter;
import app.flags.ConnectionStateEvent;
import app.flags.GamePackageCamps;
import app.flags.MatchErrorCode;
import app.game.GameCampPlayerUtil;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.navigation.EventAckBroadcaster;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import game.callback.PlatformCallback;
import game.event.ConnectToGameSvrEvent;
import game.event.GameRoomInfo;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏生命周期状态：游戏进行中
 *
 */
public class GameLifecycleStatePlay extends GameLifecycleState {

    /**
     * Seconds to wait for a result after a failed game-server connection before posting error 12
     * and returning to idle.
     */
    private static final int REQUEST_GAME_RESULT_TIME_OUT = 5;
    /**
     * Room service looked up in onEnter; refreshed on event 12, reset every 10 seconds while
     * playing, and exited in onLeave.
     */
    private RoomView mGameBusiness;
    /**
     * Entry time in milliseconds; reset to null in onLeave, and while null the finish event
     * reports no game time.
     */
    private Long mStartTime;
    /**
     * Platform service fetched in onEnter; used to request the game result and the account calls,
     * and told onStart when the state is left.
     */
    private PlatformCallback mMatchModule;
    /**
     * Pending result-request timeout, null when none is armed.
     */
    private Disposable mDisposableTimer;
    /**
     * Pending disconnect timeout; onConnectionEvent arms a new one only while this is null, so
     * repeated DISCONNECT events do not stack timers.
     */
    private Disposable mDisconnectTimer;
    /**
     * Repeating room-reset subscription started on entry and disposed on leave.
     */
    private Disposable mCheckGameStateTimer;

    public GameLifecycleStatePlay(GameLifecycleStateMachine statemachine) {
        super(statemachine);
        TraceWeaver.i(116400);
        TraceWeaver.o(116400);
    }

    /**
     * 广播游戏包名和阵营信息
     */
    private void SetupGame() {
        TraceWeaver.i(116476);
        // Both values come from the machine's shared info, so they reflect whatever earlier states
        // stored there.
        String pkgName = getStatemachine().getInfo().getGameId();
        List<GameCamp> camps = getStatemachine().getInfo().getCamps();
        Logger2.debug("Gamedebug", "SetupGame:" + System.currentTimeMillis());
        GamePackageCamps event = new GamePackageCamps(pkgName, camps);
        EventAckBroadcaster.sendWithRetry(event);
        TraceWeaver.o(116476);
    }

    /**
     * Dispatches a fetched result by battle mode: 1 is a two-player win/lose result, 3 a
     * per-player result and 2 a camp-based result. Each cast relies on the mode matching the
     * concrete result type, and any other mode is ignored.
     */
    private void onGameResultCallback(GameResult result) {
        TraceWeaver.i(116467);
        if (result.getBattleGameMode() == 1) {
            WinLoseGameResult winLoseGameResult = (WinLoseGameResult) result;
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(), winLoseGameResult.getGameOverResult(),
                    winLoseGameResult.getGameOverReason(), winLoseGameResult.getBattleId(),
                    winLoseGameResult.getWinner(), winLoseGameResult.getLoser());
        } else if (result.getBattleGameMode() == 3) {
            PlayerGameResult playerGameResult = (PlayerGameResult) result;

            StateCommonHandler.onGameResultMultiPlayerSoloMsgReceived(getStatemachine(), playerGameResult.getPkgName(),
                    playerGameResult.getGameOverReason(), playerGameResult.getBattleId(),
                    playerGameResult.getGamePlayers(), playerGameResult.getSettlementType(),
                    playerGameResult.getTableId());

        } else if (result.getBattleGameMode() == 2) {
            CampGameResult campGameResult = (CampGameResult) result;

            StateCommonHandler.onGameResultMultiPlayerTeamBasedMsgReceived(getStatemachine(), campGameResult.getPkgName(),
                    campGameResult.getGameOverReason(), campGameResult.getBattleId(),
                    campGameResult.getSettlementCamps(), campGameResult.getSettlementType(),
                    campGameResult.getTableId());

        }
        TraceWeaver.o(116467);
    }

    private void startCheckGameState() {
        TraceWeaver.i(116482);
        stopCheckGameState();
        // Emits every 10 seconds, the first time 10 seconds after start, and resets the room on
        // the main thread. The stop call above keeps at most one such subscription alive.
        mCheckGameStateTimer = Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mGameBusiness.resetRoom();
                });
        TraceWeaver.o(116482);
    }

    private void startReconnectTimer() {
        TraceWeaver.i(116462);
        // One-shot timer: unless a LOGINED event disposes it within 10 seconds, it posts error 19,
        // returns to idle and saves the network-error quit tip.
        mDisconnectTimer = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Cleared before the transition so that onLeave's stopReconnectTimer does not
                    // dispose the timer that is currently running.
                    mDisconnectTimer = null;
                    EventBus2.post(new MatchErrorCode(19));
                    getStatemachine().changeState(GameLifecycleStateIdle.class, null);
                    PreferenceHelper.saveInt(R.string.tip_game_quit_network_error);
                });
        TraceWeaver.o(116462);
    }

    private void startRequestGameResultTimer() {
        TraceWeaver.i(116491);
        stopRequestGameResultTimer();
        // Posts error 12 and returns to idle unless the timer is disposed within
        // REQUEST_GAME_RESULT_TIME_OUT seconds.
        mDisposableTimer = Observable.timer(REQUEST_GAME_RESULT_TIME_OUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(aLong -> {
                    Logger2.warn("GAME_LIFECYCLE", "in game:request game result timeout! finish game");
                    // Cleared before the transition for the same reason as the disconnect timer:
                    // onLeave would otherwise dispose this running timer.
                    mDisposableTimer = null;
                    EventBus2.post(new MatchErrorCode(12));
                    getStatemachine().changeState(GameLifecycleStateIdle.class, null);
                });
        TraceWeaver.o(116491);
    }

    private void stopCheckGameState() {
        TraceWeaver.i(116486);
        if (mCheckGameStateTimer != null) {
            mCheckGameStateTimer.dispose();
            mCheckGameStateTimer = null;
        }
        TraceWeaver.o(116486);
    }

    private void stopReconnectTimer() {
        TraceWeaver.i(116465);
        if (mDisconnectTimer != null) {
            mDisconnectTimer.dispose();
            mDisconnectTimer = null;
        }
        TraceWeaver.o(116465);
    }

    private void stopRequestGameResultTimer() {
        TraceWeaver.i(116494);
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
        TraceWeaver.o(116494);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectToGameSvrEvent event) {
        TraceWeaver.i(116452);
        // A failed connection is treated as the game ending unexpectedly: the result is requested,
        // an account call is chosen by battle mode and a timeout is armed. A successful connection
        // is only logged.
        if (!event.isSuccess()) {
            Logger2.info("GAME_LIFECYCLE", "game is finished unexpected, to request game result;" + event);
            mMatchModule.fetchUserInfo(b -> onGameResultCallback(b));
            GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(getStatemachine().getInfo().getGameId());
            // A null battle mode counts as mode 1 (win/lose) and binds the battle id; modes 2 and
            // 3 remove it instead.
            if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
                mMatchModule.bindAccount(getStatemachine().getInfo().getBattleId());
            }else {
                mMatchModule.removeAccount(getStatemachine().getInfo().getBattleId());
            }
            // This timer is disposed only in onLeave, so it fires unless the state is left within
            // the timeout.
            startRequestGameResultTimer();
        } else {
            Logger2.info("GAME_LIFECYCLE", "in game reconnect success" + event);
        }
        TraceWeaver.o(116452);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        TraceWeaver.i(116460);
        // DISCONNECT arms the reconnect timer once; LOGINED cancels it; any other connection state
        // is ignored.
        if (event.getConnectionState() == ConnectionState.DISCONNECT) {
            Logger2.warn("GAME_LIFECYCLE", "game is disconnect");
            if (mDisconnectTimer == null) {
                startReconnectTimer();
            }
        } else if (event.getConnectionState() == ConnectionState.LOGINED) {
            Logger2.info("GAME_LIFECYCLE", "game is reconnect");
            stopReconnectTimer();
        }

        TraceWeaver.o(116460);
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(116407);
        Logger2.debug("GAME_LIFECYCLE", "enter lifecycle play state");
        // Services are looked up before SetupGame and bus registration, because the handlers and
        // timers started afterwards use mGameBusiness and mMatchModule.
        mGameBusiness = ServiceHolder.getInstance(RoomView.class);
        mMatchModule = ServiceHolder.getInstance(ServiceHostController.class).getService(PlatformCallback.class);
        SetupGame();
        EventBus2.register(this);

        // 隐藏邀请弹框
        ServiceHolder.getInstance(InvitationView.class).hideInvitation();

        // 记录游戏开始的时间戳
        mStartTime = (new Date()).getTime();
        startCheckGameState();
        TraceWeaver.o(116407);
    }

    @Override
    public boolean onEvent(int what, Map<String, Object> params) {
        TraceWeaver.i(116421);
        Logger2.debug("GAME_LIFECYCLE", "play state onEvent=" + what);
        // Event 12 refreshes the room and ends the game with error 23 only for battle modes 3 and
        // 2; a null mode or mode 1 stays in play. Events 12, 100 and 16 report handled, and any
        // other event returns false.
        if (what == 12) {

            mGameBusiness.refresh();
            // 多人模式下直接结束游戏
            GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(getStatemachine().getInfo().getGameId());
            if (gameInfo.getBattleMode() != null && (gameInfo.getBattleMode() == 3 || gameInfo.getBattleMode() == 2)) {
                EventBus2.post(new MatchErrorCode(23));
                getStatemachine().changeState(GameLifecycleStateIdle.class, null);
            }

            TraceWeaver.o(116421);
            return true;
        } else if (what == 100) {
            // Event 100 posts error 15 and returns to idle with an empty parameter map rather than
            // null.
            EventBus2.post(new MatchErrorCode(15));
            getStatemachine().changeState(GameLifecycleStateIdle.class, new HashMap<String, Object>());
            TraceWeaver.o(116421);
            return true;
        } else if (what == 16) {
            // Event 16 is consumed without changing state.
            GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(getStatemachine().getInfo().getGameId());

            String name = getStatemachine().getInfo().getMatchInfo().getRoomId();
            if (gameInfo.getBattleMode() != null && gameInfo.getBattleMode() == 2) {
                GameCamp camp = GameCampPlayerUtil.findCampOfPlayer(getStatemachine().getInfo().getCamps(), ServiceHolder.getInstance(UserSession.class).getUser().getId());
                if (camp != null) {
                    int campId = camp.getCampId();
                }
            }

            TraceWeaver.o(116421);
            return true;
        }
        TraceWeaver.o(116421);
        return false;
    }

    /**
     * 游戏结束时回调这个方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinishEvent(GameRoomInfo event) {
        TraceWeaver.i(116432);
        // Game time is whole seconds since entry, truncated. For example, entry at 1000 ms and
        // finish at 62500 ms gives (62500 - 1000) / 1000 = 61, sent as "61"; it stays null when no
        // start time is set.
        String time = null;
        if (mStartTime != null) {
            // 记录游戏时长
            time = Integer.toString((int) ((new Date().getTime() - mStartTime) / 1000));
        }

        // The source key and ods id are the first two entries of the array built from the current
        // game's info.
        String[] ids = CardStatReporter.buildSrcAndOdsIds(ServiceHolder.getInstance(GameRepository.class).getGameInfo(getStatemachine().getInfo().getGameId()));
        String sourceKey = ids[0];
        String odsId = ids[1];

        // A true online flag calls setEnabled(null) and reports a quit event; a null or false flag
        // reports a finish event and the online time instead.
        if (mGameBusiness.isOnline() != null && mGameBusiness.isOnline()) {
            mGameBusiness.setEnabled(null);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_QUIT, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", StatCache.getInstance().getOptObj())
                    .add("app_id", StatCache.getInstance().getAppId())
                    .add("p_k", StatCache.getInstance().getProductKey())
                    .add("opponent", StatCache.getInstance().getOpponent())
                    .add("uid2", StatCache.getInstance().getUid2())
                    .add("game_time", time)
                    .add("source_key", sourceKey)
                    .add("ods_id", odsId)
                    .add("trace_id", RalneLiaStatData.getTraceId()).send();
        } else {
            // remark is "1" when the event status is 5 and "2" otherwise; the online time below
            // falls back to 0 seconds when no game time was computed.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_FINISH, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", StatCache.getInstance().getOptObj())
                    .add("app_id", StatCache.getInstance().getAppId())
                    .add("p_k", StatCache.getInstance().getProductKey())
                    .add("opponent", StatCache.getInstance().getOpponent())
                    .add("uid2", StatCache.getInstance().getUid2())
                    .add("game_time", time)
                    .add("remark", event.getStatus() == 5 ? "1" : "2")
                    .add("play_type", "2")
                    .add("source_key", sourceKey)
                    .add("ods_id", odsId)
                    .add("trace_id", RalneLiaStatData.getTraceId()).send();
            AppBusinessProxy.INSTANCE.getAnalytics().reportGameOnlineTime(
                    StatCache.getInstance().getProductKey(),
                    time == null ? 0 : Integer.parseInt(time));
        }
        Logger2.debug("check_traceId", "GamLife");
        // Cleared only after whichever event was sent has read it, so later events do not carry
        // this game's trace id.
        RalneLiaStatData.clearTraceId();
        String logExtra;
        // Type 1 carries a win/lose result in the room-info fields: level is the result, status
        // the reason, name the battle id, and icon and desc the winner and loser ids. Any other
        // type stores the battle id and hands over to the pre-game-end state to fetch the result.
        if (event.getType() == 1) {
            int gameOverResult = event.getLevel();
            int gameOverReason = event.getStatus();
            String battleId = event.getName();
            String winnerId = event.getIcon();
            String loserId = event.getDesc();

            logExtra = String.format(Locale.CHINA,
                    "State[Play] onGameFinishEvent gameOverResult: %d, gameOverReason %d, battleId %s, winnerId %s, loserId %s",
                    gameOverResult, gameOverReason, battleId, winnerId, loserId);

            Logger2.debug("GAME_LIFECYCLE", logExtra);

            // Winner and loser ids are resolved to player objects from the camps stored in the
            // shared info.
            GamePlayer winner = GameCampPlayerUtil.findPlayer(getStatemachine().getInfo().getCamps(), winnerId);
            GamePlayer loser = GameCampPlayerUtil.findPlayer(getStatemachine().getInfo().getCamps(), loserId);
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(), gameOverResult, gameOverReason, battleId, winner, loser);
        } else {
            getStatemachine().getInfo().setBattleId(event.getName());
            getStatemachine().changeState(GameLifecycleStatePreGameEnd.class, null);
        }
        TraceWeaver.o(116432);
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(116417);
        Logger2.debug("GAME_LIFECYCLE", "leave lifecycle play state");
        // All three timers are disposed here and the bus subscription removed, so none of this
        // state's timers or handlers runs after it is left. mStartTime is reset so a later finish
        // event reports no time.
        stopCheckGameState();
        mGameBusiness.exit();
        EventBus2.unregister(this);
        mStartTime = null;
        mMatchModule.onStart();
        stopRequestGameResultTimer();
        stopReconnectTimer();
        TraceWeaver.o(116417);
    }
}
