/*
 * Keeps one process-wide InstanceCache built from a factory and resolves services by class through
 * it. Unlike RequiredServiceHolder, getInstance and getFactory return null until setFactory has
 * run, so callers must handle null. Each setFactory call builds a new cache that replaces the
 * previous one.
 */
package app.instance;

import androidx.annotation.NonNull;

import app.cache.InstanceCache;
import app.cache.InstanceFactory;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description 服务管理
 */
public final class ServiceHolder {

    private static InstanceCache factory;

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(@NonNull Class<T> clazz) {
        TraceWeaver.i(96515);
        if (null != factory) {
            T service = factory.get(clazz);
            TraceWeaver.o(96515);
            return service;
        }
        TraceWeaver.o(96515);
        return null;
    }

    public static InstanceFactory getFactory() {
        TraceWeaver.i(96512);
        if (null != factory) {
            // Returns the factory held by the current cache, not a new one.
            InstanceFactory instanceFactory = factory.getFactory();
            TraceWeaver.o(96512);
            return instanceFactory;
        }

        TraceWeaver.o(96512);
        return null;
    }

    public static void setFactory(InstanceFactory instanceFactory) {
        TraceWeaver.i(96509);
        factory = new InstanceCache(instanceFactory);
        TraceWeaver.o(96509);
    }

}
