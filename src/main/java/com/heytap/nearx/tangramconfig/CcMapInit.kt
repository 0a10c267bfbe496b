/*
 * Acts as a factory function that returns a new, empty concurrent map from build keys to weakly
 * held config controllers, one fresh map per call.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.device.BuildKey
import com.dalreren.perftest.trace.TraceWeaver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object CcMapInit : () -> ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>> {
    init {
        TraceWeaver.i(20106)
        TraceWeaver.o(20106)
    }
    override fun invoke(): ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>> {
        TraceWeaver.i(20093)
        // The weak values do not keep a controller alive once nothing else references it.
        val map = ConcurrentHashMap<BuildKey, WeakReference<TangramConfigCtrl>>()
        TraceWeaver.o(20093)
        return map
    }
}
