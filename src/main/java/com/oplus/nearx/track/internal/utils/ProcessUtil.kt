/*
 * Finds the name of the current process and whether it is the app's main process. processName
 * tries four sources in turn and caches the first non-empty answer in a volatile field:
 * Application.getProcessName, reflection on ActivityThread, /proc/<pid>/cmdline, then
 * ActivityManager's running processes. safeProcessName reshapes that name into a suffix form.
 * isMainProcess compares the package name with it once through a lazy value, and every path reads
 * the context from GlobalConfigHelper.
 */
package com.oplus.nearx.track.internal.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.heytap.common.util.intOrZero
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.io.BufferedReader
import java.io.FileReader

object ProcessUtil {
    /**
     * Computed on the first isMainProcess call and kept afterwards, since the default lazy is
     * synchronized and caches its result.
     */
    private val mainProcessLazy =
        kotlin.lazy<Boolean> {
            TraceWeaver.i(53125)
            val isMain = GlobalConfigHelper.getContext().packageName == processName
            TraceWeaver.o(53125)
            isMain
        }

    /**
     * Empty means not yet resolved. The check and set in processName are not locked, so concurrent
     * first calls may each run the lookup chain.
     */
    @Volatile
    private var cachedProcessName: String = ""

    /**
     * @return 如：com.example.app | com.example.app:widget
     */
    private val processNameFromRunningApps: String
        get() {
            TraceWeaver.i(53148)
            // Starts as the package name, so a missing pid, a null process list or a failing
            // service still yields the package name rather than an empty string.
            var processName = GlobalConfigHelper.getContext().packageName
            try {
                val pid = Process.myPid()
                val aliveApps =
                    (
                        GlobalConfigHelper.getContext()
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    ).runningAppProcesses
                for (info in aliveApps) {
                    if (info.pid == pid) {
                        processName = info.processName
                        break
                    }
                }
            } catch (th: Throwable) {
                // if fail
            }
            TraceWeaver.o(53148)
            return processName
        }
    private val processNameByRef: String
        get() {
            TraceWeaver.i(53175)
            val procName =
                kotlin.runCatching {
                    // Loads ActivityThread without initializing it and calls its static
                    // currentProcessName. Any failure, or a non-String result, gives an empty
                    // string.
                    Class
                        .forName(
                            "android.app.ActivityThread",
                            false,
                            Application::class.java.classLoader
                        )
                        .getDeclaredMethod("currentProcessName")
                        .apply { isAccessible = true }
                        .invoke(null) as? String ?: ""
                }.getOrDefault("")
            if (procName.isEmpty()) {
                getLogger().debug("TrackExt", "ProcessName get by Cmd is $procName")
            }
            TraceWeaver.o(53175)
            return procName
        }
    private val processNameByApplication: String?
        get() {
            TraceWeaver.i(53169)
            var procName: String? = null
            // Application.getProcessName exists only from API 28. Below that, this source returns
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                procName = Application.getProcessName()
                if (procName != null) {
                    getLogger().debug("TrackExt", "ProcessName get by Application is $procName")
                }
            }
            TraceWeaver.o(53169)
            return procName
        }

    // 读取进程名字 /proc/pid/cmdline
    private val processNameFromCmdline: String
        get() {
            TraceWeaver.i(53181)
            var inBuffer: BufferedReader? = null
            var procName: String
            try {
                inBuffer =
                    BufferedReader(
                        FileReader("/proc/" + Process.myPid().toString() + "/cmdline")
                    )
                procName = inBuffer.readLine()
                if (!TextUtils.isEmpty(procName)) {
                    // Strips characters at or below a space from both ends, which includes the NUL
                    // bytes that terminate cmdline entries.
                    procName = procName.trim { it <= ' ' }
                }
            } catch (th: Exception) {
                // A read error makes this source report empty, so processName moves on to the next
                // fallback.
                procName = ""
            } finally {
                try {
                    inBuffer?.close()
                } catch (e: Exception) {
                    // 忽略异常
                }

            }
            if (procName.isEmpty()) {
                getLogger().debug("TrackExt", "ProcessName get by Cmd is $procName")
            }
            TraceWeaver.o(53181)
            return procName
        }

/** 格式化进程名称, 将":"替换为"_" */
val safeProcessName: String
    get() {
        TraceWeaver.i(53155)
        val originProcessName = processName
        return try {
            var procName = originProcessName
            // For "com.example.app:widget" the index is 15, giving "widget". Further colons become
            // underscores, so "a:b:c" gives "b_c". A name without a colon has indexOf -1, is not
            // above zero, and is returned whole.
            val index = procName.indexOf(":").intOrZero()
            if (index > 0) {
                procName = procName.substring(index + 1).replace(":".toRegex(), "_")
            }
            TraceWeaver.o(53155)
            procName
        } catch (th: Throwable) {
            TraceWeaver.o(53155)
            originProcessName
        }
    }

/** 获取当前进程名称 */
val processName: String
    get() {
        TraceWeaver.i(53163)
        if (!cachedProcessName.isEmpty()) {
            TraceWeaver.o(53163)
            return cachedProcessName
        }

        // Sources are tried from cheapest to most expensive, and each later one runs only while
        // the cache is still empty.
        cachedProcessName = processNameByApplication ?: ""
        // 尝试用反射获取进程的名称
        if (cachedProcessName.isEmpty()) {
            cachedProcessName = processNameByRef
        }
        // 尝试用Cmdline获取进程的名称
        if (cachedProcessName.isEmpty()) {
            cachedProcessName = processNameFromCmdline
        }
        // 尝试用活动进程信息获取进程的名称
        if (cachedProcessName.isEmpty()) {
            // The last source falls back to the package name, so the chain ends with a non-empty
            // name whenever the package name itself is non-empty.
            cachedProcessName = processNameFromRunningApps
            getLogger().debug("TrackExt", "get ProcessName by runningAppProcesses is $cachedProcessName")
        }
        TraceWeaver.o(53163)
        return cachedProcessName
    }

/** 判断是不是在主进程 */
fun isMainProcess(): Boolean {
    TraceWeaver.i(53144)
    val booleanValue = mainProcessLazy.value
    TraceWeaver.o(53144)
    return booleanValue
}
}
