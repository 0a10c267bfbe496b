/*
 * Stores any Java-serializable object in the cache by writing it with Java object serialization
 * into a byte array, and reads it back on decode. Both directions print checked I/O failures and
 * return null instead of throwing. A null result can therefore mean either a failed conversion or
 * a stored null, since writeObject accepts null and readObject gives it back.
 */
package app.cache.codec;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import o7.CacheEntry;

/**
 * Serializable value converter of cache
 */

public class SerializableConverter extends AbstractCacheConverter<String, Object> {

    public SerializableConverter() {
        TraceWeaver.i(57395);
        TraceWeaver.o(57395);
    }

    @Override
    public CacheEntry encode(Object value, int second) {
        TraceWeaver.i(57397);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            // The object graph must be Serializable, or writeObject throws and no entry is built:
            // null is returned, and the cache then keeps nothing for the value.
            out = new ObjectOutputStream(bout);
            out.writeObject(value);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            TraceWeaver.o(57397);
            return null;
        } finally {
            // out stays null if the stream header could not be written, so there is nothing to
            // close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        // Only reached when the whole object graph was written.
        CacheEntry cacheEntry = new CacheEntry(bout.toByteArray(), second);
        TraceWeaver.o(57397);
        return cacheEntry;
    }

    @Override
    public Object decode(CacheEntry cacheEntry) {
        TraceWeaver.i(57402);
        // The whole data array is treated as one serialized object graph.
        ByteArrayInputStream bin = new ByteArrayInputStream(cacheEntry.getData());
        ObjectInputStream in = null;
        Object value = null;
        try {
            in = new ObjectInputStream(bin);
            // readObject returns a plain Object; callers cast it back to the type they stored.
            value = in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        TraceWeaver.o(57402);
        return value;
    }
}
