/*
 * Starts games and mini programs from a GameInfo and reports the outcome as a GameStartResult
 * code. startGame and startGameInCurrentActivity reject repeat launches within one second, then
 * startGameInner routes the game by platform code, resource type, a launcher service that can
 * block the start, a selected-id list and play type. The routes lead to an external mini program
 * launcher, the download manager, stored engine parameters, or a direct or local game start.
 * Static state (current activity, current game, last launch time, relaxation flag) is shared
 * across these calls, and startCallback reads the activity and game that startGameInner recorded
 * so it can run the start again later. Every method brackets its body with TraceWeaver.i and
 * TraceWeaver.o using one matching number, and every return path calls o first, so a new return
 * path needs the same pairing.
 */
package com.oplus.play.feature.game.internal.controller;

import app.view.GameLauncherService;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.MiniProgramPlatform;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.game.internal.data.type.GameMatchMode;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import game.launch2.GameStartData;
import game.launch2.GameStartResult;

import id.StringRes;

import app.install.GamesDownloadManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.gameaction.GameActionContract;
import app.gameaction.MessageListContract;

import app.game.GameStartParams;
import app.game.GameIpcUtil;
import app.game.InstantUtils;
import app.game.RedPacketManager;

import app.view.GameRepository;
import view.GameInfoView;
import view.CampView;

import app.instance.ServiceHolder;
import app.service.InstanceCache;
import app.gamestart.EngineInfoHolder;
import app.callback3.StringCallback;

import ipc.ContextHolder;
import logging.Logger2;
import gameres.GamePaths;
import launcher.MiniProgramLauncher;

public final class GameStartHelper {

    /**
     * Held weakly so the helper does not keep an Activity reachable by itself. It is set by every
     * call that reaches startGameInner, read by startCallback, and null until then.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Game last routed through the NORMAL branch of startGameInner. startCallback restarts this
     * game, and the launcher service receives it as the current game.
     */
    private static GameInfo currentGame;

    /**
     * Created lazily by getGuide and then shared.
     */
    private static GameRunner guide;

    // 监听拉起游戏结果
    private static final FutureCallback<Boolean> startCallback;

    static {
        TraceWeaver.i(83019);
        // Passed to the launcher service in startGameInner. When the service later reports true
        // and the recorded activity is still reachable, the callback starts currentGame again
        // through startGame. False results and failures are dropped.
        startCallback = new FutureCallback<Boolean>() {
            {
                TraceWeaver.i(82872);
                TraceWeaver.o(82872);
            }

            @Override
            public void onSuccess(@NonNull Boolean result) {
                TraceWeaver.i(82873);
                if (!result) {
                    TraceWeaver.o(82873);
                    return;
                }
                // getCurrentActivity() is null before any start, and its referent can be cleared,
                // so both are checked before the restart.
                if (getCurrentActivity() != null && getCurrentActivity().get() != null) {
                    setLastLaunchTime(0); // 重置上次启动时间，避免被一秒间隔检查拦截
                    startGame(getCurrentActivity().get(), getCurrentGame());
                }
                TraceWeaver.o(82873);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(82880);
                TraceWeaver.o(82880);
            }
        };
        // These fields are declared further down without initializers, so the values set here
        // stay. With a last launch time of 0, the first startGame passes the one-second check.
        lastLaunchTime = 0;
        relaxationLaunched = false;
        TraceWeaver.o(83019);
    }

    public static void downloadGame(GameInfo gameInfo, GameActionContract.GameActionCallback callback) {
        TraceWeaver.i(83000);
        // The start goes ahead when the network is up, or when offline start is not allowed for
        // this game. Only the case of being offline with an allowed game shows the E1 toast
        // instead.
        if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())
                || !GameStartParams.isOfflineStartAllowed(BaseApp.getSharedBaseApp(), gameInfo)) {
            // Play type 1 games that are not resource type 3 get the sub process woken on the UI
            // thread before the action starts.
            if (gameInfo.getResourceType() != 3
                    && gameInfo.getPlayType() == 1) {
                ThreadUtils.runOnUiThread(GameIpcUtil::wakeupSubProcess);
            }
            GameActionContract gameAction = ServiceHolder.getInstance(GameActionContract.class);
            // Without the action service nothing happens, and the callback is never called.
            if (gameAction != null) {
                gameAction.startAction(gameInfo, callback);
            }
            TraceWeaver.o(83000);
        } else {
            ToastUtil.show(StringRes.E1);
            TraceWeaver.o(83000);
        }
    }

    public static GameRunner getGuide() {
        TraceWeaver.i(82934);
        // Created on the first call and reused after that.
        if (guide == null) {
            guide = new GameRunner();
        }
        GameRunner gameRunner = guide;
        TraceWeaver.o(82934);
        return gameRunner;
    }

    public static boolean isRelaxationLaunched() {
        TraceWeaver.i(82984);
        boolean launched = false;
        // In the main process the answer is the local flag set through setRelaxationLaunched.
        if (ProcessNameHelper.isMainProcessFlag()) {
            if (relaxationLaunched) {
                launched = true;
            }
            TraceWeaver.o(82984);
            return launched;
        }
        try {
            // Other processes ask GameInfoView only while the holder reports a connection. A
            // missing connection or a null answer gives false.
            if (ContextHolder.isConnected()) {
                Boolean ready = InstanceCache.getInstance(GameInfoView.class).isReady();
                if (ready != null) {
                    launched = ready;
                }
                TraceWeaver.o(82984);
                return launched;
            }
            TraceWeaver.o(82984);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("GameStart", "StartGameHelper isRelaxationLaunched ex=" + e.getMessage());
            TraceWeaver.o(82984);
            return false;
        }
    }

    public static void launchGame(StringCallback stringCallback, GameInfo gameInfo) {
        TraceWeaver.i(82976);
        Logger2.info("GameStart", "StartGameHelper launchGame");
        // With a null game the callback is not called at all.
        if (gameInfo == null) {
            TraceWeaver.o(82976);
            return;
        }
        // Resource type 2 yields a file: URL built from the package's extract path plus the index
        // suffix, and type 1 yields the game's own URL. Any other type leaves the empty string,
        // which is still passed to the callback.
        String url = "";
        int resourceType = gameInfo.getResourceType();
        if (resourceType == 2) {
            url = "file:" + GamePaths.getExtractPath(gameInfo.getPkgName()) + GamePaths.getIndexFileSuffix();
        } else if (resourceType == 1) {
            url = gameInfo.getGameUrl();
        }
        Logger2.info("GameStart", "StartGameHelper launchGame url:" + url);
        if (stringCallback != null) {
            stringCallback.onResult(url);
        }
        TraceWeaver.o(82976);
    }

    public static void setRelaxationLaunched(boolean launched) {
        TraceWeaver.i(82994);
        relaxationLaunched = launched;
        TraceWeaver.o(82994);
    }

    private static boolean relaxationLaunched;

    public static void setLastLaunchTime(long lastLaunchTime) {
        TraceWeaver.i(83006);
        GameStartHelper.lastLaunchTime = lastLaunchTime;
        TraceWeaver.o(83006);
    }

    private static long lastLaunchTime;

    public static GameStartResult startGame(Activity activity, GameInfo gameInfo) {
        TraceWeaver.i(82942);
        long currentLaunchTime = System.currentTimeMillis();
        // A null game is refused with RESULT_100 and an exception stat event, before the debounce
        // stamp is touched.
        if (gameInfo == null) {
            Logger2.info("GameStart", "StartGameHelper game info null");
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "param can not be null").send();
            GameStartResult gameStartResult = GameStartResult.RESULT_100;
            TraceWeaver.o(82942);
            return gameStartResult;
        }
        // Debounce example: with lastLaunchTime 10000 and now 10600 the gap is 600 < 1000, so the
        // result is RESULT_200; at 11000 the gap is 1000 and the start proceeds. Math.abs also
        // rejects a clock that moved back by less than a second.
        if (Math.abs(currentLaunchTime - lastLaunchTime) < TimeUnit.SECONDS.toMillis(1)) {
            Logger2.info("GameStart", "StartGameHelper launch time ");
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                    .add("cont_type", "exception")
                    .add("cont_desc", "game_start")
                    .add("rela_cont_desc", "start game time gap less than 1 second").send();
            GameStartResult gameStartResult2 = GameStartResult.RESULT_200;
            TraceWeaver.o(82942);
            return gameStartResult2;
        }

        // The time is stamped only after both checks pass, so rejected calls do not push the
        // one-second window forward.
        lastLaunchTime = currentLaunchTime;

        // A null activity falls back to whatever FeatureManager reports as current.
        if (activity == null) {
            activity = FeatureManager.getCurrentActivity();
        }

        Logger2.info("GameStart", "StartGameHelper launch time start game ");
        // Public starts always use NORMAL mode with no room id and no back URL.
        GameStartResult startGameInnerData = startGameInner(activity, GameMatchMode.NORMAL, gameInfo, null, null);
        TraceWeaver.o(82942);
        return startGameInnerData;
    }
    // 启动游戏

    private static GameStartResult startGameInner(Activity activity, GameMatchMode gameMatchMode, GameInfo gameInfo, String roomId, String url) {
        TraceWeaver.i(82949);
        String pkgName = gameInfo.getPkgName();
        // Recorded before any branch, so startCallback can reuse the activity whichever route this
        // start takes.
        currentActivity = new WeakReference<>(activity);
        ServiceHolder.getInstance(GameRepository.class).updateGame(gameInfo);
        MiniProgramPlatform platformType = gameInfo.getPlatformType();
        // Platform codes above 1 take the external mini program path before any resource-type,
        // network or stat handling.
        if (platformType.getCode() > 1) {
            GameStartResult startThirdPartyMiniProgram = startThirdPartyMiniProgram(activity, gameInfo, platformType);
            TraceWeaver.o(82949);
            return startThirdPartyMiniProgram;
        } else if (gameInfo.getResourceType() == 4) {
            GamesDownloadManager.getInstance().onDownloadButtonClick(activity, gameInfo);
            GameStartResult gameStartResult = GameStartResult.RESULT_1;
            TraceWeaver.o(82949);
            return gameStartResult;
        } else {
            // Only NORMAL starts refresh the stat cache and currentGame. Other modes keep the
            // previous currentGame, which the launcher service then receives.
            if (gameMatchMode == GameMatchMode.NORMAL) {
                StatCache.getInstance().setOptObj(String.valueOf(gameInfo.getVid()));
                StatCache.getInstance().setProductKey(pkgName);
                StatCache.getInstance().setAppId(gameInfo.getAppid());
                currentGame = gameInfo;
            }
            if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp()) && GameStartParams.isOfflineStartAllowed(BaseApp.getSharedBaseApp(), gameInfo)) {
                ToastUtil.show(StringRes.E1);
                StatContext.getInstance()
                        .createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                        .add("cont_type", "exception")
                        .add("cont_desc", "game_start")
                        .add("rela_cont_desc", "network error").send();
                GameStartResult gameStartResult2 = GameStartResult.RESULT_202;
                TraceWeaver.o(82949);
                return gameStartResult2;
            }
            GameLauncherService firstMessage = ServiceHolder.getInstance(GameLauncherService.class);
            // startGameInner may block the start and hand startCallback over; startCallback later
            // restarts currentGame on currentActivity when it reports true. That is why both are
            // set before this call. If the service is absent, the start is not blocked here.
            if (firstMessage != null && !firstMessage.startGameInner(activity, currentGame, gameInfo, "StartGameHelper ", startCallback)) {
                GameStartResult gameStartResult3 = GameStartResult.RESULT_206;
                TraceWeaver.o(82949);
                return gameStartResult3;
            }
            // If the message list service's selected ids contain this package, the start is
            // refused with the v8 toast and RESULT_205. A missing service or an empty list lets
            // the start through.
            MessageListContract messageList = ServiceHolder.getInstance(MessageListContract.class);
            List<String> messgeList = messageList == null ? null : messageList.getSelectedIds();
            if (messgeList != null && !messgeList.isEmpty() && messgeList.contains(pkgName)) {
                Toast.makeText(activity, StringRes.v8, Toast.LENGTH_SHORT).show();
                StatContext.getInstance()
                        .createEvent(StatConstant.StatEvent.DEV_GAME_START_EXCEPTION, StatContext.getDefaultType(true))
                        .add("cont_type", "exception")
                        .add("cont_desc", "game_start")
                        .add("rela_cont_desc", "startGameInner the game has been expired").send();
                GameStartResult gameStartResult4 = GameStartResult.RESULT_205;
                TraceWeaver.o(82949);
                return gameStartResult4;
            }
            // The upload runs only for starts that passed every refusal above, and before the
            // play-type branch.
            RedPacketManager.uploadGameData(activity, gameInfo);
            // Play type 2 does not launch here. It stores engine parameters and returns RESULT_2.
            // NORMAL mode passes the package and no back URL, while RANDOM mode passes no package,
            // url as back URL and the random flag. Any other mode yields RESULT_999.
            if (gameInfo.getPlayType() == 2) {
                if (gameMatchMode == GameMatchMode.NORMAL) {
                    notifyLaunchParams(pkgName, roomId, "", false);
                    GameStartResult gameStartResult5 = GameStartResult.RESULT_2;
                    TraceWeaver.o(82949);
                    return gameStartResult5;
                } else if (gameMatchMode == GameMatchMode.RANDOM) {
                    notifyLaunchParams("", roomId, url, true);
                    GameStartResult gameStartResult6 = GameStartResult.RESULT_2;
                    TraceWeaver.o(82949);
                    return gameStartResult6;
                } else {
                    GameStartResult gameStartResult7 = GameStartResult.RESULT_999;
                    TraceWeaver.o(82949);
                    return gameStartResult7;
                }
            } else {
                // Starts that are not play type 2 first update the unread count for the package
                // with 1.
                ServiceHolder.getInstance(MessageListContract.class).updateUnreadCount(pkgName, 1);
                // Resource type 3 sets the start tag for the package and then starts directly.
                // Other types set progress 1 in the repository and start locally with an empty
                // extra argument. Both routes return RESULT_3.
                if (gameInfo.getResourceType() == 3) {
                    GameStartParams.setGameStartTag(pkgName);
                    InstantUtils.startGameDirect(activity, gameInfo);
                } else {
                    ServiceHolder.getInstance(GameRepository.class).updateProgress(pkgName, 1);
                    InstantUtils.startLocalGame(activity, gameInfo, "");
                }
                GameStartResult gameStartResult8 = GameStartResult.RESULT_3;
                TraceWeaver.o(82949);
                return gameStartResult8;
            }
        }
    }

    private static void notifyLaunchParams(String gamePkg, String roomId, String url, boolean randomMatch) {
        TraceWeaver.i(82936);
        // The parameters are packed into one GameStartData and stored through EngineInfoHolder for
        // the engine to read.
        GameStartData gameStartData = new GameStartData();
        gameStartData.setGamePkg(gamePkg);
        gameStartData.setExternalId(roomId);
        gameStartData.setGameBackUrl(url);
        gameStartData.setRandomMatch(randomMatch);
        EngineInfoHolder.setEngineInfo(gameStartData);
        // The camp is selected by the stored package, which is empty for RANDOM starts.
        ServiceHolder.getInstance(CampView.class).selectCamp(gameStartData.getGamePkg());
        TraceWeaver.o(82936);
    }

    public static GameStartResult startGameInCurrentActivity(GameInfo gameInfo) {
        TraceWeaver.i(82940);
        // Uses the activity FeatureManager reports as current; startGame then applies the same
        // null and one-second checks.
        GameStartResult startGameData = startGame(FeatureManager.getCurrentActivity(), gameInfo);
        TraceWeaver.o(82940);
        return startGameData;
    }

    private static GameStartResult startThirdPartyMiniProgram(Context context, GameInfo gameInfo, MiniProgramPlatform platform) {
        TraceWeaver.i(83011);
        Logger2.info("GameStart", "StartGameHelper start third party mini program, platform: " + platform.getName());
        GameStartResult gameStartResult;
        String miniProgramId = gameInfo.getMiniProgramId();
        String gameUrl = gameInfo.getGameUrl();
        // A non-empty mini program id on the WECHAT platform goes to the dedicated launcher:
        // RESULT_6 when it reports success, RESULT_302 otherwise.
        if (!TextUtils.isEmpty(miniProgramId) && platform == MiniProgramPlatform.WECHAT) {
            gameStartResult = MiniProgramLauncher.INSTANCE.launchWechatMiniProgram(context, miniProgramId, gameUrl) ? GameStartResult.RESULT_6 : GameStartResult.RESULT_302;
        } else {
            // Every other case, including WECHAT with no id, launches by URL only when the manager
            // accepts the URL. The manager maps the boolean launch result to a code for the
            // platform, and a rejected URL yields RESULT_399.
            ThirdPartyMiniGameManager manager = ThirdPartyMiniGameManager.INSTANCE;
            if (manager.isWhitelistedUrl(gameUrl)) {
                boolean result = MiniProgramLauncher.INSTANCE.launchByUrl(context, gameUrl);
                gameStartResult = manager.resolveLaunchResult(result, platform);
            } else {
                Logger2.error("GameStart", "StartGameHelper unknown mini program platform: " + platform);
                gameStartResult = GameStartResult.RESULT_399;
            }
        }
        TraceWeaver.o(83011);
        return gameStartResult;
    }

    public static void downloadAndStart(GameInfo gameInfo) {
        TraceWeaver.i(83010);
        // The callback logs progress, pause and resume, and onResume also shows the O2 toast. The
        // start of the game happens in onCancel.
        downloadGame(gameInfo, new GameActionContract.GameActionCallback() {
            {
                TraceWeaver.i(82895);
                TraceWeaver.o(82895);
            }

            @Override
            public void onProgress(String pkg, int progress) {
                TraceWeaver.i(82907);
                Logger2.info("GameStart", "StartGameHelper game_download onProgress:" + progress);
                TraceWeaver.o(82907);
            }

            @Override
            public void onPause(String pkg) {
                TraceWeaver.i(82899);
                Logger2.info("GameStart", "StartGameHelper game_download onStart " + pkg);
                TraceWeaver.o(82899);
            }

            @Override
            public void onResume(String pkg, int code) {
                TraceWeaver.i(82902);
                Logger2.info("GameStart", "StartGameHelper game_download BaseHomePresenter  onError 下载出错 errorCode：" + code);
                ToastUtil.show(StringRes.O2);
                TraceWeaver.o(82902);
            }

            @Override
            public void onCancel(String pkg) {
                TraceWeaver.i(82911);
                Logger2.info("GameStart", "StartGameHelper game_download onComplete:" + pkg);
                // No start is made while isRelaxationLaunched reports true.
                if (isRelaxationLaunched()) {
                    Logger2.info("GameStart", "StartGameHelper game_download 下载完成时正在玩单机游戏");
                    TraceWeaver.o(82911);
                    return;
                }
                // The game is reloaded from the repository by package. startGame gets a null
                // activity and falls back to the current one, and its one-second check still
                // applies. An unknown package shows the O2 toast.
                GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(pkg);
                if (gameInfo != null) {
                    startGame(null, gameInfo);
                } else {
                    Logger2.info("GameStart", "StartGameHelper game_download onComplete 下载完成但是找不到 gameInfo");
                    ToastUtil.show(StringRes.O2);
                }
                TraceWeaver.o(82911);
            }
        });
        TraceWeaver.o(83010);
    }

    public static WeakReference<Activity> getCurrentActivity() {
        TraceWeaver.i(83004);
        WeakReference<Activity> weakReference = currentActivity;
        TraceWeaver.o(83004);
        return weakReference;
    }

    public static GameInfo getCurrentGame() {
        TraceWeaver.i(83009);
        GameInfo gameInfo = currentGame;
        TraceWeaver.o(83009);
        return gameInfo;
    }

    public static boolean isGameRunning(String pkgName) {
        TraceWeaver.i(82997);
        GameActionContract gameAction = ServiceHolder.getInstance(GameActionContract.class);
        // The answer comes from the action service's isInstalled check for the package.
        boolean isGameRunning = gameAction.isInstalled(pkgName);
        TraceWeaver.o(82997);
        return isGameRunning;
    }
}
