/*
 * Starts one background-priority HandlerThread when the class loads and hands out a single Handler
 * bound to its looper. Callers post report work to it so that it runs off their own thread. The
 * thread is kept only through the handler, and nothing here quits it.
 */
package com.ixtavio.monitor.third.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.dalreren.perftest.trace.TraceWeaver;
import logger.Logger2;

/**
 * 上报线程
 *
 */
public class MonitorHandler {
    private static final Handler handler;

    static {
        TraceWeaver.i(36362);
        HandlerThread handlerThread = new HandlerThread("MonitorThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            {
                TraceWeaver.i(36333);
                TraceWeaver.o(36333);
            }

            @Override
            public void dispatchMessage(Message msg) {
                TraceWeaver.i(36340);
                try {
                    super.dispatchMessage(msg);
                } catch (Throwable t) {
                    Logger2.error("MonitorHandler", "MonitorWarn dispatchMessage : ", t);
                }
                TraceWeaver.o(36340);
            }
        };
        TraceWeaver.o(36362);
    }

    public static Handler getHandler() {
        TraceWeaver.i(36357);
        Handler historyHandler = handler;
        TraceWeaver.o(36357);
        return historyHandler;
    }
}
