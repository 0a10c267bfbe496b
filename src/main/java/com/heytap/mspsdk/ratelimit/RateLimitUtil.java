/*
 * Helpers for the rate limiter that build strategy keys, call-time list keys and SharedPreferences
 * file names, and convert call-time lists to and from comma-joined strings. Keys and file names
 * join their parts with "?@?" and end with the current process name. Each process therefore keeps
 * its own strategies, lists and stored file.
 */
package com.heytap.mspsdk.ratelimit;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mspsdk.core.AppContextProvider;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @des: 工具类
 **/
public class RateLimitUtil {

    // 生成ipc方法或类的唯一标识
    public static String buildStrategyKey(Class<?> target, String sourceName) {
        TraceWeaver.i(59683);
        // A null class or source name maps to the shared key "default".
        if (target == null || sourceName == null) {
            TraceWeaver.o(59683);
            return "default";
        }

        String key = target.getName() + "?@?" + sourceName + "?@?" + getProcessName();
        TraceWeaver.o(59683);
        return key;
    }

    // 生成ipc方法或类的唯一标识
    public static String buildQueueKey(Class<?> target, String sourceName, int methodId) {
        TraceWeaver.i(59678);
        // A null class, a null source name or a negative method id maps to "default", so all such
        // calls share one call-time list.
        if (target == null || sourceName == null || methodId < 0) {
            TraceWeaver.o(59678);
            return "default";
        }

        String key = target.getName() + "?@?" + sourceName + "?@?" + methodId + "?@?" + getProcessName();
        TraceWeaver.o(59678);
        return key;
    }

    // 获取进程名
    public static String getProcessName() {
        TraceWeaver.i(59727);
        // Android 9 (API 28) and later report the process name directly. Older versions fall back
        // to the application's declared process name, or "" when no context is set or the lookup
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            TraceWeaver.o(59727);
            return processName;
        }

        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            MspLog.e("RateLimitUtil", "Context is null, cannot get processName");
            TraceWeaver.o(59727);
            return "";
        }

        String processName;
        try {
            processName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
        } catch (Throwable e) {
            MspLog.e(e);
            TraceWeaver.o(59727);
            return "";
        }

        TraceWeaver.o(59727);
        return processName;
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing.
     */
    public static long parseLongSafe(String str) {
        TraceWeaver.i(59708);
        long value = 0;
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
            // ignore
        }
        TraceWeaver.o(59708);
        return value;
    }

    /**
     * Example with ",": a queue holding 5 then 7 builds "5,7,", and deleting the character at the
     * last separator gives "5,7". Null elements become empty parts, and a null queue or empty
     * separator gives "".
     */
    public static <T> String joinValues(Queue<T> queue, String joinStr) {
        TraceWeaver.i(59690);
        if (queue == null || TextUtils.isEmpty(joinStr)) {
            TraceWeaver.o(59690);
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (T value : queue) {
            builder.append(value != null ? value.toString() : "").append(joinStr);
        }
        // 空队列时没有结尾分隔符可删
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.lastIndexOf(joinStr));
        }

        String result = builder.toString();
        TraceWeaver.o(59690);
        return result;
    }

    // SP文件名后附加进程名
    public static String buildSpFileName(String spName) {
        TraceWeaver.i(59736);
        if (spName == null) {
            TraceWeaver.o(59736);
            return "";
        }

        String spFileName = spName + "?@?" + getProcessName();
        TraceWeaver.o(59736);
        return spFileName;
    }

    /**
     * The separator is used as a regular expression by String.split. Empty input gives null rather
     * than an empty list. Empty parts are dropped and other non-numbers become 0, so "5,,x" gives
     * [5, 0].
     */
    public static LinkedList<Long> splitToLongList(String str, String regularStr) {
        TraceWeaver.i(59700);
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(regularStr)) {
            TraceWeaver.o(59700);
            return null;
        }

        String[] split = str.split(regularStr);
        LinkedList<Long> timeList = new LinkedList<>();
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                timeList.add(parseLongSafe(s));
            }
        }

        TraceWeaver.o(59700);
        return timeList;
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        TraceWeaver.i(59719);
        boolean checkResult = list == null || list.isEmpty();
        TraceWeaver.o(59719);
        return checkResult;
    }
}
