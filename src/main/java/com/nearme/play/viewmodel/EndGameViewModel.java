/*
 * Backs the end-of-game screen. It relays four kinds of game-end events from EventBus2 into
 * LiveData. It also turns user actions (accept or decline a rematch, play again, join a game,
 * leave) into calls on services taken from ServiceHolder. Rematch accept and play-again also send
 * a statistics event whose page, module and id parameters are read from StatCache at call time.
 * The firstRound flag, set by the screen through setFirstRound, decides which identifier playAgain
 * passes to the invitation service. The bus registration made in the constructor is released in
 * onCleared.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import app.flags.GameSummaryStateEvent;
import app.flags.GameInvitationStateEvent;
import app.flags.MultiPlayerSoloEvent;
import app.flags.GameEndMultiPlayerTeamBasedPlayerStatusEvent;

import app.account.UserSession;

import app.exposure.CardStatReporter;
import app.exposure.GameClickReporter;

import app.game.GameCampPlayerUtil;

import app.instance.ServiceHolder;

import app.login.LoginDataSource;

import app.stat2.StatCache;
import app.stat2.StatContext;

import app.usertag.TagStatistics;

import view.CampView;
import app.view.GameLauncherService;
import app.view.GameRepository;
import app.view.InvitationView;

import com.nearme.play.common.model.business.impl.GameInvitationBusiness;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import io.reactivex.Observable;
import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndGameViewModel extends AndroidViewModel {

    /**
     * Each of these four is written only by its matching bus handler, always with postValue.
     */
    private final MediatorLiveData<GameSummaryStateEvent> eventData;
    private final MediatorLiveData<GameInvitationStateEvent> invitationData;
    private final MediatorLiveData<MultiPlayerSoloEvent> soloStateData;
    private final MediatorLiveData<GameEndMultiPlayerTeamBasedPlayerStatusEvent> teamStateData;

    private CampView gameService;
    private InvitationView roomService;
    private GameRepository matchService;
    private LoginDataSource inviteService;

    /**
     * Starts true; while it stays true, playAgain uses the selected camp and ignores any current
     * invite id.
     */
    private boolean firstRound = true;

    public EndGameViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(111975);
        initServices();
        eventData = new MediatorLiveData<>();
        invitationData = new MediatorLiveData<>();
        soloStateData = new MediatorLiveData<>();
        teamStateData = new MediatorLiveData<>();
        registerBus();
        TraceWeaver.o(111975);
    }

    private void initServices() {
        TraceWeaver.i(112087);
        gameService = ServiceHolder.getInstance(CampView.class);
        roomService = ServiceHolder.getInstance(InvitationView.class);
        matchService = ServiceHolder.getInstance(GameRepository.class);
        inviteService = ServiceHolder.getInstance(LoginDataSource.class);
        TraceWeaver.o(112087);
    }

    private void registerBus() {
        TraceWeaver.i(112088);
        EventBus2.register(this);
        TraceWeaver.o(112088);
    }

    private void unregisterBus() {
        TraceWeaver.i(112090);
        EventBus2.unregister(this);
        TraceWeaver.o(112090);
    }

    /**
     * Notifies the invitation service first, then looks up the game to build the stat ids. Element
     * 0 becomes source_key and element 1 becomes ods_id on the GAME_REMATCH_ACCEPT event.
     */
    public void rematchAccept(String inviteId, String gameId) {
        TraceWeaver.i(112026);
        roomService.onInviteSent(inviteId);
        GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(gameId);
        String[] ids = CardStatReporter.buildSrcAndOdsIds(gameInfo);
        String srcKey = ids[0];
        String odsId = ids[1];
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_REMATCH_ACCEPT, StatContext.getDefaultType(true)).addParam("page_id", StatCache.getInstance().getPage()).addParam("module_id", StatCache.getInstance().getModule()).addParam("opt_obj", StatCache.getInstance().getOptObj()).addParam("app_id", StatCache.getInstance().getAppId()).addParam("p_k", StatCache.getInstance().getProductKey()).addParam("uid2", StatCache.getInstance().getUid2()).addParam("source_key", srcKey).addParam("ods_id", odsId).send();
        TraceWeaver.o(112026);
    }

    /**
     * Passes the fixed progress value 2 for this user to the game repository.
     */
    public void declineRematch(String userId) {
        TraceWeaver.i(111986);
        matchService.updateProgress(userId, 2);
        TraceWeaver.o(111986);
    }

    /**
     * Delegates entirely to showCamps on the camp service; no local state changes.
     */
    public void leaveRoom() {
        TraceWeaver.i(112043);
        gameService.showCamps();
        TraceWeaver.o(112043);
    }

    /**
     * An unknown game id is ignored: with no GameInfo, neither the click report nor the launch
     * happens.
     */
    @SuppressLint("CheckResult")
    public void joinGame(Activity context, String gameId) {
        TraceWeaver.i(112021);
        GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(gameId);
        if (gameInfo != null) {
            GameClickReporter.reportGameClickWithoutCard(StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), gameInfo);
            ServiceHolder.getInstance(GameLauncherService.class).launchGame(context, gameInfo);
        }
        TraceWeaver.o(112021);
    }

    /**
     * Expects a current user and an InvitationView instance that is a GameInvitationBusiness,
     * because both are used without checks. The opponent is looked up among the current camps, and
     * a missing opponent counts as not a robot. Robot opponents go to onInvitationReceived and
     * others to onInvitationAccepted. For example, with firstRound false, current invite id "abc"
     * and a human opponent, the call is onInvitationAccepted(inviteId, gameId, 0, "abc").
     */
    public void playAgain(String inviteId, String gameId) {
        TraceWeaver.i(112004);
        UserSession userService = ServiceHolder.getInstance(UserSession.class);
        String currentUserId = userService.getUser().getId();
        GamePlayer enemy = GameCampPlayerUtil.findOtherPlayer(gameService.getCamps(), currentUserId);
        boolean isRobot = enemy != null && enemy.isRobot();
        Logger2.debug("playAgain", "isRobot----------------->" + isRobot);
        String userId = ((GameInvitationBusiness) ServiceHolder.getInstance(InvitationView.class)).getCurrentInviteId();
        // A null or empty current invite id falls back to the selected camp, even after the first
        // round.
        if (!firstRound && userId != null && !userId.equals("")) {
            if (isRobot) roomService.onInvitationReceived(inviteId, gameId, 0, userId);
            else roomService.onInvitationAccepted(inviteId, gameId, 0, userId);
        } else {
            String camp = ServiceHolder.getInstance(CampView.class).getSelectedCamp();
            if (isRobot) roomService.onInvitationReceived(inviteId, gameId, 0, camp);
            else roomService.onInvitationAccepted(inviteId, gameId, 0, camp);
        }

        // Built the same way as in rematchAccept but sent as GAME_REMATCH_REQUEST.
        GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(gameId);
        String[] ids = CardStatReporter.buildSrcAndOdsIds(gameInfo);
        String srcKey = ids[0];
        String odsId = ids[1];
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_REMATCH_REQUEST, StatContext.getDefaultType(true)).addParam("page_id", StatCache.getInstance().getPage()).addParam("module_id", StatCache.getInstance().getModule()).addParam("opt_obj", StatCache.getInstance().getOptObj()).addParam("app_id", StatCache.getInstance().getAppId()).addParam("p_k", StatCache.getInstance().getProductKey()).addParam("uid2", StatCache.getInstance().getUid2()).addParam("source_key", srcKey).addParam("ods_id", odsId).send();
        TraceWeaver.o(112004);
    }

    public void setFirstRound(boolean first) {
        TraceWeaver.i(112070);
        firstRound = first;
        TraceWeaver.o(112070);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(112085);
        super.onCleared();
        unregisterBus();
        TraceWeaver.o(112085);
    }

    /**
     * postValue defers delivery to a later main-thread message, so events arriving close together
     * can collapse into the last one for observers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSummaryStateEvent event) {
        TraceWeaver.i(112074);
        eventData.postValue(event);
        TraceWeaver.o(112074);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationEvent(GameInvitationStateEvent event) {
        TraceWeaver.i(112079);
        invitationData.postValue(event);
        TraceWeaver.o(112079);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiSoloStateEvent(MultiPlayerSoloEvent event) {
        TraceWeaver.i(112081);
        soloStateData.postValue(event);
        TraceWeaver.o(112081);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiTeamStateEvent(GameEndMultiPlayerTeamBasedPlayerStatusEvent event) {
        TraceWeaver.i(112083);
        teamStateData.postValue(event);
        TraceWeaver.o(112083);
    }

    public MediatorLiveData<GameInvitationStateEvent> getInvitationData() {
        TraceWeaver.i(111990);
        MediatorLiveData<GameInvitationStateEvent> mediatorLiveData = this.invitationData;
        TraceWeaver.o(111990);
        return mediatorLiveData;
    }

    public MediatorLiveData<GameSummaryStateEvent> getEventData() {
        TraceWeaver.i(111983);
        MediatorLiveData<GameSummaryStateEvent> mediatorLiveData = this.eventData;
        TraceWeaver.o(111983);
        return mediatorLiveData;
    }

    /**
     * Returns the Observable without subscribing; nothing is fetched until the caller subscribes.
     */
    public Observable<TagStatistics> loadRoomInfo(String userId) {
        TraceWeaver.i(112058);
        Observable<TagStatistics> rxObservable = inviteService.fetchUser(userId);
        TraceWeaver.o(112058);
        return rxObservable;
    }
}
