/*
 * Keeps values of one type in a concurrent map whose keys are scoped to the current session id
 * from SessionHolder, so entries put under one session are kept apart from lookups made under
 * another. Every public accessor passes its key through prefixKey before touching the map. Writes
 * and clearAll are synchronized, while get and containsKey rely on the concurrent map alone.
 * Subclasses only fix the value type.
 */
package cache;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import im.message.SessionHolder;
import logging.Logger2;

public abstract class MessageCache<T> {
    private final ConcurrentHashMap<String, T> entries;

    public MessageCache() {
        TraceWeaver.i(93466);
        entries = new ConcurrentHashMap<>();
        TraceWeaver.o(93466);
    }

    public synchronized void clearAll() {
        TraceWeaver.i(93482);
        entries.clear();
        TraceWeaver.o(93482);
    }

    /**
     * Builds the map key: with session id "s1" and key "42" it yields "s1-42"; with no session id
     * it returns the key itself, or "" for a null or empty key, so the result is never null.
     */
    protected String prefixKey(String key) {
        TraceWeaver.i(93471);
        String sessionId = SessionHolder.getInstance().getSessionId();
        if (sessionId != null) {
            String result = sessionId + '-' + key;
            TraceWeaver.o(93471);
            return result;
        } else {
            String result = TextUtils.isEmpty(key) ? "" : key;
            TraceWeaver.o(93471);
            return result;
        }
    }

    public synchronized void put(String key, T value) {
        TraceWeaver.i(93480);
        String prefixedKey = prefixKey(key);
        // ConcurrentHashMap rejects null values, so a null value is logged and dropped instead of
        // stored.
        if (prefixedKey != null && value != null) {
            entries.put(prefixKey(key), value);
        } else {
            Logger2.b("BaseMessageCache", "put value is null ,key=" + prefixedKey + " value=" + value);
        }
        TraceWeaver.o(93480);
    }

    public synchronized void remove(String key) {
        TraceWeaver.i(93484);
        entries.remove(prefixKey(key));
        TraceWeaver.o(93484);
    }

    public boolean containsKey(String key) {
        TraceWeaver.i(93475);
        boolean containsKey = entries.containsKey(prefixKey(key));
        TraceWeaver.o(93475);
        return containsKey;
    }

    public boolean isEmpty() {
        TraceWeaver.i(93488);
        boolean b = this.entries == null || this.entries.size() == 0;
        TraceWeaver.o(93488);
        return b;
    }

    public T get(String key) {
        TraceWeaver.i(93477);
        T value = entries.get(prefixKey(key));
        TraceWeaver.o(93477);
        return value;
    }

    public synchronized Collection<T> values() {
        TraceWeaver.i(93486);
        // Returns the map's live values view, not a copy, so later puts and removals show through
        // it.
        Collection<T> values = entries.values();
        TraceWeaver.o(93486);
        return values;
    }
}
