package ipc;

import android.content.Context;

import com.nearme.play.qgipc.core.CallbackChannel;
import com.nearme.play.qgipc.core.CallbackInvocationHandler;
import com.nearme.play.qgipc.core.Channel;
import com.nearme.play.qgipc.core.ClientInvocationHandler;
import com.nearme.play.qgipc.core.MailReceiver;
import com.nearme.play.qgipc.core.QGIPCService;
import com.nearme.play.qgipc.wrapper.ClassWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

import listener.ChannelListener;
import reflect3.ReflectUtils;

/**
 * Entry point of QGIPC. The main process registers the modules it serves and hosts Channel.Service0;
 * a sub-process registers its callbacks and connects to that service. getProvider reaches a module
 * of the main process, getInstance a callback of the connected sub-process; an interface registered
 * in the calling process itself is answered by its local object.
 */
public class ContextHolder {

    private static final Class<? extends QGIPCService> SERVICE = Channel.Service0.class;
    private static final ConcurrentHashMap<Class<?>, Object> localModules = new ConcurrentHashMap<>();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Makes the object answer mails for the interface, from other processes and this one.
     */
    public static void register(Class<?> itf, Object instance) {
        MailReceiver.getInstance().register(itf, instance);
        if (instance != null) {
            localModules.put(itf, instance);
        }
    }

    public static void connect(Context ctx) {
        Channel.getInstance().bind(ctx, SERVICE);
    }

    public static void release(Context ctx) {
        Channel.getInstance().unbind(ctx, SERVICE);
    }

    /**
     * True in a sub-process bound to the service, and in the main process once a sub-process has
     * registered its callback.
     */
    public static boolean isConnected() {
        return Channel.getInstance().isConnected(SERVICE) || CallbackChannel.getInstance().hasCallback(SERVICE);
    }

    public static boolean isBinding() {
        return Channel.getInstance().isBinding(SERVICE);
    }

    public static void addListener(ChannelListener listener) {
        Channel.getInstance().addListener(listener);
    }

    public static void removeListener(ChannelListener listener) {
        Channel.getInstance().removeListener(listener);
    }

    public static <T> T getProvider(Class<T> itf) {
        return proxy(itf, false);
    }

    public static <T> T getInstance(Class<T> itf) {
        return proxy(itf, true);
    }

    private static <T> T proxy(Class<T> itf, boolean callback) {
        Object local = localModules.get(itf);
        if (local != null) {
            return itf.cast(local);
        }
        ReflectUtils.checkInterface(itf);
        ClassWrapper wrapper = new ClassWrapper(itf);
        InvocationHandler handler = callback ? new CallbackInvocationHandler(SERVICE, wrapper)
                : new ClientInvocationHandler(SERVICE, wrapper);
        return itf.cast(Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, handler));
    }

    /** Whether init has handed this process its context. */
    public static boolean isInitialized() {
        return context != null;
    }
}
