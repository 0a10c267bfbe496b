/*
 * Process-wide client that turns host-app calls into parameter maps and inserts them through
 * ProviderUtils, with provider replies handed to cursor callbacks built by DownloadRequestBuilder.
 * init2 must run first: it stores the application context and config, takes the DownloadManager
 * listener cache, and passes the config to the DownloadQuery singleton, while checkReady throws
 * whenever config is still null. checkSupport records that support was checked, and it asks
 * Launcher only when the package named by AppConfig2 has a high enough version code. subscribe
 * adds a listener to the shared cache and registers one package-change receiver, and unsubscribe
 * removes both. Every method brackets its body with TraceWeaver calls carrying one id and closes
 * that id before each return or throw.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.fenrenia.oaps.PackageChangeReceiver;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.db.CursorCallbackBase;
import app.contenturi.AppConfig2;
import app.contenturi.DownloadManager;
import app.contenturi.DownloadRequestBuilder;
import app.contenturi.ProviderUtils;
import launcher.Launcher;
import log.ExceptionLogger;
import app.contenturi.ParamsBuilder;

public class DownloadClient {
    /**
     * Application context rather than the caller's, so the static singleton does not keep a
     * shorter-lived context alive; null until init2.
     */
    private Context context;
    /**
     * Shared listener store from DownloadManager.getInstance(); null until init2, so subscribe and
     * unsubscribe depend on init2 having run.
     */
    private DownloadManager cache;
    /**
     * Non-null only while registered, which lets subscribe register it once no matter how many
     * listeners are added.
     */
    private BroadcastReceiver receiver;
    /**
     * Set only by checkSupport; while it is false, checkReady warns but lets the call continue.
     */
    private AtomicBoolean supported;
    /**
     * Lets only the first init2 call store context and config; later calls, even with a different
     * config, change nothing.
     */
    private volatile boolean initialized;
    private DownloadConfig config;

    /**
     * Private; the single instance is created in SingletonHolder's static block.
     */
    private DownloadClient() {
        TraceWeaver.i(34291);
        cache = null;
        receiver = null;
        supported = new AtomicBoolean(false);
        initialized = false;
        TraceWeaver.o(34291);
    }

    /**
     * Holder idiom: SingletonHolder is loaded on the first call, and the JVM's
     * class-initialisation locking builds the instance exactly once.
     */
    public static DownloadClient getInstance() {
        TraceWeaver.i(34292);
        DownloadClient instance = SingletonHolder.instance;
        TraceWeaver.o(34292);
        return instance;

    }

    /**
     * Returns this for chaining. The context must be non-null. A null config is accepted here, but
     * it makes every later checkReady throw.
     */
    public DownloadClient init2(Context context, DownloadConfig config) {
        TraceWeaver.i(34293);
        if (!initialized) {
            initialized = true;
            this.context = context.getApplicationContext();
            this.config = config;
            this.cache = DownloadManager.getInstance();
            // DownloadQuery keeps its own reference, and queryAsync and queryDownloads read that
            // one, not this field.
            if (this.config != null) {
                DownloadQuery.getInstance(context).setConfig(this.config);
            }
        }
        TraceWeaver.o(34293);
        return this;
    }

    /**
     * Sets the shared ExceptionLogger debug flag, which also decides whether checkReady shows a
     * Toast or writes a log warning.
     */
    public void setLogEnabled(boolean enabled) {
        TraceWeaver.i(34294);
        ExceptionLogger.setDebug(enabled);
        TraceWeaver.o(34294);
    }

    /**
     * Runs before each request: a missing config is fatal, while a missing checkSupport call only
     * produces a Toast in debug mode or a warning log otherwise.
     */
    private void checkReady() {
        TraceWeaver.i(34295);
        if (config == null) {
            IllegalStateException exception = new IllegalStateException("You should call method init() to set a non-null DownloadConfig param.");
            TraceWeaver.o(34295);
            throw exception;
        }
        if (!supported.get()) {
            if (ExceptionLogger.isDebug()) {
                Toast.makeText(context, "You need to call support() before using other functions.", Toast.LENGTH_LONG).show();
            } else {
                Log.w("oaps_sdk", "You need to call support() before using other functions.");
            }
        }
        TraceWeaver.o(34295);
    }

    /**
     * The flag is set before checkReady so this call never triggers the support warning itself.
     * The result is true only if the version check passes and Launcher accepts a request built
     * from config key, secret, fixed scheme and host, and the route path.
     */
    public boolean checkSupport() {
        TraceWeaver.i(34297);
        supported.set(true);
        checkReady();
        if (isVersionSupported(context)) {
            Map<String, Object> params = new HashMap<>();
            ParamsBuilder.create(params).setKey(config.getKey()).setSecret(config.getSecret()).setScheme("oaps").setHost("mk").setPath(DownloadRequestBuilder.getRoutePath(config));
            // This local shadows the field; the field stays true whatever Launcher answers.
            boolean supported = Launcher.isSupported(context, ProviderUtils.addCommonParams(context, params));
            TraceWeaver.o(34297);
            return supported;
        }
        TraceWeaver.o(34297);
        return false;
    }

    /**
     * Reads the primary package's version code and, on NameNotFoundException only, the legacy
     * package's instead. The code must reach 5300: 5299 gives false and 5300 gives true. Any other
     * exception, or a missing legacy package as well, logs the message and returns false.
     */
    private boolean isVersionSupported(Context context) {
        TraceWeaver.i(34336);
        boolean supported;
        try {
            String pkgName = AppConfig2.getMarketPackage();
            PackageManager pm = context.getPackageManager();
            supported = pm.getPackageInfo(pkgName, 0).versionCode >= 5300;
        } catch (Exception e) {
            if (e instanceof PackageManager.NameNotFoundException) {
                try {
                    PackageManager pm = context.getPackageManager();
                    boolean fallbackSupported = pm.getPackageInfo(AppConfig2.getLegacyMarketPackage(), 0).versionCode >= 5300;
                    TraceWeaver.o(34336);
                    return fallbackSupported;
                } catch (Exception fallbackError) {
                    Log.e("oaps_dl", "version check: " + e.getMessage());
                }
            }
            Log.e("oaps_dl", "version check: " + e.getMessage());
            TraceWeaver.o(34336);
            return false;
        }
        TraceWeaver.o(34336);
        return supported;
    }

    /**
     * Same as subscribeWithCallback with no caller callback.
     */
    public void subscribe(DownloadListener2 listener) {
        TraceWeaver.i(34301);
        subscribeWithCallback(listener, null);
        TraceWeaver.o(34301);
    }

    /**
     * Adds the listener, registers the receiver if none is held, and then sends the subscription
     * request built from config. The reply goes to a cursor callback that wraps the given
     * callback, which may be null.
     */
    public void subscribeWithCallback(DownloadListener2 listener, CursorCallbackBase callback) {
        TraceWeaver.i(34303);
        checkReady();
        cache.addListener(listener);
        try {
            // Listeners can be many, but one receiver serves them all, so a second subscribe skips
            // registration.
            if (receiver == null) {
                receiver = new PackageChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                filter.addAction("android.intent.action.PACKAGE_REPLACED");
                // Package broadcasts carry a package: data URI; without this scheme the filter
                // would match none of them.
                filter.addDataScheme("package");
                context.registerReceiver(receiver, filter);
            }
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
            receiver = null;
        }
        Map<String, Object> params = DownloadRequestBuilder.buildRequestParams(config);
        ProviderUtils.insertWithCallback(context, params, DownloadRequestBuilder.createCursorCallback(context, callback));
        TraceWeaver.o(34303);
    }

    /**
     * Unregisters the receiver on each call that finds one held, even if other listeners remain in
     * the cache.
     */
    public void unsubscribe(DownloadListener2 listener) {
        TraceWeaver.i(34308);
        cache.removeListener(listener);

        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
            receiver = null;
        }
        // Type 6 is the request that DownloadQuery.bind() answers by releasing its
        // content observer.
        enqueueLegacy(null, 6, null, DownloadRequestBuilder.createCursorCallback(context, null));
        TraceWeaver.o(34308);
    }

    /**
     * The result arrives asynchronously: DownloadQuery is passed as its own callback, so the type
     * 4 reply reaches its bind() and updates the DownloadManager cache.
     */
    public void queryDownload(String packageName) {
        TraceWeaver.i(34311);
        checkReady();
        DownloadQuery instance = DownloadQuery.getInstance(context);
        DownloadQuery.getInstance(context).queryAsync(context, packageName, instance);
        TraceWeaver.o(34311);
    }

    /**
     * Sends a caller-built request; the reply callback wraps no caller callback.
     */
    public void startTask(DownloadRequest request) {
        TraceWeaver.i(34314);
        checkReady();
        enqueue(request, DownloadRequestBuilder.createCursorCallback(context, null));
        TraceWeaver.o(34314);
    }

    /**
     * Sends a url request with task type 3.
     */
    public void download(String url) {
        TraceWeaver.i(34324);
        submitUrl(url, 3);
        TraceWeaver.o(34324);
    }

    /**
     * Same path as download, but with task type 2.
     */
    public void stopDownload(String url) {
        TraceWeaver.i(34322);
        submitUrl(url, 2);
        TraceWeaver.o(34322);
    }

    /**
     * Builds a request with only url and type set; DownloadRequest leaves an empty url out of the
     * map.
     */
    private void submitUrl(String url, int type) {
        TraceWeaver.i(34326);
        checkReady();
        DownloadRequest.builder().setUrl(url).setType(type);
        enqueue(DownloadRequest.builder().setUrl(url).setType(type).build(), DownloadRequestBuilder.createCursorCallback(context, null));
        TraceWeaver.o(34326);
    }

    /**
     * Builds the map from a raw url, type and content through buildParamsWithExtra instead of from
     * a DownloadRequest; the only caller here is unsubscribe, which passes null url and content.
     */
    @Deprecated
    private void enqueueLegacy(String url, int type, String content, CursorCallbackBase callback) {
        TraceWeaver.i(34328);
        checkReady();
        Map<String, Object> params = DownloadRequestBuilder.buildParamsWithExtra(url, type, content, config);
        ProviderUtils.insertWithCallback(context, params, callback);
        TraceWeaver.o(34328);
    }

    /**
     * fillQueryParams merges the request's map with config, and the callback receives the
     * provider's reply cursor.
     */
    private void enqueue(DownloadRequest request, CursorCallbackBase callback) {
        TraceWeaver.i(34335);
        checkReady();
        Map<String, Object> params = DownloadRequestBuilder.fillQueryParams(request, config);
        ProviderUtils.insertWithCallback(context, params, callback);
        TraceWeaver.o(34335);
    }

    /**
     * Holds the singleton; instance is assigned only in the static block.
     */
    static class SingletonHolder {
        /**
         * The stored context is the application context, which is why the static-field lint
         * warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private static DownloadClient instance;

        static {
            TraceWeaver.i(34288);
            instance = new DownloadClient();
            TraceWeaver.o(34288);
        }
    }

}
