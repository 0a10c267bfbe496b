/*
 * Supplies device ids as a StdId read from DeviceIdProvider, optionally mirrored in the default
 * shared preferences so that a value is available before the provider has answered. getStdId
 * builds on the calling thread when nothing is held in memory. getCachedStdId first serves the
 * stored strings and then hands a build to TrackEnvironment.execute. Both paths meet in
 * buildStdId, which locks on the instance and skips the work once stdId is set, so repeated or
 * concurrent calls stop querying the provider after one succeeds.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import stdid.DeviceIdProvider

internal class DefaultApkBuildInfo : ApkBuildInfo2 {
    constructor(context: Context, enableCacheStdid: Boolean) {
        TraceWeaver.i(37756)
        this.context = context
        this.enableCacheStdid = enableCacheStdid
        TraceWeaver.o(37756)
    }

    /**
     * Neither plain getter consults stdId. The ids are only available through getStdId or
     * getCachedStdId.
     */
    override fun getOuid(): String {
        TraceWeaver.i(37767)
        val ouid = ""
        TraceWeaver.o(37767)
        return ouid
    }

    override fun getDuid(): String {
        TraceWeaver.i(37774)
        val duid = ""
        TraceWeaver.o(37774)
        return duid
    }

    override fun getCachedStdId(): StdId? {
        TraceWeaver.i(37777)
        // This runs only when caching is on and nothing is held in memory. Once stdId is set, the
        // method is a plain read.
        if (enableCacheStdid && stdId == null) {
            val duid: String? = SharePreferenceHelper.getDefaultPreference().getString(duidKey, "")
            val ouid: String? = SharePreferenceHelper.getDefaultPreference().getString(ouidKey, "")

            // Either id alone is enough: a cached duid "abc" with a blank ouid gives StdId("abc",
            // ""). With both blank, this call returns null.
            if (!duid.isNullOrBlank() || !ouid.isNullOrBlank()) {
                stdId = StdId(duid, ouid)
            }
            // The build is scheduled even when cached values were found, so the stored ids get
            // refreshed from the provider. Each call that still sees null schedules another build,
            // and the null check in buildStdId turns the extra ones into no-ops.
            TrackEnvironment.execute {
                buildStdId()
            }
        }
        val stdId = stdId
        TraceWeaver.o(37777)
        return stdId
    }

    private val tag = "DefaultApkBuildInfo"

    /**
     * Shared by both getters. It is set from the cache or by buildStdId and is never reset to
     * null.
     */
    private var stdId: StdId? = null

    private val context: Context
    private val enableCacheStdid: Boolean
    private val duidKey = "duid"
    private val ouidKey = "ouid"



    /**
     * 返回StdId
     */
    override fun getStdId(): StdId? {
        TraceWeaver.i(37787)
        val stdId = stdId
        // When nothing is held, the build runs synchronously on the caller's thread and may wait
        // on the instance lock. The result stays null if the provider is unsupported.
        if (stdId != null) {
            TraceWeaver.o(37787)
            return stdId
        }
        buildStdId()
        val v = this.stdId
        TraceWeaver.o(37787)
        return v
    }

    private fun buildStdId() {
        TraceWeaver.i(37794)
        synchronized(this) {
            // Re-checked under the lock, because a build that finished while this thread waited
            // leaves nothing to do.
            if (stdId != null) {
                TrackEnvironment.getLogTag().debug(tag, "StdIDSDK buildStdId but stdId is not null")
            } else {
                val start = android.os.SystemClock.elapsedRealtime()
                val duid: String
                val ouid: String
                DeviceIdProvider.init(context)
                if (DeviceIdProvider.isSupported()) {
                    duid = DeviceIdProvider.getDuid(context)
                    // The ouid is fetched only when its status reports true. Otherwise an empty
                    // ouid is stored alongside the duid.
                    ouid = if (DeviceIdProvider.getOuidStatus(context)) {
                        DeviceIdProvider.getOuid(context)
                    } else {
                        TrackEnvironment.getLogTag().debug(tag,
                                "getOUIDStatus is [${DeviceIdProvider.getOuidStatus(context)}]")
                        ""
                    }
                    stdId = StdId(duid, ouid)
                    if (enableCacheStdid) {
                        // Only changed values are written, so an unchanged id costs a read but no
                        // preference write.
                        if (!SharePreferenceHelper.getDefaultPreference().getString(duidKey, "").equals(duid)) {
                            SharePreferenceHelper.getDefaultPreference().putString(duidKey, duid)
                        }
                        if (!SharePreferenceHelper.getDefaultPreference().getString(ouidKey, "").equals(ouid)) {
                            SharePreferenceHelper.getDefaultPreference().putString(ouidKey, ouid)
                        }
                    }
                    if (GlobalConfigHelper.isDebugLogEnabled()) {
                        TrackEnvironment.getLogTag().debug(tag, "stdId=[$stdId]")
                    }
                } else {
                    // On an unsupported device stdId stays null, so later calls try again.
                    TrackEnvironment.getLogTag().warn(tag,
                            "StdIDSDK isSupported[${DeviceIdProvider.isSupported()}]")
                }
                // The provider is released after init whichever way the support check went.
                DeviceIdProvider.release(context)
                TrackEnvironment.getLogTag().debug(tag,
                        "StdIDSDK get time=[${android.os.SystemClock.elapsedRealtime() - start}]")
            }
        }
        TraceWeaver.o(37794)
    }
}
