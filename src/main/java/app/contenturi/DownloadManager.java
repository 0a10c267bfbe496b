/*
 * Keeps a process-wide store of download states keyed by package and watches for downloads that
 * stall. The internal DownloadListenerAdapter is registered on the storage and feeds onTaskUpdated
 * and onTasksUpdated. These track the keys whose status is PREPARE or STARTED, restarting a 30
 * second timer on a background Handler thread while that set is non-empty and cancelling it once
 * it empties. If the timer fires, TimeoutHandler marks still-pending entries FAILED and writes
 * them back through updateAll. Public listeners are wrapped by PublicListenerAdapter and get each
 * non-removal change as onChange.
 */
package app.contenturi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.dalreren.perftest.trace.TraceWeaver;

import app.download.DownloadInfo;
import log.ExceptionLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadManager extends ObservableStorage {
    private DownloadListener2 listener;
    /**
     * Keys whose latest status is PREPARE or STARTED; only its size decides whether the timer
     * runs.
     */
    private Set<String> downloadingKeys;
    /**
     * Created lazily by getHandler under lock; null until the first update.
     */
    private Handler handler;
    /**
     * Message what used for the timeout; TimeoutHandler matches the literal 10000, so both must
     * change together.
     */
    private int timeoutWhat;
    /**
     * Maps each caller's listener to its single wrapper so removeListener can find the wrapper to
     * unregister.
     */
    private final Map<app.download.DownloadListener2, DownloadListener2> publicListeners = new java.util.concurrent.ConcurrentHashMap<>();


    private static volatile DownloadManager instance;
    /**
     * Guards both singleton creation and lazy handler creation.
     */
    private static Object lock;

    static {
        TraceWeaver.i(34908);
        instance = null;
        lock = new Object();
        TraceWeaver.o(34908);
    }

    private DownloadManager() {
        super(new InMemoryStore());
        TraceWeaver.i(34865);
        // Held in a field so the adapter stays reachable while registered.
        listener = new DownloadListenerAdapter(this);
        handler = null;
        timeoutWhat = 10000;
        downloadingKeys = new CopyOnWriteArraySet<>();

        // Seeds downloadingKeys from entries already in the store before live updates start, so
        // downloads already pending at construction start the timer.
        listener.onTasksPrepared(getEntries());
        register(listener);
        TraceWeaver.o(34865);
    }

    /**
     * Double-checked locking; the volatile instance makes the constructed object visible to
     * threads that skip the lock.
     */
    public static DownloadManager getInstance() {
        TraceWeaver.i(34870);
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        DownloadManager manager = instance;
        TraceWeaver.o(34870);
        return manager;
    }

    @Override
    protected DownloadInfo merge(DownloadInfo oldValue, DownloadInfo newValue) {
        TraceWeaver.i(34874);
        // Merges by writing into the old value; see copyTaskInfo for the null cases.
        DownloadInfo result = copyTaskInfo(oldValue, newValue);
        TraceWeaver.o(34874);
        return result;
    }

    public DownloadInfo copyTaskInfo(DownloadInfo target, DownloadInfo src) {
        TraceWeaver.i(34878);
        // A null source yields a fresh empty DownloadInfo and discards the target instead of
        // keeping its old state.
        if (src == null) {
            DownloadInfo info = new DownloadInfo();
            TraceWeaver.o(34878);
            return info;
        }
        if (target == null) {
            target = new DownloadInfo();
        }
        // Only these six fields are copied; anything else on target keeps its earlier value.
        target.setPkgName(src.getPkgName());
        target.setStatus(src.getStatus());
        target.setErrorCode(src.getErrorCode());
        target.setPercent(src.getPercent());
        target.setSpeed(src.getSpeed());
        target.setTotalLength(src.getTotalLength());
        TraceWeaver.o(34878);
        return target;
    }

    /**
     * Public listeners get every stored or changed download state; each is wrapped once and the
     * wrapper is held here, since the storage keeps its listeners only weakly.
     */
    public void addListener(app.download.DownloadListener2 listener) {
        if (listener == null) {
            return;
        }
        DownloadListener2 wrapper = publicListeners.get(listener);
        // A repeated add reuses the existing wrapper and registers it again.
        if (wrapper == null) {
            wrapper = new PublicListenerAdapter(listener);
            publicListeners.put(listener, wrapper);
        }
        register(wrapper);
    }

    public void removeListener(app.download.DownloadListener2 listener) {
        if (listener == null) {
            return;
        }
        // Listeners that were never added are ignored.
        DownloadListener2 wrapper = publicListeners.remove(listener);
        if (wrapper != null) {
            unregister(wrapper);
        }
    }

    static class PublicListenerAdapter implements DownloadListener2 {
        final app.download.DownloadListener2 listener;

        PublicListenerAdapter(app.download.DownloadListener2 listener) {
            this.listener = listener;
        }

        private void onEach(Map<String, DownloadInfo> map) {
            if (map != null) {
                // Null entries, as removal batches produce, are skipped.
                for (DownloadInfo info : map.values()) {
                    if (info != null) {
                        listener.onChange(info);
                    }
                }
            }
        }

        @Override
        public void onTaskPrepared(String pkg, DownloadInfo taskInfo) {
            listener.onChange(taskInfo);
        }

        @Override
        public void onTasksPrepared(Map<String, DownloadInfo> queryResult) {
            onEach(queryResult);
        }

        @Override
        public void onTaskProgress(String pkg, DownloadInfo taskInfo) {
            listener.onChange(taskInfo);
        }

        @Override
        public void onTasksProgress(Map<String, DownloadInfo> queryResult) {
            onEach(queryResult);
        }

        /**
         * Removals are not forwarded to public listeners.
         */
        @Override
        public void onTaskRemoved(String pkg, DownloadInfo taskInfo) {
        }

        @Override
        public void onTasksRemoved(Map<String, DownloadInfo> taskMap) {
        }
    }

    private Handler getHandler() {
        TraceWeaver.i(34886);
        // Uses the static lock so concurrent first calls create only one thread and one Handler.
        synchronized (lock) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("oaps_download");
                handlerThread.start();
                handler = new TimeoutHandler(handlerThread.getLooper(), this);
            }
            Handler handler1 = handler;
            TraceWeaver.o(34886);
            return handler1;
        }
    }

    final void onTaskUpdated(String key, DownloadInfo value) {
        TraceWeaver.i(34889);
        // Example: a STARTED update for key A adds A and starts the timer; a later update with any
        // other status, or a removal with a null value, drops A and cancels the timer if the set
        // is then empty.
        if (value != null) {
            if (DownloadStatus.PREPARE.index() == value.getStatus() || DownloadStatus.STARTED.index() == value.getStatus()) {
                downloadingKeys.add(key);
            } else {
                downloadingKeys.remove(key);
            }
        } else if (!TextUtils.isEmpty(key)) {
            // A null value with an empty key changes nothing.
            downloadingKeys.remove(key);
        }
        // Every update while keys are pending, even progress on an already tracked key, pushes the
        // deadline out again, so the timer fires only after 30 seconds with no updates.
        if (downloadingKeys.size() > 0) {
            scheduleTimeout();
        } else {
            cancelTimeout();
        }
        TraceWeaver.o(34889);
    }

    final void onTasksUpdated(Map<String, DownloadInfo> map) {
        TraceWeaver.i(34890);
        if (map != null && !map.isEmpty()) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                DownloadInfo value = map.get(key);
                if (value != null) {
                    // Same rule as onTaskUpdated, applied per entry; the timer decision is made
                    // once after the whole batch.
                    if (DownloadStatus.PREPARE.index() != value.getStatus() && DownloadStatus.STARTED.index() != value.getStatus()) {
                        downloadingKeys.remove(key);
                    } else {
                        downloadingKeys.add(key);
                    }
                } else if (!TextUtils.isEmpty(key)) {
                    downloadingKeys.remove(key);
                }
            }
        }
        if (downloadingKeys.size() > 0) {
            scheduleTimeout();
        } else {
            cancelTimeout();
        }
        TraceWeaver.o(34890);
    }

    // restarts the 30 second watchdog while downloads are pending
    private void scheduleTimeout() {
        TraceWeaver.i(34896);
        Handler handler = getHandler();
        // Removing first keeps only one pending timeout message.
        if (handler.hasMessages(timeoutWhat)) {
            handler.removeMessages(timeoutWhat);
        }
        handler.sendMessageDelayed(handler.obtainMessage(timeoutWhat), 30000L);
        TraceWeaver.o(34896);
    }

    private void cancelTimeout() {
        TraceWeaver.i(34901);
        Handler handler = getHandler();
        if (handler.hasMessages(timeoutWhat)) {
            handler.removeMessages(timeoutWhat);
        }
        TraceWeaver.o(34901);
    }

    static class TimeoutHandler extends Handler {
        /**
         * The store whose entries are scanned and updated when the timeout fires.
         */
        KeyValueStore manager;

        public TimeoutHandler(Looper looper, KeyValueStore manager) {
            super(looper);
            TraceWeaver.i(34842);
            this.manager = manager;
            TraceWeaver.o(34842);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(34845);
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    // downloads still preparing or started when the watchdog fires are marked as failed
                    Map<String, DownloadInfo> map = new HashMap<>();
                    Map<String, DownloadInfo> entries = manager.getEntries();
                    if (entries != null && !entries.isEmpty()) {
                        Set<String> keys = entries.keySet();
                        for (String key : keys) {
                            DownloadInfo info = entries.get(key);
                            if (DownloadStatus.PREPARE.index() != info.getStatus() && DownloadStatus.STARTED.index() != info.getStatus()) {
                                continue;
                            }
                            // The info from getEntries is changed in place and then also passed
                            // back through updateAll.
                            info.setStatus(DownloadStatus.FAILED.index());
                            info.setErrorCode(-10004);
                            map.put(key, info);
                            if (ExceptionLogger.isEnabled()) {
                                ExceptionLogger.log("oaps_sdk_download", "timeout: " + info.toString());
                            }
                        }
                    }
                    // updateAll is skipped when nothing was pending, so no empty update is issued.
                    if (!map.isEmpty()) {
                        manager.updateAll(map);
                    }
                    break;
            }
            TraceWeaver.o(34845);
        }
    }
}
