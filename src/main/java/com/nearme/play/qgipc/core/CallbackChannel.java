/*
 * Keeps one client callback per service class and delivers mails through it, giving services a
 * route back to their clients. A bound service stores the client's callback with addCallback and
 * drops it with removeCallback. sendMail finds the callback for a class and turns a missing entry
 * or a RemoteException into an error Reply instead of throwing. The map belongs to the single
 * process-wide instance, and any listener hears of additions and removals through posted tasks
 * rather than inline.
 */
package com.nearme.play.qgipc.core;

import android.os.RemoteException;

import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import java.util.concurrent.ConcurrentHashMap;

import gd.CallbackListener;
import logging.Logger2;

public class CallbackChannel {

    /**
     * Keyed by the concrete service class, so a sender must pass that exact class. A second
     * registration for the same class replaces the first, and a null key makes get or put throw
     * NullPointerException.
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, IQGIPCServiceCallback> callbacks;
    private static CallbackChannel instance;

    private CallbackListener listener;

    static {
        TraceWeaver.i(99205);
        instance = null;
        TraceWeaver.o(99205);
    }

    private CallbackChannel() {
        TraceWeaver.i(99176);
        callbacks = new ConcurrentHashMap<>();
        listener = null;
        TraceWeaver.o(99176);
    }

    public static synchronized CallbackChannel getInstance() {
        TraceWeaver.i(99181);
        if (instance == null) {
            instance = new CallbackChannel();
        }
        CallbackChannel result = instance;
        TraceWeaver.o(99181);
        return result;
    }

    public void addCallback(final Class<? extends QGIPCService> clz,
            IQGIPCServiceCallback callback) {
        TraceWeaver.i(99188);

        // A null callback is skipped, since ConcurrentHashMap rejects null values; the service
        // binder sends a null callback to removeCallback instead.
        if (callback == null) {
            TraceWeaver.o(99188);
            return;
        }
        Logger2.info("QGIPC:CallbackChannel", "addCallback clz=" + clz);
        callbacks.put(clz, callback);
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                {
                    TraceWeaver.i(99125);
                    TraceWeaver.o(99125);
                }

                @Override
                public void run() {
                    TraceWeaver.i(99129);
                    // The field is read again when the task runs, so the notice goes to whatever
                    // listener is set at that moment, or to none.
                    if (listener != null) {
                        listener.onCallbackAdded(clz);
                    }
                    TraceWeaver.o(99129);
                }
            });
        }

        TraceWeaver.o(99188);
    }

    public void removeCallback(final Class<? extends QGIPCService> clz) {
        TraceWeaver.i(99195);
        Logger2.info("QGIPC:CallbackChannel", "removeCallback clz=" + clz);
        // The listener hears about a removal only when an entry was present, so removing an
        // unknown class does nothing beyond the log line.
        if (callbacks.containsKey(clz)) {
            callbacks.remove(clz);

            if (listener != null) {
                ThreadUtils.post(new Runnable() {
                    {
                        TraceWeaver.i(99146);
                        TraceWeaver.o(99146);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(99150);
                        if (listener != null) {
                            listener.onCallbackRemoved(clz);
                        }
                        TraceWeaver.o(99150);
                    }
                });
            }
        }
        TraceWeaver.o(99195);
    }

    public Reply sendMail(Class<? extends QGIPCService> clz, Mail mail) {
        TraceWeaver.i(99199);
        Logger2.info("QGIPC:CallbackChannel", "send mail=" + mail);
        Reply reply;
        IQGIPCServiceCallback callback = callbacks.get(clz);
        // A missing callback is reported in the Reply rather than thrown, so the caller only
        // checks isSuccess.
        if(callback == null) {
            Logger2.error("QGIPC:CallbackChannel", "send() no match service:" + clz);
            reply = new Reply(9, "CALLBACK_NOT_FOUND");
            TraceWeaver.o(99199);
            return reply;
        }

        try {
            reply = callback.callback(mail);
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.error("QGIPC:CallbackChannel", "send() RemoteException: service=" +
                    clz + ", msg=" + e.getMessage());
            reply = new Reply(1, "REMOTE_EXCEPTION");
            TraceWeaver.o(99199);
            return reply;
        }
        TraceWeaver.o(99199);
        return reply;
    }

    public boolean hasCallback(Class<? extends QGIPCService> clz){
        TraceWeaver.i(99196);
        // Testing get against null matches containsKey here, because the map never holds null
        // values.
        boolean ret = callbacks.get(clz) != null;
        TraceWeaver.o(99196);
        return ret;
    }

}
