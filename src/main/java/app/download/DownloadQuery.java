/*
 * Singleton that receives every provider reply through bind() and dispatches on the request's task
 * type. Replies to types 1, 2, 3, 5 and 7 carry a content URI, and handleRegister watches it with
 * a DownloadObserver run on a lazily started HandlerThread. Type 4 replies are parsed into
 * DownloadInfo records and merged into the DownloadManager cache, either as a whole map or for one
 * package. Type 6 drops the observer, its URI and the handler thread together. setConfig must run,
 * as DownloadClient.init2 does, before queryAsync or queryDownloads send anything.
 */
package app.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.ResultCallback2;
import app.contenturi.DownloadManager;
import app.contenturi.DownloadObserver;
import app.contenturi.DownloadRequestBuilder;
import app.contenturi.ProviderUtils;
import log.ExceptionLogger;
import app.contenturi.ParamsBuilder;

/**
 * Process-wide singleton that sends download queries to the provider and watches a content URI
 * returned by it. Results arrive through bind().
 */
public class DownloadQuery implements ResultCallback2 {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadQuery instance;
    /**
     * One lock guards both instance creation and handler creation.
     */
    private static final Object lock;
    private DownloadConfig config;
    public Context context = null;
    /**
     * Non-null exactly while a URI is being watched; hasObserver tests this.
     */
    private ContentObserver observer = null;
    /**
     * URI the current observer watches; compared with each new register reply to avoid registering
     * the same URI twice.
     */
    private String watchedUri = null;
    /**
     * volatile for the double-checked creation in getHandler; cleared by releaseObserver so a new
     * thread can be started later.
     */
    private volatile Handler handler = null;

    static {
        TraceWeaver.i(34412);
        instance = null;
        lock = new Object();
        TraceWeaver.o(34412);
    }

    /**
     * Takes the application context, so whichever context the first caller passes, only the
     * application-wide one is kept.
     */
    private DownloadQuery(Context context) {
        TraceWeaver.i(34372);
        this.context = context.getApplicationContext();
        TraceWeaver.o(34372);
    }

    /**
     * Only the first caller's context is used, and later calls ignore their argument. A null
     * context on the first call fails in the constructor.
     */
    public static DownloadQuery getInstance(Context context) {
        TraceWeaver.i(34375);
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DownloadQuery(context);
                }
            }
        }
        DownloadQuery instance = DownloadQuery.instance;
        TraceWeaver.o(34375);
        return instance;
    }

    /**
     * Starts a HandlerThread, named with this object's hash, on first use. After releaseObserver
     * quits its looper, the next call starts a fresh thread.
     */
    private Handler getHandler() {
        TraceWeaver.i(34379);
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread("oaps_download" + hashCode());
                    handlerThread.start();
                    this.handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        Handler handler = this.handler;
        TraceWeaver.o(34379);
        return handler;
    }

    /**
     * DownloadClient.init2 calls this; until it runs, both query methods return early.
     */
    protected void setConfig(DownloadConfig config) {
        TraceWeaver.i(34382);
        this.config = config;
        TraceWeaver.o(34382);
    }

    /**
     * Unregisters any current observer first, so at most one stays registered. The new observer is
     * returned unregistered, and the caller assigns and registers it.
     */
    private ContentObserver createObserver() {
        TraceWeaver.i(34384);
        if (hasObserver()) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        DownloadObserver downloadObserver = new DownloadObserver(this, getHandler());
        TraceWeaver.o(34384);
        return downloadObserver;
    }

    /**
     * Does nothing when no observer exists, so a repeated type 6 reply is harmless. Quitting the
     * looper ends the handler thread, and clearing handler lets getHandler build a new one.
     */
    private void releaseObserver() {
        TraceWeaver.i(34386);
        if (hasObserver()) {
            watchedUri = null;
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            handler.getLooper().quit();
            handler = null;
        }
        TraceWeaver.o(34386);
    }

    protected boolean hasObserver() {
        TraceWeaver.i(34392);
        boolean result = observer != null;
        TraceWeaver.o(34392);
        return result;
    }

    /**
     * Receives the original request map and the provider's reply cursor. For type 4, an empty
     * package name caches every parsed entry and a non-empty one caches only that package.
     */
    @Override
    public void bind(Map<String, Object> map, Cursor cursor) {
        TraceWeaver.i(34388);
        ParamsBuilder request = ParamsBuilder.create(map);
        switch (request.getTaskType()) {
            case 1:
            case 2:
            case 3:
            case 7:
                handleRegister(request, cursor);
                break;
            case 4:
                String packageName = request.getPackageName();
                if (ExceptionLogger.isDebug()) {
                    ExceptionLogger.debug("oaps_sdk_download", "query: " + packageName);
                }
                parseCursor(packageName, cursor);
                break;
            case 5:
                handleRegister(request, cursor);
                break;
            case 6:
                ExceptionLogger.debug("oaps_sdk_download", "unregister: ");
                releaseObserver();
                break;
            default:
                break;
        }
        TraceWeaver.o(34388);
    }

    /**
     * Reads the reply cursor into a map and acts only on code 1 with String data. It returns true
     * only when a new observer is registered; a failed registration, a non-matching code or a
     * repeat of the watched URI gives false.
     */
    private boolean handleRegister(ParamsBuilder req, Cursor cursor) {
        TraceWeaver.i(34395);
        ParamsBuilder resp = ParamsBuilder.create(ProviderUtils.listToMap(ProviderUtils.cursorToList(cursor)));
        ExceptionLogger.debug("oaps_sdk_download", "req: " + req.getTaskType() + " resp:" + resp.getCode() + "_" + resp.getData());
        if (1 == resp.getCode()) {
            Object data = resp.getData();
            if (data != null && data instanceof String) {
                String uriStr = (String) data;
                ExceptionLogger.debug("oaps_sdk_download", "register: " + uriStr + " from: " + req.getTaskType());
                // The && binds first: a new observer is made when the URI is non-empty and differs
                // from the watched one, or when none exists. Watching URI A and receiving A again
                // keeps the current observer, while receiving B replaces it.
                if (!TextUtils.isEmpty(uriStr) && !uriStr.equals(watchedUri) || observer == null) {
                    observer = createObserver();
                    try {
                        // The URI is recorded before registering and cleared again if the
                        // registration fails.
                        watchedUri = uriStr;
                        context.getContentResolver().registerContentObserver(Uri.parse(uriStr), true, observer);
                    } catch (Throwable e) {
                        watchedUri = null;
                        ExceptionLogger.logException(e);
                        TraceWeaver.o(34395);
                        return false;
                    }
                    TraceWeaver.o(34395);
                    return true;
                }
            }
            TraceWeaver.o(34395);
            return false;
        }
        TraceWeaver.o(34395);
        return false;
    }

    /**
     * Returns null for a null cursor. Otherwise it reads every row, closes the cursor and builds
     * the map, which is returned whether or not anything was cached. A missing entry for a named
     * package leaves the cache untouched.
     */
    public Map<String, DownloadInfo> parseCursor(String pkgName, Cursor cursor) {
        TraceWeaver.i(34400);
        if (cursor == null) {
            TraceWeaver.o(34400);
            return null;
        }
        List<Map<String, Object>> list = ProviderUtils.cursorToList(cursor);
        if (cursor != null) {
            try {
                // Rows are already copied into the list, so closing cannot lose data; a close
                // failure is only logged.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable throwable) {
                ExceptionLogger.logException(throwable);
            }
        }
        Map<String, DownloadInfo> infoMap = DownloadRequestBuilder.parseTaskInfoMap(list);
        if (TextUtils.isEmpty(pkgName)) {
            cacheMap(infoMap);
        } else {
            cacheInfo(pkgName, infoMap != null ? infoMap.get(pkgName) : null);
        }
        TraceWeaver.o(34400);
        return infoMap;
    }

    /**
     * Splits incoming entries by whether DownloadManager already holds the key. With cache {a} and
     * map {a, b}, a is updated and b is inserted. Keys cached but absent from map stay as they
     * are, and a null map does nothing.
     */
    protected void cacheMap(Map<String, DownloadInfo> map) {
        TraceWeaver.i(34403);
        if (null != map) {
            for (Map.Entry<String, DownloadInfo> entry : map.entrySet()) {
                if (ExceptionLogger.isDebug()) {
                    ExceptionLogger.debug("oaps_sdk_download", "map cache: " + entry.getKey() + "_" + (entry.getValue() == null ? null : entry.getValue().toString()));
                }
            }
            Map<String, DownloadInfo> cachedInfo = DownloadManager.getInstance().getEntries();
            Map<String, DownloadInfo> toAddList = new HashMap<>();
            Map<String, DownloadInfo> toUpdateList = new HashMap<>();
            if (map.size() > 0) {
                for (String key : map.keySet()) {
                    if (cachedInfo != null && cachedInfo.containsKey(key)) {
                        toUpdateList.put(key, map.get(key));
                    } else {
                        toAddList.put(key, map.get(key));
                    }
                }
            }
            DownloadManager.getInstance().updateAll(toUpdateList);
            DownloadManager.getInstance().insertAll(toAddList);
            TraceWeaver.o(34403);
            return;
        }
        TraceWeaver.o(34403);
    }

    /**
     * Only updates, never inserts; a null info is logged and otherwise ignored.
     */
    protected void cacheInfo(String pkg, DownloadInfo info) {
        TraceWeaver.i(34406);
        if (ExceptionLogger.isDebug()) {
            ExceptionLogger.debug("oaps_sdk_download", "cache: " + pkg + "_" + (info == null ? null : info.toString()));
        }
        if (null != info) {
            DownloadManager.getInstance().update(pkg, info);
        }
        TraceWeaver.o(34406);
    }

    /**
     * With no config it logs and returns without calling the callback. With a null context or an
     * empty key or secret, it skips the provider and hands the callback a cursor made from the
     * request map itself. Otherwise the type 4 request goes through ProviderUtils, and the reply
     * reaches the callback.
     */
    protected void queryAsync(Context context, String packageName, ResultCallback2 caCallback) {
        TraceWeaver.i(34408);
        if (this.config == null) {
            ExceptionLogger.error("oaps_sdk_download", "queryAsync mConfig is null!!");
            TraceWeaver.o(34408);
            return;
        }
        Map<String, Object> map = DownloadRequestBuilder.buildParams(packageName, 4, config);
        if (context == null || TextUtils.isEmpty(this.config.getKey()) || TextUtils.isEmpty(this.config.getSecret())) {
            ParamsBuilder.create(new HashMap<String, Object>()).setCode(-8)
                    .setMessage("error: key: " + this.config.getKey() + " secret: " + this.config.getSecret());
            if (caCallback != null) {
                caCallback.bind(map, ProviderUtils.toMatrixCursor(map));
            }
            TraceWeaver.o(34408);
            return;
        }
        Map<String, Object> requestParams = DownloadRequestBuilder.buildParams(packageName, 4, this.config);
        ProviderUtils.insertWithCallback(context, requestParams, caCallback);
        TraceWeaver.o(34408);
    }

    /**
     * Synchronous counterpart of queryAsync: it returns the provider cursor directly, or null when
     * context, config, key or secret is missing. Nothing is cached here, and the caller owns the
     * returned cursor and should close it.
     */
    public Cursor queryDownloads(Context context, String packageName) {
        TraceWeaver.i(34411);
        Cursor cursor = null;
        if (context == null || this.config == null) {
            ExceptionLogger.error("oaps_sdk_download", "query, mConfig is null or context is null");
            TraceWeaver.o(34411);
            return null;
        }
        if (TextUtils.isEmpty(config.getKey()) || TextUtils.isEmpty(config.getSecret())) {
            // the secret itself is masked; only a missing value is shown
            ExceptionLogger.error("oaps_sdk_download", "query, mConfig.key = " + config.getKey() + ", mConfig.secret = "
                    + (TextUtils.isEmpty(config.getSecret()) ? config.getSecret() : "***"));
            TraceWeaver.o(34411);
            return null;
        }
        Map<String, Object> map = DownloadRequestBuilder.buildParams(packageName, 4, config);
        cursor = ProviderUtils.queryCursor(context, map);
        TraceWeaver.o(34411);
        return cursor;
    }
}
