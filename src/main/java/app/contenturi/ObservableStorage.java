/*
 * Wraps another KeyValueStore so that every write is merged with what is already stored and then
 * announced to weakly held listeners. Writes go through storeValue or splitChanges, which combine
 * old and new values with the subclass's merge, store the result in the delegate, and then hand
 * separate merge(null, ...) values to the adapter. The adapter calls back into notifyListeners or
 * notifyMapListeners with a numeric event type. Those methods walk the listener map, dispatching
 * to live listeners and pruning cleared ones. Reads also return values passed through merge(null,
 * ...).
 */
package app.contenturi;

import app.download.DownloadInfo;
import log.ExceptionLogger;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObservableStorage implements KeyValueStore {
    /**
     * Event type codes: 1 to 3 are the single-entry insert, change and delete events that
     * notifyListeners handles, and 4 to 6 their map counterparts for notifyMapListeners; the
     * adapter passes the literal values.
     */
    private final int insertType = 1;
    private final int changeType = 2;
    private final int deleteType = 3;
    private final int mapInsertType = 4;
    private final int mapChangeType = 5;
    private final int mapDeleteType = 6;
    /**
     * Backing store that holds the merged values; set by the constructor and used for every read
     * and write.
     */
    protected KeyValueStore delegate;
    /**
     * Receives each write's event and forwards it, with its type code, back to this object's
     * notify methods.
     */
    protected DownloadListener2 adapter;
    // Listeners are keyed by their hash code and held weakly.
    private Map<Integer, WeakReference<DownloadListener2>> listeners;

    public ObservableStorage(KeyValueStore keyValueStore) {
        TraceWeaver.i(35080);
        this.delegate = null;
        // A concurrent map that is also the monitor locked by the notify, register and unregister
        // methods, so register and unregister wait while a notification walk is in progress.
        this.listeners = new ConcurrentHashMap();
        this.adapter = new StorageListenerAdapter(this);
        this.delegate = keyValueStore;
        TraceWeaver.o(35080);
    }

    // Index 0 holds the values merged with the current entries, index 1 plain copies for the listeners.
    private Map<String, DownloadInfo>[] splitChanges(Map<String, DownloadInfo> changes, Map<String, DownloadInfo> currentEntries) {
        TraceWeaver.i(35127);
        HashMap[] result = {new HashMap(), new HashMap()};
        if (changes == null || changes.isEmpty()) {
            TraceWeaver.o(35127);
            return result;
        }
        for (String key : changes.keySet()) {
            // Keys with a null incoming value are skipped in both maps, and a key not yet stored
            // is merged with null. With changes {a: X, b: null} and stored {a: Y}, index 0 gets
            // {a: merge(Y, X)} and index 1 gets {a: merge(null, X)}.
            DownloadInfo existing = currentEntries.get(key);
            DownloadInfo incoming = changes.get(key);
            if (incoming == null) {
                continue;
            }
            result[0].put(key, merge(existing, incoming));
            result[1].put(key, merge(null, incoming));
        }
        TraceWeaver.o(35127);
        return result;
    }

    private Map<String, DownloadInfo> copyValues(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35125);
        // Always returns a new, possibly empty map, even for null input; null values are left out
        // and each other value is passed through merge(null, value).
        HashMap copy = new HashMap();
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                DownloadInfo downloadInfo = map.get(key);
                if (downloadInfo != null) {
                    copy.put(key, merge(null, downloadInfo));
                }
            }
            TraceWeaver.o(35125);
            return copy;
        }
        TraceWeaver.o(35125);
        return copy;
    }

    @Override // app.contenturi.KeyValueStore
    public void insert(String key, DownloadInfo downloadInfo) {
        TraceWeaver.i(35086);
        storeValue(key, downloadInfo);
        TraceWeaver.o(35086);
    }

    @Override // app.contenturi.KeyValueStore
    public DownloadInfo get(String key) {
        DownloadInfo downloadInfo;
        TraceWeaver.i(35093);
        // The stored value is passed through merge with no existing value before it is returned,
        // as getEntries results and listener payloads are; a missing key gives null.
        DownloadInfo stored = this.delegate.get(key);
        if (stored != null) {
            downloadInfo = merge(null, stored);
        } else {
            downloadInfo = null;
        }
        TraceWeaver.o(35093);
        return downloadInfo;
    }

    public void notifyListeners(String key, Object data, int type) {
        TraceWeaver.i(35150);
        synchronized (this.listeners) {
            // A null payload returns before the walk, so cleared listeners are only pruned on
            // notifications that carry data.
            if (data == null) {
                TraceWeaver.o(35150);
                return;
            }
            Iterator<Map.Entry<Integer, WeakReference<DownloadListener2>>> iterator = this.listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<DownloadListener2> value = iterator.next().getValue();
                // A missing or cleared reference yields null and the entry is removed through the
                // iterator below. Type 1 goes to onTaskPrepared, 2 to onTaskProgress and 3 to
                // onTaskRemoved; any other type reaches no listener.
                DownloadListener2 listener = value == null ? null : value.get();
                if (listener != null) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type == 3) {
                                if (ExceptionLogger.isLoggable()) {
                                    ExceptionLogger.log("oaps_sdk_storage", "listener: " + listener.toString() + "\n delete:  key: " + key + " value: " + data.toString());
                                }
                                listener.onTaskRemoved(key, (DownloadInfo) data);
                            }
                        } else {
                            if (ExceptionLogger.isLoggable()) {
                                ExceptionLogger.log("oaps_sdk_storage", "listener: " + listener.toString() + "\n change:  key: " + key + " value: " + data.toString());
                            }
                            listener.onTaskProgress(key, (DownloadInfo) data);
                        }
                    } else {
                        if (ExceptionLogger.isLoggable()) {
                            ExceptionLogger.log("oaps_sdk_storage", "listener: " + listener.toString() + "\n insert:  key: " + key + " value: " + data.toString());
                        }
                        listener.onTaskPrepared(key, (DownloadInfo) data);
                    }
                } else {
                    if (ExceptionLogger.isLoggable()) {
                        ExceptionLogger.log("oaps_sdk_storage", "weak remove listener: " + listener + "\ntype: " + type + " key: " + key + " value: " + data.toString());
                    }
                    iterator.remove();
                }
            }
            TraceWeaver.o(35150);
        }
    }

    public void notifyMapListeners(Map<String, DownloadInfo> map, int type) {
        TraceWeaver.i(35145);
        synchronized (this.listeners) {
            // Only a null map returns early; an empty map is still delivered to every live
            // listener.
            if (map == null) {
                TraceWeaver.o(35145);
                return;
            }
            Iterator<Map.Entry<Integer, WeakReference<DownloadListener2>>> iterator = this.listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<DownloadListener2> value = iterator.next().getValue();
                // Same dispatch and pruning as notifyListeners, with type 4 going to
                // onTasksPrepared, 5 to onTasksProgress and 6 to onTasksRemoved; the same map
                // instance is passed to every listener.
                DownloadListener2 listener = value == null ? null : value.get();
                if (listener != null) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type == 6) {
                                if (ExceptionLogger.isLoggable()) {
                                    ExceptionLogger.log("oaps_sdk_storage", " listener: " + listener.toString() + "\n map delete: key: " + map.size());
                                }
                                listener.onTasksRemoved(map);
                            }
                        } else {
                            if (ExceptionLogger.isLoggable()) {
                                ExceptionLogger.log("oaps_sdk_storage", " listener: " + listener.toString() + "\n map change: key: " + map.size());
                            }
                            listener.onTasksProgress(map);
                        }
                    } else {
                        if (ExceptionLogger.isLoggable()) {
                            ExceptionLogger.log("oaps_sdk_storage", " listener: " + listener.toString() + "\n map insert: key: " + map.size());
                        }
                        listener.onTasksPrepared(map);
                    }
                } else {
                    if (ExceptionLogger.isLoggable()) {
                        ExceptionLogger.log("oaps_sdk_storage", "weak remove listener: " + listener + "\nmap type: " + type + " map delete: key: " + map.size());
                    }
                    iterator.remove();
                }
            }
            TraceWeaver.o(35145);
        }
    }

    public void register(DownloadListener2 listener) {
        TraceWeaver.i(35130);
        synchronized (this.listeners) {
            // Listeners are identified only by hash code. A second listener with the same hash
            // code is ignored while the first is still reachable, and replaces it once the first
            // has been collected. A null listener throws here.
            int hashCode = listener.hashCode();
            if (!this.listeners.containsKey(Integer.valueOf(hashCode))) {
                ExceptionLogger.log("oaps_sdk_storage", "register: listener: " + listener.toString());
                this.listeners.put(Integer.valueOf(hashCode), new WeakReference<>(listener));
            } else {
                WeakReference<DownloadListener2> weakReference = this.listeners.get(Integer.valueOf(hashCode));
                if (weakReference == null || weakReference.get() == null) {
                    ExceptionLogger.log("oaps_sdk_storage", "weak register: listener: " + listener.toString());
                    this.listeners.put(Integer.valueOf(hashCode), new WeakReference<>(listener));
                }
            }
        }
        TraceWeaver.o(35130);
    }

    public synchronized void unregister(DownloadListener2 listener) {
        TraceWeaver.i(35140);
        synchronized (this.listeners) {
            // Removal is by hash code, so it drops whichever listener is stored under that code,
            // not necessarily this one.
            int hashCode = listener.hashCode();
            if (this.listeners.containsKey(Integer.valueOf(hashCode))) {
                ExceptionLogger.log("oaps_sdk_storage", "unregister: listener: " + listener.toString());
                this.listeners.remove(Integer.valueOf(hashCode));
            }
        }
        TraceWeaver.o(35140);
    }

    protected void storeValue(String key, DownloadInfo downloadInfo) {
        TraceWeaver.i(35119);
        // A null key or value is ignored without storing or notifying.
        if (key != null && downloadInfo != null) {
            DownloadInfo existing = this.delegate.get(key);
            // The existing value decides the event: a stored entry is updated and reported as
            // progress, and a new one is inserted and reported as prepared. Listeners get
            // merge(null, merged) rather than the object handed to the delegate.
            DownloadInfo merged = merge(existing, downloadInfo);
            if (existing != null) {
                this.delegate.update(key, merged);
                this.adapter.onTaskProgress(key, merge(null, merged));
            } else {
                this.delegate.insert(key, merged);
                this.adapter.onTaskPrepared(key, merge(null, merged));
            }
            TraceWeaver.o(35119);
            return;
        }
        TraceWeaver.o(35119);
    }

    @Override // app.contenturi.KeyValueStore
    public void insertAll(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35100);
        // A null or empty map neither touches the delegate nor notifies.
        if (map == null || map.isEmpty()) {
            TraceWeaver.o(35100);
            return;
        }
        // The delegate's entries are read once and used as the existing values for every key. The
        // merged map is stored before listeners are told, and they receive the index 1 values.
        Map<String, DownloadInfo>[] splitChanges = splitChanges(map, this.delegate.getEntries());
        this.delegate.insertAll(splitChanges[0]);
        this.adapter.onTasksPrepared(splitChanges[1]);
        TraceWeaver.o(35100);
    }

    @Override // app.contenturi.KeyValueStore
    public void update(String key, DownloadInfo downloadInfo) {
        TraceWeaver.i(35097);
        storeValue(key, downloadInfo);
        TraceWeaver.o(35097);
    }

    @Override // app.contenturi.KeyValueStore
    public void updateAll(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35111);
        if (map == null || map.isEmpty()) {
            TraceWeaver.o(35111);
            return;
        }
        // Same merge as insertAll; only the delegate method and the reported event, progress
        // instead of prepared, differ.
        Map<String, DownloadInfo>[] splitChanges = splitChanges(map, this.delegate.getEntries());
        this.delegate.updateAll(splitChanges[0]);
        this.adapter.onTasksProgress(splitChanges[1]);
        TraceWeaver.o(35111);
    }

    @Override // app.contenturi.KeyValueStore
    public Map<String, DownloadInfo> getEntries() {
        TraceWeaver.i(35115);
        // Returns a fresh map, so adding or removing keys in it does not change the delegate's
        // map.
        Map<String, DownloadInfo> copyValues = copyValues(this.delegate.getEntries());
        TraceWeaver.o(35115);
        return copyValues;
    }

    /**
     * Combines a stored value with an incoming one. Existing is null when there is nothing to
     * combine, which the callers use to produce the values they hand to listeners and readers.
     */
    protected abstract DownloadInfo merge(DownloadInfo existing, DownloadInfo incoming);
}
