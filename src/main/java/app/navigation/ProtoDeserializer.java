/*
 * Builds a message of the given class from protostuff-encoded bytes, using a RuntimeSchema derived
 * from the class. A fresh instance from schema.newMessage is filled by mergeFrom, so fields
 * missing from the data keep that instance's initial values.
 */
package app.navigation;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

public final class ProtoDeserializer {

    /**
     * 将字节数据反序列化为消息对象
     *
     * @param data 字节数据
     * @param clazz 目标消息类型
     * @param <T> 消息类型参数
     * @return 反序列化后的消息对象
     */
    public static <T> T parseFrom(final byte[] data, final Class<T> clazz) {
        TraceWeaver.i(114723);
        RuntimeSchema<T> schema = RuntimeSchema.createFrom(clazz);
        T firstMessage = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(data, firstMessage, schema);
        TraceWeaver.o(114723);
        return firstMessage;
    }
}
