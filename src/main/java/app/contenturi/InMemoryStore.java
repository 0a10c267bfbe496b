/*
 * Keeps DownloadInfo records in a thread-safe in-memory map keyed by string, as a KeyValueStore.
 * Inserts and updates both overwrite by key and, when ExceptionLogger allows, first log each key
 * and value. Reads return the stored value or null. Every public method opens and closes a
 * TraceWeaver trace with the same number, early returns included.
 */
package app.contenturi;

import app.download.DownloadInfo;
import log.ExceptionLogger;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryStore implements KeyValueStore {

    /**
     * Backed by a ConcurrentHashMap, so a null key or null value passed to put or putAll throws
     * NullPointerException.
     */
    private Map<String, DownloadInfo> entries;

    public InMemoryStore() {
        TraceWeaver.i(34968);
        entries = new ConcurrentHashMap<String, DownloadInfo>();
        TraceWeaver.o(34968);
    }

    @Override
    public void insert(String key, DownloadInfo value) {
        TraceWeaver.i(34974);
        if (ExceptionLogger.isLoggable()) {
            ExceptionLogger.log("oaps_sdk_storage", "insert: key: " + key + " value: " + (value == null ? null : value.toString()));
        }
        // This is the same put that update uses, so an existing entry for the key is replaced
        // rather than kept.
        entries.put(key, value);
        TraceWeaver.o(34974);
    }

    @Override
    public DownloadInfo get(String key) {
        TraceWeaver.i(34983);
        // ConcurrentHashMap.get throws on a null key, so a null key is answered with null instead.
        if (key == null) {
            TraceWeaver.o(34983);
            return null;
        }
        DownloadInfo downloadInfo = entries.get(key);
        TraceWeaver.o(34983);
        return downloadInfo;
    }

    @Override
    public void update(String key, DownloadInfo value) {
        TraceWeaver.i(34986);
        if (ExceptionLogger.isLoggable()) {
            ExceptionLogger.log("oaps_sdk_storage", "update: key: " + key + " value: " + (value == null ? null : value.toString()));
        }
        entries.put(key, value);
        TraceWeaver.o(34986);
    }

    @Override
    public void insertAll(Map<String, DownloadInfo> map) {
        TraceWeaver.i(34990);
        // A null or empty map is a no-op and logs nothing.
        if (map == null || map.isEmpty()) {
            TraceWeaver.o(34990);
            return;
        }
        if (ExceptionLogger.isLoggable()) {
            for (Map.Entry<String, DownloadInfo> item : map.entrySet()) {
                ExceptionLogger.log("oaps_sdk_storage", "map insert: key: " + item.getKey() + " value: " + (item.getValue() == null ? null : item.getValue().toString()));
            }
        }
        entries.putAll(map);
        TraceWeaver.o(34990);
    }

    @Override
    public void updateAll(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35007);
        if (map == null || map.isEmpty()) {
            TraceWeaver.o(35007);
            return;
        }
        if (ExceptionLogger.isLoggable()) {
            for (Map.Entry<String, DownloadInfo> item : map.entrySet()) {
                ExceptionLogger.log("oaps_sdk_storage", "map update: key: " + item.getKey() + " value: " + (item.getValue() == null ? null : item.getValue().toString()));
            }
        }
        entries.putAll(map);
        TraceWeaver.o(35007);
    }

    @Override
    public Map<String, DownloadInfo> getEntries() {
        TraceWeaver.i(35012);
        // Returns the live backing map rather than a copy, so changes made by callers alter the
        // store, and the map shows later inserts.
        Map<String, DownloadInfo> map = entries;
        TraceWeaver.o(35012);
        return map;
    }

}
