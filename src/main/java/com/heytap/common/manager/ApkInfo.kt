/*
 * Reads the app's own package and application records from PackageManager once, on first use, and
 * serves the package name and version name from them, along with the device brand and model from
 * Build. Each lookup sits behind a Kotlin lazy, so it runs at most once per instance. A failed
 * lookup is logged and cached as null, and the string getters then fall back to "0". Each computed
 * block is bracketed by a TraceWeaver.i/o pair with a matching id.
 */
package com.heytap.common.manager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2 as Logger
import appinfo.AppInfo

class ApkInfo(
    context: Context,
    private val logger: Logger?
) : AppInfo {
    private val tag = "Util"

    private val appContext = context

    private val buildDisplayIdKey = "ro.build_bak.display.id"

    /**
     * Runs with flags 0 on the first read of packageInfo. Any Throwable is logged at debug level
     * and leaves the cached value null, so later reads do not retry the query.
     */
    private val packageInfoLazy: Lazy<PackageInfo?> = lazy {
        TraceWeaver.i(20477)
        var info: PackageInfo? = null
        try {
            info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        } catch (throwable: Throwable) {
            logger?.d(tag, "Failed to get PackageInfo", throwable)
        }
        info.also {
            TraceWeaver.o(20477)
        }
    }

    /**
     * GET_META_DATA is requested so the cached ApplicationInfo carries the manifest meta-data. As
     * with packageInfoLazy, a failure is logged and cached as null.
     */
    private val applicationInfoLazy: Lazy<ApplicationInfo?> = lazy {
        TraceWeaver.i(20436)
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = appContext.packageManager.getApplicationInfo(
                appContext.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (throwable: Throwable) {
            logger?.d(tag, "Failed to get ApplicationInfo", throwable)
        }
        applicationInfo.also {
            TraceWeaver.o(20436)
        }
    }

    // 无法获取 ApplicationInfo 时视为可调试
    private val debuggableLazy: Lazy<Boolean>  = lazy {
        TraceWeaver.i(20457)
        // The result is true unless the flag is known to be clear. With no ApplicationInfo, null
        // != true gives true. With FLAG_DEBUGGABLE set, the inner test is false and false != true
        // gives true. Only with the flag clear does true != true give false.
        return@lazy (applicationInfo?.run {
            (flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
        } != true).also {
            TraceWeaver.o(20457)
        }
    }

    private val applicationInfo: ApplicationInfo?
        get() {
            TraceWeaver.i(20514)
            return applicationInfoLazy.value.also {
                TraceWeaver.o(20514)
            }
        }

    private val packageInfo: PackageInfo?
        get() {
            TraceWeaver.i(20507)
            return packageInfoLazy.value.also {
                TraceWeaver.o(20507)
            }
        }

    override val packageName: String
        get() = packageInfo?.packageName ?: "0"

    override val versionName: String
        get() = packageInfo?.versionName ?: "0"

    override val brand: String
        get() = Build.BRAND

    override val model: String
        get() = Build.MODEL
}
