/*
 * Hands out SharePreferenceStore instances, one per appId plus one default store. It picks
 * PreferenceImpl when GlobalConfigHelper reports multi-process mode and SharePreferenceProcessImpl
 * otherwise. Names start from the configured prefix plus "track_preference", and a non-main
 * process in multi-process mode appends its process name so it gets its own file. Per-app stores
 * are cached in a ConcurrentHashMap, while the default store and the context are created lazily on
 * first use.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.ProcessUtil

import java.util.concurrent.ConcurrentHashMap

/** sharedPreference管理类 */
object SharePreferenceHelper {

    /**
     * The prefix is read once, when the object is first initialized.
     */
    private var preferenceName = GlobalConfigHelper.getPreferencePrefix() + "track_preference"
    private val multiProcess = GlobalConfigHelper.isMultiProcess()

    private val instanceCache = ConcurrentHashMap<Long, SharePreferenceStore>()
    /**
     * For example, prefix "x_" in non-main process "p" under multi-process mode gives
     * "x_track_preference_p"; otherwise the name is "x_track_preference".
     */
    private val processPreferenceName: String =
        if (!ProcessUtil.isMainProcess() && multiProcess) {
            preferenceName + "_" + ProcessUtil.safeProcessName
        } else {
            preferenceName
        }

    private val contextLazy: Lazy<Context> = lazy {
        TraceWeaver.i(48917)
        val context = GlobalConfigHelper.getContext()
        TraceWeaver.o(48917)
        context
    }

    private val preferenceImplLazy: Lazy<SharePreferenceStore> = lazy {
        TraceWeaver.i(48943)
        val preferenceImpl = PreferenceImpl(getContext(), processPreferenceName)
        TraceWeaver.o(48943)
        preferenceImpl
    }

    private val processImplLazy: Lazy<SharePreferenceStore> = lazy {
        TraceWeaver.i(48973)
        val processImpl = SharePreferenceProcessImpl(getContext(), processPreferenceName)
        TraceWeaver.o(48973)
        processImpl
    }

    @JvmStatic
    fun getPreference(appId: Long): SharePreferenceStore {
        TraceWeaver.i(49046)
        // A cache hit returns at once; a miss goes through getOrCreateImpl.
        var store = instanceCache[appId]
        if (store == null) {
            store = getOrCreateImpl(appId)
        }
        TraceWeaver.o(49046)
        return store
    }

    private fun getOrCreateImpl(appId: Long): SharePreferenceStore {
        TraceWeaver.i(49062)
        // If two threads race, both may build a store, but putIfAbsent keeps the first one and
        // both callers read that same cached instance back.
        if (instanceCache[appId] == null) {
            instanceCache.putIfAbsent(
                appId, if (multiProcess) PreferenceImpl(
                    GlobalConfigHelper.getContext(), buildPreferenceName(appId)
                ) else SharePreferenceProcessImpl(
                    GlobalConfigHelper.getContext(), buildPreferenceName(appId)
                )
            )
        }
        val store = instanceCache[appId]!!
        TraceWeaver.o(49062)
        return store
    }

    /**
     * For appId 42 this gives "x_track_preference_42" in the main process and
     * "x_track_preference_p_42" in non-main process "p" under multi-process mode.
     */
    private fun buildPreferenceName(appId: Long): String {
        TraceWeaver.i(49056)
        var processName: String
        if (!ProcessUtil.isMainProcess() && multiProcess) {
            processName = ProcessUtil.safeProcessName
            processName = "${preferenceName}_${processName}_$appId"
        } else {
            processName = "${preferenceName}_$appId"
        }
        TraceWeaver.o(49056)

        return processName
    }

    @JvmStatic
    fun getDefaultPreference(): SharePreferenceStore {
        TraceWeaver.i(49044)
        // The default store uses processPreferenceName, which has no appId suffix, so it is a
        // separate file from every per-app store.
        val sharePreferenceStore = if (multiProcess) getPreferenceImpl() else getProcessPreferenceImpl()
        TraceWeaver.o(49044)
        return sharePreferenceStore
    }

    private fun getContext(): Context {
        TraceWeaver.i(49023)
        val context = contextLazy.value
        TraceWeaver.o(49023)
        return context
    }

    private fun getPreferenceImpl(): SharePreferenceStore {
        TraceWeaver.i(49029)
        val preferenceImpl = preferenceImplLazy.value
        TraceWeaver.o(49029)
        return preferenceImpl
    }

    private fun getProcessPreferenceImpl(): SharePreferenceStore {
        TraceWeaver.i(49036)
        val processImpl = processImplLazy.value
        TraceWeaver.o(49036)
        return processImpl
    }

}
