/*
 * Connects multiplayer table, invite and rematch messages on the websocket to the game summary API
 * used by callers. Query methods build a request holding a table id or user ids and send it
 * through SocketRequestUtils.request with a pair of request and reply codes. They then map the
 * typed reply into app-level objects on the returned Observable, and nothing is sent until that
 * Observable is subscribed. register must run before any query method, because each one passes the
 * stored host to SocketRequestUtils. Server pushes are subscribed once in register and routed
 * through dispatch methods to handlers. Each handler passes a value to one of eight listener
 * fields, which callers set through the fetch* and onPlayer* setters.
 */
package app.instant.game;

import android.annotation.SuppressLint;

import com.heytap.game.instant.platform.proto.battle.AcceptInviteNotify;
import com.heytap.game.instant.platform.proto.battle.AcceptInviteReq;
import com.heytap.game.instant.platform.proto.battle.AcceptInviteRsp;
import com.heytap.game.instant.platform.proto.battle.BattleAgainNotify;
import com.heytap.game.instant.platform.proto.battle.BattleAgainReq;
import com.heytap.game.instant.platform.proto.battle.BattleAgainRsp;
import com.heytap.game.instant.platform.proto.battle.EnterTableReq;
import com.heytap.game.instant.platform.proto.battle.EnterTableRsp;
import com.heytap.game.instant.platform.proto.battle.GetAllAgainStatusReq;
import com.heytap.game.instant.platform.proto.battle.GetAllAgainStatusRsp;
import com.heytap.game.instant.platform.proto.battle.GetCampInviteStatusReq;
import com.heytap.game.instant.platform.proto.battle.GetCampInviteStatusRsp;
import com.heytap.game.instant.platform.proto.battle.InviteGameNotify;
import com.heytap.game.instant.platform.proto.battle.InviteGameReq;
import com.heytap.game.instant.platform.proto.battle.InviteGameRsp;
import com.heytap.game.instant.platform.proto.battle.KickOffTable;
import com.heytap.game.instant.platform.proto.battle.LeaveTable;
import com.heytap.game.instant.platform.proto.battle.LeaveTableNotify;
import com.heytap.game.instant.platform.proto.battle.ReMatch;
import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.heytap.game.instant.platform.proto.battle.UserStatus;
import com.heytap.game.instant.platform.proto.common.CommonResDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.request.BatchUserInfoReq;
import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.heytap.game.instant.platform.proto.response.BatchUserInfoRsp;
import com.heytap.game.instant.platform.proto.response.StartMatchNotify;
import com.heytap.game.instant.platform.proto.response.SummaryStatusRsp;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import game.callback.GameSummaryApi;

import logging.Logger2;

import app.battle.result.TeamInviteInfo;
import app.battle.result.InviteInfo;
import app.battle.result.BattleInfo;

import app.callback5.OneArgCallback;
import app.callback5.CallbackInvoker;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;
import app.instance.ServiceHolder;
import app.account.UserSession;
import app.navigation.GameProtoMapper;

public class MultiPlayerBattleModule
implements ComponentRegistrar,
GameSummaryApi {
    /**
     * Receives the uid carried by each battle-again push; set by fetchSummaryCode.
     */
    private OneArgCallback<String> battleAgainCallback;
    /**
     * Receives a GamePlayer holding only the uid from each accept-invite push; set by
     * onPlayerLeft.
     */
    private OneArgCallback<GamePlayer> acceptInviteCallback;
    /**
     * Receives a GamePlayer holding only the uid from each leave-table push; set by
     * onPlayerJoined.
     */
    private OneArgCallback<GamePlayer> leaveTableCallback;
    /**
     * Receives the table id of each kick-off push; set by fetchSummaryError.
     */
    private OneArgCallback<String> kickOffCallback;
    /**
     * Set by fetchSummaryState and reset to null by clearSummary; summary pushes that arrive after
     * the reset still run onSummaryStatusRsp but pass a null callback.
     */
    private OneArgCallback<GameSummaryState> summaryStateCallback;
    /**
     * Receives the InviteInfo built from each invite push; set by fetchSummaryConfig.
     */
    private OneArgCallback<InviteInfo> inviteCallback;
    /**
     * Receives the match id of each start-match push; set by fetchRoomId.
     */
    private OneArgCallback<String> startMatchCallback;
    /**
     * Receives the table id of each rematch push; set by fetchSummaryStatus.
     */
    private OneArgCallback<String> rematchCallback;
    /**
     * Set in register; every query method passes it to SocketRequestUtils, whose duplicate check
     * reads its router.
     */
    private ServiceHost host;

    /**
     * Reduces the reply to its isRet flag; the declared Exception lets it serve directly as an Rx
     * map function.
     */
    private static Boolean toBattleAgainResult(BattleAgainRsp battleAgainRsp) throws Exception {
        Logger2.debug("BUSINESS_MODULE", "onBattleAgainRsp:" + battleAgainRsp);
        return battleAgainRsp.isRet();
    }

    /**
     * Copies the invite status into pkgName, the invite-user status into tableId and the remaining
     * invite time into resultCode, so callers read those BattleInfo fields with these meanings.
     */
    private static BattleInfo toInviteResult(InviteGameRsp inviteRsp) throws Exception {
        Logger2.debug("BUSINESS_MODULE", "onInviteGameRsp:" + inviteRsp);
        BattleInfo result = new BattleInfo();
        result.setPkgName(inviteRsp.getInviteStauts());
        result.setTableId(inviteRsp.getInviteUserStatus());
        result.setResultCode(inviteRsp.getLeftInviteTime());
        return result;
    }

    /**
     * A null user list gives an empty list instead of an error; otherwise each entry is converted
     * by GameProtoMapper in the order the reply lists it.
     */
    private static List toUserInfoList(BatchUserInfoRsp socketRsp) throws Exception {
        ArrayList<GamePlayer> userInfoList = new ArrayList<GamePlayer>();
        if (socketRsp.getUserInfos() != null) {
            Iterator<UserInfoDtoP> iterator = socketRsp.getUserInfos().iterator();
            while (iterator.hasNext()) {
                GamePlayer player = GameProtoMapper.toGamePlayer(iterator.next());
                userInfoList.add(player);
            }
        }
        return userInfoList;
    }

    /**
     * Uses the same field mapping as toInviteResult but without the remaining time, so resultCode
     * keeps whatever default BattleInfo has.
     */
    private static BattleInfo toAcceptInviteResult(AcceptInviteRsp acceptInviteRsp) throws Exception {
        Logger2.debug("BUSINESS_MODULE", "onAcceptInviteRsp:" + acceptInviteRsp);
        BattleInfo result = new BattleInfo();
        result.setPkgName(acceptInviteRsp.getInviteStauts());
        result.setTableId(acceptInviteRsp.getInviteUserStatus());
        return result;
    }

    private void onSummaryStatusRsp(SummaryStatusRsp response) {
        TraceWeaver.i(113865);
        Logger2.debug("BUSINESS_MODULE", "onGameSummaryStateResponse:" + response);
        // The current user's id is needed to skip the caller's own entry in the status list below.
        String uid = ServiceHolder.getInstance(UserSession.class).getUser().getId();
        Iterator<CommonResDtoP> iterator = response.getSummaryStatus().iterator();
        CommonResDtoP statusData;
        // pick the first status entry that does not belong to the current user
        do {
            if (!iterator.hasNext()) {
                statusData = null;
                break;
            }
            statusData = iterator.next();
        } while (statusData.getKey().equals(uid));
        // Null means the list was empty or every entry belonged to the current user, so no
        // callback runs. For example, with entries [self, other with code "10102"], the loop skips
        // self, picks other, and OPPONENT_LEAVE is reported.
        if (statusData == null) {
            // The trace exit marker must also run on this early return so that it stays paired
            // with the entry marker.
            TraceWeaver.o(113865);
            return;
        }
        // Any code other than the two checked leaves INIT, and INIT is still delivered to the
        // callback.
        GameSummaryState state = GameSummaryState.INIT;
        if (statusData.getCode().equals("10101")) {
            state = GameSummaryState.OPPONENT_CHANGE_GAME;
        } else if (statusData.getCode().equals("10102")) {
            state = GameSummaryState.OPPONENT_LEAVE;
        }
        CallbackInvoker.invokeOneArg(summaryStateCallback, state);
        TraceWeaver.o(113865);
    }

    /**
     * Maps table id to roomCode, camp id to status, remaining invite time to timestamp and camp
     * invite status to battleId. The raw status list is stored as it is, and teamPlayers is set
     * only when that list is non-null; otherwise teamPlayers keeps its default.
     */
    private static TeamInviteInfo toCampInviteStatus(GetCampInviteStatusRsp getCampInviteStatusRsp) throws Exception {
        Logger2.debug("BUSINESS_MODULE", "onGetCampInviteStatusRsp:" + getCampInviteStatusRsp);
        TeamInviteInfo teamInviteInfo = new TeamInviteInfo();
        teamInviteInfo.setRoomCode(getCampInviteStatusRsp.getTableId());
        teamInviteInfo.setStatus(getCampInviteStatusRsp.getCampId());
        teamInviteInfo.setTimestamp(getCampInviteStatusRsp.getLeftInviteTime());
        teamInviteInfo.setBattleId(getCampInviteStatusRsp.getCampInviteStatus());
        teamInviteInfo.setInviteStatuses(getCampInviteStatusRsp.getUserInviteStatusList());
        ArrayList<MultiPlayerTeamBasedModePlayerWrap> wraps = new ArrayList<MultiPlayerTeamBasedModePlayerWrap>();
        if (getCampInviteStatusRsp.getUserInviteStatusList() != null) {
            Iterator<UserInviteStatus> iterator = getCampInviteStatusRsp.getUserInviteStatusList().iterator();
            while (iterator.hasNext()) {
                UserInviteStatus userInviteStatus = iterator.next();
                MultiPlayerTeamBasedModePlayerWrap teamBasedModePlayerWrap = GameProtoMapper.toTeamPlayerWrap(userInviteStatus);
                wraps.add(teamBasedModePlayerWrap);
            }
            teamInviteInfo.setTeamPlayers(wraps);
        }
        return teamInviteInfo;
    }

    /**
     * A false isRet gives a new empty list rather than an error; on success each UserStatus
     * becomes one solo-mode wrap, in list order.
     */
    private static List toAllAgainStatusList(GetAllAgainStatusRsp getAllAgainStatusRsp) throws Exception {
        Logger2.debug("BUSINESS_MODULE", "onGetAllAgainStatusRsp:" + getAllAgainStatusRsp);
        if (getAllAgainStatusRsp.isRet()) {
            ArrayList<MultiPlayerSoloModePlayerWrap> statusList = new ArrayList<MultiPlayerSoloModePlayerWrap>();
            Iterator<UserStatus> iterator = getAllAgainStatusRsp.getUserStatusList().iterator();
            while (iterator.hasNext()) {
                UserStatus userStatus = iterator.next();
                MultiPlayerSoloModePlayerWrap soloModePlayerWrap = GameProtoMapper.toSoloPlayerWrap(userStatus);
                statusList.add(soloModePlayerWrap);
            }
            return statusList;
        }
        return new ArrayList<MultiPlayerSoloModePlayerWrap>();
    }

    private void onStartMatchNotify(StartMatchNotify desc) {
        TraceWeaver.i(113881);
        // Only the match id of the push is forwarded.
        CallbackInvoker.invokeOneArg(this.startMatchCallback, desc.getMatchId());
        TraceWeaver.o(113881);
    }

    private void onBattleAgainNotify(BattleAgainNotify notify) {
        TraceWeaver.i(113884);
        CallbackInvoker.invokeOneArg(this.battleAgainCallback, notify.getUid());
        TraceWeaver.o(113884);
    }

    @Override
    public void fetchSummaryStatus(OneArgCallback<String> callback) {
        TraceWeaver.i(113783);
        // This listener is the one onReMatch calls with the table id of each rematch push.
        this.rematchCallback = callback;
        TraceWeaver.o(113783);
    }

    @Override
    public Observable<List<MultiPlayerSoloModePlayerWrap>> fetchSoloPlayers(String roomCode) {
        TraceWeaver.i(113807);
        GetAllAgainStatusReq req = new GetAllAgainStatusReq();
        req.setTableId(roomCode);
        Logger2.debug("BUSINESS_MODULE", "queryAllPlayerStatusInMultiPlayerMode:" + req);
        // Request code 12045 is paired with reply code 12046, and the reply is turned into a solo
        // player list that is empty when isRet is false.
        Observable<List<MultiPlayerSoloModePlayerWrap>> map = SocketRequestUtils.request(this.host, 12045, req, 12046, GetAllAgainStatusRsp.class).map(rsp -> MultiPlayerBattleModule.toAllAgainStatusList(rsp));
        TraceWeaver.o(113807);
        return map;
    }

    @Override
    public void register(ServiceHost registry) {
        TraceWeaver.i(113751);
        this.host = registry;
        // Each subscription ties a push code to its message class and a dispatch method. These are
        // made once here, separately from the listener setters, so a push that arrives before its
        // setter has run still reaches its handler.
        NetworkClientUtil.subscribeCompat(11104, SummaryStatusRsp.class, (SummaryStatusRsp resp) -> this.dispatchSummaryStatus(resp));
        NetworkClientUtil.subscribeCompat(12037, KickOffTable.class, (KickOffTable rsp) -> this.dispatchKickOff(rsp));
        NetworkClientUtil.subscribeCompat(12028, InviteGameNotify.class, (InviteGameNotify rsp) -> this.dispatchInvite(rsp));
        NetworkClientUtil.subscribeCompat(12031, AcceptInviteNotify.class, (AcceptInviteNotify rsp) -> this.dispatchAcceptInvite(rsp));
        NetworkClientUtil.subscribeCompat(12042, LeaveTableNotify.class, (LeaveTableNotify rsp) -> this.dispatchLeaveTable(rsp));
        NetworkClientUtil.subscribeCompat(11059, StartMatchNotify.class, (StartMatchNotify rsp) -> this.dispatchStartMatch(rsp));
        NetworkClientUtil.subscribeCompat(12036, BattleAgainNotify.class, (BattleAgainNotify rsp) -> this.dispatchBattleAgain(rsp));
        NetworkClientUtil.subscribeCompat(12038, ReMatch.class, (ReMatch rsp) -> this.dispatchReMatch(rsp));
        TraceWeaver.o(113751);
    }

    @Override
    public void clearSummary() {
        TraceWeaver.i(113797);
        // Only this listener has a reset method; the others stay until their setter replaces them.
        this.summaryStateCallback = null;
        TraceWeaver.o(113797);
    }

    @Override
    public Observable<BattleInfo> fetchSummaryResult(String packageName) {
        TraceWeaver.i(113814);
        InviteGameReq socketReq = new InviteGameReq();
        socketReq.setTableId(packageName);
        Logger2.debug("BUSINESS_MODULE", "inviteInMultiPlayerTeamBasedMode:" + socketReq);
        // Codes 12026 and 12027 form the request and reply pair; the packageName argument is sent
        // as the table id.
        Observable<BattleInfo> map = SocketRequestUtils.request(this.host, 12026, socketReq, 12027, InviteGameRsp.class).map(rsp -> MultiPlayerBattleModule.toInviteResult(rsp));
        TraceWeaver.o(113814);
        return map;
    }

    @Override
    public void fetchSummaryConfig(OneArgCallback<InviteInfo> callback) {
        TraceWeaver.i(113779);
        this.inviteCallback = callback;
        TraceWeaver.o(113779);
    }

    @Override
    public Observable<TeamInviteInfo> fetchSummaryInfo(String roomCode) {
        TraceWeaver.i(113827);
        GetCampInviteStatusReq request = new GetCampInviteStatusReq();
        request.setTableId(roomCode);
        Logger2.debug("BUSINESS_MODULE", "queryCampInviteStatusInMultiPlayerTeamBasedMode:" + request);
        // The roomCode is sent as the table id, and the reply becomes a TeamInviteInfo through
        // toCampInviteStatus.
        Observable<TeamInviteInfo> map = SocketRequestUtils.request(this.host, 12047, request, 12048, GetCampInviteStatusRsp.class).map(rsp -> MultiPlayerBattleModule.toCampInviteStatus(rsp));
        TraceWeaver.o(113827);
        return map;
    }

    @Override
    public Observable<BattleInfo> fetchSummaryDetail(String code) {
        TraceWeaver.i(113822);
        AcceptInviteReq socketReq = new AcceptInviteReq();
        socketReq.setTableId(code);
        Logger2.debug("BUSINESS_MODULE", "acceptInviteInMultiPlayerTeamBasedMode:" + socketReq);
        // The code argument is sent as the table id with the pair 12029 and 12030; the reply is
        // mapped without the remaining invite time.
        Observable<BattleInfo> map = SocketRequestUtils.request(this.host, 12029, socketReq, 12030, AcceptInviteRsp.class).map(rsp -> MultiPlayerBattleModule.toAcceptInviteResult(rsp));
        TraceWeaver.o(113822);
        return map;
    }

    @Override
    public void fetchSummaryError(OneArgCallback<String> callback) {
        TraceWeaver.i(113770);
        this.kickOffCallback = callback;
        TraceWeaver.o(113770);
    }

    @Override
    public void onPlayerJoined(OneArgCallback<GamePlayer> listener) {
        TraceWeaver.i(113845);
        // The listener stored here is the one onLeaveTableNotify calls.
        this.leaveTableCallback = listener;
        TraceWeaver.o(113845);
    }

    @Override
    @SuppressLint("CheckResult")
    public void changeSummaryStatus(ChangeSummaryStatusReq summaryStatusReq) {
        TraceWeaver.i(113789);
        // Sent without waiting for a reply or applying a timeout, unlike the query methods that go
        // through SocketRequestUtils.
        NetworkClientUtil.sendWebsocketMessage(10102, summaryStatusReq);
        TraceWeaver.o(113789);
    }

    @Override
    public void fetchRoomId(OneArgCallback<String> callback) {
        TraceWeaver.i(113848);
        this.startMatchCallback = callback;
        TraceWeaver.o(113848);
    }

    @Override
    public Observable<List<GamePlayer>> fetchPlayers(List<String> idList) {
        TraceWeaver.i(113851);
        BatchUserInfoReq socketReq = new BatchUserInfoReq();
        socketReq.setUids(idList);
        // The id list is sent as it is, and the result follows the order of the reply's user list.
        Observable<List<GamePlayer>> map = SocketRequestUtils.request(this.host, 10134, socketReq, 11126, BatchUserInfoRsp.class).map(rsp -> MultiPlayerBattleModule.toUserInfoList(rsp));
        TraceWeaver.o(113851);
        return map;
    }

    @Override
    public void onPlayerLeft(OneArgCallback<GamePlayer> listener) {
        TraceWeaver.i(113840);
        // The listener stored here is the one onAcceptInviteNotify calls.
        this.acceptInviteCallback = listener;
        TraceWeaver.o(113840);
    }

    @Override
    public Observable<Boolean> checkSummaryOwner(String packageName) {
        TraceWeaver.i(113800);
        BattleAgainReq socketReq = new BattleAgainReq();
        socketReq.setTableId(packageName);
        Logger2.debug("BUSINESS_MODULE", "playAgainInMultiPlayerMode:" + socketReq);
        // The packageName argument is sent as the table id; the Observable emits only the reply's
        // isRet flag.
        Observable<Boolean> map = SocketRequestUtils.request(this.host, 12034, socketReq, 12035, BattleAgainRsp.class).map(rsp -> MultiPlayerBattleModule.toBattleAgainResult(rsp));
        TraceWeaver.o(113800);
        return map;
    }

    private void onInviteNotify(InviteGameNotify notify) {
        TraceWeaver.i(113874);
        // GameProtoMapper builds the InviteInfo from the whole notification before it is handed
        // on.
        InviteInfo inviteInfo = GameProtoMapper.toInviteGame(notify);
        CallbackInvoker.invokeOneArg(inviteCallback, inviteInfo);
        TraceWeaver.o(113874);
    }

    @Override
    public Observable<Boolean> checkSummary(String userId) {
        TraceWeaver.i(113861);
        EnterTableReq socketReq = new EnterTableReq();
        socketReq.setTableId(userId);
        // The userId argument is sent as the table id, and the Observable emits the reply's getRet
        // value.
        Observable<Boolean> map = SocketRequestUtils.request(this.host, 12039, socketReq, 12040, EnterTableRsp.class).map(EnterTableRsp::getRet);
        TraceWeaver.o(113861);
        return map;
    }

    private void onKickOffTable(KickOffTable kickOffTable) {
        TraceWeaver.i(113872);
        CallbackInvoker.invokeOneArg(this.kickOffCallback, kickOffTable.getTableId());
        TraceWeaver.o(113872);
    }

    @Override
    public void fetchSummaryState(OneArgCallback<GameSummaryState> callback) {
        TraceWeaver.i(113765);
        this.summaryStateCallback = callback;
        TraceWeaver.o(113765);
    }

    /**
     * Dispatch methods are the subscription targets set up in register, and each forwards its
     * message to the matching on* handler.
     */
    private void dispatchSummaryStatus(SummaryStatusRsp response) {
        this.onSummaryStatusRsp(response);
    }

    private void onReMatch(ReMatch rematch) {
        TraceWeaver.i(113885);
        CallbackInvoker.invokeOneArg(this.rematchCallback, rematch.getTableId());
        TraceWeaver.o(113885);
    }

    public MultiPlayerBattleModule() {
        TraceWeaver.i(113742);
        TraceWeaver.o(113742);
    }

    private void onLeaveTableNotify(LeaveTableNotify notify) {
        TraceWeaver.i(113878);
        // Only the id is filled in; every other GamePlayer field keeps its default.
        GamePlayer gamePlayer = new GamePlayer();
        gamePlayer.setId(notify.getUid());
        CallbackInvoker.invokeOneArg(this.leaveTableCallback, gamePlayer);
        TraceWeaver.o(113878);
    }

    private void dispatchReMatch(ReMatch rematch) {
        this.onReMatch(rematch);
    }

    private void dispatchBattleAgain(BattleAgainNotify notify) {
        this.onBattleAgainNotify(notify);
    }

    @Override
    public void fetchSummaryCode(OneArgCallback<String> callback) {
        TraceWeaver.i(113775);
        this.battleAgainCallback = callback;
        TraceWeaver.o(113775);
    }

    @Override
    public void cancelSummary(String tableId) {
        TraceWeaver.i(113835);
        LeaveTable socketReq = new LeaveTable();
        socketReq.setTableId(tableId);
        // Fire-and-forget like changeSummaryStatus: no reply is subscribed and no timeout is
        // started.
        NetworkClientUtil.sendWebsocketMessage(12041, socketReq);
        TraceWeaver.o(113835);
    }

    private void dispatchAcceptInvite(AcceptInviteNotify notify) {
        this.onAcceptInviteNotify(notify);
    }

    private void dispatchStartMatch(StartMatchNotify notify) {
        this.onStartMatchNotify(notify);
    }

    private void dispatchKickOff(KickOffTable kickOffTable) {
        this.onKickOffTable(kickOffTable);
    }

    private void dispatchLeaveTable(LeaveTableNotify notify) {
        this.onLeaveTableNotify(notify);
    }

    private void onAcceptInviteNotify(AcceptInviteNotify notify) {
        TraceWeaver.i(113876);
        // As in onLeaveTableNotify, only the uid from the push is set on the player.
        GamePlayer gamePlayer = new GamePlayer();
        gamePlayer.setId(notify.getUid());
        CallbackInvoker.invokeOneArg(this.acceptInviteCallback, gamePlayer);
        TraceWeaver.o(113876);
    }

    private void dispatchInvite(InviteGameNotify notify) {
        this.onInviteNotify(notify);
    }
}
