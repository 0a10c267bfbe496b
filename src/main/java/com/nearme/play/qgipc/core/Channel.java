/*
 * Manages binder connections from this process to QGIPCService subclasses, one per service class,
 * through a lazily created singleton. bind() marks a class as binding and calls bindService with a
 * per-class ServiceConnectionImpl. onServiceConnected then wraps the binder, records it, registers
 * the shared callbackStub under this process id, and links a BinderDeathWatcher. send() forwards
 * Mail to the recorded service, while callbackStub routes Mail coming back from services to
 * MailReceiver. Per-class state lives in five maps keyed by the service class, and their entries
 * are written only while holding the Channel monitor; listeners hear of connects, disconnects and
 * deaths through ThreadUtils.post.
 */
package com.nearme.play.qgipc.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.nearme.play.qgipc.util.QGIPCException;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import ipc.ContextHolder;
import listener.ChannelListener;
import logging.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class Channel {
    /**
     * Empty concrete QGIPCService subclass that can be passed as the service class to bind(),
     * send() and unbind().
     */
    public static class Service0 extends QGIPCService {
        public Service0() {
            TraceWeaver.i(99461);
            TraceWeaver.o(99461);
        }
    }

    /**
     * Per-class DeathRecipient that turns the death of a connected service's binder into listener
     * notifications and a fresh unbind/bind cycle. It keeps the binder it is linked to so it can
     * unlink before being relinked.
     */
    private class BinderDeathWatcher implements IBinder.DeathRecipient {
        private final Class<? extends QGIPCService> serviceClass;
        /**
         * Time of the last death that was acted on. Starting at 0 means the first death always
         * passes the gap check, since the current time in milliseconds is far above 1000.
         */
        private long lastDeathTime;
        private IBinder binder;

        BinderDeathWatcher(Class<? extends QGIPCService> serviceClass) {
            TraceWeaver.i(99409);
            this.lastDeathTime = 0L;
            this.binder = null;
            this.serviceClass = serviceClass;
            TraceWeaver.o(99409);
        }

        @Override
        public void binderDied() {
            TraceWeaver.i(99420);
            long deathTime = System.currentTimeMillis();
            // Example: a death at t followed by one at t+600 gives a gap of 600, which is not
            // above CHECK_DEATH_GAP_MS (1000), so the second does nothing and lastDeathTime stays
            // t. A third death at t+1500 gives 1500 and is handled.
            long timeDiff = deathTime - this.lastDeathTime;
            Logger2.error(TAG, "binderDied, class=" + this.serviceClass + ", gap=" + timeDiff);
            // Death notifications arriving within the gap are ignored
            if (timeDiff > CHECK_DEATH_GAP_MS) {
                this.lastDeathTime = deathTime;
                // Unlinks from the dead binder and forgets it, so the watcher holds no stale
                // reference when onServiceConnected links it to the next binder.
                if (this.binder != null) {
                    this.binder.unlinkToDeath(this, 0);
                    this.binder = null;
                }
                Channel thiz = Channel.this;
                // Listeners are handed to ThreadUtils.post rather than called inline. The loop
                // runs from the last index down, so a listener that removes itself in its callback
                // does not make the loop skip another listener.
                if (thiz.listeners.size() > 0) {
                    ThreadUtils.post(new Runnable() {
                        {
                            TraceWeaver.i(99391);
                            TraceWeaver.o(99391);
                        }

                        @Override
                        public void run() {
                            TraceWeaver.i(99393);
                            for (int i = Channel.this.listeners.size() - 1; i >= 0; --i) {
                                Channel.this.listeners.get(i).onBinderDied(BinderDeathWatcher.this.serviceClass);
                            }
                            TraceWeaver.o(99393);
                        }
                    });
                }
                // unbind() tears down only if the class is still marked connected, clearing its
                // map entries. bind() then starts a new bindService unless the class is marked
                // connected or binding.
                Channel.this.unbind(ContextHolder.getContext(), this.serviceClass);
                Logger2.debug(TAG, "binderDied, rebind service soon");
                Channel.this.bind(ContextHolder.getContext(), this.serviceClass);
            }
            TraceWeaver.o(99420);
        }

        public void setBinder(IBinder binder) {
            TraceWeaver.i(99415);
            this.binder = binder;
            TraceWeaver.o(99415);
        }

        public IBinder getBinder() {
            TraceWeaver.i(99418);
            IBinder binder = this.binder;
            TraceWeaver.o(99418);
            return binder;
        }
    }

    /**
     * Per-class ServiceConnection that keeps the Channel maps in step with the binding lifecycle
     * and passes each event on to listeners. bind() reuses one instance for a class until unbind()
     * removes it from connections.
     */
    private class ServiceConnectionImpl implements ServiceConnection {
        private final Class<? extends QGIPCService> serviceClass;

        public ServiceConnectionImpl(Class<? extends QGIPCService> serviceClass) {
            TraceWeaver.i(99313);
            this.serviceClass = serviceClass;
            TraceWeaver.o(99313);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            TraceWeaver.i(99353);
            // Only logs. No map changes here, so the class keeps whatever connected and binding
            // flags it had.
            Logger2.debug(TAG, "onBindingDied " + name);
            TraceWeaver.o(99353);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            TraceWeaver.i(99319);
            Logger2.debug(TAG, "onServiceConnected this=" + hashCode() + ", component=" + name);
            // Holds the same monitor as bind() and unbind(), so neither sees the class
            // half-recorded. Connected is set first because unbind() on the failure path returns
            // at once for a class not marked connected.
            synchronized (Channel.this) {
                // If registerCallback fails below, the class is unbound so that a later bind() can
                // start again. In that case no death watcher is linked and listeners are not
                // notified.
                Channel.this.connectedServices.put(this.serviceClass, true);
                Channel.this.bindingServices.put(this.serviceClass, false);
                // asInterface returns the service object itself when it lives in this process;
                // otherwise it returns a Proxy that marshals calls over the binder.
                IQGIPCService service = IQGIPCService.Stub.asInterface(binder);
                Channel.this.services.put(this.serviceClass, service);
                try {
                    // Registers callbackStub under this process id so the service can push Mail
                    // back through IQGIPCServiceCallback.
                    service.registerCallback(Process.myPid(), Channel.this.callbackStub);
                    Logger2.debug(TAG, "onServiceConnected, callback registerModule successfully");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "onServiceConnected registerModule callback failed:" + e.getMessage());
                    Channel.this.unbind(ContextHolder.getContext(), this.serviceClass);
                    TraceWeaver.o(99319);
                    return;
                }
                try {
                    // Watchers are reused per class. One still linked to an older binder is
                    // unlinked first, so it ends up registered only on the new binder.
                    BinderDeathWatcher watcher = Channel.this.deathWatchers.get(this.serviceClass);
                    if (watcher == null) {
                        watcher = new BinderDeathWatcher(this.serviceClass);
                        Channel.this.deathWatchers.put(this.serviceClass, watcher);
                    }
                    if (watcher.getBinder() != null) {
                        watcher.getBinder().unlinkToDeath(watcher, 0);
                    }
                    // linkToDeath throws RemoteException if the binder is already dead. That case
                    // is only logged: the class stays connected with no watcher linked, and
                    // listeners are still notified below.
                    binder.linkToDeath(watcher, 0);
                    watcher.setBinder(binder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "onServiceConnected linkToDeath exception" + e.getMessage());
                }
            }
            Channel thiz = Channel.this;
            if (thiz.listeners.size() > 0) {
                ThreadUtils.post(new Runnable() {
                    {
                        TraceWeaver.i(99273);
                        TraceWeaver.o(99273);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(99276);
                        for (int i = Channel.this.listeners.size() - 1; i >= 0; --i) {
                            Channel.this.listeners.get(i).onConnected(ServiceConnectionImpl.this.serviceClass);
                        }
                        TraceWeaver.o(99276);
                    }
                });
            }
            TraceWeaver.o(99319);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TraceWeaver.i(99346);
            Logger2.debug(TAG, "onServiceDisconnected " + name);
            // Clears both flags and drops the service, so send() reports SERVICE_UNAVAILABLE and a
            // later bind() is not short-circuited. The ServiceConnectionImpl and the death watcher
            // stay in their maps.
            synchronized (Channel.this) {
                Channel.this.connectedServices.put(this.serviceClass, false);
                Channel.this.bindingServices.put(this.serviceClass, false);
                Channel.this.services.remove(this.serviceClass);
            }
            Channel thiz = Channel.this;
            if (thiz.listeners.size() > 0) {
                ThreadUtils.post(new Runnable() {
                    {
                        TraceWeaver.i(99299);
                        TraceWeaver.o(99299);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(99303);
                        for (int i = Channel.this.listeners.size() - 1; i >= 0; --i) {
                            Channel.this.listeners.get(i).onDisconnected(ServiceConnectionImpl.this.serviceClass);
                        }
                        TraceWeaver.o(99303);
                    }
                });
            }
            TraceWeaver.o(99346);
        }
    }

    /**
     * Per-class flags read by isConnected() and isBinding(); a missing entry counts as false.
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, Boolean> connectedServices = new ConcurrentHashMap<>(1);
    private final ConcurrentHashMap<Class<? extends QGIPCService>, Boolean> bindingServices = new ConcurrentHashMap<>(1);
    /**
     * ServiceConnectionImpl reused by bind() and passed to unbindService(); unbind() removes it,
     * so the next bind() creates a new one.
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, ServiceConnectionImpl> connections = new ConcurrentHashMap<>(1);
    /**
     * Live service interfaces used by send(). An entry exists only from onServiceConnected until a
     * disconnect or unbind().
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, IQGIPCService> services = new ConcurrentHashMap<>(1);
    /**
     * Death watcher per class, created on the first connect and removed by unbind().
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, BinderDeathWatcher> deathWatchers = new ConcurrentHashMap<>(1);
    private static Channel instance = null;
    /**
     * Listeners in insertion order. Notifications walk the list from the end, so the most recently
     * added listener hears each event first.
     */
    private final ArrayList<ChannelListener> listeners = new ArrayList<>();
    /**
     * Single callback binder shared by every service class and registered in onServiceConnected.
     * Each incoming Mail goes to MailReceiver, and any Exception is turned into a Reply rather
     * than thrown back across the binder.
     */
    private final IQGIPCServiceCallback.Stub callbackStub = new IQGIPCServiceCallback.Stub() {
        {
            TraceWeaver.i(99239);
            TraceWeaver.o(99239);
        }

        @Override
        public Reply callback(Mail mail) throws RemoteException {
            TraceWeaver.i(99243);
            Logger2.debug(TAG, "callback, mail=" + mail);
            try {
                // Example: a null mail raises QGIPCException(3, ...), which the first catch turns
                // into Reply(3, "mail can not be null").
                if (mail == null) {
                    QGIPCException invalidParamException = new QGIPCException(3, "mail can not be null");
                    TraceWeaver.o(99243);
                    throw invalidParamException;
                }
                Reply reply = MailReceiver.getInstance().handleMail(mail);
                TraceWeaver.o(99243);
                return reply;
            } catch (QGIPCException exception) {
                exception.printStackTrace();
                Reply reply = new Reply(exception.getErrCode(), exception.getErrMsg());
                TraceWeaver.o(99243);
                return reply;
            } catch (Exception exception) {
                exception.printStackTrace();
                // Any other exception becomes code 4 carrying its message, which may be null.
                Reply reply = new Reply(4, exception.getMessage());
                TraceWeaver.o(99243);
                return reply;
            }
        }
    };
    private static final String TAG = "QGIPC:Channel";
    private static final long CHECK_DEATH_GAP_MS = 1000;

    private Channel() {
        TraceWeaver.i(99485);
        TraceWeaver.o(99485);
    }

    /**
     * Lazily creates the single Channel. Synchronization on the class makes concurrent first calls
     * share one instance.
     */
    public static synchronized Channel getInstance() {
        Channel channel;
        TraceWeaver.i(99492);
        if (instance == null) {
            instance = new Channel();
        }
        channel = instance;
        TraceWeaver.o(99492);
        return channel;
    }

    /**
     * Null is ignored, but duplicates are not checked, so a listener added twice is notified
     * twice.
     */
    public void addListener(ChannelListener listener) {
        TraceWeaver.i(99524);
        if (listener != null) {
            this.listeners.add(listener);
        }
        TraceWeaver.o(99524);
    }

    public void bind(Context context, Class<? extends QGIPCService> serviceClass) {
        TraceWeaver.i(99495);
        Logger2.debug(TAG, "bind, service=" + serviceClass);
        ServiceConnectionImpl connection;
        // The check and the binding flag are done under the monitor, so two concurrent bind()
        // calls for one class start only one bindService. The bindService call itself runs outside
        // the lock.
        synchronized (this) {
            if (isConnected(serviceClass) || isBinding(serviceClass)) {
                Logger2.debug(TAG, "bind, service has bound or is binding");
                TraceWeaver.o(99495);
                return;
            }
            this.bindingServices.put(serviceClass, true);
            connection = this.connections.get(serviceClass);
            if (connection == null) {
                connection = new ServiceConnectionImpl(serviceClass);
                this.connections.put(serviceClass, connection);
            }
        }
        // BIND_AUTO_CREATE creates the service if it is not running. The result arrives later in
        // the connection's onServiceConnected.
        context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
        TraceWeaver.o(99495);
    }

    public boolean isBinding(Class<? extends QGIPCService> service) {
        TraceWeaver.i(99521);
        Boolean result = this.bindingServices.get(service);
        boolean bl = result != null && result;
        TraceWeaver.o(99521);
        return bl;
    }

    public boolean isConnected(Class<? extends QGIPCService> service) {
        TraceWeaver.i(99515);
        Boolean result = this.connectedServices.get(service);
        boolean bl = result != null && result;
        TraceWeaver.o(99515);
        return bl;
    }

    public void removeListener(ChannelListener listener) {
        TraceWeaver.i(99529);
        if (listener != null) {
            // ArrayList.remove compares with equals and removes only the first match.
            this.listeners.remove(listener);
        }
        TraceWeaver.o(99529);
    }

    public Reply send(Class<? extends QGIPCService> service, Mail mail) {
        TraceWeaver.i(99532);
        Logger2.debug(TAG, "send, service=" + service + ", mail=" + mail);
        // This lookup takes no lock. A class with no recorded service (never connected,
        // disconnected or unbound) gets Reply code 2, SERVICE_UNAVAILABLE.
        IQGIPCService qgipcService = this.services.get(service);
        if (qgipcService == null) {
            Logger2.error(TAG, "send() no match service:" + service);
            Reply reply = new Reply(2, "SERVICE_UNAVAILABLE");
            TraceWeaver.o(99532);
            return reply;
        }
        // Only RemoteException is mapped, to code 1, REMOTE_EXCEPTION. Runtime exceptions raised
        // by the service call reach the caller.
        try {
            Reply reply = qgipcService.send(mail);
            TraceWeaver.o(99532);
            return reply;
        } catch (RemoteException exception) {
            exception.printStackTrace();
            Logger2.error(TAG, "send() RemoteException: service=" + service + ", msg=" + exception.getMessage());
            Reply reply = new Reply(1, "REMOTE_EXCEPTION");
            TraceWeaver.o(99532);
            return reply;
        }
    }

    public void unbind(Context context, Class<? extends QGIPCService> service) {
        TraceWeaver.i(99503);
        Logger2.debug(TAG, "unbind, service=" + service);
        synchronized (this) {
            // Only a class marked connected is torn down. One still binding, or already
            // disconnected, returns here unchanged.
            if (!isConnected(service)) {
                TraceWeaver.o(99503);
                return;
            }
            IQGIPCService qgipcService = this.services.get(service);
            if (qgipcService != null) {
                try {
                    // Passes a null callback for this process id. A failure is only logged, and
                    // teardown continues.
                    qgipcService.registerCallback(Process.myPid(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "unregisterCallback error=" + e.getMessage());
                }
            }
            BinderDeathWatcher watcher = this.deathWatchers.get(service);
            if (watcher != null && qgipcService != null) {
                try {
                    // Unlinks through the service's own binder, the same one linked in
                    // onServiceConnected, so a later death of that binder no longer reaches this
                    // watcher.
                    qgipcService.asBinder().unlinkToDeath(watcher, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "unlinkToDeath error=" + e.getMessage());
                }
            }
            ServiceConnectionImpl connection = this.connections.get(service);
            if (connection != null) {
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(TAG, "unbindService error=" + e.getMessage());
                }
            }
            // Entries are cleared last. The next bind() builds a new ServiceConnectionImpl, and
            // the next connection creates a new watcher whose lastDeathTime starts at 0.
            this.connectedServices.put(service, false);
            this.services.remove(service);
            this.connections.remove(service);
            this.deathWatchers.remove(service);
        }
        TraceWeaver.o(99503);
    }
}
