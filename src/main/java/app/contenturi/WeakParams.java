/*
 * Wraps a String-keyed map through a WeakReference and offers put, typed getters and copies of it.
 * The wrapper never keeps the map alive. Once only this reference remains and the map is
 * collected, put does nothing, getRequired returns null, the typed getters throw
 * KeyNotFoundException and toMap returns an empty map. Callers therefore hold the map themselves
 * for as long as they use the wrapper, as UrlBuilder does with its local map.
 */
package app.contenturi;

import com.fenrenia.oaps.KeyNotFoundException;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class WeakParams {
    /**
     * Set once in the constructor and read through get on every access, since the map may be
     * collected between calls.
     */
    protected WeakReference<Map<String, Object>> mapRef;

    protected WeakParams(Map<String, Object> map) {
        TraceWeaver.i(39355);
        this.mapRef = new WeakReference(map);
        TraceWeaver.o(39355);
    }


    /**
     * Returns the object with the given key.
     * @param key param
     * @return the value, or null if the map is no longer available
     */
    @Deprecated
    public final Object getRequired(String key) throws KeyNotFoundException {
        TraceWeaver.i(39366);
        if (this.mapRef != null) {
            Map<String, Object> map = this.mapRef.get();
            if (map != null) {
                Object object = map.get(key);
                // A key that is present with a null value throws the same exception as an absent
                // key, so the two cannot be told apart.
                if (object == null) {
                    TraceWeaver.o(39366);
                    throw new KeyNotFoundException(key);
                }
                TraceWeaver.o(39366);
                return object;
            }
        }
        TraceWeaver.o(39366);
        return null;
    }

    @Deprecated
    public final boolean getBoolean(String key) throws KeyNotFoundException {
        TraceWeaver.i(39435);
        boolean ret;
        try {
            Object object = getRequired(key);
            if (object instanceof Boolean) {
                ret = ((Boolean) object).booleanValue();
            } else {
                // Boolean.parseBoolean never throws and gives true only for "true" in any case, so
                // "1" or "yes" read as false.
                ret = Boolean.parseBoolean(object.toString());
            }
        } catch (Throwable e) {
            TraceWeaver.o(39435);
            throw new KeyNotFoundException(key);
        }
        TraceWeaver.o(39435);
        return ret;
    }
    @Deprecated
    public final float getFloat(String key) throws KeyNotFoundException {
        TraceWeaver.i(39429);
        float ret;
        try {
            Object object = getRequired(key);
            if (object instanceof Number) {
                ret = ((Number) object).floatValue();
            } else {
                ret = Float.parseFloat(object.toString());
            }
        } catch (Throwable e) {
            TraceWeaver.o(39429);
            throw new KeyNotFoundException(key);
        }
        TraceWeaver.o(39429);
        return ret;
    }
    @Deprecated
    public final int getInt(String key) throws KeyNotFoundException {
        TraceWeaver.i(39418);
        int ret;
        try {
            Object object = getRequired(key);
            if (object instanceof Number) {
                // A Number is truncated, so 3.9 gives 3, while the string "3.9" fails to parse and
                // throws KeyNotFoundException.
                ret = ((Number) object).intValue();
            } else {
                ret = Integer.parseInt(object.toString());
            }
        } catch (Throwable e) {
            TraceWeaver.o(39418);
            throw new KeyNotFoundException(key);
        }
        TraceWeaver.o(39418);
        return ret;
    }
    @Deprecated
    public final long getLong(String key) throws KeyNotFoundException {
        TraceWeaver.i(39424);
        long ret;
        try {
            Object object = getRequired(key);
            if (object instanceof Number) {
                ret = ((Number) object).longValue();
            } else {
                // Long.parseLong takes only whole decimal strings, so "12" works and "12.0"
                // throws.
                ret = Long.parseLong(object.toString());
            }
        } catch (Throwable e) {
            TraceWeaver.o(39424);
            throw new KeyNotFoundException(key);
        }
        TraceWeaver.o(39424);
        return ret;
    }


    /**
     * Returns a copy of the map without scheme, host and path.
     * @return map.
     */
    public final Map<String, Object> toMap() {
        TraceWeaver.i(39395);
        Map<String, Object> map = new HashMap<>();
        if (this.mapRef != null) {
            Map<String, Object> data = this.mapRef.get();
            if (data != null) {
                Iterator iterator = data.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, Object> entry = (Entry) iterator.next();
                    // Scheme, host and path are left out because UrlBuilder writes them outside
                    // the query.
                    if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host") && !entry.getKey().equals("path")) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        TraceWeaver.o(39395);
        return map;
    }

    /**
     * Puts an object into the wrapped map underlying this {@link WeakParams}.
     *
     * @return This {@link WeakParams} so operations can be chained.
     */
    public final WeakParams put(String key, Object value) {
        TraceWeaver.i(39362);
        if (this.mapRef != null) {
            Map<String, Object> map = this.mapRef.get();
            if (map != null) {
                // Writes straight into the caller's map, so the caller sees the change. If the map
                // has been collected, the value is dropped with no error.
                map.put(key, value);
            }
        }
        TraceWeaver.o(39362);
        return this;
    }
    /**
     * Puts all entries except scheme, host and path.
     *
     * @return This {@link WeakParams} so operations can be chained.
     */
    public final WeakParams putAll(Map<String, Object> map) {
        TraceWeaver.i(39383);
        // A null argument throws NullPointerException here. The three URL parts are skipped, so
        // they cannot overwrite the wrapped map's own.
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, Object> entry = (Entry) iterator.next();
            if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host") && !entry.getKey().equals("path")) {
                this.put(entry.getKey(), entry.getValue());
            }
        }
        TraceWeaver.o(39383);
        return this;
    }
    /**
     * Lists the entries of the wrapped map as [key:value].
     */
    @Override
    public String toString() {
        TraceWeaver.i(39402);
        StringBuilder builder = new StringBuilder();
        if (this.mapRef != null) {
            Map<String, Object> map = this.mapRef.get();
            if (map != null) {
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, Object> entry = (Entry) iterator.next();
                    builder.append("[");
                    builder.append(entry.getKey());
                    builder.append(":");
                    // String.valueOf prints null values as null; a collected map gives an empty
                    // string.
                    builder.append(String.valueOf(entry.getValue()));
                    builder.append("]");
                }
            }
        }
        String ret = builder.toString();
        TraceWeaver.o(39402);
        return ret;
    }
}
