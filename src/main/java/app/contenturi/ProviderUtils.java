/*
 * Bridges request parameter maps and content providers. It turns parameters into a content URI,
 * queries or inserts through an unstable provider client, and converts cursors to lists and maps
 * and back. Credentials stored by setConfig are merged into requests by addCommonParams, so
 * setConfig must run first for requests to carry them. An insert registers a UriObserver holding a
 * CallbackWrapper before inserting, while failures are bound at once through that same wrapper as
 * a one-row cursor with an error code.
 */
package app.contenturi;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import log.ExceptionLogger;
import launcher.UriObserver;
import app.db.CursorCallbackBase;
import app.db.ResultCallback2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProviderUtils {
    /**
     * These three fields are set only by setConfig and read by addCommonParams and addSdkInfo.
     */
    private static String appId;
    private static String appKey;
    private static String platform;

    /**
     * Returns null when no provider client can be obtained or the query throws; the error is
     * logged, not rethrown.
     */
    public static Cursor queryProvider(Context context, Uri uri) {
        TraceWeaver.i(36076);
        Cursor cursor = null;
        ContentProviderClient providerClient = null;
        try {
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            cursor = providerClient.query(uri, null, null, null, null);
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
        } finally {
            if (providerClient != null) {
                // ContentProviderClient.close exists only from API 24; older releases must call
                // release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
        }
        TraceWeaver.o(36076);
        return cursor;
    }

    public static Cursor queryProviderWithArgs(Context context, Map<String, Object> params, Uri uri) {
        TraceWeaver.i(36069);
        Cursor cursor = null;
        ContentProviderClient providerClient = null;
        try {
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            cursor = providerClient.query(uri, null, null, null, null);
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
        } finally {
            if (providerClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
        }
        TraceWeaver.o(36069);
        return cursor;
    }

    /**
     * Keeps only non-null Integer, Float, String and Byte[] values, in map iteration order, as the
     * columns of a single row. For example, an Integer code, a String message and a null entry
     * give two columns. An empty map yields a cursor with no columns and one empty row.
     */
    public static MatrixCursor toMatrixCursor(Map<String, Object> result) {
        TraceWeaver.i(36094);
        Iterator iter = result.entrySet().iterator();
        List<String> columnNames = new ArrayList<>();
        List<Object> columnValues = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object value = entry.getValue();
            if (value != null && (value instanceof Integer || value instanceof Float || value instanceof String || value instanceof Byte[])) {
                // Keys are cast to String, so a non-String key throws ClassCastException.
                columnNames.add((String) entry.getKey());
                columnValues.add(entry.getValue());
            }
        }

        MatrixCursor cursor = new MatrixCursor(columnNames.toArray(new String[columnNames.size()]));
        cursor.addRow(columnValues.toArray(new Object[columnValues.size()]));
        TraceWeaver.o(36094);
        return cursor;
    }

    /**
     * Starts from code -8 with a "remote no support" message and overlays the first row. A null or
     * empty cursor, or a read failure, therefore leaves that failure result. The cursor is always
     * closed afterwards, so callers must not reuse it.
     */
    public static Map<String, Object> cursorToMap(Cursor cursor) {
        TraceWeaver.i(36079);
        Map<String, Object> ret = new HashMap<String, Object>();
        ParamsBuilder.create(ret)
                .setCode(-8)
                .setMessage("error: remote no support");
        try {
            List<Map<String, Object>> rows = cursorToList(cursor);
            if (rows != null && rows.size() > 0) {
                Map<String, Object> row = rows.get(0);
                if (row != null && !row.isEmpty()) {
                    // putAll overwrites the defaults: a row with code 1 and its own message
                    // replaces both, and any later rows are ignored.
                    ret.putAll(row);
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable e) {
                ExceptionLogger.logException(e);
            }
        }
        TraceWeaver.o(36079);
        return ret;
    }

    /**
     * Same first-row merge as cursorToMap, applied to an already-read list and touching no cursor.
     */
    public static Map<String, Object> listToMap(List<Map<String, Object>> rows) {
        TraceWeaver.i(36098);
        Map<String, Object> ret = new HashMap<String, Object>();
        ParamsBuilder.create(ret)
                .setCode(-8)
                .setMessage("error: remote no support");
        if (rows != null && rows.size() > 0) {
            Map<String, Object> row = rows.get(0);
            if (row != null && !row.isEmpty()) {
                ret.putAll(row);
            }
        }
        TraceWeaver.o(36098);
        return ret;
    }

    /**
     * Queries no provider. It hands the wrapper a cursor carrying only code -9, which
     * CallbackWrapper.bind answers by closing it and calling launchByCompat, whose outcome then
     * reaches the callback.
     */
    public static void queryWithCallback(Context context, Map<String, Object> params, final CursorCallbackBase callback) {
        TraceWeaver.i(36052);
        Map<String, Object> ret = new HashMap<>();
        ParamsBuilder.create(ret)
                .setCode(-9);
        final CallbackWrapper wrapper = new CallbackWrapper(context, callback);
        wrapper.bind(params, toMatrixCursor(ret));
        TraceWeaver.o(36052);
    }

    public static void insertWithCallback(Context context, Map<String, Object> params, final ResultCallback2 callback) {
        TraceWeaver.i(36046);
        insertValues(context, params, callback, new ContentValues());
        TraceWeaver.o(36046);
    }

    public static void insertValues(Context context, Map<String, Object> params, ResultCallback2 callback, ContentValues values) {
        TraceWeaver.i(36028);
        // A null callback is replaced so the wrapper and observer always have one to call.
        if (callback == null) callback = new NoopCallback();
        CallbackWrapper wrapper = new CallbackWrapper(context, callback);

        ContentProviderClient providerClient = null;
        UriObserver observer = null;
        try {
            Map<String, Object> newParams = addCommonParams(context, params);
            Uri uri = Uri.parse(ContentUriBuilder.buildUri(context, newParams));
            ContentResolver resolver = context.getContentResolver();
            observer = new UriObserver(context, newParams, wrapper, uri);

            // Registered before the insert so a change notified during the insert is not missed.
            resolver.registerContentObserver(uri, false, observer);
            providerClient = resolver.acquireUnstableContentProviderClient(uri);
            providerClient.insert(uri, values);
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
            Map<String, Object> result = new HashMap<>();
            // An unknown-URL failure maps to -9, which sends CallbackWrapper to the compatibility
            // launch. Any other failure maps to -4 and goes through the availability check.
            if (e instanceof IllegalArgumentException && e.getMessage().toLowerCase().contains("Unknown URL".toLowerCase())) {
                ParamsBuilder.create(result)
                        .setCode(-9)
                        .setMessage("error: unknown url");
            } else {
                ParamsBuilder.create(result)
                        .setCode(-4)
                        .setMessage("error: fail access provider");
            }
            // Bound with the original params because bind adds the common params itself.
            wrapper.bind(params, toMatrixCursor(result));
            if (observer != null) {
                // On failure the observer is unregistered, as the result has already been
                // delivered here.
                context.getContentResolver().unregisterContentObserver(observer);
            }
        } finally {
            if (providerClient != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }
        }
        TraceWeaver.o(36028);
    }

    /**
     * Argument order is appKey then appId. The values become shared static state read by every
     * later addCommonParams and addSdkInfo call.
     */
    public static void setConfig(String appKey, String appId, String platform) {
        TraceWeaver.i(36105);
        ProviderUtils.appId = appId;
        ProviderUtils.appKey = appKey;
        ProviderUtils.platform = platform;
        TraceWeaver.o(36105);
    }

    public static Cursor queryCursor(Context context, Map<String, Object> params) {
        TraceWeaver.i(36062);
        Map<String, Object> newParams = addCommonParams(context, params);
        String uri = ContentUriBuilder.buildUri(context, newParams);
        Cursor c = queryProvider(context, Uri.parse(uri));
        // Path and task type come from the caller's params and are used here only for the debug
        // log.
        String action = ParamsBuilder.create(params).getPath();
        int id = ParamsBuilder.create(params).getTaskType();
        if (ExceptionLogger.isDebug()) {
            ExceptionLogger.debug("oaps_sdk_download", "request: " + action + "_" + id
                    + " cursor: " + c);
        }
        TraceWeaver.o(36062);
        return c;
    }

    /**
     * Moves to the first row and reads every row in order. It returns an empty list for a null or
     * empty cursor and leaves the cursor open for the caller. If a read fails, the error is logged
     * and the rows read so far are returned.
     */
    public static List<Map<String, Object>> cursorToList(Cursor cursor) {
        TraceWeaver.i(36084);
        List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    while (true) {
                        ret.add(readRow(cursor));
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                ExceptionLogger.logException(e);
            }
        }
        TraceWeaver.o(36084);
        return ret;
    }

    /**
     * Copies params and sets the app key only when one is configured, plus SDK version name 3.1.5
     * and code 315. Unlike addCommonParams, it never adds app id or platform.
     */
    public static Map<String, Object> addSdkInfo(Map<String, Object> params) {
        TraceWeaver.i(36115);
        Map<String, Object> newParams = new HashMap<>();
        if (params != null) {
            newParams.putAll(params);
        }
        ParamsBuilder builder = ParamsBuilder.create(newParams);
        if (!TextUtils.isEmpty(ProviderUtils.appKey)) {
            builder.setAppKey(ProviderUtils.appKey);
        }
        builder.setSdkVersionName("3.1.5");
        builder.setSdkVersionCode(315);
        TraceWeaver.o(36115);
        return newParams;
    }

    /**
     * Returns a new map, so the caller's params stay unchanged; null params give a map with only
     * the added fields. App id and key are added together only when both are configured, platform
     * only alongside them, and the flag 1 only for android. For example, setConfig("k", "i",
     * "ios") adds id, key and platform but no flag. SDK version fields are always set.
     */
    public static Map<String, Object> addCommonParams(Context context, Map<String, Object> params) {
        TraceWeaver.i(36109);
        Map<String, Object> newParams = new HashMap<>();
        if (params != null) {
            newParams.putAll(params);
        }
        ParamsBuilder builder = ParamsBuilder.create(newParams);
        if (!TextUtils.isEmpty(ProviderUtils.appId) && !TextUtils.isEmpty(ProviderUtils.appKey)) {
            builder.setAppId(ProviderUtils.appId).setAppKey(ProviderUtils.appKey);
            if (!TextUtils.isEmpty(platform)) {
                builder.setPlatform(platform);
                if ("android".equals(platform)) {
                    builder.setPlatformFlag("1");
                }
            }
        }
        builder.setSdkVersionName("3.1.5");
        builder.setSdkVersionCode(315);
        TraceWeaver.o(36109);
        return newParams;
    }

    /**
     * Stores integers as Long, floats as Double, text as String and blobs as byte[]. Null columns
     * match no case and are left out of the map.
     */
    private static Map<String, Object> readRow(Cursor cursor) {
        TraceWeaver.i(36087);
        Map<String, Object> ret = new HashMap<String, Object>();
        String[] columns = cursor.getColumnNames();
        for (String column : columns) {
            int i = cursor.getColumnIndex(column);
            int type = cursor.getType(i);
            switch (type) {
                case Cursor.FIELD_TYPE_STRING:
                    ret.put(column, cursor.getString(i));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    ret.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    ret.put(column, cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    ret.put(column, cursor.getDouble(i));
                    break;
            }
        }
        TraceWeaver.o(36087);
        return ret;
    }

    /**
     * Same URI building and query as queryCursor, without the debug logging; returns null if the
     * provider is missing or the query fails.
     */
    public static Cursor queryByParams(Context context, Map<String, Object> params) {
        TraceWeaver.i(36057);
        String uri = ContentUriBuilder.buildUri(context, addCommonParams(context, params));
        Cursor c = queryProvider(context, Uri.parse(uri));
        TraceWeaver.o(36057);
        return c;
    }
}
