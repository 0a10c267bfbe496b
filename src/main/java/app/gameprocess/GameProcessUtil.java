/*
 * Binds a preheat service in another package after a configured delay and keeps a static flag
 * saying whether that binding is currently connected. bindPreheatService checks a config switch
 * and the flag, then posts the bind to a background thread. The instance's ServiceConnection
 * callbacks write the flag through notifyProcessState. Because the flag is static, all instances
 * share it, while each instance binds with its own connection object.
 */
package app.gameprocess;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import logging.Logger2;

public class GameProcessUtil {
    /**
     * Created in the constructor and handed to bindService; in this class its two callbacks are
     * the only callers of notifyProcessState.
     */
    private ServiceConnection serviceConnection;


    private static boolean processStarted;


    public GameProcessUtil() {
        TraceWeaver.i(129435);
        serviceConnection = new ServiceConnection() {
            {
                // The anonymous class's instance initializer only emits a matched trace entry and
                // exit.
                TraceWeaver.i(129421);
                TraceWeaver.o(129421);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                TraceWeaver.i(129424);
                Logger2.info("GameProcessUtil", "onServiceConnected, game process start success");

                notifyProcessState(true);
                TraceWeaver.o(129424);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                TraceWeaver.i(129428);

                // A disconnect resets the shared flag, so a later bindPreheatService call will
                // bind again.
                notifyProcessState(false);
                TraceWeaver.o(129428);
            }
        };
        TraceWeaver.o(129435);
    }

    private static void setProcessStarted(boolean processStarted) {
        TraceWeaver.i(129447);
        GameProcessUtil.processStarted = processStarted;
        TraceWeaver.o(129447);
    }

    public void bindPreheatService(final Context context) {
        TraceWeaver.i(129442);
        // Returns without binding when the switch is off or a connection is live. The flag only
        // turns true in onServiceConnected, so each call made during the delay, or before the
        // connection arrives, posts another bind.
        if (!CommonConfigUtil.isPreGameServiceSwitch() || processStarted) {
            TraceWeaver.o(129442);
            return;
        }
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.nearme.instant.platform",
                "com.nearme.instant.quickgame.ProcPreheatService"));
        // Bind the preheat service after the configured delay in seconds
        ThreadUtils.postDelayedBackground(new Runnable() {
            {
                TraceWeaver.i(129429);
                TraceWeaver.o(129429);
            }

            @Override
            public void run() {
                TraceWeaver.i(129432);
                // Runs on the background thread once the delay passes; a configured 3 becomes 3 *
                // 1000L = 3000 ms. Any exception from bindService is logged and not rethrown.
                try {
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

                } catch (Exception e) {
                    Logger2.error("GameProcessUtil", "bindService ProcPreheatService failed:" + e.getMessage());
                }
                TraceWeaver.o(129432);
            }
        }, CommonConfigUtil.getPreGameServiceDelayTime() * 1000L);


        TraceWeaver.o(129442);
    }

    static void notifyProcessState(boolean processStarted) {
        setProcessStarted(processStarted);
    }
}
