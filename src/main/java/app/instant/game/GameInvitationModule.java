/*
 * Sends game invitation requests over the websocket and turns invitation status pushes into
 * callback calls. register subscribes to 11053 responses as InviteMatchStatusRsp and looks up
 * MessageListContract. respondInvite, sendInvite and changeInviteStatus each build a request and
 * send it under their own id (10053, 10056, 10054). handleInviteStatus reads only the first entry
 * of each status push. An OK code becomes a GameInvitation that is passed to the callback stored
 * by queryInviteGame, and a self-accepted one also triggers a stat event once its game info loads.
 * Any other code updates the friend count with a result type.
 */
package app.instant.game;

import android.annotation.SuppressLint;

import com.heytap.game.instant.platform.proto.common.InviteMatchRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.heytap.game.instant.platform.proto.request.InviteMatchReq;
import com.heytap.game.instant.platform.proto.request.TriggerRobotInviteReq;
import com.heytap.game.instant.platform.proto.response.InviteMatchStatusRsp;
import com.nearme.play.common.model.business.impl.GameInvitationBusiness;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.Collections;

import game.callback.InviteCallback;

import app.callback5.CallbackInvoker;
import app.callback5.FiveArgCallback;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

import app.im.facade.ImFacade;

import app.battle.result.GameInvitation;

import logging.Logger2;

import app.gameaction.MessageListContract;

import app.game.InstantUtils;

import app.view.GameRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.instance.ServiceHolder;

import app.stat2.StatContext;

public class GameInvitationModule implements InviteCallback, ComponentRegistrar {
    /**
     * Set by queryInviteGame and replaced on each call. It receives the invitation id, game info,
     * sender id, state and the entry's location, in that order.
     */
    private FiveArgCallback<String, GameInfo, String, GameInvitationState, Integer> invitationCallback;
    /**
     * Looked up from ServiceHolder in register and cleared when the server answers GAME_NOT_EXSIT.
     */
    private MessageListContract gameManager;

    public GameInvitationModule() {
        TraceWeaver.i(113676);
        TraceWeaver.o(113676);
    }

    @SuppressLint({"CheckResult"})
    private void handleInviteStatus(InviteMatchStatusRsp inviteMatchStatusRsp) {
        TraceWeaver.i(113707);
        Logger2.log("BUSINESS_MODULE", "GameInvitationModule.onInvitationStateChangeResponse");
        // An empty list does nothing, and entries after index 0 are never read.
        if (inviteMatchStatusRsp.getInviteMatchRspDtos().size() > 0) {
            // Stays 0 for a non-OK code that is neither GAME_NOT_EXSIT (1) nor ERROR (2), so
            // updateFriendCount(0) is still called for it.
            int resultType = 0;
            final InviteMatchRspDtoP inviteMatchRspDtoP = inviteMatchStatusRsp.getInviteMatchRspDtos().get(0);
            if (inviteMatchRspDtoP.getCode().equals(InviteMatchRspCodeEnum.OK.getCode())) {
                final GameInvitation inviteInfo = GameInvitationBusiness.toInviteInfo(inviteMatchRspDtoP);
                // toInviteInfo can give null, and then neither the callback nor the stat runs.
                if (inviteInfo != null) {
                    if (inviteInfo.getState() == GameInvitationState.SELF_ACCEPTED) {
                        // The stat needs the app id from the repository's GameInfo for this
                        // package. It is therefore sent later on the main thread, after the lookup
                        // emits, and lookup errors go to onInviteError.
                        ServiceHolder.getInstance(GameRepository.class).getGameObservable(inviteInfo.getGameInfo().getPkgName()).observeOn(AndroidSchedulers.mainThread()).subscribe(gameInfo -> reportInviteSuccess(inviteInfo, gameInfo), throwable -> onInviteError(throwable));
                    }
                    // This fires right away and does not wait for the stat lookup above, so the
                    // callback may run before the stat is sent.
                    CallbackInvoker.invokeFiveArg(this.invitationCallback, inviteInfo.getInvitationId(), inviteInfo.getGameInfo(), inviteInfo.getSenderId(), inviteInfo.getState(), inviteMatchRspDtoP.getLocation());
                }
            } else {
                if (inviteMatchRspDtoP.getCode().equals(InviteMatchRspCodeEnum.GAME_NOT_EXSIT.getCode())) {
                    resultType = 1;
                    this.gameManager.clearAll();
                } else if (inviteMatchRspDtoP.getCode().equals(InviteMatchRspCodeEnum.ERROR.getCode())) {
                    resultType = 2;
                }
                ImFacade.updateFriendCount(resultType);
            }
        }
        TraceWeaver.o(113707);
    }

    private void onInviteStatusResponse(InviteMatchStatusRsp inviteMatchStatusRsp) {
        handleInviteStatus(inviteMatchStatusRsp);
    }

    private static void reportInviteSuccess(GameInvitation gameInvitation, GameInfo gameInfo) throws Exception {
        // Records opt_obj as the invitation game's vid, app_id from the freshly loaded game info,
        // p_k as the package name and uid2 as the sender id.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MESSAGE_SEND_INVITE_SUCCESS, StatContext.getDefaultType(true)).add("opt_obj", Long.toString(gameInvitation.getGameInfo().getVid().longValue())).add("app_id", String.valueOf(gameInfo.getAppid())).add("p_k", gameInvitation.getGameInfo().getPkgName()).add("uid2", gameInvitation.getSenderId()).send();
    }

    // Errors while loading the game info are ignored.
    private static void onInviteError(Throwable throwable) throws Exception {
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void changeInviteStatus(ChangeInviteStatusReq changeInviteStatusReq) {
        TraceWeaver.i(113702);
        NetworkClientUtil.sendWebsocketMessage(10054, changeInviteStatusReq);
        TraceWeaver.o(113702);
    }

    @Override
    public void queryInviteGame(FiveArgCallback<String, GameInfo, String, GameInvitationState, Integer> fiveArgCallback) {
        TraceWeaver.i(113685);
        this.invitationCallback = fiveArgCallback;
        TraceWeaver.o(113685);
    }

    @Override
    public void register(ServiceHost serviceHost) {
        TraceWeaver.i(113682);
        NetworkClientUtil.subscribeCompat(11053, InviteMatchStatusRsp.class, (InviteMatchStatusRsp inviteMatchStatusRsp) -> onInviteStatusResponse(inviteMatchStatusRsp));
        this.gameManager = ServiceHolder.getInstance(MessageListContract.class);
        TraceWeaver.o(113682);
    }

    @Override
    public void sendInvite(String targetId, String gameId, String finishBattleId, String robotId) {
        TraceWeaver.i(113698);
        TriggerRobotInviteReq triggerRobotInviteReq = new TriggerRobotInviteReq();
        // The platform code comes from InstantUtils.getEnginePath(), as in respondInvite.
        triggerRobotInviteReq.setPlatCode(InstantUtils.getEnginePath());
        triggerRobotInviteReq.setFinishBattleId(finishBattleId);
        triggerRobotInviteReq.setGameId(gameId);
        triggerRobotInviteReq.setRobotId(robotId);
        NetworkClientUtil.sendWebsocketMessage(10056, triggerRobotInviteReq);
        TraceWeaver.o(113698);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void respondInvite(String friendId, String gameId, int situation, String finishBattleId, Boolean isRobot) {
        TraceWeaver.i(113689);
        // The single friend and its robot flag are each wrapped in a one-element list, so index 0
        // of both lists describes the same invitee.
        InviteMatchReq inviteMatchReq = new InviteMatchReq();
        inviteMatchReq.setGameId(gameId);
        inviteMatchReq.setFriendIds(Collections.singletonList(friendId));
        inviteMatchReq.setIsRobots(Collections.singletonList(isRobot));
        inviteMatchReq.setSituation(situation);
        inviteMatchReq.setFinishBattleId(finishBattleId);
        // The region is fixed to "CN" for every invite sent here.
        inviteMatchReq.setRegion("CN");
        inviteMatchReq.setPlatCode(InstantUtils.getEnginePath());
        NetworkClientUtil.sendWebsocketMessage(10053, inviteMatchReq);
        TraceWeaver.o(113689);
    }
}
