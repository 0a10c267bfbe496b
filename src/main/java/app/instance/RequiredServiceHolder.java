/*
 * Keeps one process-wide InstanceCache built from a factory and looks up services by class through
 * it. setFactory must run before getInstance; until then getInstance throws a NullPointerException
 * with the message InstanceCache. Each setFactory call replaces the cache.
 */
package app.instance;

import androidx.annotation.NonNull;

import app.cache.InstanceCache;
import app.cache.InstanceFactory;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 服务管理，未设置时抛出异常
 *
 */
public final class RequiredServiceHolder {
    private static InstanceCache factory;

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(@NonNull Class<T> clazz) {
        TraceWeaver.i(96541);
        if (null != factory) {
            T service = factory.get(clazz);
            TraceWeaver.o(96541);
            return service;
        }
        NullPointerException exception = new NullPointerException("InstanceCache");
        TraceWeaver.o(96541);
        throw exception;
    }

    public static void setFactory(InstanceFactory instanceFactory) {
        TraceWeaver.i(96539);
        factory = new InstanceCache(instanceFactory);
        TraceWeaver.o(96539);
    }

}
