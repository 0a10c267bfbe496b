/*
 * Keeps one protostuff runtime schema per class in a static concurrent map, so ProtostuffCodec
 * gets a schema built by reflection on first use and reused afterwards.
 */
package com.oplus.play.core.util;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import java.util.concurrent.ConcurrentHashMap;

public class SchemaCache {
    private static ConcurrentHashMap<Class<?>, Schema<?>> schemaCache;

    static {
        TraceWeaver.i(104209);
        schemaCache = new ConcurrentHashMap<>();
        TraceWeaver.o(104209);
    }

    /**
     * Return schema of class clz, creating and caching a runtime schema on first use.
     */
    @SuppressWarnings("unchecked")
    public static <T> Schema<T> getSchema(Class<T> clz) {
        TraceWeaver.i(104200);
        Schema<T> schema = (Schema<T>) schemaCache.get(clz);
        // Only a miss reaches createFrom; entries are never removed, so the map grows by one per
        // distinct class.
        if (schema == null) {
            schema = RuntimeSchema.createFrom(clz);
            schemaCache.put(clz, schema);
        }
        TraceWeaver.o(104200);
        return schema;
    }

}
