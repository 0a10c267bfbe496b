/*
 * Process-wide singleton that reacts to game lifecycle bus events such as entering a match,
 * preparation, errors and end-game results by building intents through TransferUtil and swapping
 * the one lifecycle activity it tracks. init must be called with the app first, and it subscribes
 * to EventBus2 only when running in the main process. Every screen change goes through
 * startActivityAndFinishBefore. While the app is in the background, that method stores the intent
 * in pendingIntent. Otherwise it finishes the tracked activity, starts the new one and records its
 * class. registerActivity keeps at most one activity, held weakly, and error codes are forwarded
 * to it.
 */
package app.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import app.flags.BlankEvent;
import app.flags.EndGameTeamBasedEvent;
import app.flags.FlagEvent;
import app.flags.GameBattleDetail;
import app.flags.GameCampsInfo;
import app.flags.GameLifecycleEndGameMultiPlayerSoloEvent;
import app.flags.GameResultEvent;
import app.flags.MatchErrorCode;
import app.flags.NoopEvent;
import app.flags.PackageNameHolder;
import app.navigation.TransferUtil;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.common.event.GameLifecycleEndGameEvent;
import com.nearme.play.common.model.data.json.JsonGameData;
import com.nearme.play.common.model.data.json.JsonGameInfo;
import com.nearme.play.common.model.data.json.JsonGameResult;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GameLifecycleActivityManager {
    /**
     * Created eagerly in the static initializer, so getInstance never returns null and needs no
     * locking.
     */
    private static final GameLifecycleActivityManager INSTANCE;

    private BaseApp app;

    /**
     * Held weakly so a destroyed activity can still be collected. Both finishActivity and the
     * start path clear it so a finished activity is not finished twice.
     */
    private WeakReference<BaseGameLifecycleActivity> currentActivity;

    /**
     * Holds at most one deferred intent: a later background start overwrites an earlier one, and
     * an error or a foreground start clears it.
     */
    private Intent pendingIntent;

    /**
     * Class name of the last intent actually started or replayed from pendingIntent.
     */
    private String lastStartedClassName;

    static {
        TraceWeaver.i(116802);
        INSTANCE = new GameLifecycleActivityManager();
        TraceWeaver.o(116802);
    }

    /**
     * getInstance returns the shared instance. A separately constructed object has no app and is
     * not subscribed to the bus.
     */
    public GameLifecycleActivityManager() {
        TraceWeaver.i(116724);
        TraceWeaver.o(116724);
    }

    public static GameLifecycleActivityManager getInstance() {
        TraceWeaver.i(116729);
        GameLifecycleActivityManager gameLifecycleActivityManager = INSTANCE;
        TraceWeaver.o(116729);
        return gameLifecycleActivityManager;
    }

    /**
     * Drops any deferred intent first so a queued screen cannot open after the error. The reason
     * code then goes to the live tracked activity, or is only logged when none exists.
     */
    private void notifyActivityError(int reason) {
        TraceWeaver.i(116796);
        if (pendingIntent != null) {
            pendingIntent = null;
        }
        if (currentActivity != null && currentActivity.get() != null) {
            currentActivity.get().onLifecycleError(reason);
        } else {
            Logger2.info("GameLifecycleActivityManager", "onGameLifecycleErrorEvent but not found mCurrActivity");
        }
        TraceWeaver.o(116796);
    }

    /**
     * Without init the intent is logged as an error and dropped, not queued.
     */
    private void startActivityAndFinishBefore(Intent intent) {
        TraceWeaver.i(116787);
        if (app != null) {
            // While the app is paused the intent is kept and started once it resumes.
            if (app.isInBackground()) {
                pendingIntent = intent;
                Logger2.info("GameLifecycleActivityManager", "startActivityAndFinishBefore:" + intent.getComponent());
            } else {
                // The tracked activity is finished before the new one starts, which keeps only one
                // lifecycle screen alive. The reference is cleared so later calls do not touch the
                // finished instance.
                if (currentActivity != null && currentActivity.get() != null) {
                    Logger2.info("GameLifecycleActivityManager", "close activity" + currentActivity.get().getClass().getName());
                    currentActivity.get().finish();
                    currentActivity.clear();
                }
                app.startActivity(intent);
                // Reads the target class from the intent's component, so intents passed here are
                // expected to name an explicit component.
                lastStartedClassName = intent.getComponent().getClassName();
                pendingIntent = null;
                // A NoopEvent is posted after each real start, never for a deferred one.
                EventBus2.postWithOptions(new NoopEvent(), false, true);
                Logger2.info("GameLifecycleActivityManager", "startActivityAndFinishBefore" + intent.getComponent());
            }
        } else {
            Logger2.error("GameLifecycleActivityManager", "GameLifecycleActivityManager has not inited");
        }
        TraceWeaver.o(116787);
    }

    /**
     * A null activity is only logged. Tracking is cleared only when the given activity is the
     * tracked one, so finishing some other activity leaves the current one registered.
     */
    public void finishActivity(BaseGameLifecycleActivity activity) {
        TraceWeaver.i(116742);
        if (activity == null) {
            Logger2.error("GameLifecycleActivityManager", "finish activity null");
            TraceWeaver.o(116742);
            return;
        }
        Logger2.info("GameLifecycleActivityManager", "finish activity:" + activity.getClass().getName());
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
        }
        activity.finish();
        TraceWeaver.o(116742);
    }

    /**
     * Keeps the app used as the start context and for the background check. Registration is
     * skipped outside the main process, so no event handler below runs there.
     */
    public void init(BaseApp app) {
        TraceWeaver.i(116734);
        this.app = app;
        if (ProcessNameHelper.isMainProcessFlag()) {
            EventBus2.register(this);
        }
        TraceWeaver.o(116734);
    }

    /**
     * Registering while another live activity is tracked logs an error and finishes the old one.
     * The new activity then replaces it, so the last one registered wins.
     */
    public void registerActivity(BaseGameLifecycleActivity activity) {
        TraceWeaver.i(116737);
        if (activity == null) {
            TraceWeaver.o(116737);
            return;
        }
        if (currentActivity != null && currentActivity.get() != null) {
            Logger2.error("GameLifecycleActivityManager", "registerNewGameLifecycleActivity error: mCurrActivity != null");
            currentActivity.get().finish();
        }
        currentActivity = new WeakReference<BaseGameLifecycleActivity>(activity);
        Logger2.info("GameLifecycleActivityManager", "activity onCreate/onNewInstance:" + activity.getClass().getName());
        TraceWeaver.o(116737);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        TraceWeaver.i(116746);
        // The pending intent is replayed only when the flag event reports not enabled. The replay
        // goes back through startActivityAndFinishBefore, so if the app still counts as in
        // background the intent is simply stored again.
        if (!event.isEnabled() && pendingIntent != null) {
            lastStartedClassName = pendingIntent.getComponent().getClassName();
            startActivityAndFinishBefore(pendingIntent);
        }
        TraceWeaver.o(116746);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLifecycleEnterMatchEvent(PackageNameHolder event) {
        TraceWeaver.i(116750);
        Logger2.info("GameLifecycleActivityManager", "onGameLifecycleEnterMatchEvent");
        // A null intent from TransferUtil means the event is ignored. Otherwise the package name
        // from the event travels as the "gameId" extra.
        Intent intent = TransferUtil.createMatchIntent(app);
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gameId", event.getPackageName());
            startActivityAndFinishBefore(intent);
        }
        TraceWeaver.o(116750);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLifecycleEnterPreparationEvent(GameCampsInfo event) {
        TraceWeaver.i(116754);
        Logger2.debug("Gamedebug", "onGameLifecycleEnterPreparationEvent:" + System.currentTimeMillis());
        Logger2.info("GameLifecycleActivityManager", "onGameLifecycleEnterPreparationEvent");
        List<GameCamp> camps = event.getGameCamps();
        // The camp name from the event is used as the battle id: it goes to analytics before the
        // screen starts and into the camp intent, along with the ready flag.
        String battleId = event.getCampName();
        boolean isInteractive = event.isReady();
        Intent gamePreparingCampIntent = TransferUtil.createGameCampIntent(app, camps, battleId, isInteractive);
        AppBusinessProxy.INSTANCE.getAnalytics().setBattleId(battleId);
        startActivityAndFinishBefore(gamePreparingCampIntent);
        TraceWeaver.o(116754);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLifecycleErrorEvent(MatchErrorCode event) {
        TraceWeaver.i(116783);
        Logger2.info("GameLifecycleActivityManager", "onGameLifecycleErrorEvent " + event.getCode());
        // The event's code is passed unchanged as the reason to the tracked activity.
        notifyActivityError(event.getCode());
        TraceWeaver.o(116783);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameActivity(GameLifecycleEndGameEvent event) {
        TraceWeaver.i(116757);
        Logger2.info("GameLifecycleActivityManager", "startEndGameActivity");
        // While an end-game screen is already running no second one is opened for this event.
        if (FeatureManager.isActivityRunning("EndGameActivity")) {
            TraceWeaver.o(116757);
            return;
        }
        Intent endGameActivityIntent = TransferUtil.createEndGameIntent(this.app);
        if (endGameActivityIntent != null) {
            endGameActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The opponent's id, nickname, sex and avatar are packed into one nested bundle under
            // "opponentPlayerBundle". The other result fields are flat extras.
            bundle.putString("id", event.getOneVsOneOpponentPlayer().getId());
            bundle.putString("nickName", event.getOneVsOneOpponentPlayer().getNickName());
            bundle.putString("sex", event.getOneVsOneOpponentPlayer().getSex());
            bundle.putString("avatarUrl", event.getOneVsOneOpponentPlayer().getAvatarUrl());
            endGameActivityIntent.putExtra("opponentPlayerBundle", bundle);
            endGameActivityIntent.putExtra("pkg_name", event.getPkgName());
            endGameActivityIntent.putExtra("gameOverResult", event.getGameOverResult());
            endGameActivityIntent.putExtra("gameOverReason", event.getGameOverReason());
            endGameActivityIntent.putExtra("gameOverMsg", event.getGameOverMsg());
            endGameActivityIntent.putExtra("totalScore", event.getTotalScore());
            endGameActivityIntent.putExtra("gameIconUrl", event.getGameIconUrl());
            endGameActivityIntent.putExtra("battleId", event.getBattleId());
            endGameActivityIntent.putExtra("needPreEndGame", false);
            startActivityAndFinishBefore(endGameActivityIntent);
        }
        TraceWeaver.o(116757);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameMultiPlayerSoloActivity(GameLifecycleEndGameMultiPlayerSoloEvent event) {
        TraceWeaver.i(116765);
        // A non-zero error code ends handling without opening any screen, so the "error_code"
        // extra written below is always zero.
        if (event.getErrorCode() != 0) {
            TraceWeaver.o(116765);
            return;
        }
        Intent endGameActivityIntent = TransferUtil.createEndGameIntent(app);
        if (endGameActivityIntent != null) {
            endGameActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            endGameActivityIntent.putExtra("error_code", event.getErrorCode());
            // For solo results "pkg_name" carries the event's game name.
            endGameActivityIntent.putExtra("pkg_name", event.getGameName());
            endGameActivityIntent.putExtra("game_result", event.getGameOverResult());
            endGameActivityIntent.putExtra("result_type", event.getSettlementType());
            endGameActivityIntent.putExtra("table_id", event.getTableId());
            endGameActivityIntent.putExtra("solo_player_list", event.getPlayerWrapList());
            startActivityAndFinishBefore(endGameActivityIntent);
        }
        TraceWeaver.o(116765);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameMultiPlayerTeamBasedActivity(EndGameTeamBasedEvent event) {
        TraceWeaver.i(116773);
        // Same zero-error-code gate as the solo variant.
        if (event.getErrorCode() != 0) {
            TraceWeaver.o(116773);
            return;
        }
        Intent endGameActivityIntent = TransferUtil.createEndGameIntent(app);
        if (endGameActivityIntent != null) {
            endGameActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            endGameActivityIntent.putExtra("error_code", event.getErrorCode());
            // For team results "pkg_name" carries the match id rather than a package or game name.
            // The team list travels alongside the camp list.
            endGameActivityIntent.putExtra("pkg_name", event.getMatchId());
            endGameActivityIntent.putExtra("game_result", event.getGameOverResult());
            endGameActivityIntent.putExtra("result_type", event.getSettlementType());
            endGameActivityIntent.putExtra("table_id", event.getTableId());
            endGameActivityIntent.putExtra("team_player_list", event.getPlayerWrapList());
            endGameActivityIntent.putExtra("team_camp_list", event.getCampWrapList());
            startActivityAndFinishBefore(endGameActivityIntent);
        }
        TraceWeaver.o(116773);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startExternalWebActivity(GameBattleDetail event) {
        // Starts no activity itself. It posts a BlankEvent first, then a GameResultEvent built
        // from the battle detail.
        TraceWeaver.i(116777);
        Logger2.info("GameLifecycleActivityManager", "startExternalWebActivity");
        EventBus2.post(new BlankEvent());
        JsonGameResult jsonGameResult = new JsonGameResult();
        JsonGameData jsonGameData = new JsonGameData();
        JsonGameInfo jsonGameInfo = new JsonGameInfo();
        // The result code is fixed at 0. The player list is ordered self first, index 0, then
        // opponent, index 1.
        jsonGameResult.setCode(0);
        List<GamePlayer> list = new ArrayList<>();
        list.add(event.getOneVsOneSelfPlayer());
        list.add(event.getOneVsOneOpponentPlayer());
        jsonGameData.setPlayer(list);
        jsonGameInfo.setGameOverReason(event.getGameOverReason());
        jsonGameInfo.setGameOverResult(event.getGameOverResult());
        jsonGameData.setResult(jsonGameInfo);
        jsonGameResult.setData(jsonGameData);
        EventBus2.post(new GameResultEvent(jsonGameResult));
        TraceWeaver.o(116777);
    }
}
