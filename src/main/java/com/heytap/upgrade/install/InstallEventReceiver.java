/*
 * A broadcast receiver that passes every received intent, with its context, to one
 * EventResultDispatcher shared by all receiver instances. The dispatcher is created lazily under a
 * static lock on first use and reused afterwards.
 */
package com.heytap.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

public class InstallEventReceiver extends BroadcastReceiver {
    private static EventResultDispatcher dispatcher;
    /**
     * Created in the static initializer, so it exists before any getDispatcher call can lock on
     * it.
     */
    private static final Object dispatchLock;

    static {
        TraceWeaver.i(4320);
        dispatchLock = new Object();
        TraceWeaver.o(4320);
    }

    public InstallEventReceiver() {
        TraceWeaver.i(4247);
        TraceWeaver.o(4247);
    }

    @NonNull
    private static EventResultDispatcher getDispatcher() {
        EventResultDispatcher eventResultDispatcher;
        TraceWeaver.i(4252);
        // The null check and the assignment are both inside the lock, so threads arriving together
        // get the same instance. The catch calls TraceWeaver.o before rethrowing, so that call
        // also runs on failure.
        synchronized (dispatchLock) {
            try {
                if (dispatcher == null) {
                    dispatcher = new EventResultDispatcher();
                }
                eventResultDispatcher = dispatcher;
            } catch (Throwable t) {
                TraceWeaver.o(4252);
                throw t;
            }
        }
        TraceWeaver.o(4252);
        return eventResultDispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TraceWeaver.setAppEndComponent(113, "com.heytap.upgrade.install.InstallEventReceiver");
        TraceWeaver.i(4256);
        getDispatcher().dispatch(context, intent);
        TraceWeaver.o(4256);
    }
}
