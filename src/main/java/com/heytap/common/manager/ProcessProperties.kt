/*
 * Works out the name of the current process and, from it, a per-process preferences name built
 * from a fixed base, the appIdSuffix passed to the constructor, and a process flag. The process
 * name is resolved once, lazily, through four fallbacks tried in order:
 * Application.getProcessName, ActivityThread.currentProcessName via reflection, the
 * ActivityManager process list matched by pid, and /proc/<pid>/cmdline. processFlag is recomputed
 * on every read from that cached name, while prefName caches its first result. Every method
 * brackets its work with a TraceWeaver.i/o pair using one id.
 */
package com.heytap.common.manager

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.heytap.common.util.intOrZero
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2 as Logger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import android.app.ActivityManager

class ProcessProperties(val context: Context, val logger: Logger?, appIdSuffix: String) {

    private val tag = "properties"

    private val prefNameBase = "pref_net_okhttp_v2"

    /**
     * Example: with appIdSuffix "_a", a process named "com.app:push:1" gives the flag "push_1" and
     * the name "pref_net_okhttp_v2_a_push_1". The main process "com.app" has no flag and gives
     * "pref_net_okhttp_v2_a".
     */
    private val prefNameLazy = lazy {

        TraceWeaver.i(18309)
        if (processFlag != null) {
            prefNameBase + appIdSuffix + "_" + processFlag
        } else {
            // 无进程标识时不加后缀
            prefNameBase + appIdSuffix
        }.also {
            TraceWeaver.o(18309)
        }
    }

    /**
     * The result is cached even when null or empty and is logged only on this first resolution.
     */
    private val processNameLazy = lazy {
        TraceWeaver.i(18333)
        resolveProcessName(this.context).also {
            this.logger?.info(tag, "buildProperties process($it)")
        }.also {
            TraceWeaver.o(18333)
        }

    }

    /**
     * The first non-empty result wins. The /proc read is the last resort, and its result is
     * returned as-is even when null or empty.
     */
    private fun resolveProcessName(context: Context): String? {
        TraceWeaver.i(18394)
        var processName = getSystemProcessName()

        if (!TextUtils.isEmpty(processName)) {
            TraceWeaver.o(18394)
            return processName
        }
        processName = getCurrentProcessName()
        if (!TextUtils.isEmpty(processName)) {
            TraceWeaver.o(18394)
            return processName
        }
        processName = getProcessNameFromActivityManager(context)
        if (!TextUtils.isEmpty(processName)) {
            TraceWeaver.o(18394)
            return processName
        }
        processName = readProcessNameFromProc(context)
        TraceWeaver.o(18394)
        return processName

    }

    fun getSystemProcessName(): String? {
        TraceWeaver.i(18403)
        // Application.getProcessName exists only from API 28 (P), so older devices fall through to
        // the reflective lookup.
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            null
        }
        TraceWeaver.o(18403)
        return processName

    }



    fun getCurrentProcessName(): String? {
        TraceWeaver.i(18412)
        var processName: String? = null
        try {
            // Passing false loads the class without running its static initializers. Any failure,
            // including a missing method, is printed and yields null.
            val activityThread = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val method = activityThread.getDeclaredMethod("currentProcessName", *arrayOfNulls<Class<*>?>(0))
            method.isAccessible = true
            val name = method.invoke(null)
            if (name is String) {
                processName = name
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        TraceWeaver.o(18412)
        return processName

    }

    private fun getProcessNameFromActivityManager(
            context: Context
    ): String? {
        TraceWeaver.i(18420)
        try {
            val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The list may be null, in which case the loop is skipped. Because this return leaves
            // the whole method from inside forEach, the trace is closed just before it.
            manager.runningAppProcesses?.forEach {
                if (it.pid == Process.myPid()) {
                    TraceWeaver.o(18420)
                    return it.processName
                }
            }

        } catch (_: Throwable) {

        }
        TraceWeaver.o(18420)
        return null
    }

    private fun readProcessNameFromProc(context: Context): String? {
        TraceWeaver.i(18430)
        val pid: Int = Process.myPid()
        var processName: String? = null
        var bufferedReader: BufferedReader? = null
        try {
            // cmdline holds the process name followed by NUL bytes. The trim predicate it <= ' '
            // strips those NULs along with ordinary whitespace.
            bufferedReader = BufferedReader(FileReader("/proc/${pid}/cmdline"))
            processName = bufferedReader.readLine()
            if (processName != null && !TextUtils.isEmpty(processName)) {
                /* 去除首尾空白字符 */
                processName = processName.trim { it <= ' ' }
            }

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            // Closes the reader on both the success and the failure path. A close error is only
            // printed and does not replace the name already read.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        TraceWeaver.o(18430)
        return processName
    }

    val prefName: String
        get() {
            TraceWeaver.i(18376)
            return prefNameLazy.value.also {
                TraceWeaver.o(18376)
            }
        }

    val processName: String?
        get() {
            TraceWeaver.i(18382)
            return processNameLazy.value.also {
                TraceWeaver.o(18382)
            }
        }

    /**
     * 获取进程标识，用于区分存储SP
     */
    val processFlag: String?
        get() {
            TraceWeaver.i(18388)
            var processFlag: String? = null
            // A result of 0 or less means there is no flag. A name with no colon gives -1 from
            // indexOf, and a leading colon at index 0 is also rejected.
            val colonIndex = processName?.indexOf(":").intOrZero()
            if (colonIndex > 0) {
                // Keeps everything after the first colon and turns any further colons into
                // underscores, so "com.app:push:1" yields "push_1".
                processFlag = processName!!.substring(colonIndex + 1).replace(Regex(":"), "_")
                logger?.info(tag, "buildProperties processFlag ($processFlag)")
            }
            TraceWeaver.o(18388)
            return processFlag
        }
}
