/*
 * Routes oaps-style launch and support requests either to a compatibility launcher or to content
 * provider calls, depending on platform version and installed packages. Callers build a request
 * with Launcher.Builder, whose setters fill one shared parameter map, then call execute, which
 * hands the collected context, map, callback and values to launchApp. isSupported first rejects
 * hosts whose target package is missing, then asks the provider through a "/support" query and
 * falls back to per-host checks when that query yields no cursor. The static helpers can also be
 * used directly without a Launcher.
 */
package launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.dalreren.perftest.trace.TraceWeaver;

import app.contenturi.CompatLauncher;
import app.db.CursorCallbackBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.contenturi.AppConfig2;
import app.contenturi.AppVersionChecker;
import app.contenturi.LaunchChecker;
import app.contenturi.PackageHelper;
import app.contenturi.MarketChecker;
import app.contenturi.ParamsBuilder;
import app.contenturi.ParamsParser;
import app.contenturi.UrlBuilder;
import app.contenturi.ProviderUtils;
import app.contenturi.RequestGate;
import app.contenturi.VideoListProvider;

/**
 * An instance holds one request's state and is only created through Builder.build.
 */
public class Launcher {
    Context context;
    CursorCallbackBase callback;
    ContentValues values;
    Map<String, Object> params;

    /**
     * Fields left unset on the builder reach launchApp as null, except values, which build
     * replaces with an empty ContentValues.
     */
    public void execute() {
        TraceWeaver.i(35851);
        launchApp(this.context, this.params, this.callback, this.values);
        TraceWeaver.o(35851);
    }

    public static void launchApp(Context context, Map<String, Object> params, CursorCallbackBase callback, ContentValues values) {
        TraceWeaver.i(35868);
        boolean launched;
        // The compatibility path is taken only on Android 10 and later when LaunchChecker refuses
        // the host and package; older releases always go to the provider path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !LaunchChecker.canLaunch(context, ParamsBuilder.create(params).getHost(), ParamsBuilder.create(params).getPackageName())) {
            // The reassigned map carries the added SDK information, and this is the map later
            // handed to the callback.
            params = ProviderUtils.addSdkInfo(params);
            launched = CompatLauncher.launch(context, params);
            if (callback != null) {
                HashMap<String, Object> result = new HashMap<>();
                if (launched) {
                    // The callback sees code 1 for a successful compatibility launch and -8 with a
                    // failure message otherwise, as a one-row cursor built from this map.
                    ParamsBuilder.create(result).setCode(1).setMessage("call success");
                } else {
                    ParamsBuilder.create(result).setCode(-8).setMessage("fail: fail to launch by compatibility way");
                }

                callback.bind(params, ProviderUtils.toMatrixCursor(result));
            }
            TraceWeaver.o(35868);
        } else {
            // When isGcAvailable accepts the request, the values are inserted through the
            // provider; otherwise the request goes out as a query whose result goes to the
            // callback.
            if (AppVersionChecker.isGcAvailable(context, params)) {
                ProviderUtils.insertValues(context, params, callback, values);
            } else {
                ProviderUtils.queryWithCallback(context, params, callback);
            }
            TraceWeaver.o(35868);
        }
    }

    /**
     * Private so that requests are assembled only through Builder, which guarantees a non-null
     * values object.
     */
    private Launcher(Context context, Map<String, Object> params, CursorCallbackBase callback, ContentValues values) {
        TraceWeaver.i(35853);
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.values = values;
        TraceWeaver.o(35853);
    }

    public static boolean checkSupport(Context context, String uri) {
        TraceWeaver.i(35884);
        boolean supported = isSupported(context, UrlBuilder.parseUrl(uri));
        TraceWeaver.o(35884);
        return supported;
    }

    /**
     * Returns false at once if the host's target package is absent, so the provider is never
     * queried for an app that is not installed.
     */
    public static boolean isSupported(Context context, Map<String, Object> params) {
        TraceWeaver.i(35893);
        String host = ParamsBuilder.create(params).getHost();
        if ("gc".equals(host)) {
            if (!isPackageAvailable(context, AppConfig2.getGameCenterPackage())) {
                TraceWeaver.o(35893);
                return false;
            }
        } else if ("mk".equals(host)) {
            // The market host passes if either the current or the legacy market package is
            // installed.
            if (!isPackageAvailable(context, AppConfig2.getMarketPackage()) && !isPackageAvailable(context, AppConfig2.getLegacyMarketPackage())) {
                TraceWeaver.o(35893);
                return false;
            }
        } else if ("mk_op".equals(host) && !isPackageAvailable(context, AppConfig2.getMkOpPackage())) {
            TraceWeaver.o(35893);
            return false;
        }

        String packageName = ParamsBuilder.create(params).getPackageName();
        // Without provider availability the answer comes from VideoListProvider alone, whatever
        // the host.
        if (!AppVersionChecker.isGcAvailable(context, params)) {
            boolean supported = VideoListProvider.isSupported(context, packageName);
            TraceWeaver.o(35893);
            return supported;
        } else {
            // A copy is queried so that the caller's map keeps its original scheme and path; the
            // package name and host read earlier are written back explicitly.
            Map<String, Object> query = new HashMap<>();
            query.putAll(params);
            ParamsBuilder.create(query).setPackageName(packageName).setScheme("oaps").setHost(host).setPath("/support");
            Cursor cursor = ProviderUtils.queryByParams(context, query);

            if (cursor != null) {
                boolean supported;
                try {
                    List<Map<String, Object>> list = ProviderUtils.cursorToList(cursor);
                    // Closing here and again after the try block is harmless, because closeCursor
                    // skips a cursor that is already closed.
                    closeCursor(cursor);
                    // The cursor rows are merged into one map, and only a code of exactly 1 counts
                    // as supported; any other code, or none, gives false.
                    supported = 1 == ParamsBuilder.create(ProviderUtils.listToMap(list)).getCode();
                } catch (Exception e) {
                    closeCursor(cursor);
                    TraceWeaver.o(35893);
                    return false;
                } catch (Throwable t) {
                    closeCursor(cursor);
                    TraceWeaver.o(35893);
                    throw t;
                }

                closeCursor(cursor);
                TraceWeaver.o(35893);
                return supported;
            }

            // A null cursor means the provider gave no answer, so each known host falls back to
            // its own local check; an unknown host ends as unsupported.
            boolean supported;
            if ("gc".equals(host)) {
                supported = VideoListProvider.isSupported(context, packageName);
                TraceWeaver.o(35893);
                return supported;
            }

            if ("mk".equals(host)) {
                supported = MarketChecker.isSupported(context, packageName);
                TraceWeaver.o(35893);
                return supported;
            }

            if ("mk_op".equals(host)) {
                supported = RequestGate.hasPermission(context, packageName);
                TraceWeaver.o(35893);
                return supported;
            }

            TraceWeaver.o(35893);
            return false;
        }
    }

    public static Launcher.Builder builder() {
        TraceWeaver.i(35845);
        Launcher.Builder builder = new Launcher.Builder();
        TraceWeaver.o(35845);
        return builder;
    }

    /**
     * Null and already closed cursors are ignored, and an exception from close is swallowed so
     * cleanup never disturbs the caller's result.
     */
    public static void closeCursor(Cursor cursor) {
        TraceWeaver.i(35920);
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        TraceWeaver.o(35920);
    }

    public static boolean isPackageAvailable(Context context, String packageName) {
        TraceWeaver.i(35925);
        boolean available = PackageHelper.isPackageInstalled(context, packageName);
        TraceWeaver.o(35925);
        return available;
    }

    /**
     * Passes the pair to ProviderUtils.setConfig with null as its third argument.
     */
    public static void report(String key, String value) {
        TraceWeaver.i(35907);
        ProviderUtils.setConfig(key, value, null);
        TraceWeaver.o(35907);
    }

    /**
     * Setters write into one HashMap created by the constructor, so they can be called in any
     * order, and a later call overwrites the same key.
     */
    public static class Builder {
        Context context;
        CursorCallbackBase callback;
        ContentValues values;
        Map<String, Object> params;

        public Launcher.Builder setPath(String path) {
            TraceWeaver.i(35723);
            ParamsBuilder.create(this.params).setPath(path);
            TraceWeaver.o(35723);
            return this;
        }

        public Launcher.Builder setCallback(CursorCallbackBase callback) {
            TraceWeaver.i(35782);
            this.callback = callback;
            TraceWeaver.o(35782);
            return this;
        }

        /**
         * putAll replaces existing entries, so parsed JSON keys override scheme, host or path
         * values set earlier, and later setters override the JSON in turn.
         */
        public Launcher.Builder addParamsJson(String json) {
            TraceWeaver.i(35790);
            this.params.putAll(ParamsParser.parse(json));
            TraceWeaver.o(35790);
            return this;
        }

        public Launcher.Builder setHost(String host) {
            TraceWeaver.i(35720);
            ParamsBuilder.create(this.params).setHost(host);
            TraceWeaver.o(35720);
            return this;
        }

        public Launcher.Builder setContext(Context context) {
            TraceWeaver.i(35786);
            this.context = context;
            TraceWeaver.o(35786);
            return this;
        }

        public Launcher.Builder setScheme(String scheme) {
            TraceWeaver.i(35718);
            ParamsBuilder.create(this.params).setScheme(scheme);
            TraceWeaver.o(35718);
            return this;
        }

        public Launcher.Builder setPackageName(String packageName) {
            ParamsBuilder.create(this.params).setPackageName(packageName);
            return this;
        }

        /**
         * Takes scheme, host, path and query parameters from an oaps URL.
         */
        public Launcher.Builder setUrl(String url) {
            this.params.putAll(UrlBuilder.parseUrl(url));
            return this;
        }

        public Launcher.Builder setMimeType(String mimeType) {
            TraceWeaver.i(35741);
            ParamsBuilder.create(this.params).setMimeType(mimeType);
            TraceWeaver.o(35741);
            return this;
        }

        /**
         * Private so that builders come only from Launcher.builder; the params map exists before
         * any setter runs.
         */
        private Builder() {
            TraceWeaver.i(35713);
            this.params = new HashMap<>();
            TraceWeaver.o(35713);
        }

        public Launcher build() {
            TraceWeaver.i(35815);
            // No setter fills values, so this branch always supplies an empty ContentValues.
            if (this.values == null) {
                this.values = new ContentValues();
            }

            Launcher launcher = new Launcher(this.context, this.params, this.callback, this.values);
            TraceWeaver.o(35815);
            return launcher;
        }
    }
}
