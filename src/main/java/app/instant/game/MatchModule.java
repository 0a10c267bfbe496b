/*
 * Runs the match lifecycle over a websocket connection: it starts a match, cancels it, receives
 * match and battle results, and hands each outcome to a callback the caller supplied. Callers
 * store their callbacks through the one-line setter overrides before sending requests, because
 * each handler reads its callback field when the reply arrives. Replies and server pushes pass
 * through small handle* wrappers into on* methods, which map protocol codes to integer codes and
 * build result objects. A battle result query made while disconnected is parked in PendingQuery
 * and sent when a connection event reports login.
 */
package app.instant.game;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.account.UserSession;
import app.battle.result.CampGameResult;
import app.battle.result.DisplayConfig;
import app.battle.result.GamePlayerPage;
import app.battle.result.GameResult;
import app.battle.result.MatchResult;
import app.battle.result.PlayerGameResult;
import app.battle.result.WinLoseGameResult;
import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;
import app.callback5.TwoArgCallback;
import app.connection.Connection;
import app.flags.ConnectionStateEvent;
import app.game.InstantUtils;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;
import app.instance.ServiceHolder;
import app.navigation.GameProtoMapper;
import app.navigation.ProtoDeserializer;
import app.view.GameRepository;

import com.heytap.game.instant.battle.proto.constant.BattleModeEnum;
import com.heytap.game.instant.battle.proto.constant.BattleReasonEnum;
import com.heytap.game.instant.battle.proto.game.GameOverNotifySolo;
import com.heytap.game.instant.battle.proto.game.GameOverNotifyTeamRandom;
import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.battle.proto.game.SettlementPlayer;
import com.heytap.game.instant.platform.proto.battle.GetBattleRetReq;
import com.heytap.game.instant.platform.proto.battle.GetBattleRetRsp;
import com.heytap.game.instant.platform.proto.common.BattleCampDtoP;
import com.heytap.game.instant.platform.proto.common.MatchResultCodeEnum;
import com.heytap.game.instant.platform.proto.common.MatchResultDtoP;
import com.heytap.game.instant.platform.proto.common.MatchStartCodeEnum;
import com.heytap.game.instant.platform.proto.common.TableInfoDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.request.BattleResultReq;
import com.heytap.game.instant.platform.proto.request.CancelMatchReq;
import com.heytap.game.instant.platform.proto.request.MatchReq;
import com.heytap.game.instant.platform.proto.request.MatchResultReq;
import com.heytap.game.instant.platform.proto.response.BattleResultRsp;
import com.heytap.game.instant.platform.proto.response.CancelMatchNotify;
import com.heytap.game.instant.platform.proto.response.CancelMatchRsp;
import com.heytap.game.instant.platform.proto.response.MatchError;
import com.heytap.game.instant.platform.proto.response.MatchResultRsp;
import com.heytap.game.instant.platform.proto.response.MatchStartRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import game.callback.PlatformCallback;
import game.launch2.GameRoom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchModule implements ComponentRegistrar, PlatformCallback {
    /**
     * Set by checkLoginState and cleared by onStart; receives true only when a cancel reply
     * reports status "10000".
     */
    private OneArgCallback<Boolean> cancelCallback;
    /**
     * Set by fetchUserInfo; receives both the head-to-head result built in onBattleResultRsp and
     * the multi-player results built in onBattleResultMultiPlayerRsp.
     */
    private OneArgCallback<GameResult> gameResultCallback;
    /**
     * Stored by register and used by updateAccount to send the start request, so register has to
     * run before updateAccount.
     */
    private ServiceHost host;
    /**
     * Set by fetchProfile and cleared by onStart; fired either at once on a match error code or
     * later, after the game info lookup.
     */
    private OneArgCallback<MatchResult> matchResultCallback;
    /**
     * Set by fetchToken; receives the uid carried by a cancel-match notification.
     */
    private OneArgCallback<String> notifyUidCallback;
    /**
     * Created once in the constructor and shared by bindAccount, which fills it, and
     * onConnectionEvent, which drains it.
     */
    private final PendingQuery pendingQuery;
    /**
     * Set by fetchStatus; receives the mapped start code and the match id from onStartMatchRsp.
     */
    private TwoArgCallback<Integer, String> startCallback;

    // Battle result query held back while disconnected, resent once logged in
    private class PendingQuery {
        /**
         * Holds a single request, so a second query made while disconnected replaces the first
         * one.
         */
        BattleResultReq pendingRequest;
        /**
         * True while pendingRequest still has to be sent; onConnectionEvent clears it before
         * resending, so each parked request goes out once.
         */
        boolean resendPending;

        private PendingQuery() {
            TraceWeaver.i(113706);
            TraceWeaver.o(113706);
        }
    }

    /**
     * pendingQuery is assigned before the event bus registration, so a connection event delivered
     * right after registering already finds a non-null holder.
     */
    public MatchModule() {
        TraceWeaver.i(113739);
        this.pendingQuery = new PendingQuery();
        EventBus2.register(this);
        TraceWeaver.o(113739);
    }

    /**
     * Error handler for the start request: only a TimeoutException is logged, other errors pass
     * without a log line, and startCallback is not invoked on any error.
     */
    private static void logStartTimeout(Throwable e1) throws Exception {
        if (e1 instanceof TimeoutException) {
            Logger2.warn("GAME_LIFECYCLE", "Start match timeout");
        }
    }

    /**
     * Runs on the main thread because of the observeOn in onMatchResultRsp; the loaded game info
     * is attached before the match result callback fires.
     */
    private void onGameInfoLoaded(MatchResult matchResult, GameInfo gameInfo) throws Exception {
        Logger2.info("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:gameInfo" + gameInfo);
        dispatchMatchResult(matchResult, gameInfo);
    }

    /**
     * Passing null makes dispatchMatchResult set errCode 1, so a failed lookup reaches the caller
     * with the same code as a game-not-exist reply.
     */
    private void onGameInfoError(MatchResult matchResult, Throwable reason) throws Exception {
        Logger2.error("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]: gameInfo is null :reason" + reason.toString());
        reason.printStackTrace();
        dispatchMatchResult(matchResult, null);
    }

    /**
     * The battle mode picks the parser for the message bytes: solo mode gives a per-player result
     * and team-random mode gives a per-camp result. A false ret or any other mode leaves
     * gameResult null, and then gameResultCallback is not called at all, so the caller gets no
     * failure signal.
     */
    private void onBattleResultMultiPlayerRsp(GetBattleRetRsp response) {
        TraceWeaver.i(113871);
        Logger2.info("GAME_LIFECYCLE", "MatchModule.onBattleResultMultiPlayerRsp ret:" + response.isRet());
        GameResult gameResult = null;
        if (response.isRet()) {
            if (response.getBattleMode() == BattleModeEnum.MANY2MANY_SOLO.getMode()) {
                GameOverNotifySolo notify = ProtoDeserializer.parseFrom(response.getMsgContent().toByteArray(), GameOverNotifySolo.class);
                gameResult = buildSoloResult(notify);
            } else if (response.getBattleMode() == BattleModeEnum.MANY2MANY_TEAM_RANDOM.getMode()) {
                GameOverNotifyTeamRandom notify2 = ProtoDeserializer.parseFrom(response.getMsgContent().toByteArray(), GameOverNotifyTeamRandom.class);
                gameResult = buildTeamResult(notify2);
            } else {
                Logger2.error("BUSINESS_MODULE", "GetBattleRetRsp unsupported battle module:" + response.getBattleMode());
            }
        } else {
            Logger2.error("BUSINESS_MODULE", "GetBattleRetRsp failed");
        }
        if (gameResult != null) {
            CallbackInvoker.invokeOneArg(this.gameResultCallback, gameResult);
        }
        TraceWeaver.o(113871);
    }

    /**
     * Maps a two-player result into a WinLoseGameResult. A draw gives result 3 and reads both
     * players from the win list, which then needs at least two entries. Otherwise the first winner
     * and first loser are used: with uid "a", win list [a] and failed list [b], the result is 1;
     * if the winner is anyone else, it is 2.
     */
    private void onBattleResultRsp(BattleResultRsp resultRsp) {
        TraceWeaver.i(113864);
        Logger2.info("GAME_LIFECYCLE", "MatchModule.onBattleResultRsp:" + resultRsp);
        String battleId = resultRsp.getBattleId();
        String gameId = resultRsp.getGameId();
        // The raw reason goes to the enum first and then to the integer code stored on the result;
        // buildSoloResult uses the same two steps.
        int gameOverReason = GameProtoMapper.toBattleReasonCode(BattleReasonEnum.toReasonEnum(resultRsp.getReason()));
        UserSession iUser = ServiceHolder.getInstance(UserSession.class);
        String uid = iUser.getUser().getId();
        int gameOverResult = 0;
        UserInfoDtoP winUser = null;
        UserInfoDtoP loseUser = null;
        if (resultRsp.getIsDraw()) {
            gameOverResult = 3;
            winUser = resultRsp.getWinPlayerIdList().get(0);
            loseUser = resultRsp.getWinPlayerIdList().get(1);
        } else {
            winUser = resultRsp.getWinPlayerIdList().get(0);
            loseUser = resultRsp.getFailedPlayerIdList().get(0);
            if (winUser.getUid().equals(uid)) {
                gameOverResult = 1;
            } else {
                gameOverResult = 2;
            }
        }
        GamePlayer winner = GameProtoMapper.toGamePlayer(winUser);
        GamePlayer loser = GameProtoMapper.toGamePlayer(loseUser);
        WinLoseGameResult winLoseGameResult = new WinLoseGameResult();
        // Mode 1 is set here, while buildTeamResult uses 2 and buildSoloResult uses 3.
        winLoseGameResult.setBattleGameMode(1);
        winLoseGameResult.setGameOverResult(gameOverResult);
        winLoseGameResult.setGameOverReason(gameOverReason);
        winLoseGameResult.setBattleId(battleId);
        winLoseGameResult.setPkgName(gameId);
        winLoseGameResult.setWinner(winner);
        winLoseGameResult.setLoser(loser);
        CallbackInvoker.invokeOneArg(this.gameResultCallback, winLoseGameResult);
        TraceWeaver.o(113864);
    }

    private void onCancelMatchNotify(CancelMatchNotify notify) {
        TraceWeaver.i(113879);
        // Forwards only the uid; any other fields of the notification are dropped.
        CallbackInvoker.invokeOneArg(this.notifyUidCallback, notify.getUid());
        TraceWeaver.o(113879);
    }

    private void onCancelMatchRsp(CancelMatchRsp rsp) {
        TraceWeaver.i(113856);
        // Any status other than the exact string "10000", null included, reports false.
        if ("10000".equals(rsp.getCancelStatus())) {
            CallbackInvoker.invokeOneArg(this.cancelCallback, true);
        } else {
            CallbackInvoker.invokeOneArg(this.cancelCallback, false);
        }
        TraceWeaver.o(113856);
    }

    /**
     * Only logs; no callback receives match errors.
     */
    private void onMatchError(MatchError matchError) {
        TraceWeaver.i(113877);
        Logger2.info("GAME_LIFECYCLE", "MatchModule.onMatchError");
        TraceWeaver.o(113877);
    }

    /**
     * Maps the result code to errCode: ERROR gives 4, TIMEOUT gives 3, GAME_NOT_EXSIT gives 1, and
     * any other value, null included, gives 0 and takes the success path. On success the room,
     * camps, battle id and first-entry flag are filled in before the asynchronous game info lookup
     * completes the result.
     */
    private void onMatchResultRsp(MatchResultRsp resultRsp) {
        int errCode;
        TraceWeaver.i(113887);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:" + resultRsp);
        MatchResultDtoP resultDtoP = resultRsp.getMatchResult();
        if (resultRsp.getMatchResult().getCode() != null && resultRsp.getMatchResult().getCode().equals(MatchResultCodeEnum.ERROR.getCode())) {
            errCode = 4;
        } else if (resultRsp.getMatchResult().getCode() != null && resultRsp.getMatchResult().getCode().equals(MatchResultCodeEnum.TIMEOUT.getCode())) {
            errCode = 3;
        } else if (resultRsp.getMatchResult().getCode() != null && resultRsp.getMatchResult().getCode().equals(MatchResultCodeEnum.GAME_NOT_EXSIT.getCode())) {
            errCode = 1;
        } else {
            errCode = 0;
        }
        List<GameCamp> infoCamps = null;
        TableInfoDtoP infoDto = null;
        MatchResult result = new MatchResult();
        result.setErrCode(Integer.valueOf(errCode));
        // The isSsl flag of the reply is stored as the result's ready flag whatever the errCode
        // is.
        result.setReady(resultRsp.isSsl());
        // With a non-zero errCode the match result callback is invoked at once; with errCode 0 it
        // only fires after the game info lookup below succeeds or fails.
        if (errCode == 0) {
            infoDto = resultDtoP.getTableInfoDto();
            List<BattleCampDtoP> infoDtos = resultDtoP.getBattleCampDtoList();
            infoCamps = new ArrayList<>();
            // Camps keep the order of the proto list.
            for (BattleCampDtoP infoDto2 : infoDtos) {
                infoCamps.add(GameProtoMapper.toGameCamp(infoDto2));
            }
            GameRoom room = buildTableInfo(infoDto);
            // buildTableInfo already copied the table's url; this replaces it with the url from
            // the reply itself.
            room.setUrl(resultRsp.getUrl());
            result.setGameRoom(room);
            result.setGameCamps(infoCamps);
            result.setBattleId(resultDtoP.getBattleID());
            result.setFirstEnterGame(resultDtoP.getIsFirstEnterGame());
            Logger2.info("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:errCode" + errCode);
            // The lookup is asynchronous and its result is delivered on the main thread; the same
            // MatchResult instance is captured by both lambdas, and the callback fires from
            // whichever lambda runs.
            ServiceHolder.getInstance(GameRepository.class).getGameObservable(resultDtoP.getGameInfoDto().getGameID()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameInfo -> onGameInfoLoaded(result, gameInfo), reason -> onGameInfoError(result, reason));
        } else {
            CallbackInvoker.invokeOneArg(this.matchResultCallback, result);
        }
        TraceWeaver.o(113887);
    }

    /**
     * Maps the start code: ERROR gives 4, GAME_NOT_EXSIT gives 1, USER_STATUS_ERROR gives 2, and
     * any other code gives 0.
     */
    private void onStartMatchRsp(MatchStartRsp matchStartRsp) {
        TraceWeaver.i(113843);
        Logger2.info("BUSINESS_MODULE", "MatchModule.onStartMatchRsp:" + matchStartRsp);
        int errCode = 0;
        if (matchStartRsp.getCode() == MatchStartCodeEnum.ERROR.getCode().intValue()) {
            errCode = 4;
        } else if (matchStartRsp.getCode() == MatchStartCodeEnum.GAME_NOT_EXSIT.getCode().intValue()) {
            errCode = 1;
        } else if (matchStartRsp.getCode() == MatchStartCodeEnum.USER_STATUS_ERROR.getCode().intValue()) {
            errCode = 2;
        }
        // A null match id becomes "", so startCallback never receives null as the id.
        String matchId = matchStartRsp.getMatchId() != null ? matchStartRsp.getMatchId() : "";
        CallbackInvoker.invokeTwoArg(this.startCallback, Integer.valueOf(errCode), matchId);
        TraceWeaver.o(113843);
    }

    /**
     * Final step of the success path: it either attaches the game info or downgrades the result to
     * errCode 1, then fires matchResultCallback exactly once per call.
     */
    private void dispatchMatchResult(MatchResult matchResult, GameInfo gameInfo) {
        TraceWeaver.i(113893);
        if (gameInfo == null) {
            matchResult.setErrCode(1);
        } else {
            matchResult.setGameInfo(gameInfo);
        }
        CallbackInvoker.invokeOneArg(this.matchResultCallback, matchResult);
        TraceWeaver.o(113893);
    }

    /**
     * Builds a per-player result with mode 3 and result 0. Players are mapped in list order, and
     * the reason goes through the same enum-to-code mapping as the head-to-head path.
     */
    private GameResult buildSoloResult(GameOverNotifySolo notify) {
        TraceWeaver.i(113882);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.getGameResultByMultiPlayerSoleMsg]:" + notify.toString());
        PlayerGameResult playerGameResult = new PlayerGameResult();
        playerGameResult.setBattleGameMode(3);
        playerGameResult.setBattleId(notify.getBattleId());
        playerGameResult.setPkgName(notify.getPkgName());
        playerGameResult.setGameOverReason(GameProtoMapper.toBattleReasonCode(BattleReasonEnum.toReasonEnum(notify.getBattleReason())));
        playerGameResult.setGameOverReasonStr(notify.getReasonStr());
        playerGameResult.setTableId(notify.getTableId());
        List<DisplayConfig> gamePlayers = new ArrayList<>();
        for (SettlementPlayer player : notify.getSettlementPlayerList()) {
            gamePlayers.add(GameProtoMapper.toSettlementPlayer(player));
        }
        playerGameResult.setGamePlayers(gamePlayers);
        playerGameResult.setGameOverResult(0);
        playerGameResult.setSettlementType(notify.getSettlementType());
        TraceWeaver.o(113882);
        return playerGameResult;
    }

    /**
     * Builds a per-camp result with mode 2 and result 0; unlike the solo path it sets no game-over
     * reason or reason string.
     */
    private GameResult buildTeamResult(GameOverNotifyTeamRandom notify) {
        TraceWeaver.i(113886);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.getGameResultByMultiPlayerTeamBasedMsg]:" + notify.toString());
        CampGameResult campGameResult = new CampGameResult();
        campGameResult.setBattleGameMode(2);
        campGameResult.setBattleId(notify.getBattleId());
        campGameResult.setPkgName(notify.getPkgName());
        List<GamePlayerPage> camps = new ArrayList<>();
        for (SettlementCamp camp : notify.getSettlementCampList()) {
            camps.add(GameProtoMapper.toSettlementCamp(camp));
        }
        campGameResult.setSettlementCamps(camps);
        campGameResult.setGameOverResult(0);
        campGameResult.setSettlementType(notify.getSettlementType());
        campGameResult.setTableId(notify.getTableId());
        TraceWeaver.o(113886);
        return campGameResult;
    }

    /**
     * Copies the table id, token and url into a new GameRoom; onMatchResultRsp later overrides the
     * url.
     */
    public GameRoom buildTableInfo(TableInfoDtoP infoDto) {
        TraceWeaver.i(113890);
        GameRoom info = new GameRoom();
        info.setRoomId(infoDto.getTableID());
        info.setToken(infoDto.getTableToken());
        info.setUrl(infoDto.getUrl());
        TraceWeaver.o(113890);
        return info;
    }

    /**
     * Clears only the match result and cancel callbacks; the start, game result and uid callbacks
     * keep their earlier values.
     */
    @Override
    public void onStart() {
        TraceWeaver.i(113838);
        this.matchResultCallback = null;
        this.cancelCallback = null;
        TraceWeaver.o(113838);
    }

    @Override
    public void fetchUserInfo(OneArgCallback<GameResult> callback) {
        TraceWeaver.i(113811);
        this.gameResultCallback = callback;
        TraceWeaver.o(113811);
    }

    @Override
    public void register(ServiceHost host) {
        TraceWeaver.i(113752);
        this.host = host;
        NetworkClientUtil.subscribeCompat(11054, MatchResultRsp.class, (MatchResultRsp rsp) -> handleMatchResultRsp(rsp));
        NetworkClientUtil.subscribeCompat(11056, BattleResultRsp.class, (BattleResultRsp rsp) -> handleBattleResultRsp(rsp));
        NetworkClientUtil.subscribe(11060, MatchError.class, (MatchError error) -> handleMatchError(error));
        NetworkClientUtil.subscribe(11129, CancelMatchNotify.class, (CancelMatchNotify notify) -> handleCancelMatchNotify(notify));
        TraceWeaver.o(113752);
    }

    @Override
    public void fetchStatus(TwoArgCallback<Integer, String> callback) {
        TraceWeaver.i(113825);
        this.startCallback = callback;
        TraceWeaver.o(113825);
    }

    /**
     * Sends a battle result query for battleId. Only the DISCONNECT state parks the request; every
     * other state sends it right away. The reply has no handler attached here.
     */
    @Override
    public void bindAccount(String battleId) {
        TraceWeaver.i(113793);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.queryGameResult] battleId " + battleId);
        BattleResultReq request = new BattleResultReq();
        request.setBattleId(battleId);
        Connection iConnectionManager = ServiceHolder.getInstance(Connection.class);
        Logger2.info("BUSINESS_MODULE", "iConnectionManager.getConnectionState()" + iConnectionManager.getConnectionState());
        if (iConnectionManager.getConnectionState() == ConnectionState.DISCONNECT) {
            this.pendingQuery.resendPending = true;
            this.pendingQuery.pendingRequest = request;
        } else {
            NetworkClientUtil.sendWebsocketMessage(10055, request);
        }
        TraceWeaver.o(113793);
    }

    @Override
    public void logout() {
        TraceWeaver.i(113786);
        NetworkClientUtil.sendWebsocketMessage(10052, new MatchResultReq());
        TraceWeaver.o(113786);
    }

    /**
     * Sends a cancel request with platCode as the game id; the reply goes through
     * handleCancelMatchRsp to cancelCallback as true or false.
     */
    @Override
    public void saveToken(String platCode, String matchId) {
        TraceWeaver.i(113778);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.cancelMatchReq] gameId:" + platCode + ", matchId:" + matchId);
        CancelMatchReq request = new CancelMatchReq();
        request.setGameId(platCode);
        request.setMatchId(matchId);
        NetworkClientUtil.sendWebsocketRequest(10051, request, 11051, CancelMatchRsp.class, (CancelMatchRsp rsp) -> handleCancelMatchRsp(rsp));
        TraceWeaver.o(113778);
    }

    @Override
    public void checkLoginState(OneArgCallback<Boolean> callback) {
        TraceWeaver.i(113818);
        this.cancelCallback = callback;
        TraceWeaver.o(113818);
    }

    /**
     * Requests the multi-player result for battleId; the reply is routed to
     * onBattleResultMultiPlayerRsp, which may drop it without calling any callback.
     */
    @Override
    public void removeAccount(String battleId) {
        TraceWeaver.i(113803);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.queryMultiPlayerGameResult] battleId " + battleId);
        GetBattleRetReq request = new GetBattleRetReq();
        request.setBattleId(battleId);
        NetworkClientUtil.sendWebsocketRequest(12043, request, 12044, GetBattleRetRsp.class, (GetBattleRetRsp rsp) -> handleMultiPlayerResultRsp(rsp));
        TraceWeaver.o(113803);
    }

    @Override
    public void fetchToken(OneArgCallback<String> tokenCallback) {
        TraceWeaver.i(113834);
        this.notifyUidCallback = tokenCallback;
        TraceWeaver.o(113834);
    }

    @Override
    public void fetchProfile(OneArgCallback<MatchResult> callback) {
        TraceWeaver.i(113808);
        this.matchResultCallback = callback;
        TraceWeaver.o(113808);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void updateAccount(String gameId, String battleId) {
        TraceWeaver.i(113762);
        Logger2.info("BUSINESS_MODULE", "[MatchModule.matchReq]" + gameId);
        String tmpBattleId = TextUtils.isEmpty(battleId) ? null : battleId;
        MatchReq request = new MatchReq();
        request.setGameId(gameId);
        request.setPkgName(gameId);
        request.setActivityId(tmpBattleId);
        request.setPlatCode(InstantUtils.getEnginePath());
        request.setRegion("CN");
        if (TextUtils.isEmpty(tmpBattleId)) {
            request.setRule(0);
        } else {
            request.setRule(1);
        }
        Logger2.info("BUSINESS_MODULE", "matchReq=");
        Logger2.info("BUSINESS_MODULE", request.toString());
        // Needs host from register. The returned subscription is not kept, which is why
        // CheckResult is suppressed on this method.
        SocketRequestUtils.request(this.host, 10050, request, 11050, MatchStartRsp.class)
                .subscribe(rsp -> onStartMatchRsp(rsp), e1 -> logStartTimeout(e1));
        TraceWeaver.o(113762);
    }

    /**
     * Delivered on the main thread. Only a LOGINED event with a parked request triggers a send;
     * other states leave the request parked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        TraceWeaver.i(113896);
        if (event.getConnectionState() == ConnectionState.LOGINED && this.pendingQuery.resendPending) {
            // The flag is cleared before sending, so a repeated LOGINED event does not send the
            // same request again.
            this.pendingQuery.resendPending = false;
            NetworkClientUtil.sendWebsocketMessage(10055, this.pendingQuery.pendingRequest);
        }
        TraceWeaver.o(113896);
    }

    /**
     * These wrappers are the subscription and reply targets and forward unchanged to the matching
     * on* method.
     */
    private void handleMatchResultRsp(MatchResultRsp msg) {
        onMatchResultRsp(msg);
    }

    private void handleBattleResultRsp(BattleResultRsp msg) {
        onBattleResultRsp(msg);
    }

    private void handleMatchError(MatchError msg) {
        onMatchError(msg);
    }

    private void handleCancelMatchNotify(CancelMatchNotify msg) {
        onCancelMatchNotify(msg);
    }

    private void handleMultiPlayerResultRsp(GetBattleRetRsp msg) {
        onBattleResultMultiPlayerRsp(msg);
    }

    private void handleCancelMatchRsp(CancelMatchRsp msg) {
        onCancelMatchRsp(msg);
    }
}
