/*
 * Maps integer message ids to classes and decodes payloads for a registered id through
 * ProtoSerializer. Registering an id again replaces its class.
 */
package app.net.websocket;

import android.util.SparseArray;

import app.codec.ProtoSerializer;

import com.dalreren.perftest.trace.TraceWeaver;

import net.elvilio.MessageCodec;

public class MessageRegistry implements MessageCodec {

    private final SparseArray<Class<?>> typeMap = new SparseArray<>();

    public MessageRegistry() {
        TraceWeaver.i(92100);
        TraceWeaver.o(92100);
    }

    @Override
    public void registerClass(int id, Class<?> clazz) {
        TraceWeaver.i(92105);
        typeMap.put(id, clazz);
        TraceWeaver.o(92105);
    }

    /**
     * Returns null for an unregistered id. The cast to T is unchecked, so the caller's type must
     * match the registered class.
     */
    @Override
    public <T> T decode(int id, byte[] data) {
        TraceWeaver.i(92108);
        Class<?> valueType = typeMap.get(id);

        if (valueType != null) {
            T result = (T) ProtoSerializer.deserialize(data, valueType);
            TraceWeaver.o(92108);
            return result;
        }
        TraceWeaver.o(92108);

        return null;
    }

}
