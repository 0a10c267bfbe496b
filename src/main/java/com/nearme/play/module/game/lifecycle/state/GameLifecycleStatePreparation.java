/*
 * Runs the lifecycle state that waits while a matched game is being prepared, and moves the state
 * machine on as prepare, result and connection messages arrive. onEnter reads the camps and
 * first-enter flag, broadcasts them, then starts a 35-second timeout and a once-per-second
 * progress reporter before registering for bus events. While registered, the bus handlers and
 * onEvent choose the next state: Play, Idle, End (through StateCommonHandler) or PreGameEnd.
 * mProgress is shared by onEnter, the resource handler and the reporter. onLeave unregisters and
 * disposes both timers, so nothing from this state fires after a transition.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.view.GameRepository;

import android.text.TextUtils;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import view.RoomView;

import app.flags.EmptyGameData;
import app.flags.GameCampsInfo;
import app.flags.MatchErrorCode;

import game.event.ConnectToGameSvrEvent;
import game.event.GameRoomInfo;
import game.event.KeyValuePair;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.im.facade.ImFacade;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameres.GameResEvent;

import app.gamestart.EngineInfoHolder;

import app.game.GameCampPlayerUtil;

import app.exposure.CardStatReporter;

import app.instance.ServiceHolder;

import logging.Logger2;

public class GameLifecycleStatePreparation extends GameLifecycleState {
    /**
     * Seconds before onTimeout sends the machine to Idle, unless another transition has already
     * called onLeave and disposed the timer.
     */
    private static final int PREPARATION_TIMEOUT = 35;
    private Disposable mDisposableTimer;
    private RoomView mGameBusiness;
    private List<GameCamp> mGameCamps;
    /**
     * Progress value in the 0 to 100 range that the reporter reads once a second; reaching 100
     * makes the reporter stop itself.
     */
    private int mProgress;
    /**
     * Repeating reporter subscription; it is cleared either by its own tick at 100 or by onLeave.
     */
    private Disposable mFakeUploadTimer;
    /**
     * Epoch milliseconds set in onEnter and nulled in onLeave; when it is null, the
     * preparation-finish stat sends a null use_time.
     */
    private Long preparationStartedTime;

    public GameLifecycleStatePreparation(GameLifecycleStateMachine statemachine) {
        super(statemachine);
        TraceWeaver.i(116412);
        TraceWeaver.o(116412);
    }

    /**
     * Only logs the code and does not change state, so the 35-second timeout still ends the wait.
     */
    private void doError(int errCode) {
        TraceWeaver.i(116461);
        Logger2.error("GameResPrepare Error", "game res errcode:" + errCode);
        TraceWeaver.o(116461);
    }

    /**
     * Changes no state itself; the next reporter tick sends 100 and then disposes the reporter.
     */
    private void onGameReady() {
        TraceWeaver.i(116447);
        mProgress = 100;
        TraceWeaver.o(116447);
    }

    /**
     * Posts error code 7, hands the same code to Idle as ERROR_CODE, then saves the network-error
     * tip resource id through PreferenceHelper.
     */
    private void onTimeout() {
        TraceWeaver.i(116466);
        EventBus2.post(new MatchErrorCode(7));
        Map<String, Object> map = new HashMap<>();
        map.put("ERROR_CODE", 7);
        getStatemachine().changeState(GameLifecycleStateIdle.class, map);
        PreferenceHelper.saveInt(com.nearme.play.card.impl.R.string.tip_game_quit_network_error);
        TraceWeaver.o(116466);
    }

    /**
     * Writes progress into RoomView via setRoomCount, the same value that onEnter reads back with
     * getRoomCount.
     */
    private void reportProgress(int progress) {
        TraceWeaver.i(116475);
        Logger2.info("GAME_LIFECYCLE", "本地上传进度：" + progress);
        mGameBusiness.setRoomCount(progress);
        TraceWeaver.o(116475);
    }

    private void startTimer() {
        TraceWeaver.i(116463);
        // Counts on the computation scheduler but delivers on the main thread, so onTimeout
        // changes state on the same thread as the MAIN-mode bus handlers.
        mDisposableTimer = Observable.timer(PREPARATION_TIMEOUT, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                .subscribe(aLong -> onTimeout());
        TraceWeaver.o(116463);
    }

    private void startUploadProgress() {
        TraceWeaver.i(116471);
        mProgress = 0;
        // First tick comes after 1 s, then one tick per second. Example: resource events set 40
        // and then completion; the ticks report 40 and then 100, after which the subscription
        // disposes itself.
        mFakeUploadTimer = Observable.interval(1, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            reportProgress(mProgress);
            if (mProgress >= 100) {
                mFakeUploadTimer.dispose();
                mFakeUploadTimer = null;
            }
        });
        TraceWeaver.o(116471);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectToGameSvrEvent event) {
        TraceWeaver.i(116441);
        if (event.isSuccess()) {
            GameTableState state = event.getGameTableState();
            if (state == GameTableState.IN_GAME
                    || state == GameTableState.GAME_READY) {
                getStatemachine().changeState(GameLifecycleStatePlay.class, null);
            }
        } else {
            Logger2.info("GAME_LIFECYCLE", "[GameLifecycleStatePreparation] onConnectToGameSvrEvent.Error Code:GAME_ALREADY_FINISHED");
            EventBus2.post(new MatchErrorCode(12));
            getStatemachine().changeState(GameLifecycleStateIdle.class, null);
        }
        TraceWeaver.o(116441);
    }

    @Override
    public void onEnter(Map<String, Object> paramsMap) {
        TraceWeaver.i(116418);
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle preparation state");
        preparationStartedTime = new Date().getTime();
        // Requires IS_FIRST_ENTER to be present as a Boolean, because unboxing a missing value
        // throws; GAME_CAMPS may be absent and is then null.
        mGameCamps = (List<GameCamp>) paramsMap.get("GAME_CAMPS"); // 对战双方信息
        mGameBusiness = ServiceHolder.getInstance(RoomView.class);
        boolean isFirstEnter = (boolean) paramsMap.get("IS_FIRST_ENTER");
        EventBus2.post(new GameCampsInfo(getStatemachine().getInfo().getBattleId(), mGameCamps, isFirstEnter));
        ImFacade.markNewMessages();
        // Both timers start before bus registration, so onLeave can dispose them even if no bus
        // event ever arrives.
        startTimer();
        startUploadProgress();
        EventBus2.register(this); // 注册订阅者

        RoomView gameBusiness = ServiceHolder.getInstance(RoomView.class);
        int roomLimit = gameBusiness.getRoomLimit();
        // A room limit of 0 means ready at once. A limit of 2 to 6 seeds progress from the current
        // room count, for example limit 4 with count 3 gives mProgress 3. Any other value, such as
        // 1 or 7, is only logged as an error code.
        if (roomLimit == 0) {
            onGameReady();
        } else if (roomLimit >= 2 && roomLimit <= 6) {
            mProgress = gameBusiness.getRoomCount(); // 设置游戏进度值
        } else { // 其余值按错误码处理
            doError(roomLimit);
        }
        TraceWeaver.o(116418);
    }

    @Override
    public boolean onEvent(int eventId, Map<String, Object> paramsMap) {
        TraceWeaver.i(116430);
        // Event 100 cancels preparation with code 9 and reports it handled; every other event id
        // returns false.
        if (eventId == 100) {
            Logger2.info("GAME_LIFECYCLE", "preparation state onEvent=" + eventId);
            EventBus2.post(new MatchErrorCode(9));
            getStatemachine().changeState(GameLifecycleStateIdle.class, new HashMap<>());
            TraceWeaver.o(116430);
            return true;
        }
        TraceWeaver.o(116430);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinishEvent(GameRoomInfo event) {
        TraceWeaver.i(116449);
        // For type 1, the GameRoomInfo fields carry the result: level is the result, status the
        // reason, name the battle id, icon the winner id and desc the loser id. Both players are
        // looked up in the machine's camps.
        if (event.getType() == 1) {
            int gameOverResult = event.getLevel(); // 胜负
            int gameOverReason = event.getStatus(); // 原因
            String battleId = event.getName();
            String winnerId = event.getIcon();
            String loserId = event.getDesc();
            Logger2.info("GAME_LIFECYCLE", String.format(Locale.CHINA, "State[Preparation] onGameFinishEvent gameOverResult: %d, gameOverReason %d, battleId %s, winnerId %s, loserId %s", gameOverResult, gameOverReason, battleId, winnerId, loserId));
            GamePlayer winner = GameCampPlayerUtil.findPlayer(getStatemachine().getInfo().getCamps(), winnerId);
            GamePlayer loser = GameCampPlayerUtil.findPlayer(getStatemachine().getInfo().getCamps(), loserId);
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(), gameOverResult, gameOverReason, battleId, winner, loser);
        } else {
            // For other types, an empty engine encryption method leads to Idle followed by
            // EmptyGameData. Otherwise the event name is stored as the battle id before moving to
            // PreGameEnd.
            if (TextUtils.isEmpty(EngineInfoHolder.getEncryMethod())) {
                getStatemachine().changeState(GameLifecycleStateIdle.class, null);
                EventBus2.post(new EmptyGameData());
            } else {
                getStatemachine().getInfo().setBattleId(event.getName());
                getStatemachine().changeState(GameLifecycleStatePreGameEnd.class, null);
            }
        }
        TraceWeaver.o(116449);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamePreparationFinishEvent(KeyValuePair eventData) {
        TraceWeaver.i(116455);
        String latency = preparationStartedTime != null
                ? Integer.toString((int) (((new Date()).getTime() - preparationStartedTime) / 1000)) : null;
        String gameId = eventData.getValue();
        // Index 0 of the returned array is used as the source key and index 1 as the ods id for
        // the game named by the event value.
        String[] ids = CardStatReporter.buildSrcAndOdsIds(ServiceHolder.getInstance(GameRepository.class).getGameInfo(gameId));
        String sourceKey = ids[0];
        String odsId = ids[1];
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_PREPARE_FINISH, StatContext.getDefaultType(true)).addParam("page_id", StatCache.getInstance().getPage()).addParam("module_id", StatCache.getInstance().getModule())
                .addParam("opt_obj", StatCache.getInstance().getOptObj()).addParam("app_id", StatCache.getInstance().getAppId()).addParam("p_k", StatCache.getInstance().getProductKey())
                .addParam("use_time", latency).addParam("source_key", sourceKey)
                .addParam("ods_id", odsId).send();
        // Always reports success, so this event always moves the machine to Play after the stat is
        // sent.
        StateCommonHandler.onPreparationMsgReceived(getStatemachine(), true);
        TraceWeaver.o(116455);
    }

    @Override
    public void onLeave() {
        TraceWeaver.i(116427);
        // Unregisters first so no MAIN-mode handler runs for a state that has already been left.
        EventBus2.unregister(this);
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle preparation state");
        mDisposableTimer.dispose();
        // The reporter may already have disposed itself at 100, so it is disposed again only if it
        // is still live.
        if (mFakeUploadTimer != null && !mFakeUploadTimer.isDisposed()) {
            mFakeUploadTimer.dispose();
            mFakeUploadTimer = null;
        }
        preparationStartedTime = null;
        TraceWeaver.o(116427);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResEvent(GameResEvent event) {
        TraceWeaver.i(116437);
        // Event types: 1 sets progress to the event value, 0 marks the game ready, 2 logs the
        // value as an error code, and any other type is ignored.
        if (event.getEventType() == 1) { // 更新游戏资源预加载进度
            mProgress = event.getValue();
        } else if (event.getEventType() == 0) { // 游戏资源预加载完成
            onGameReady();
        } else if (event.getEventType() == 2) { // 游戏资源预加载失败
            doError(event.getValue());
        }
        TraceWeaver.o(116437);
    }
}
