package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import app.account.KeyValueStore;
import app.account.UserSession;
import app.battle.result.GameInvitation;
import app.flags.GameInvitationStateEvent;
import app.game.InstantUtils;
import app.gameaction.MessageListContract;
import app.host2.ServiceHostController;
import app.im.facade.ImFacade;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.navigation.GameProtoMapper;
import app.view.GameRepository;
import app.view.InvitationView;

import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.heytap.game.instant.platform.proto.common.InviteUserInfoP;
import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import game.callback.InviteCallback;

import io.reactivex.disposables.Disposable;

import logging.Logger2;

import game.GameDao;


import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameInvitationBusiness implements InvitationView {

    /**
     * Live invitations keyed by invitation id; showInvitation and restoreInvitations add entries,
     * and the two timer-fired handlers remove them.
     */
    private final Map<String, game.data.GameInvitation> invitations = new HashMap<>();
    /**
     * Timer subscription per invitation id; cancelTimer and the failure handlers dispose and
     * remove it, while the fired handlers only remove it because the one-shot timer has already
     * emitted.
     */
    private final Map<String, Disposable> timers = new HashMap<>();
    /**
     * Ids flagged by setInviteAccepted(id, true); onInviteTimeout consumes a flag so the timeout
     * is reported as OPPONENT_CANCELED rather than SELF_NOT_RESPONSE.
     */
    private final List<String> opponentCanceledIds = new ArrayList<>();
    /**
     * This and the next four service fields are assigned only in init, so every method that uses
     * them depends on init having run.
     */
    private KeyValueStore battleService;
    private UserSession userService;
    private InviteCallback inviteApi;
    private ServiceHostController gameService;
    private GameDao inviteRepo;
    /**
     * Set by showInvitation when sequence is 0 and the state is one of the two accepted states;
     * returned by getCurrentInviteId.
     */
    private String currentInviteId;

    public GameInvitationBusiness() {
        TraceWeaver.i(113933);
        TraceWeaver.o(113933);
    }

    /**
     * Returns null for any response whose code is present and not OK, otherwise builds an
     * invitation whose state is derived from the per-user status strings, with the sender set to
     * the uid that is not the current user.
     */
    public static GameInvitation toInviteInfo(InviteMatchRspDtoP inviteMatchRspDtoP) {
        TraceWeaver.i(113949);
        // A null code is treated like OK and falls through to the conversion below.
        if (inviteMatchRspDtoP.getCode() != null && !inviteMatchRspDtoP.getCode().equals(InviteMatchRspCodeEnum.OK.getCode())) {
            // For GAME_NOT_EXSIT the message group keyed by the game ID is deleted; any exception
            // there is printed and ignored, and null is still returned.
            if (inviteMatchRspDtoP.getCode().equals(InviteMatchRspCodeEnum.GAME_NOT_EXSIT.getCode())) {
                try {
                    String gameID = inviteMatchRspDtoP.getGameInfoDtoP().getGameID();
                    List<String> groupIds = new ArrayList<>();
                    groupIds.add(gameID);
                    ServiceHolder.getInstance(MessageListContract.class).deleteMessages(groupIds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TraceWeaver.o(113949);
            return null;
        }
        String battleId = inviteMatchRspDtoP.getBattleID();
        GameInfoDtoP gameInfoDtoP = inviteMatchRspDtoP.getGameInfoDtoP();
        GameInfo gameInfo = null;
        if (gameInfoDtoP != null) {
            gameInfo = GameProtoMapper.toGameInfo(gameInfoDtoP);
        }
        List<InviteUserInfoP> userInfoList = inviteMatchRspDtoP.getUserInfoList();
        // ready stays true only if every listed user has status "2000"; an empty list leaves it
        // true, which is why the state chain tests the list size first.
        boolean ready = true;

        // Self is recognised by comparing each uid with the session user's id; with several other
        // users, the last one seen supplies the opponent status and id.
        String selfId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
        String selfStatus = null, opponentStatus = null, opponentId = "";
        for (InviteUserInfoP u : userInfoList) {
            if (!u.getUid().equals(selfId)) {
                opponentStatus = u.getStatus();
                opponentId = u.getUid();
            } else {
                selfStatus = u.getStatus();
            }
            ready = ready && u.getStatus().equals("2000");
        }
        // Checks run in a fixed priority: rejection before cancellation before acceptance, and
        // self before opponent at each level. Example: self "2000", opponent "2002" gives ready
        // false, self not "2002", opponent "2002", so OPPONENT_REJECTED.
        GameInvitationState state = userInfoList.size() == 0 ? GameInvitationState.ERROR :
                ready ? GameInvitationState.BOTH_READY
                : selfStatus.equals("2002") ? GameInvitationState.SELF_REJECTED
                : opponentStatus.equals("2002") ? GameInvitationState.OPPONENT_REJECTED
                : selfStatus.equals("2003") ? GameInvitationState.SELF_CANCELED
                : opponentStatus.equals("2003") ? GameInvitationState.OPPONENT_CANCELED
                : selfStatus.equals("2000") ? GameInvitationState.SELF_ACCEPTED
                : opponentStatus.equals("2000") ? GameInvitationState.OPPONENT_ACCEPTED : GameInvitationState.ERROR;
        GameInvitation inviteInfo = new GameInvitation();
        inviteInfo.setGameInfo(gameInfo);
        inviteInfo.setInvitationId(battleId);
        // The sender is the other user's uid, or "" when only the current user is listed.
        inviteInfo.setSenderId(opponentId);
        inviteInfo.setState(state);
        TraceWeaver.o(113949);
        return inviteInfo;
    }

    /**
     * Error path of the expiry timer: logs the throwable and disposes and forgets the timer; the
     * invitation itself stays in the map.
     */
    private void onTimerFailed(String invitationId, Throwable throwable) throws Exception {
        Logger2.error("APP_PLAY", throwable.toString());
        if (timers.containsKey(invitationId)) {
            Disposable timer = timers.get(invitationId);
            timer.dispose();
            timers.remove(invitationId);
        }
    }

    /**
     * Fired by startResponseTimer after 32 s. A SELF_ACCEPTED invitation becomes
     * OPPONENT_NOT_RESPONSE; an OPPONENT_ACCEPTED one becomes OPPONENT_CANCELED if flagged in
     * opponentCanceledIds, else SELF_NOT_RESPONSE.
     */
    private void onInviteTimeout(String invitationId, Long ignore) throws Exception {
        Logger2.info("APP_PLAY", "邀约计时器到期 " + invitationId);
        timers.remove(invitationId);

        if (invitations.containsKey(invitationId)) {
            game.data.GameInvitation invite = invitations.get(invitationId);
            GameInvitationState state = null;
            if (invite.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                state = GameInvitationState.OPPONENT_NOT_RESPONSE;
            } else if (invite.getInventoryState() == GameInvitationState.OPPONENT_ACCEPTED) {
                if (opponentCanceledIds.contains(invitationId)) {
                    opponentCanceledIds.remove(invitationId);
                    state = GameInvitationState.OPPONENT_CANCELED;
                } else {
                    state = GameInvitationState.SELF_NOT_RESPONSE;
                }
            }
            // Game info is looked up by the stored game id (the package name); if the repository
            // returns null, showInvitation still persists but posts no event.
            GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
            if (state != null) {
                // The invitation is still in the map here, so showInvitation takes its update
                // branch and cancelTimer finds no timer, since it was removed above.
                showInvitation(invitationId,
                        gameRepository.getGameInfo(invite.getGameId())
                        , invite.getOpponentId()
                        , state, invite.getSituation(), null, false);
            }
            // Removal happens even when no state was derived, so invitations in any other state
            // are simply dropped when the timer fires.
            invitations.remove(invite.getInvitationId());

        } else {
            Logger2.error("APP_PLAY", "倒计时到期时找不到邀约Id" + invitationId);
        }
    }

    /**
     * Error path of the response timer, handled the same way as onTimerFailed.
     */
    private void onTimeoutFailed(String invitationId, Throwable throwable) throws Exception {
        Logger2.error("APP_PLAY", throwable.toString());
        if (timers.containsKey(invitationId)) {
            Disposable timer = timers.get(invitationId);
            timer.dispose();
            timers.remove(invitationId);
        }
    }

    /**
     * Delay is the stored local expiry minus the current time; an expiry 10000 ms ahead fires
     * onInviteExpired after 10 s. Work is subscribed on the io scheduler and delivered on the main
     * thread, where the maps are touched.
     */
    private void startExpiryTimer(game.data.GameInvitation invite) {
        TraceWeaver.i(114059);
        Logger2.info("APP_PLAY", "启动邀约计时器 " + invite.getInvitationId());
        String id = invite.getInvitationId();
        Disposable timer = Observable.timer(invite.getLocalExpireTime().getTime() - (new Date()).getTime()
                , TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onInviteExpired(id, t), t -> onTimerFailed(id, t));
        timers.put(invite.getInvitationId(), timer);
        TraceWeaver.o(114059);
    }

    /**
     * Fixed 32-second delay, matching the default local expiry of now plus 32000 ms set in
     * showInvitation; results are delivered on the main thread to onInviteTimeout.
     */
    private void startResponseTimer(game.data.GameInvitation invite) {
        TraceWeaver.i(114053);
        Logger2.info("APP_PLAY", "启动邀约计时器 " + invite.getInvitationId());
        String id = invite.getInvitationId();
        Disposable timer = Observable.timer(32, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onInviteTimeout(id, t), t -> onTimeoutFailed(id, t));
        timers.put(invite.getInvitationId(), timer);
        TraceWeaver.o(114053);
    }

    /**
     * Disposes and forgets the invitation's timer if one exists; unknown ids are a no-op apart
     * from logging.
     */
    private void cancelTimer(game.data.GameInvitation invite) {
        TraceWeaver.i(114066);
        Logger2.info("APP_PLAY", "停止邀约计时器 " + invite.getInvitationId());
        if (timers.containsKey(invite.getInvitationId())) {
            timers.get(invite.getInvitationId()).dispose();
            timers.remove(invite.getInvitationId());
        }
        TraceWeaver.o(114066);
    }

    /**
     * Handler registered in init. The repository is refreshed when the game is unknown or its vid
     * differs, then the invitation is shown with receiverId passed as the sender; null game info
     * is ignored.
     */
    private void onInviteInfoChanged(String id, GameInfo gameInfo, String receiverId, GameInvitationState state, Integer sequence) {
        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        if (gameInfo != null) {
            GameInfo game = gameRepository.getGameInfo(gameInfo.getPkgName());
            if (game == null || !game.getVid().equals(gameInfo.getVid())) {
                gameRepository.onGameChanged(gameInfo);
            }
            showInvitation(id, gameInfo, receiverId, state, sequence, null, false);
        }

    }

    /**
     * Only OPPONENT_ACCEPTED invitations are put back in the map, given an expiry timer and have
     * their status written; all others are skipped.
     */
    private void restoreInvitations(List<game.data.GameInvitation> invites) {
        TraceWeaver.i(114072);

        for (game.data.GameInvitation invite : invites) {
            GameInvitationState state = invite.getInventoryState();
            if (state == GameInvitationState.OPPONENT_ACCEPTED) {
                invitations.put(invite.getInvitationId(), invite);
                startExpiryTimer(invite);
                int persistedStatus = 0;
                // Inside this branch the state is always OPPONENT_ACCEPTED, so the value stored is
                // 8.
                switch (state) {
                    case SELF_ACCEPTED:
                        persistedStatus = 4;
                        break;
                    case SELF_REJECTED:
                        persistedStatus = 9;
                        break;
                    case SELF_CANCELED:
                        persistedStatus = 7;
                        break;
                    case SELF_NOT_RESPONSE:
                        persistedStatus = 10;
                        break;
                    case OPPONENT_ACCEPTED:
                        persistedStatus = 8;
                        break;
                    case OPPONENT_REJECTED:
                        persistedStatus = 5;
                        break;
                    case OPPONENT_CANCELED:
                        persistedStatus = 11;
                        break;
                    case OPPONENT_NOT_RESPONSE:
                        persistedStatus = 6;
                        break;
                    case BOTH_READY:
                        persistedStatus = 20;
                        break;
                    default:
                        break;
                }

                battleService.putValue(invite.getInvitationId(), persistedStatus);
            }
        }
        TraceWeaver.o(114072);
    }

    /**
     * The list comes back untyped from the DAO and is treated as game.data.GameInvitation items. An empty result
     * does nothing.
     */
    private void onInvitationsLoaded(List invitesRaw) throws Exception {
        if (invitesRaw.size() > 0) {
            long now = (new Date()).getTime();
            List<game.data.GameInvitation> invites = invitesRaw;
            List<game.data.GameInvitation> expired = new ArrayList<>();
            List<game.data.GameInvitation> active = new ArrayList<>();
            for (game.data.GameInvitation i : invites) {
                // An invitation counts as expired only when the current time is strictly past its
                // local expiry; an exactly equal time keeps it active.
                if (now > i.getLocalExpireTime().getTime()) {
                    expired.add(i);
                } else {
                    active.add(i);
                }
            }
            if (expired.size() > 0) {
                // Expired rows are deleted from the DAO only; they were never put in the in-memory
                // map.
                inviteRepo.deleteInvitations(expired);
            }
            restoreInvitations(active);
        }
    }

    /**
     * Fired by startExpiryTimer for restored invitations; it mirrors onInviteTimeout but ignores
     * opponentCanceledIds, so an OPPONENT_ACCEPTED invitation always becomes SELF_NOT_RESPONSE.
     */
    private void onInviteExpired(String invitationId, Long ignore) throws Exception {
        Logger2.info("APP_PLAY", "邀约计时器到期 " + invitationId);
        timers.remove(invitationId);

        if (invitations.containsKey(invitationId)) {
            game.data.GameInvitation invite = invitations.get(invitationId);
            GameInvitationState state = null;
            if (invite.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                state = GameInvitationState.OPPONENT_NOT_RESPONSE;
            } else if (invite.getInventoryState() == GameInvitationState.OPPONENT_ACCEPTED) {
                state = GameInvitationState.SELF_NOT_RESPONSE;
            }
            GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
            if (state != null) {
                showInvitation(invitationId, gameRepository.getGameInfo(invite.getGameId())
                        , invite.getOpponentId(), state, invite.getSituation(), null, false);
                Logger2.info("ccc", "邀约定时器到期");
            }
            invitations.remove(invite.getInvitationId());

        } else {
            Logger2.error("APP_PLAY", "倒计时到期时找不到邀约Id" + invitationId);
        }
    }

    @Override
    public boolean canInvite(String senderId, String gameId, int sequence) {
        TraceWeaver.i(113984);
        if (sequence == 0) {
            TraceWeaver.o(113984);
            return true;
        }

        for (game.data.GameInvitation invite : invitations.values()) {
            if (invite.getGameId().equals(gameId) && invite.getOpponentId().equals(senderId) && invite.getSituation() == 1
                    && invite.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                TraceWeaver.o(113984);
                return false;
            }
        }

        TraceWeaver.o(113984);
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteSent(String invitationId) {
        TraceWeaver.i(113999);
        if (invitations.containsKey(invitationId)) {
            game.data.GameInvitation invite = invitations.get(invitationId);
            if (invite.getInventoryState() == GameInvitationState.SELF_REJECTED) {
                TraceWeaver.o(113999);
                return;

            }
        }
        showInviteDialog(invitationId, "2000");
        TraceWeaver.o(113999);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onInviteCancelled(String invitationId) {
        TraceWeaver.i(114009);
        showInviteDialog(invitationId, "2002");
        TraceWeaver.o(114009);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showInviteDialog(String invitationId, String oldStatus) {
        TraceWeaver.i(114030);
        if (!invitations.containsKey(invitationId)) {
            Logger2.info("APP_PLAY", "邀约不存在:" + invitationId);
            TraceWeaver.o(114030);
            return;
        }
        ChangeInviteStatusReq req = new ChangeInviteStatusReq();
        req.setInvitationId(invitationId);
        req.setStatus(oldStatus);
        req.setRegion("CN");
        req.setPlatCode(InstantUtils.getEnginePath());
        inviteApi.changeInviteStatus(req);
        TraceWeaver.o(114030);
    }

    @Override
    public void setInviteAccepted(String inviteId, boolean canceled) {
        TraceWeaver.i(113994);

        if (canceled) {
            opponentCanceledIds.add(inviteId);
        } else {
            opponentCanceledIds.remove(inviteId);
        }
        TraceWeaver.o(113994);
    }

    @Override
    @SuppressLint("CheckResult")
    public void showInvitation(String invitationId, GameInfo gameInfo, String senderId, GameInvitationState state, Integer sequence, Date expireTime,
                               boolean isAdjustTimer) {
        TraceWeaver.i(114037);
        Logger2.info("APP_PLAY", "GameInvitationBusiness.onInvitationUpdate");
        // Unboxes sequence, so callers must pass a non-null value.
        if (sequence == 0 && (state == GameInvitationState.SELF_ACCEPTED || state == GameInvitationState.OPPONENT_ACCEPTED))
            currentInviteId = invitationId;
        game.data.GameInvitation invite = invitations.get(invitationId);
        Date now;
        // An existing invitation keeps its creation fields and only takes the new state; an
        // accepted state keeps the current timer running rather than restarting it.
        if (invitations.containsKey(invitationId)) {
            invite.setInventoryState(state);
            if (state != GameInvitationState.SELF_ACCEPTED && state != GameInvitationState.OPPONENT_ACCEPTED) {
                cancelTimer(invite);
            }
        } else if (gameInfo != null) {
            now = new Date();
            invite = new game.data.GameInvitation();
            invite.setInvitationId(invitationId);
            invite.setAuthorId("");
            invite.setTime(now);
            // With adjustment, the server expiry gets a 4000 ms margin. For example, an expiry
            // 20000 ms after now is stored as now plus 24000 ms. An expiry that has already passed
            // is stored as given.
            if (expireTime != null && isAdjustTimer) {
                if (expireTime.getTime() - now.getTime() > 0) {
                    invite.setLocalExpireTime(new Date(Long.valueOf(expireTime.getTime()) + 4000));
                } else {
                    invite.setLocalExpireTime(expireTime);
                }
            } else {
                // Without an expiry time or without adjustment, the local expiry is now plus 32000
                // ms, the same span as the response timer.
                invite.setLocalExpireTime(new Date(now.getTime() + 32000));
            }

            invite.setInventoryState(state);
            invite.setGameId(gameInfo.getPkgName());
            invite.setOpponentId(senderId);
            invite.setSituation(sequence);
            invite.setSelfId(userService.getUser().getId());
            invitations.put(invitationId, invite);
            if (state == GameInvitationState.SELF_ACCEPTED || state == GameInvitationState.OPPONENT_ACCEPTED) {
                startResponseTimer(invite);
            }

        }

        // Each state maps to a stored integer; states with no case, such as ERROR, store 0.
        int persistedStatus = 0;
        switch (state) {
            case SELF_ACCEPTED:
                persistedStatus = 4;
                break;
            case SELF_REJECTED:
                persistedStatus = 9;
                break;
            case SELF_CANCELED:
                persistedStatus = 7;
                break;
            case SELF_NOT_RESPONSE:
                persistedStatus = 10;
                break;
            case OPPONENT_ACCEPTED:
                persistedStatus = 8;
                break;
            case OPPONENT_REJECTED:
                persistedStatus = 5;
                break;
            case OPPONENT_CANCELED:
                persistedStatus = 11;
                break;
            case OPPONENT_NOT_RESPONSE:
                persistedStatus = 6;
                break;
            case BOTH_READY:
                persistedStatus = 20;
                break;
            default:
                break;
        }
        ImFacade.markDisplayRead(gameInfo);
        // The status is written under the invitation id, and the full record is then inserted into
        // the DAO.
        battleService.putValue(invitationId, persistedStatus);
        inviteRepo.insertInvitation(invite);

        // The event carries the package name, so it is posted only when game info is present.
        if (gameInfo != null) {
            EventBus2.post(new GameInvitationStateEvent(invitationId, gameInfo.getPkgName(), senderId, state, sequence));
        }
        TraceWeaver.o(114037);
    }

    @Override
    public void onInvitationReceived(String invitationId, String senderId, int sequence, String receiverId) {
        TraceWeaver.i(113979);
        inviteApi.respondInvite(invitationId, senderId, sequence, receiverId, true);
        TraceWeaver.o(113979);
    }


    @Override
    public void init(Context context) {
        TraceWeaver.i(113937);
        inviteRepo = RequiredServiceHolder.getInstance(GameDao.class);
        userService = ServiceHolder.getInstance(UserSession.class);
        gameService = ServiceHolder.getInstance(ServiceHostController.class);
        battleService = ServiceHolder.getInstance(KeyValueStore.class);
        inviteApi = gameService.getService(InviteCallback.class);
        if (inviteApi != null)
            inviteApi.queryInviteGame((invitationId, gameInfo, receiverId, state, sequence) -> onInviteInfoChanged(invitationId, gameInfo, receiverId, state, sequence));
        TraceWeaver.o(113937);
    }


    @Override
    public void hideInvitation() {
        TraceWeaver.i(114017);
        for (game.data.GameInvitation invite : invitations.values()) {
            if (invite.getInventoryState() == GameInvitationState.SELF_ACCEPTED) {
                removeInvitation(invite.getInvitationId());
            }
        }
        TraceWeaver.o(114017);
    }

    @Override
    public game.data.GameInvitation getInvitationDetail(String invitationId) {
        TraceWeaver.i(114023);
        if (invitations.containsKey(invitationId)) {
            game.data.GameInvitation invite = invitations.get(invitationId);

            TraceWeaver.o(114023);
            return invite;
        }
        TraceWeaver.o(114023);
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void clearInvitations() {
        TraceWeaver.i(113966);

        User u = ServiceHolder.getInstance(UserSession.class).getUser();
        if (u != null) {
            inviteRepo.queryInvitations(u.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onInvitationsLoaded, GameInvitationBusiness::onLoadError);

        }
        TraceWeaver.o(113966);
    }


    @Override
    public void onInvitationAccepted(String invitationId, String senderId, int sequence, String receiverId) {
        TraceWeaver.i(113976);
        inviteApi.respondInvite(invitationId, senderId, sequence, receiverId, false);
        TraceWeaver.o(113976);
    }

    @SuppressLint("CheckResult")
    @Override
    public void removeInvitation(String invitationId) {
        TraceWeaver.i(114014);
        showInviteDialog(invitationId, "2003");
        TraceWeaver.o(114014);
    }

    /**
     * Logs a fixed message; the throwable is not included and the map is left untouched.
     */
    private static void onLoadError(Throwable t) throws Exception {
        Logger2.error("GameInvitationBusiness", "从数据库请求游戏邀约数据失败.");
    }


    @Override
    public void release2() {
        TraceWeaver.i(113944);
        TraceWeaver.o(113944);
    }

    /**
     * May return null until showInvitation has seen a sequence-0 accepted invitation.
     */
    public String getCurrentInviteId() {
        TraceWeaver.i(114026);
        String s = currentInviteId;
        TraceWeaver.o(114026);
        return s;
    }
}
