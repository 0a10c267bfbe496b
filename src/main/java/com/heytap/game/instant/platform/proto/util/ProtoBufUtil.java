/*
 * Converts objects to protostuff bytes and back, building a RuntimeSchema from the class on each
 * call to serialize or deserialize. Bytes from serialize can be read by deserialize with the same
 * class, because fields are matched by their tag numbers.
 */
package com.heytap.game.instant.platform.proto.util;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProtoBufUtil {
    private static Map<Class<?>, RuntimeSchema<?>> cachedSchema;

    static {
        TraceWeaver.i(59007);
        cachedSchema = new ConcurrentHashMap<>();
        TraceWeaver.o(59007);
    }

    public ProtoBufUtil() {
        TraceWeaver.i(58984);
        TraceWeaver.o(58984);
    }

    public static <T> T deserialize(byte[] data, Class<T> clz) {
        TraceWeaver.i(58999);
        // A tag that is absent from data leaves that field at the value newMessage gave it, so an
        // empty array yields a fresh instance with default fields.
        RuntimeSchema<T> schema = RuntimeSchema.createFrom(clz);
        T object = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(data, object, schema);
        TraceWeaver.o(58999);
        return object;
    }

    private <T> RuntimeSchema<T> getSchema(Class<T> clz){
        TraceWeaver.i(58986);
        RuntimeSchema<T> schema = (RuntimeSchema<T>) cachedSchema.get(clz);
        if(schema == null){
            schema = RuntimeSchema.createFrom(clz);
            if(schema != null){
                cachedSchema.put(clz, schema);
            }
        }
        TraceWeaver.o(58986);
        return schema;
    }

    public static <T> byte[] serialize(T obj) {
        TraceWeaver.i(58993);
        // The schema comes from the runtime class, so a subclass is written with its own tagged
        // fields; a null obj fails here with a NullPointerException.
        RuntimeSchema<Object> schema = RuntimeSchema.createFrom((Class<Object>) obj.getClass());
        LinkedBuffer buffer = LinkedBuffer.allocate(LinkedBuffer.DEFAULT_BUFFER_SIZE);
        byte[] result = ProtostuffIOUtil.toByteArray(obj, schema, buffer);
        TraceWeaver.o(58993);
        return result;
    }

}
