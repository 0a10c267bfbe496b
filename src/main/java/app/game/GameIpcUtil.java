/*
 * Game screen helpers that work across processes. They add a debug label showing whether the code
 * runs in a separate process and whether X5 is on, call the GameDetailView provider from
 * InstanceCache, and request a start of SubProcessService. Provider calls run only while
 * ContextHolder reports a connection. The exception is loadGameInfo: when binding is requested it
 * registers a one-shot ChannelListener, connects, and calls itself again once connected. Failures
 * inside the provider and service calls are caught and logged rather than thrown.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.play.qgipc.core.QGIPCService;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.game.internal.service.SubProcessService;
import com.oplus.play.middleware.comp.common.util.WebViewProcessConfig;

import appcontext.AppContextHolder;
import app.view.GameDetailView;
import ipc.ContextHolder;
import listener.ChannelListener;
import logging.Logger2;
import app.service.InstanceCache;
import resids.GameViewIds;

public class GameIpcUtil {
    /**
     * Does nothing when the activity has no view with the id GameViewIds.container.
     */
    public static void showDebugOverlay(Activity activity, boolean useX5) {
        TraceWeaver.i(84601);
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(GameViewIds.container);
        if (viewGroup != null) {
            // The label shows 否 in the main process and the pid otherwise. For example, a
            // subprocess with pid 4321 and useX5 false shows 独立进程:4321|X5:否.
            String label = "独立进程:" + (ProcessNameHelper.isMainProcessFlag() ? "否" : String.valueOf(Process.myPid())) + "|X5:" + (useX5 ? "是" : "否");
            TextView textView = new TextView(activity);
            textView.setText(label);
            textView.setTextColor(Color.RED);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Bottom-left, so the rightMargin and topMargin set below may not shift the view.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            // Margins are given in dp and converted to pixels with the activity's resources: 10 dp
            // on the right and 25 dp on the top.
            layoutParams.rightMargin = ScreenUtils.resourcesDpToPx(activity.getResources(), 10.0f);
            layoutParams.topMargin = ScreenUtils.resourcesDpToPx(activity.getResources(), 25.0f);
            viewGroup.addView(textView, layoutParams);
        }
        TraceWeaver.o(84601);
    }

    public static void jumpToFavorite(String message) {
        TraceWeaver.i(84614);
        // When there is no connection the message is dropped without any log.
        if (ContextHolder.isConnected()) {
            try {
                InstanceCache.getProvider(GameDetailView.class).showToast(message);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("GameStart", "GameIPCUtil jump favorite error:" + e.getMessage());
            }
        }
        TraceWeaver.o(84614);
    }

    public static void goToLogin() {
        TraceWeaver.i(84610);
        // Calls onRetry on the provider only while connected; otherwise nothing happens.
        if (ContextHolder.isConnected()) {
            try {
                InstanceCache.getProvider(GameDetailView.class).onRetry();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("GameStart", "GameIPCUtil goLogin error:" + e.getMessage());
            }
        }
        TraceWeaver.o(84610);
    }

    /**
     * When bindIfUnbound is set and IPC is unbound, it binds first and retries once after connecting.
     * Otherwise it calls the provider directly, even if unbound, and any failure is only logged.
     */
    public static void loadGameInfo(final Context context, final String gameId, final boolean bindIfUnbound) {
        TraceWeaver.i(84593);
        // isBound is only logged; the branch below queries ContextHolder again.
        boolean isBound = ContextHolder.isConnected();
        Logger2.debug("GameStart", "GameIPCUtil QGIPC binding=" + ContextHolder.isBinding() + ", bound=" + isBound);
        if (bindIfUnbound && !ContextHolder.isConnected()) {
            // The listener removes itself on connect, binder death or disconnect, so it acts at
            // most once. Only onConnected leads to a load.
            ChannelListener listener = new ChannelListener() {
                {
                    TraceWeaver.i(84569);
                    TraceWeaver.o(84569);
                }

                @Override
                public void onConnected(Class<? extends QGIPCService> cls) {
                    TraceWeaver.i(84571);
                    ContextHolder.removeListener(this);
                    // bound now, so load again without another bind attempt
                    GameIpcUtil.loadGameInfo(context, gameId, false);
                    TraceWeaver.o(84571);
                }

                @Override
                public void onBinderDied(Class<? extends QGIPCService> cls) {
                    TraceWeaver.i(84574);
                    ContextHolder.removeListener(this);
                    TraceWeaver.o(84574);
                }

                @Override
                public void onDisconnected(Class<? extends QGIPCService> cls) {
                    TraceWeaver.i(84573);
                    ContextHolder.removeListener(this);
                    TraceWeaver.o(84573);
                }
            };
            // The listener is added before connect, so it is already registered when the
            // connection started by that call is reported.
            ContextHolder.addListener(listener);
            ContextHolder.connect(context);
        } else {
            try {
                // Reached when binding was not requested or a connection already exists, which
                // includes the retry from onConnected.
                InstanceCache.getProvider(GameDetailView.class).onPackageChanged(gameId);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("IPCUtil", "loadGameInfo error:" + e.getMessage());
            }
        }
        TraceWeaver.o(84593);
    }

    public static void wakeupSubProcess() {
        TraceWeaver.i(84588);
        // The flag only adds a warning; the service is started either way.
        if (!WebViewProcessConfig.useSingleWebViewProcess) {
            Logger2.warn("GameStart", "GameIPCUtil wakeupSubProcess useSingleWebViewProcess=false, not wakeup");
        }
        try {
            // Uses the application context from AppContextHolder, so no activity is needed.
            AppContextHolder.getContext().startService(new Intent(AppContextHolder.getContext(), SubProcessService.class));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("IPCUtil", "wakeupSubProcess error=" + e.getMessage());
        }
        TraceWeaver.o(84588);
    }
}
