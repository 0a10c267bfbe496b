/*
 * State entered when a game is over. On entry it reads the result and reason from its parameters,
 * subscribes to the summary and match-profile callbacks, and reads the summary message and both
 * scores from the room view. If an engine encryption method is set, it posts a GameBattleDetail
 * with the scores and goes idle at once. Otherwise it looks up the game, posts a
 * GameLifecycleEndGameEvent and, when the opponent is a robot, may send that robot an invitation
 * after one second. Later events choose between idle and a new match. onLeave cancels the timer,
 * clears the summary and calls onStart on the match module.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.battle.result.MatchResult;

import app.flags.GameBattleDetail;
import app.flags.GameBattleInfo;
import app.flags.GameSummaryStateEvent;
import app.flags.MatchErrorCode;

import app.game.GameCampPlayerUtil;
import app.game.InstantUtils;

import app.account.UserSession;

import app.gamestart.EngineInfoHolder;

import app.gameaction.MessageListContract;

import app.host2.ServiceHost;
import app.host2.ServiceHostController;

import app.image.ColorImageLoader;

import app.instance.ServiceHolder;

import app.view.GameRepository;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.common.event.GameLifecycleEndGameEvent;
import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.module.game.lifecycle.GameLifecycleInfo;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import view.RoomView;

import game.callback.GameSummaryApi;
import game.callback.PlatformCallback;
import game.callback.InviteCallback;

public class GameLifecycleStateEnd extends GameLifecycleState {

    /**
     * Delay in seconds before the robot invitation roll.
     */
    private static final int AUTO_INVITATION_TIME = 1;
    /**
     * Chance of inviting. A nextFloat roll below 0.6 sends the invite, so about 60 of every 100
     * rounds against a robot do.
     */
    private static final float AUTO_INVITATION_PERCENTAGE= 0.6f;

    private GameSummaryApi mGameSummaryModule;
    private PlatformCallback mMatchModule;
    private InviteCallback mGameInvitationModule;
    private Disposable mAutoInvitationTimer;


    public GameLifecycleStateEnd(GameLifecycleStateMachine stateMachine) {
        super(stateMachine);
        TraceWeaver.i(116530);
        TraceWeaver.o(116530);
    }

    @Override
    public void onEnter(Map<String, Object> param) {
        TraceWeaver.i(116535);
        Logger2.debug("GAME_LIFECYCLE", "enter lifecycle end state");
        String gameId = getStatemachine().getInfo().getGameId();
        // Both values are unboxed from the map without checks, so entering this state requires
        // Integer values under GAME_OVER_RESULT and GAME_OVER_REASON.
        int gameOverResult = (int) param.get("GAME_OVER_RESULT");
        int gameOverReason = (int) param.get("GAME_OVER_REASON");

        ServiceHost serviceHost = ServiceHolder.getInstance(ServiceHostController.class);

        mGameSummaryModule = serviceHost.getService(GameSummaryApi.class);
        mGameSummaryModule.fetchSummaryState((state) -> {
            onGameSummaryCallback(state);
        });

        mMatchModule = serviceHost.getService(PlatformCallback.class);
        mMatchModule.fetchProfile((matchResult) -> {
            onMatchEndMsgReceived(matchResult);
        });

        mGameInvitationModule = serviceHost.getService(InviteCallback.class);

        RoomView roomView = ServiceHolder.getInstance(RoomView.class);
        String gameSummaryMsg = roomView.getRoomName("GAME_SUMMARY_MSG");
        // A value of -1 means the score was missing or unreadable. If parsing the first score
        // fails, the second also stays -1, because parsing stops at the exception.
        int myScore = -1;
        int opponentScore = -1;
        try {
            String myScoreStr = roomView.getRoomName("PLAYER_ONE_SCORE");
            String opponentScoreStr = roomView.getRoomName("PLAYER_TWO_SCORE");
            if (!TextUtils.isEmpty(myScoreStr)) {
                myScore = Integer.parseInt(myScoreStr);
            }
            if (!TextUtils.isEmpty(opponentScoreStr)) {
                opponentScore = Integer.parseInt(opponentScoreStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The external branch goes idle straight away, so this state's onLeave runs inside this
        // onEnter. The other branch stays in this state and waits for events.
        if (!TextUtils.isEmpty(EngineInfoHolder.getEncryMethod())) {
            endGameFromExternal(gameOverResult,gameOverReason,myScore,opponentScore);
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        } else {
            endGame(gameId, gameOverResult, gameOverReason, gameSummaryMsg);
            autoInvitation();
        }

        TraceWeaver.o(116535);
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(116570);
        Logger2.debug("GAME_LIFECYCLE", "leave lifecycle end state");
        // Disposing the timer stops a pending invitation from being sent after the state has been
        // left.
        if (mAutoInvitationTimer != null) {
            mAutoInvitationTimer.dispose();
            mAutoInvitationTimer = null;
            Logger2.debug("GAME_LIFECYCLE", "状态退出，停止机器人邀约定时器");
        }
        // mGameSummaryModule and mMatchModule are set in onEnter, so onLeave relies on onEnter
        // having run first.
        mGameSummaryModule.clearSummary();
        mMatchModule.onStart();
        TraceWeaver.o(116570);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> eventParams) {
        TraceWeaver.i(116574);
        Logger2.debug("GAME_LIFECYCLE", "end state onEvent = " + event);
        // Event 13 goes idle. Event 10 takes a new game id from GAME_ID, stores it in the shared
        // info and starts a new match. Event 100 posts error code 17 and goes idle. Any other
        // event is reported as unhandled.
        if (event == 13) {
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
            TraceWeaver.o(116574);
            return true;
        } else if (event == 10) {
            String gameId = (String) eventParams.get("GAME_ID");
            // The id is stored before changeState so the match state sees the new game when it
            // enters.
            getStatemachine().getInfo().setGameId(gameId);
            getStatemachine().changeState(GameLifecycleStateMatch.class, null);
            TraceWeaver.o(116574);
            return true;
        }  else if (event == 100) {
            EventBus2.post(new MatchErrorCode(17));
            getStatemachine().changeState(GameLifecycleStateIdle.class, new HashMap<>());
            TraceWeaver.o(116574);
            return true;
        }
        TraceWeaver.o(116574);
        return false;
    }

    @SuppressLint("CheckResult")
    private void endGame(String gameId, int gameOverResult, int gameOverReason, String gameOverMsg) {
        TraceWeaver.i(116555);
        // refreshGames is requested before the lookup. The battle info is built only once the game
        // observable emits on the main thread.
        ServiceHolder.getInstance(GameRepository.class).refreshGames();
        ServiceHolder.getInstance(GameRepository.class).getGameObservable(gameId).observeOn(AndroidSchedulers.mainThread()).subscribe((gameInfo) -> {
            ServiceHolder.getInstance(MessageListContract.class).updateUnreadCount(gameInfo.getPkgName(), gameOverResult);
            GameBattleInfo gameBattleInfo = new GameLifecycleEndGameEvent();
            // The package-name field receives the game id. The game-id field is set from the first
            // game tag only when tags exist; otherwise it stays unset.
            gameBattleInfo.setPkgName(gameId);
            gameBattleInfo.setGameIconUrl(gameInfo.getRoleIconPicUrl());
            gameBattleInfo.setTotalScore(0);
            gameBattleInfo.setGameOverResult(gameOverResult);
            gameBattleInfo.setGameOverReason(gameOverReason);
            gameBattleInfo.setGameOverMsg(gameOverMsg);
            gameBattleInfo.setBattleId(getStatemachine().getInfo().getBattleId());

            List<GameTag> gameTags = gameInfo.getGameTags();
            if (gameTags != null && gameTags.size() > 0) {
                GameTag gameTag = gameTags.get(0);
                gameBattleInfo.setGameId(gameTag.id);
            }

            // The opponent is looked up in the shared camps against the signed-in user's id.
            gameBattleInfo.setOneVsOneOpponentPlayer(GameCampPlayerUtil.findOtherPlayer(getStatemachine().getInfo().getCamps(), ServiceHolder.getInstance(UserSession.class).getUser().getId()));
            EventBus2.post(gameBattleInfo);
        }, (error) -> {
            Logger2.error("GAME_LIFECYCLE", "onEnter: " + error.toString());
            error.printStackTrace();
        });
        TraceWeaver.o(116555);
    }

    private void endGameFromExternal(int gameOverResult,int gameOverReason, int myScore, int opponentScore) {
        TraceWeaver.i(116558);
        // This external variant carries scores but no game id, icon, message or battle id.
        GameBattleInfo gameBattleInfo = new GameBattleDetail();
        gameBattleInfo.setGameOverReason(gameOverReason);
        gameBattleInfo.setOneVsOneOpponentPlayer(GameCampPlayerUtil.findOtherPlayer(getStatemachine().getInfo().getCamps(), ServiceHolder.getInstance(UserSession.class).getUser().getId()));
        gameBattleInfo.setGameOverResult(gameOverResult);
        gameBattleInfo.setOneVsOneSelfPlayerScore(myScore);
        gameBattleInfo.setOneVsOneOpponentPlayerScore(opponentScore);
        EventBus2.post(gameBattleInfo);
        TraceWeaver.o(116558);
    }

    private void autoInvitation() {
        TraceWeaver.i(116562);
        List<GameCamp> gameCamps = getStatemachine().getInfo().getCamps();
        String myUid = ServiceHolder.getInstance(UserSession.class).getUser().getId();
        GamePlayer gamePlayer = GameCampPlayerUtil.findOtherPlayer(gameCamps, myUid);
        // Only a non-null opponent that reports itself as a robot starts the timer; human
        // opponents get no automatic invitation.
        if (gamePlayer != null && gamePlayer.isRobot()) {
            Logger2.debug("GAME_LIFECYCLE", "机器人，启动自动邀约定时器");
            mAutoInvitationTimer = Observable.timer(AUTO_INVITATION_TIME, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        // Cleared first so that onLeave does not dispose a timer that has already
                        // fired.
                        mAutoInvitationTimer = null;
                        Random random = new Random();
                        float p = random.nextFloat();
                        Logger2.debug("GAME_LIFECYCLE", "机器人发起邀约概率概率=" + p);
                        if (p < AUTO_INVITATION_PERCENTAGE) {
                            try {
                                GameLifecycleInfo gameLifecycleInfo = getStatemachine().getInfo();
                                // The game and battle ids are read when the timer fires, not when
                                // it started, so they reflect the shared info at that moment.
                                mGameInvitationModule.sendInvite(InstantUtils.getEnginePath(), gameLifecycleInfo.getGameId(), gameLifecycleInfo.getBattleId(), gamePlayer.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger2.error("GAME_LIFECYCLE","发生错误，机器人邀约失败");
                            }
                        }
                    });
        }
        TraceWeaver.o(116562);
    }

    private void onGameSummaryCallback(GameSummaryState state) {
        TraceWeaver.i(116582);
        // Only the opponent changing game or leaving is forwarded to the event bus; other summary
        // states are dropped.
        if (state.equals(GameSummaryState.OPPONENT_CHANGE_GAME) || state.equals(GameSummaryState.OPPONENT_LEAVE)) {
            Logger2.debug("GAME_LIFECYCLE", "post event: GameSummaryStateEvent");
            EventBus2.post(new GameSummaryStateEvent(state));
        }
        TraceWeaver.o(116582);
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {
        TraceWeaver.i(116589);
        Logger2.debug("GAME_LIFECYCLE", "GameLifecycleStateEnd.onMatchEndMsgReceived");
        // Only an error code of 0 is handled. For each player in each camp, the avatar is
        // preloaded at 57.3dp converted to pixels, and then the shared handler processes the
        // result.
        if (matchResult.getErrCode() == 0) {
            int size = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 57.3f);
            for (GameCamp gameCamp : matchResult.getGameCamps()) {
                for (GamePlayer gamePlayer : gameCamp.getGamePlayers()) {
                    ColorImageLoader.loadImageSized(BaseApp.getSharedBaseApp(), gamePlayer.getAvatarUrl(), size, size, null);
                }
            }
            StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
        }
        TraceWeaver.o(116589);
    }
}
