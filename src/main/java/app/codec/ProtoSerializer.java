/*
 * Turns objects into protostuff bytes and back, using schemas built at runtime from each class's
 * fields. A static initializer first tries to switch on three RuntimeEnv options by reflection,
 * and it runs before either method can be used.
 */
package app.codec;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeEnv;
import io.protostuff.runtime.RuntimeSchema;

import java.lang.reflect.Field;

/**
 * protobuff 序列化工具
 */
public final class ProtoSerializer {
    static {
        TraceWeaver.i(91893);
        enableRuntimeFlag("ENUMS_BY_NAME");
        enableRuntimeFlag("ALLOW_NULL_ARRAY_ELEMENT");
        enableRuntimeFlag("AUTO_LOAD_POLYMORPHIC_CLASSES");
        TraceWeaver.o(91893);
    }

    public static <T> T deserialize(byte[] buf, Class<T> clazz) {
        TraceWeaver.i(91891);
        // The schema creates the empty message and also tells mergeFrom which fields to fill from
        // buf.
        Schema<T> schema = RuntimeSchema.createFrom(clazz);
        T msg = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(buf, msg, schema);
        TraceWeaver.o(91891);
        return msg;
    }

    /**
     * Sets a public static boolean field of RuntimeEnv to true by name. Any failure is printed and
     * swallowed, so loading this class never fails.
     */
    private static void enableRuntimeFlag(String fieldName) {
        TraceWeaver.i(91886);
        try {
            Field field = RuntimeEnv.class.getField(fieldName);
            field.setAccessible(true);
            field.set(null, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        TraceWeaver.o(91886);
    }

    public static <T> byte[] serialize(T bean) {
        TraceWeaver.i(91888);
        // The cast is needed because getClass returns a wildcard class type, and a null bean fails
        // here. Each call starts from a new 512-byte buffer.
        byte[] bytes = ProtostuffIOUtil.toByteArray(bean, (Schema<T>) RuntimeSchema.createFrom(bean.getClass()), LinkedBuffer.allocate(512));
        TraceWeaver.o(91888);
        return bytes;
    }
}
