/*
 * Lazily caches one object per class key, resolved through ContextHolder on the first request.
 * Both getters share one map and one lock, so whichever getter first resolves a class fixes the
 * object that the other getter returns for it.
 */
package app.service;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

import ipc.ContextHolder;

public class InstanceCache {

    public static final boolean DEBUG_ENABLED;
    private static final HashMap<Class<?>, Object> INSTANCES;

    static {
        TraceWeaver.i(105697);
        INSTANCES = new HashMap<>();
        DEBUG_ENABLED = false;
        TraceWeaver.o(105697);
    }

    public static synchronized <T> T getInstance(Class<T> clazz) {
        TraceWeaver.i(105694);
        Object instance = INSTANCES.get(clazz);
        // A null result is stored but still reads as absent, so a class that resolves to null is
        // looked up again on every call.
        if (instance == null) {
            instance = ContextHolder.getInstance(clazz);
            INSTANCES.put(clazz, instance);
        }
        TraceWeaver.o(105694);
        return (T) instance;
    }

    public static synchronized <T> T getProvider(Class<T> clazz) {
        TraceWeaver.i(105689);
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            instance = ContextHolder.getProvider(clazz);
            INSTANCES.put(clazz, instance);
        }
        TraceWeaver.o(105689);
        return (T) instance;
    }
}
