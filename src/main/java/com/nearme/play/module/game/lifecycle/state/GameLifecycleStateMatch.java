/*
 * Drives the matchmaking phase of a game lifecycle state machine: on entry it registers three
 * callbacks with the PlatformCallback service and opens a two-second pre-match window, then asks
 * the service to match through updateAccount while a fifteen-second timeout runs. Outcomes arrive
 * through those callbacks or through onEvent, where event 11 cancels and event 100 forces offline.
 * Failures, cancels and timeouts post an event on EventBus2 and move the machine to
 * GameLifecycleStateIdle, while a successful match waits two more seconds before
 * StateCommonHandler picks the next state. The timers and the flags mIsCanceling and
 * skipStatCancel are shared by these paths; the flags are reset in onEnter and the timers are
 * disposed in onLeave. Each outcome also reports statistics through StatContext and
 * AppDataStore.reportClick, with durations measured from mStartTime.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.view.GameRepository;
import app.stat2.StatCache;
import app.stat2.StatContext;
import game.session.SessionCounter;
import view.CampView;
import app.storage.GameStorage;
import app.flags.GameCampList2;
import app.flags.MatchErrorCode;
import app.flags.PackageNameHolder;
import app.flags.PackageNameReset;
import app.gamestart.EngineInfoHolder;
import app.gameaction.MessageListContract;
import game.callback.PlatformCallback;
import app.game.GameCampPlayerUtil;
import app.battle.result.MatchResult;
import app.exposure.CardStatReporter;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import app.instance.ServiceHolder;
import app.host2.ServiceHostController;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

/**
 * State while a match is in progress
 */
public class GameLifecycleStateMatch extends GameLifecycleState {

    /**
     * Service host looked up in onEnter; its only use here is to fetch mMatchModule.
     */
    private ServiceHostController mPlatformBusinessSlot;

    /**
     * Platform service that receives the three callback registrations in onEnter, the matching
     * request in onPreMatchFinish and saveToken when a cancel comes after the pre-match window.
     */
    private PlatformCallback mMatchModule;

    /**
     * Epoch milliseconds when matching began; each statistic computes (now - mStartTime) / 1000
     * truncated to int, so 15,900 ms elapsed is reported as "15".
     */
    private Long mStartTime;

    /**
     * Game id taken from the state machine info, used as the package name for GameRepository
     * lookups and statistics.
     */
    private String mPkgName;

    /**
     * Passed with mPkgName to updateAccount when the pre-match window ends.
     */
    private String mExternalId;

    /**
     * Timeout started only once the pre-match window ends; when it fires it runs onTimeout.
     */
    private Disposable mMatchStateTimer;

    /**
     * Delay between a successful match-end message and the hand-over to StateCommonHandler;
     * replaced on each success message, so only the newest one can fire.
     */
    private Disposable mJumpToPrepareStateTimer;

    /**
     * Set when a late cancel has called saveToken, so a repeated event 11 returns early instead of
     * cancelling twice; reset on entry.
     */
    private boolean mIsCanceling = false;

    /**
     * When true, onPreMatchFinish requests matching without first looking up GameInfo.
     */
    private boolean mIsRandomMatch = false;

    /**
     * Non-null while the pre-match window is open: set by startPreMatchTimer and cleared by
     * onPreMatchFinish, an early cancel or onLeave. onEvent relies on this to choose the cancel
     * path.
     */
    private Disposable mPreMatchTimer;

    /**
     * Set by onTimeout so that the next doCancelMatch skips statOnMatchCancel once and then clears
     * the flag; reset on entry.
     */
    private boolean skipStatCancel = false;

    /**
     * Seconds of the pre-match window before the match request is sent.
     */
    private static final int PRE_MATCH_TIME = 2;

    /**
     * Seconds allowed for matching after the request; also reported as the fixed dur of a timeout.
     */
    private static final int MATCH_TIMEOUT = 15;

    /**
     * Seconds the state stays put after a successful match before StateCommonHandler takes over.
     */
    private static final int JUMP_TO_PREPARE_STATE_TIME = 2;

    public GameLifecycleStateMatch(GameLifecycleStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle match state");

        mPkgName = getStatemachine().getInfo().getGameId();

        mExternalId = EngineInfoHolder.getEncryMethod();

        mIsRandomMatch = EngineInfoHolder.isNeedUpdate();

        // The flags are reset before the callbacks are registered, so values from a previous visit
        // to this state do not carry into the new match.
        mIsCanceling = false;
        skipStatCancel = false;

        // Pairs with the PackageNameReset posted in onLeave.
        EventBus2.post(new PackageNameHolder(mPkgName));

        mPlatformBusinessSlot = ServiceHolder.getInstance(ServiceHostController.class);
        mMatchModule = mPlatformBusinessSlot.getService(PlatformCallback.class);

        // Registers handlers for the match end, the cancel notice and the start-match reply;
        // onLeave passes null to the same three methods.
        mMatchModule.fetchProfile(matchResult -> onMatchEndMsgReceived(matchResult));
        mMatchModule.checkLoginState(isCanceled -> onCancelMatchMsgReceived(isCanceled));
        mMatchModule.fetchStatus((errorCode, matchId) -> onStartMatchCallbackReceived(errorCode, matchId));

        // preparing match timer
        startPreMatchTimer();

        // Set even when no GameInfo is found; the start statistics below overwrite it with a
        // slightly later time.
        mStartTime = new Date().getTime();

        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        GameInfo gameInfo = gameRepository.getGameInfo(mPkgName);
        if (gameInfo != null) {
            // A null battle mode or a value of 1 counts as one-vs-one, and any other value as
            // multiplayer. With no GameInfo no start statistic is sent.
            if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
                statOnMatchOneVsOneStart(gameInfo);
            } else {
                statOnMatchMultiPlayerStart();
            }
        }
    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle match state");

        mMatchModule.fetchProfile(null);
        mMatchModule.checkLoginState(null);
        mMatchModule.fetchStatus(null);

        // The pre-match, timeout and jump timers are disposed, so none can fire after the state is left.
        if (mPreMatchTimer != null) {
            mPreMatchTimer.dispose();
            mPreMatchTimer = null;
        }

        if (mMatchStateTimer != null) {
            if (!mMatchStateTimer.isDisposed()) {
                mMatchStateTimer.dispose();
            }
        }

        if (mJumpToPrepareStateTimer != null) {
            if (!mJumpToPrepareStateTimer.isDisposed()) {
                mJumpToPrepareStateTimer.dispose();
            }
        }

        // Pairs with the PackageNameHolder posted in onEnter.
        EventBus2.post(new PackageNameReset());
    }

    /**
     * Returns true for the handled events 11 (cancel) and 100 (forced offline) and false for any
     * other event.
     */
    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        if(event == 11) {
            // Cancel inside the pre-match window: no match request has been sent yet, so the timer
            // is dropped and no token is saved.
            if(mPreMatchTimer != null) {
                //取消前置超时Timer
                mPreMatchTimer.dispose();
                mPreMatchTimer = null;
            }else {
                // A cancel after the window needs the battle id that onStartMatchCallbackReceived
                // stores on success; without it, or while a cancel is already under way, the event
                // is consumed with no effect.
                if(getStatemachine().getInfo().getBattleId() == null) {
                    return true;
                }
                if(mIsCanceling) {
                    return true;
                }
                mIsCanceling = true;
                mMatchModule.saveToken(getStatemachine().getInfo().getGameId(), getStatemachine().getInfo().getBattleId());
            }
            // Both cancel paths end here, posting the cancel code and going idle.
            doCancelMatch();
            return true;
        } else if (event == 100) {
            // Forced offline ends matching at once with bus code 6, an empty params map and the
            // failure reason forceOffline.
            EventBus2.post(new MatchErrorCode(6));
            Map<String, Object> eventData = new HashMap<>();
            getStatemachine().changeState(GameLifecycleStateIdle.class, eventData);
            statOnMatchFail("forceOffline");
            return true;
        }
        return false;
    }

    /**
     * The callback is delivered on the Android main thread through observeOn, so onTimeout changes
     * state on that thread.
     */
    private void startMatchTimeoutTimer() {
        mMatchStateTimer = Observable.timer(MATCH_TIMEOUT, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(x ->
            {
                onTimeout();
            });
    }

    /**
     * Match timer timeout
     */
    private void onTimeout() {
        // Marks the timeout so that a later doCancelMatch skips its cancel statistic.
        skipStatCancel = true;
        ServiceHolder.getInstance(CampView.class).hideCamps();
        EventBus2.post(new MatchErrorCode(2));
        Map<String, Object> eventData = new HashMap<>();
        // Idle receives ERROR_CODE 2, the same code posted on the bus.
        eventData.put("ERROR_CODE", 2);
        getStatemachine().changeState(GameLifecycleStateIdle.class, eventData);
        statOnMatchFail("disconnect");
        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        GameInfo gameInfo = gameRepository.getGameInfo(mPkgName);
        AppDataStore appHostApi = AppBusinessProxy.INSTANCE.getDataStore();
        // reportClick gets null as its first event here; dur is the fixed MATCH_TIMEOUT rather
        // than a measured time, and app id, version and package are null when the repository has
        // no GameInfo.
        appHostApi.reportClick(null,
                StatContext.getInstance()
                        .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatContext.getDefaultType(true))
                        .add("click_id", RalneLiaStatData.getClickId())
                        .add("mod_id", "70")
                        .add("page_id", "702")
                        .add("app_id", gameInfo != null ? gameInfo.getAppid().toString() : null)
                        .add("dur", Integer.toString(MATCH_TIMEOUT))
                        .add("cnt", String.valueOf(SessionCounter.getInstance().getCount()))
                        .add("app_version_id", gameInfo != null ? gameInfo.getVid().toString() : null)
                        .add("pkg_name", gameInfo != null ? gameInfo.getPkgName() : null)
                        .add("trace_id", RalneLiaStatData.getTraceId())
                        .add("result_code", "overtime")
                );

    }


    /**
     * Prematch timer timeout, now start match
     */
    private void onPreMatchFinish() {
        // Cleared first, so from now on onEvent treats a cancel as a late cancel that needs a
        // battle id.
        mPreMatchTimer = null;
        // The timeout counts from the moment the match request goes out and is started before
        // either branch below.
        startMatchTimeoutTimer();
        if (mIsRandomMatch) {
            //若是随机匹配，则直接走撮合流程
            mMatchModule.updateAccount(mPkgName, mExternalId);
        } else {
            // Matches that are not random need the game to be known to the repository; otherwise
            // bus code 24 is posted and idle is entered with ERROR_CODE 6.
            GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
            GameInfo gameInfo = gameRepository.getGameInfo(mPkgName);
            if (gameInfo != null) {
                mMatchModule.updateAccount(mPkgName, mExternalId);
            } else {
                Logger2.warn("GAME_LIFECYCLE", "onPreMatchFinish gameinfo is null");
                EventBus2.post(new MatchErrorCode(24));
                Map<String, Object> eventData = new HashMap<>();
                eventData.put("ERROR_CODE", 6);
                getStatemachine().changeState(GameLifecycleStateIdle.class, eventData);
            }
        }
    }

    /**
     * As with the timeout, onPreMatchFinish runs on the Android main thread after PRE_MATCH_TIME
     * seconds.
     */
    private void startPreMatchTimer() {
        mPreMatchTimer = Observable.timer(PRE_MATCH_TIME, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(x ->
            {
                onPreMatchFinish();
            });
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {
        // Any nonzero error code ends matching: GameCampList2 carries the code with null package
        // and camps, code 3 also posts MatchErrorCode 2, and the machine goes idle with the reason
        // matchError.
        if (matchResult.getErrCode() != 0) {
            Logger2.info("GAME_LIFECYCLE", "GameLifecycleStateMatch.onMatchEndMsgReceived match failed, errorCode:" + matchResult.getErrCode());

            EventBus2.post(new GameCampList2(matchResult.getErrCode(), null, null));

            if (matchResult.getErrCode() == 3) {
                EventBus2.post(new MatchErrorCode(2));
            }

            Map<String, Object> eventData = new HashMap<>();
            getStatemachine().changeState(GameLifecycleStateIdle.class, eventData);
            statOnMatchFail("matchError");
            return;
        }
        Logger2.info("GAME_LIFECYCLE", "GameLifecycleStateMatch.onMatchEndMsgReceived, battleId:" + matchResult.getBattleId() + ", pkgName:" + matchResult.getGameInfo().getPkgName());

        // The package name from the match result passes through GameStorage.stripAuditing, and
        // that value, not mPkgName, is posted and used for the GameInfo lookup below.
        String realPkgName = GameStorage.stripAuditing(matchResult.getGameInfo().getPkgName());

        // collect error code while match end
        EventBus2.post(new GameCampList2(matchResult.getErrCode(), realPkgName, matchResult.getGameCamps()));

        // Any pending jump is disposed before a new one is scheduled, so a repeated success
        // message restarts the two-second delay instead of causing two hand-overs.
        if (mJumpToPrepareStateTimer != null) {
            mJumpToPrepareStateTimer.dispose();
        }

        // The state stays here for JUMP_TO_PREPARE_STATE_TIME seconds, then StateCommonHandler
        // receives the machine and the result on the main thread; leaving earlier disposes this
        // timer in onLeave.
        mJumpToPrepareStateTimer = Observable.timer(JUMP_TO_PREPARE_STATE_TIME, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(l ->
            {
                Logger2.info("GAME_LIFECYCLE", "GameLifecycleStateMatch Jump to next state");
                StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
            });

        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        GameInfo gameInfo = gameRepository.getGameInfo(realPkgName);
        if (gameInfo != null) {
            if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
                // For one-vs-one the opponent is the first player of the camp at index 1, so the
                // result must hold at least two camps; the robot flag becomes "1" or "0" and is
                // cached in StatCache with the player id before the success statistic.
                GameCamp camp = matchResult.getGameCamps().get(1);
                GamePlayer player = camp.getGamePlayers().get(0);
                StatCache.getInstance().setOpponent(player.isRobot() ? "1" : "0");
                StatCache.getInstance().setUid2(player.getId());
                statOnMatchOneVsOneSuccess(gameInfo, player.isRobot() ? "1" : "0", player.getId());
            } else {
                // Multiplayer success records the camp list, then resets the unread message count
                // for the stripped package name to 0.
                statOnMatchMultiPlayerSuccess(matchResult.getGameCamps());
                MessageListContract messageRepository = ServiceHolder.getInstance(MessageListContract.class);
                messageRepository.updateUnreadCount(realPkgName, 0);
            }
        }

    }

    /**
     * Only logs; a cancel notice does not change state here.
     */
    private void onCancelMatchMsgReceived(boolean isMasterDropped) {
        Logger2.info("APP_PLAY", "State[Match] onCancelMatchMsgReceived " + isMasterDropped);
    }

    private void onStartMatchCallbackReceived(Integer errorCode, String matchId) {

        Logger2.info("GAME_LIFECYCLE", "State[Match] onStartMatchCallbackReceived matchId:" + matchId + ", errorCode:" + errorCode);
        // Success stores matchId as the battle id, which a late cancel in onEvent requires.
        if (errorCode == 0) {
            getStatemachine().getInfo().setBattleId(matchId);
        } else {
            // Each failure code maps to its own bus code and reason: 1 gives 14 and gameNotExist
            // and also deletes stored messages for the game id, 2 gives 20 and
            // playerAlreadyInGame, and any other code gives 5 and unknown.
            if (errorCode == 1) {
                String pkgName = getStatemachine().getInfo().getGameId();
                if (pkgName != null) {
                    List<String> pkgList = new ArrayList<>();
                    pkgList.add(pkgName);
                    MessageListContract messageRepository = ServiceHolder.getInstance(MessageListContract.class);
                    messageRepository.deleteMessages(pkgList);
                }
                statOnMatchFail("gameNotExist");
                EventBus2.post(new MatchErrorCode(14));
            } else if (errorCode == 2) {
                EventBus2.post(new MatchErrorCode(20));
                statOnMatchFail("playerAlreadyInGame");
            } else {
                EventBus2.post(new MatchErrorCode(5));
                statOnMatchFail("unknown");
            }

            // After the specific reason, every failure goes idle with null params and records a
            // second failure statistic with the reason serverErr.
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
            statOnMatchFail("serverErr");
            return;
        }
    }


    /**
     * Posts MatchErrorCode 4 and goes idle for every cancel; the cancel statistic is skipped once
     * when onTimeout has set skipStatCancel.
     */
    private void doCancelMatch() {
        EventBus2.post(new MatchErrorCode(4));
        getStatemachine().changeState(GameLifecycleStateIdle.class, null);

        if (!skipStatCancel) {
            statOnMatchCancel();
        } else {
            skipStatCancel = false;
        }
    }

    private void statOnMatchCancel() {
        // Elapsed whole seconds since mStartTime, for example 62,400 ms gives "62"; stays null if
        // no start time was recorded.
        String useTime = null;
        if (mStartTime != null) {
            useTime = Integer.toString(
                (int) ((new Date().getTime() - mStartTime) / 1000));
        }

        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        GameInfo gameInfo = gameRepository.getGameInfo(mPkgName);
        // Index 0 holds the source key and index 1 the ods id.
        String[] srcAndOdsIds = CardStatReporter.buildSrcAndOdsIds(gameInfo);

        String sourceKey = srcAndOdsIds[0];
        String odsId = srcAndOdsIds[1];

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_MATCH_CANCEL, StatContext.getDefaultType(true))
            .add("page_id", StatCache.getInstance().getPage())
            .add("module_id", StatCache.getInstance().getModule())
            .add("opt_obj", StatCache.getInstance().getOptObj())
            .add("app_id", StatCache.getInstance().getAppId())
            .add("p_k", StatCache.getInstance().getProductKey())
            .add("use_time", useTime)
            .add("source_key", sourceKey)
            .add("ods_id", odsId)
            .send();

        String appId = null;

        // Shared by both reportClick events below: app_id is added only when GameInfo has one, and
        // dur carries useTime.
        Map<String, String> params = new HashMap<>();

        params.put("click_id", RalneLiaStatData.getClickId());
        params.put("mod_id", "70");
        params.put("page_id", "702");

        String versionCode = null;
        String pkgName = null;

        if (gameInfo != null) {
            if (gameInfo.getAppid() != null) {
                appId = String.valueOf(gameInfo.getAppid());
                params.put("app_id", appId);
            }
        }
        params.put("dur", useTime);

        if (gameInfo != null) {
            if (gameInfo.getVid() != null) {
                versionCode = String.valueOf(gameInfo.getVid());
            }

            if (gameInfo.getPkgName() != null) {
                pkgName = gameInfo.getPkgName();
            }
        }

        AppDataStore appHostApi = AppBusinessProxy.INSTANCE.getDataStore();
        // The first event adds repeat_times and result, the second adds cnt, version, package,
        // trace id and result_code, and both carry user_cancelled.
        appHostApi.reportClick(StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatContext.getDefaultType(true))
                .addAllParams(params)
                .add("repeat_times", String.valueOf(SessionCounter.getInstance().getCount()))
                .add("result", "user_cancelled"),
            StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatContext.getDefaultType(true))
                .addAllParams(params)
                .add("cnt", String.valueOf(SessionCounter.getInstance().getCount()))
                .add("app_version_id", versionCode)
                .add("pkg_name", pkgName)
                .add("trace_id", RalneLiaStatData.getTraceId())
                .add("result_code", "user_cancelled")
        );


    }

    /**
     * Resets mStartTime so that later success and failure durations count from this statistic. It
     * sends a GAME_MATCH_START event, then two GAME_V2_MATCH_START events through reportClick that
     * share the same params.
     */
    private void statOnMatchOneVsOneStart(GameInfo gameInfo) {
        mStartTime = new Date().getTime();

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_MATCH_START, StatContext.getDefaultType(true))
            .add("page_id", StatCache.getInstance().getPage())
            .add("module_id", StatCache.getInstance().getModule())
            .add("opt_obj", StatCache.getInstance().getOptObj())
            .add("app_id", StatCache.getInstance().getAppId())
            .add("p_k", StatCache.getInstance().getProductKey())
            .add("source_key", gameInfo.getSrcKey())
            .add("ods_id", gameInfo.getOdsId())
            .send();


        Map<String, String> params = new HashMap<>();

        params.put("click_id", RalneLiaStatData.getClickId());
        params.put("mod_id", "70");
        params.put("page_id", "702");
        params.put("app_id", String.valueOf(gameInfo.getAppid()));

        AppDataStore appHostApi = AppBusinessProxy.INSTANCE.getDataStore();
        appHostApi.reportClick(StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_START, StatContext.getDefaultType(true))
                .add("repeat_times", String.valueOf(SessionCounter.getInstance().getCount()))
                .addAllParams(params),

            StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_START, StatContext.getDefaultType(true))
                .addAllParams(params)
                .add("cnt", String.valueOf(SessionCounter.getInstance().getCount()))
                .add("app_version_id", String.valueOf(gameInfo.getVid()))
                .add("pkg_name", gameInfo.getPkgName())
                .add("trace_id", RalneLiaStatData.getTraceId())
        );

    }

    /**
     * Reports the one-vs-one success with the elapsed seconds and the opponent's robot flag and
     * id; the two reportClick events share the params map, including dur and match_uid.
     */
    private void statOnMatchOneVsOneSuccess(GameInfo gameInfo, String opponent, String opponentUid) {
        String useTime = null;
        if (mStartTime != null) {
            useTime = Integer.toString(
                (int) ((new Date().getTime() - mStartTime) / 1000));
        }

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_MATCH_SUCCESS, StatContext.getDefaultType(true))
            .add("page_id", StatCache.getInstance().getPage())
            .add("module_id", StatCache.getInstance().getModule())
            .add("opt_obj", StatCache.getInstance().getOptObj())
            .add("app_id", StatCache.getInstance().getAppId())
            .add("p_k", StatCache.getInstance().getProductKey())
            .add("use_time", useTime)
            .add("opponent", opponent)
            .add("uid2", opponentUid)
            .add("source_key", gameInfo.getSrcKey())
            .add("ods_id", gameInfo.getOdsId())
            .send();


        Map<String, String> params = new HashMap<>();

        params.put("click_id", RalneLiaStatData.getClickId());
        params.put("mod_id", "70");
        params.put("page_id", "702");
        params.put("app_id", String.valueOf(gameInfo.getAppid()));
        params.put("dur", useTime);
        params.put("match_uid", opponentUid);

        AppDataStore appHostApi = AppBusinessProxy.INSTANCE.getDataStore();
        appHostApi.reportClick(StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatContext.getDefaultType(true))
                .addAllParams(params)
                .add("repeat_times", String.valueOf(SessionCounter.getInstance().getCount()))
                .add("result", "success"),

            StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_V2_MATCH_RESULT, StatContext.getDefaultType(true))
                .addAllParams(params)
                .add("cnt", String.valueOf(SessionCounter.getInstance().getCount()))
                .add("app_version_id", String.valueOf(gameInfo.getVid()))
                .add("pkg_name", gameInfo.getPkgName())
                .add("trace_id", RalneLiaStatData.getTraceId())
                .add("result_code", "success")
        );
    }

    /**
     * Multiplayer start resets mStartTime and sends only the StatContext event, with no
     * reportClick.
     */
    private void statOnMatchMultiPlayerStart() {
        mStartTime = new Date().getTime();

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_MATCH_START_MULTI, StatContext.getDefaultType(true))
            .add("page_id", StatCache.getInstance().getPage())
            .add("module_id", StatCache.getInstance().getModule())
            .add("opt_obj", StatCache.getInstance().getOptObj())
            .add("app_id", StatCache.getInstance().getAppId())
            .add("p_k", StatCache.getInstance().getProductKey())
            .send();
    }

    /**
     * The reason goes into remark; source key and ods id come from buildSrcAndOdsIds, as in
     * statOnMatchCancel.
     */
    private void statOnMatchFail(String reason) {
        String useTime = null;
        if (mStartTime != null) {
            useTime = Integer.toString(
                (int) ((new Date().getTime() - mStartTime) / 1000));
        }

        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        GameInfo gameInfo = gameRepository.getGameInfo(mPkgName);
        String[] srcAndOdsIds = CardStatReporter.buildSrcAndOdsIds(gameInfo);

        String sourceKey = srcAndOdsIds[0];
        String odsId = srcAndOdsIds[1];

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_MATCH_FAILED, StatContext.getDefaultType(true))
            .add("page_id", StatCache.getInstance().getPage())
            .add("module_id", StatCache.getInstance().getModule())
            .add("opt_obj", StatCache.getInstance().getOptObj())
            .add("app_id", StatCache.getInstance().getAppId())
            .add("p_k", StatCache.getInstance().getProductKey())
            .add("use_time", useTime)
            .add("remark", reason)
            .add("source_key", sourceKey)
            .add("ods_id", odsId)

            .send();


    }

    /**
     * Reports multiplayer success with the elapsed seconds and a camps field built by
     * GameCampPlayerUtil.joinPlayerStates from the result's camp list.
     */
    private void statOnMatchMultiPlayerSuccess(List<GameCamp> gameCampList) {
        String useTime = null;
        if (mStartTime != null) {
            useTime = Integer.toString(
                (int) ((new Date().getTime() - mStartTime) / 1000));
        }

        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_MATCH_SUCCESS_MULTI, StatContext.getDefaultType(true))
            .add("page_id", StatCache.getInstance().getPage())
            .add("module_id", StatCache.getInstance().getModule())
            .add("opt_obj", StatCache.getInstance().getOptObj())
            .add("app_id", StatCache.getInstance().getAppId())
            .add("p_k", StatCache.getInstance().getProductKey())
            .add("use_time", useTime)
            .add("camps", GameCampPlayerUtil.joinPlayerStates(gameCampList))
            .send();
    }

}
