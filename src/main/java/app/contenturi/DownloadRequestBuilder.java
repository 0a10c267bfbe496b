/*
 * Turns download configs into request parameter maps and parses status maps back into DownloadInfo
 * objects. Every builder writes scheme "oaps", host "mk" and a route path chosen by getRoutePath
 * from the config's silent and resumable flags. It then adds task fields through ParamsBuilder
 * wrappers over the same map. parseTaskInfoMap and parseTaskInfo read each status map into a
 * DownloadInfo and drop entries without a package name. createCursorCallback wraps a
 * ResultCallback2 so query cursors first reach DownloadQuery.
 */
package app.contenturi;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import app.db.CursorCallbackBase;
import app.db.ResultCallback2;
import app.download.DownloadConfig;
import app.download.DownloadInfo;
import app.download.DownloadQuery;
import app.download.DownloadRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRequestBuilder {

    public static Map<String, DownloadInfo> parseTaskInfoMap(List<Map<String, Object>> taskMapList) {
        TraceWeaver.i(35273);
        // Null or empty input returns null, not an empty map; a non-empty list whose entries are
        // all invalid returns an empty map.
        if (taskMapList == null || taskMapList.isEmpty()) {
            TraceWeaver.o(35273);
            return null;
        }

        Map<String, DownloadInfo> result = new HashMap<>();
        for (Map<String, Object> taskMap : taskMapList) {
            DownloadInfo info = parseTaskInfo(taskMap);
            if (info != null) {
                // Keyed by package name; a later entry for the same package replaces an earlier
                // one.
                result.put(info.getPkgName(), info);
            }
        }

        TraceWeaver.o(35273);
        return result;
    }

    protected static DownloadInfo parseTaskInfo(Map<String, Object> taskMap) {
        TraceWeaver.i(35276);
        ParamsBuilder taskMapReader = ParamsBuilder.create(taskMap);
        DownloadInfo info = new DownloadInfo(taskMapReader.getPackageName(),
                taskMapReader.getStatus(),
                taskMapReader.getPercent(),
                taskMapReader.getTotalLength(),
                taskMapReader.getSpeed(),
                taskMapReader.getErrorCode());
        // A null or empty package name makes the whole entry invalid.
        if (!isValidTask(info)) {
            TraceWeaver.o(35276);
            return null;
        }
        TraceWeaver.o(35276);
        return info;
    }

    public static CursorCallbackBase createCursorCallback(Context context, ResultCallback2 resultCallback) {
        TraceWeaver.i(35271);
        // Uses the DownloadQuery instance for the context, so each cursor is bound there before
        // the callback sees it.
        CursorCallbackBase callback = new CursorCallbackWrapper(DownloadQuery.getInstance(context), resultCallback);
        TraceWeaver.o(35271);
        return callback;
    }

    protected static boolean isValidTask(DownloadInfo taskInfo) {
        TraceWeaver.i(35280);
        if (taskInfo == null) {
            TraceWeaver.o(35280);
            return false;
        }
        boolean isValid = !TextUtils.isEmpty(taskInfo.getPkgName());
        TraceWeaver.o(35280);
        return isValid;
    }

    public static Map<String, Object> buildParams(String pkgName, int cmd, DownloadConfig config) {
        TraceWeaver.i(35284);
        // Delegates with no extra, ac or resume flag.
        Map<String, Object> params = buildLegacyParams(pkgName, null, cmd, null, null, config);
        TraceWeaver.o(35284);
        return params;
    }

    @Deprecated
    public static Map<String, Object> buildParamsWithExtra(String pkgName, int cmd, String extra, DownloadConfig config) {
        TraceWeaver.i(35294);
        Map<String, Object> params = buildLegacyParams(pkgName, extra, cmd, null, null, config);
        TraceWeaver.o(35294);
        return params;
    }

    @Deprecated
    public static Map<String, Object> buildLegacyParams(String pkgName, String extra, int cmd,
                                                       String ac, String supportResume, DownloadConfig config) {
        TraceWeaver.i(35300);
        Map<String, Object> params = new HashMap<>();
        // Both ParamsBuilder views write into the same params map, so every setter lands in the
        // returned map.
        ParamsBuilder cardListResult = ParamsBuilder.create(params);
        cardListResult.setScheme("oaps");
        cardListResult.setHost("mk");
        cardListResult.setPath(getRoutePath(config));
        ParamsBuilder writer = ParamsBuilder.create(params);
        writer.setTaskType(cmd);

        if (!TextUtils.isEmpty(extra)) {
            writer.setExtra(extra);
        }

        // A null config is allowed: key, secret and channel are then all skipped, and the path
        // falls back to "/dl/v2".
        String key = config == null ? null : config.getKey();
        String secret = config == null ? null : config.getSecret();
        String channel = config == null ? null : config.getChannel();

        if (!TextUtils.isEmpty(key)) {
            writer.setKey(key);
        }

        if (!TextUtils.isEmpty(secret)) {
            writer.setSecret(secret);
        }

        if (!TextUtils.isEmpty(channel)) {
            writer.setChannel(channel);
        }

        // Package name is set unconditionally, even when null or empty, unlike the optional fields
        // around it.
        writer.setPackageName(pkgName);

        if (!TextUtils.isEmpty(ac)) {
            writer.setAc(ac);
        }

        if (!TextUtils.isEmpty(supportResume)) {
            writer.setSupportResume(supportResume);
        }

        TraceWeaver.o(35300);
        return params;
    }

    public static Map<String, Object> buildRequestParams(DownloadConfig config) {
        TraceWeaver.i(35307);
        // Unlike buildLegacyParams, a null config gives null instead of a map.
        if (config == null) {
            TraceWeaver.o(35307);
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        ParamsBuilder cardListResult = ParamsBuilder.create(params);
        cardListResult.setScheme("oaps");
        cardListResult.setHost("mk");
        cardListResult.setPath(getRoutePath(config));

        ParamsBuilder writer = ParamsBuilder.create(params);
        // The task type is fixed here rather than taken from a caller's cmd.
        writer.setTaskType(5);
        // Extra, notifiable and max threads are written only for resumable configs.
        if (config.isResumable()) {
            String extraInfo = config.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                writer.setExtra(extraInfo);
            }
            writer.setNotifiable(config.isNotifiable());
            writer.setMaxThreads(config.getMaxThreads());
        }
        // Key and secret are always written, with no empty check, unlike the other builders.
        writer.setKey(config.getKey());
        writer.setSecret(config.getSecret());

        TraceWeaver.o(35307);
        return params;
    }

    public static Map<String, Object> fillQueryParams(DownloadRequest requestDes, DownloadConfig config) {
        TraceWeaver.i(35287);
        // Writes into the map returned by getParams and returns that same map; requestDes must be
        // non-null.
        Map<String, Object> requestParams = requestDes.getParams();
        ParamsBuilder cardListResult = ParamsBuilder.create(requestParams);
        cardListResult.setScheme("oaps");
        cardListResult.setHost("mk");
        cardListResult.setPath(getRoutePath(config));

        ParamsBuilder writer = ParamsBuilder.create(requestParams);
        String key = config == null ? null : config.getKey();
        String secret = config == null ? null : config.getSecret();
        String channel = config == null ? null : config.getChannel();
        if (!TextUtils.isEmpty(key)) {
            writer.setKey(key);
        }
        if (!TextUtils.isEmpty(secret)) {
            writer.setSecret(secret);
        }
        if (!TextUtils.isEmpty(channel)) {
            writer.setChannel(channel);
        }

        TraceWeaver.o(35287);
        return requestParams;
    }

    public static String getRoutePath(DownloadConfig config) {
        TraceWeaver.i(35317);
        // A null config gets the same path as a non-silent, resumable config.
        if (config == null) {
            TraceWeaver.o(35317);
            return "/dl/v2";
        }
        String result = getDownloadPath(config.isSilent(), config.isResumable());
        TraceWeaver.o(35317);
        return result;
    }

    private static String getDownloadPath(boolean isSilent, boolean isResumable) {
        TraceWeaver.i(35321);
        // Path table: silent and resumable gives "/dl/v3", silent only "/dl/x3", resumable only
        // "/dl/v2", neither "/dl/x".
        if (isSilent) {
            String path = isResumable ? "/dl/v3" : "/dl/x3";
            TraceWeaver.o(35321);
            return path;
        }
        String path = isResumable ? "/dl/v2" : "/dl/x";
        TraceWeaver.o(35321);
        return path;
    }
}
