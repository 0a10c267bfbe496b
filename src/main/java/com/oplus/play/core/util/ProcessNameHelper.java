package com.oplus.play.core.util;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 进程信息工具类。
 * <p>
 * 在类加载时（static 初始化）一次性解析当前进程名称和后缀（":" 之后的部分，如 "push"；无 ":" 时为 "main"），
 * 供全局使用 isMainProcessFlag() 和 getProcessSuffix() 判断是否为主进程。
 * <p>
 * 进程名称解析策略（按优先级）：
 * 1. Android API 28+ 的 Application.getProcessName()
 * 2. 反射 ActivityThread.currentProcessName()
 * 3. 读取 /proc/&lt;pid&gt;/cmdline 文件
 * <p>
 * 主进程 vs 子进程区分：
 * - 进程名包含 ":" 后缀 → 子进程（如 "com.example.app:push"）
 * - 进程名不含 ":" 后缀 → 主进程（包名即进程名）
 */
public class ProcessNameHelper {
    /**
     * "not_init" remains if every strategy fails, and isMainProcess then stays true.
     */
    private static String processSuffix = "not_init";
    private static String processName = "not_init";
    private static boolean isMainProcess = true;

    static {
        TraceWeaver.i(103958);
        // This runs once at class load, and the values are never refreshed afterwards.
        init();
        TraceWeaver.o(103958);
    }

    /**
     * 通过 Android 官方 API 获取进程名（仅适用于 API 28+）。
     *
     * @return 进程名称，API < 28 时返回 null
     */
    private static String getProcessNameApi28() {
        TraceWeaver.i(103938);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            TraceWeaver.o(103938);
            return processName;
        }
        TraceWeaver.o(103938);
        return null;
    }

    /**
     * 读取 /proc/&lt;pid&gt;/cmdline 文件获取进程名。
     *
     * <p><b>使用场景：</b>作为前两种方式都失败时的回退方案。
     * <p><b>实现细节：</b>
     * <ul>
     *   <li>读取文件第一行（进程名）</li>
     *   <li>非空时 trim 首尾空白</li>
     *   <li>使用 try-with-resources 自动关闭文件句柄</li>
     * </ul>
     *
     * @return 进程名称，读取失败返回 null
     */
    private static String readProcessCmdline() {
        TraceWeaver.i(103950);
        // default actual process name
        String actualProcessName = null;
        final int pid = android.os.Process.myPid();
        // The arguments in cmdline are separated by NUL characters, and readLine does not split on
        // them. trim strips trailing NULs because it removes every character at or below a space.
        try(BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String cmdlineProcessName = reader.readLine();
            actualProcessName = cmdlineProcessName;
            if (!TextUtils.isEmpty(cmdlineProcessName)) {
                // trim space
                actualProcessName = cmdlineProcessName.trim();
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
            actualProcessName = null;
        }
        TraceWeaver.o(103950);
        return actualProcessName;
    }

    /**
     * 通过反射调用 ActivityThread.currentProcessName() 获取进程名。
     *
     * <p><b>说明：</b>
     * <ul>
     *   <li>该方法在 Android 源码中存在但无公开 API</li>
     *   <li>通过反射访问以突破访问限制</li>
     * </ul>
     *
     * @return 进程名称，反射失败或结果不是字符串时返回 null
     */
    private static String getProcessNameReflect() {
        TraceWeaver.i(103943);
        // use ActivityThread#currentProcessName through reflect
        try {
            // Passing false for initialize avoids running the class's static initializer.
            final Class<?> strictModeClass = Class.forName(
                    "android.app.ActivityThread",
                    false, /* initialize */
                    Application.class.getClassLoader());
            final Method getProcessNameMethod =
                    strictModeClass.getDeclaredMethod("currentProcessName");
            getProcessNameMethod.setAccessible(true);
            final Object reflectedName = getProcessNameMethod.invoke(null);
            if (reflectedName instanceof String) {
                TraceWeaver.o(103943);
                return (String) reflectedName;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        TraceWeaver.o(103943);
        return null;
    }

    /**
     * 获取进程名称（三种方案的组合）。
     *
     * <p><b>回退链：</b>
     * <ol>
     *   <li>尝试 Android API 28+ 的 Application.getProcessName()</li>
     *   <li>回退到反射 ActivityThread</li>
     *   <li>最后读取 /proc/&lt;pid&gt;/cmdline</li>
     * </ol>
     *
     * @return 进程名称或 null（三个方案都失败时）
     */
    private static String resolveProcessName() {
        TraceWeaver.i(103930);
        String processName = getProcessNameApi28();
        // An empty name counts as failure, so the next strategy is tried.
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameReflect();

            if (TextUtils.isEmpty(processName)) {
                processName = readProcessCmdline();
            }
        }
        TraceWeaver.o(103930);
        return processName;
    }

    /**
     * 初始化进程信息（从 static 块调用）。
     *
     * <p><b>解析步骤：</b>
     * <ol>
     *   <li>调用 resolveProcessName() 获取进程名</li>
     *   <li>查找进程名中最后一个 ":" 的位置</li>
     *   <li>有 ":" 表示子进程 → 后缀为 ":" 后的部分；无 ":" 表示主进程 → 后缀为 "main"</li>
     *   <li>后缀等于 "main" 时判定为主进程</li>
     * </ol>
     */
    private static void init() {
        TraceWeaver.i(103924);
        processName = resolveProcessName();
        if (!TextUtils.isEmpty(processName)) {
            // 子进程的ProcessName是以: 用于区分的
            int titleIndex = processName.lastIndexOf(":");
            if (titleIndex >= 0) {
                processSuffix = processName.substring(titleIndex + 1);
            } else {
                processSuffix = "main";
            }
            // A name ending in ":main" would also be treated as the main process.
            isMainProcess = "main".equals(processSuffix);
        }
        TraceWeaver.o(103924);
    }

    /**
     * @return 完整进程名（包名 + 子进程后缀，如 "com.example.app:push"）
     */
    public static String getProcessName() {
        TraceWeaver.i(103921);
        String result = processName;
        TraceWeaver.o(103921);
        return result;
    }

    /** @return 进程后缀：":" 之后的部分（如 "push"），或 "main" 表示主进程 */
    public static String getProcessSuffix() {
        TraceWeaver.i(103917);
        String result = processSuffix;
        TraceWeaver.o(103917);
        return result;
    }

    /** @return 当前进程是否为主进程 */
    public static boolean isMainProcessFlag() {
        TraceWeaver.i(103914);
        boolean isMainProcessFlag = isMainProcess;
        TraceWeaver.o(103914);
        return isMainProcessFlag;
    }
}
