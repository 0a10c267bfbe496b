/*
 * Lazily creates and caches one object per class key. get returns the cached object when there is
 * one. On a miss it asks the optional InstanceFactory for a new object, stores it through
 * putInstance, which requires it to be non-null and an instance of the key, and then returns it.
 * Any failure is logged and get returns null without caching anything.
 */
package app.cache;

import com.google.common.base.Preconditions;
import com.dalreren.perftest.trace.TraceWeaver;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

public class InstanceCache {

    /**
     * Keys are raw Class objects, and putInstance only stores a value that is an instance of its
     * own key.
     */
    private final Map<Class, Object> instances;
    private final InstanceFactory factory;

    public InstanceCache(InstanceFactory factory) {
        TraceWeaver.i(100980);
        this.instances = new HashMap<>();
        this.factory = factory;
        TraceWeaver.o(100980);
    }

    private <T> void putInstance(Class<T> key, Object value) {
        TraceWeaver.i(100988);
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(value);
        // Rejects a factory result of the wrong type, such as a String for Integer.class, before
        // it can reach the map.
        if (!key.isInstance(value)) {
            InvalidParameterException invalidParameterException = new InvalidParameterException(value.getClass() + " is not an instance of " + key);
            TraceWeaver.o(100988);
            throw invalidParameterException;
        }
        instances.put(key, value);
        TraceWeaver.o(100988);
    }

    /**
     * 获取实例类
     */
    public <T> T get(Class<T> key) {
        TraceWeaver.i(100985);
        if (instances.containsKey(key)) {
            // The stored value passed key.isInstance when it was cached, so it matches T.
            T instance = (T) instances.get(key);
            TraceWeaver.o(100985);
            return instance;
        } else {
            if (this.factory != null) {
                T createdInstance = null;
                try {
                    createdInstance = this.factory.create(key);
                    putInstance(key, createdInstance);
                }catch (Exception exception){
                    Logger2.error("InstanceCache", "[get]" + exception.getMessage());
                    TraceWeaver.o(100985);
                    return null;
                }
                TraceWeaver.o(100985);
                return createdInstance;
            }
            // Without a factory, every miss returns null.
            TraceWeaver.o(100985);
            return null;
        }
    }

    public InstanceFactory getFactory() {
        TraceWeaver.i(100982);
        InstanceFactory instanceFactory = factory;
        TraceWeaver.o(100982);
        return instanceFactory;
    }
}
