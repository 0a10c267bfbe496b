/*
 * Connects a game web page with native code through static state that init sets and release
 * clears. Messages from the page go to onReceiveJs. It parses them as a bridge URI and first tries
 * handleNativeCommand; if that does not handle the message, it forwards the command and its params
 * as an event. In the main process the event goes to the RoomView taken at init time; in any other
 * process it goes to a PlayerView from InstanceCache. notifyGameState and notifyGameMode use the
 * same routing. sendJs sends script back by posting a DoSendJsEvent on EventBus2. onReceiveJs
 * returns false until init has stored a context.
 */
package game.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.heytap.tbl.webkit.JsPromptResult;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.service.InstanceCache;
import app.instance.ServiceHolder;
import app.game.JsBridgeUriParser;
import game.event.DoSendJsEvent;
import view.LoadingView;
import view.PlayerView;
import view.RoomView;
import logging.Logger2;

public class GameWebViewHelper {
    /**
     * Set only when init runs in the main process. Main-process calls return early or skip
     * reporting while this is null.
     */
    private static RoomView gameService;
    /**
     * handleNativeCommand checks this against LoadingView or Activity. If init is given some other
     * context, those commands do nothing but are still reported as done.
     */
    private static Context appContext;

    public static void init(Context context) {
        TraceWeaver.i(82006);
        appContext = context;
        boolean isMainProcess = ProcessNameHelper.isMainProcessFlag();
        if (isMainProcess) {
            gameService = ServiceHolder.getInstance(RoomView.class);
        }
        TraceWeaver.o(82006);
    }

    public static void release() {
        TraceWeaver.i(82013);
        if (gameService != null) {
            gameService = null;
        }
        appContext = null;
        TraceWeaver.o(82013);
    }

    public static void sendJs(String js) {
        TraceWeaver.i(82011);
        Logger2.debug("GameWebViewHelper", "doSendJs:" + js);
        EventBus2.postWithOptions(new DoSendJsEvent(js), true, true);
        TraceWeaver.o(82011);
    }

    public static void notifyGameState(int state, boolean active) {
        TraceWeaver.i(82016);
        boolean isMainProcess = ProcessNameHelper.isMainProcessFlag();
        if (isMainProcess) {
            // Reads the static field once into a local, so the null check and the call use the
            // same reference.
            RoomView roomService = gameService;
            if (roomService == null) {
                TraceWeaver.o(82016);
                return;
            }

            roomService.updateState(state, active);
        } else {
            // In other processes the provider is used without a null check.
            PlayerView playerService = InstanceCache.getProvider(PlayerView.class);
            playerService.updateState(state, active);
        }
        TraceWeaver.o(82016);
    }

    public static void notifyGameMode(int mode, boolean enable) {
        TraceWeaver.i(82020);
        boolean isMainProcess = ProcessNameHelper.isMainProcessFlag();
        if (isMainProcess) {
            RoomView roomService = gameService;
            if (roomService == null) {
                TraceWeaver.o(82020);
                return;
            }

            roomService.updateVisibility(mode, enable);
        } else {
            PlayerView playerService = InstanceCache.getProvider(PlayerView.class);
            playerService.updateVisibility(mode, enable);
        }
        TraceWeaver.o(82020);
    }

    /**
     * Returns true for every message that parses, whether it was handled natively or reported, and
     * false only when there is no context or the parse fails.
     */
    public static boolean onReceiveJs(String msg, Object obj) {
        TraceWeaver.i(82023);
        if (appContext == null) {
            TraceWeaver.o(82023);
            return false;
        }
        JsBridgeUriParser.ParseResult result = JsBridgeUriParser.parseBridgeUri(msg);
        if (result == null) {
            TraceWeaver.o(82023);
            return false;
        }
        Logger2.debug("GameWebViewHelper", "onReceiveJs cmd=" + result.getCmd());
        boolean isDone = false;
        try {
            // Native handling is tried only when param1 is non-null. This also keeps the equals
            // calls in handleNativeCommand away from null.
            if (result.getParam1() != null) {
                isDone = handleNativeCommand(result.getCmd(), result.getParam1());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("GameWebViewHelper", "native handle exception=" + e.getMessage());
        }
        // Example: "setWebViewOrientation" is handled natively and never reported. An unmatched
        // command such as "customCmd" returns false and is forwarded together with both params.
        if (!isDone) {
            boolean isMainProcess = ProcessNameHelper.isMainProcessFlag();
            if (isMainProcess) {
                RoomView roomService = gameService;
                if (roomService != null) {
                    roomService.reportEvent(result.getCmd(), result.getParam1(), result.getParam2());
                }
            } else {
                PlayerView playerService = InstanceCache.getProvider(PlayerView.class);
                playerService.reportEvent(result.getCmd(), result.getParam1(), result.getParam2());
            }
        }
        // Confirming the prompt completes the page's prompt call for every parsed message.
        if (obj instanceof JsPromptResult) {
            ((JsPromptResult) obj).confirm();
        }
        TraceWeaver.o(82023);
        return true;
    }

    /**
     * Maps the command string to an index and then switches on that index. Example:
     * "setLoadingProgress" maps to 4. A name that matches no case keeps the starting value,
     * reaches default, and returns false.
     */
    public static boolean handleNativeCommand(String cmd, Object param1) {
        TraceWeaver.i(82035);
        boolean isDone = false;
        // The char maximum matches no case below, so it marks "no known command".
        char c2 = 65535;

        switch (cmd) {
            case "setVoiceAudioEnable":
                c2 = 0;
                break;
            case "activityQuitGame":
                c2 = 1;
                break;
            case "setVoiceMicrophoneEnable":
                c2 = 2;
                break;
            case "setWebViewOrientation":
                c2 = 3;
                break;
            case "setLoadingProgress":
                c2 = 4;
                break;
            case "setAppBarVisible":
                c2 = 5;
                break;
        }

        switch (c2) {
            case 0:
                // Only logs; the command still counts as handled and is therefore never reported.
                Logger2.warn("InGameActivity", "interface is not support");
                isDone = true;
                break;
            case 1: {
                // Hides the loading view when the context is one, and is handled either way.
                boolean isLoadingView = appContext instanceof LoadingView;
                if (isLoadingView) {
                    ((LoadingView) appContext).hideLoading();
                }
                isDone = true;
                break;
            }
            case 2: {
                boolean isLoadingView = appContext instanceof LoadingView;
                if (isLoadingView) {
                    LoadingView activity = (LoadingView)appContext;
                    // "enable" and "disable" switch the microphone, and any other value calls
                    // nothing. isDone is set to true after the block for every value and context
                    // type.
                    if (param1.equals("enable")) {
                        activity.setMicrophoneEnabled(true);
                        isDone = true;
                    } else if (param1.equals("disable")) {
                        activity.setMicrophoneEnabled(false);
                    }
                }
                isDone = true;
                break;
            }
            case 3: {
                boolean isActivity = appContext instanceof Activity;
                if (isActivity) {
                    Activity activity = (Activity)appContext;
                    // "landscape" or "portrait" sets the orientation, other values change nothing,
                    // and the command is still counted as handled.
                    if (param1.equals("landscape")) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isDone = true;
                    } else if (param1.equals("portrait")) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                isDone = true;
                break;
            }
            case 4:
                if (appContext instanceof LoadingView) {
                    try {
                        LoadingView activity = (LoadingView)appContext;
                        // Example: "75" sets progress to 75. "abc" throws NumberFormatException,
                        // which is logged, and the command still counts as handled.
                        int progress = Integer.valueOf(param1.toString());
                        activity.setLoadingProgress(progress);
                    } catch (Exception e) {
                        Logger2.warn("InGameActivity", "游戏上传进度出错：" + e);
                        e.printStackTrace();
                    }
                }
                isDone = true;
                break;
            case 5: {
                boolean isLoadingView = appContext instanceof LoadingView;
                if (isLoadingView) {
                    LoadingView activity = (LoadingView) appContext;
                    String str="visible";
                    // "visible" shows the toolbar, "invisible" hides it, and any other value
                    // leaves it unchanged.
                    if (param1.equals(str)) {
                        activity.setToolbarVisible(true);
                        isDone = true;
                    } else if (param1.equals("invisible")) {
                        activity.setToolbarVisible(false);
                    }
                }
                isDone = true;
                break;
            }
            default:
                break;
        }
        TraceWeaver.o(82035);
        return isDone;
    }
}
