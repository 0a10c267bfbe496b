/*
 * Keeps welfare-related flags in the "new_welfare" MMKV store, both defaulting to false.
 */
package com.oplus.play.middleware.comp.common.util.mmkv

import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.mmkv.MmkvHolder
import com.oplus.play.core.mmkv.MmkvManager
import com.oplus.play.core.mmkv.mmkvBoolean
import com.tencent.mmkv.MMKV

object NewWelfareSpUtils : MmkvHolder {

    // the key is built on each access from the current device id
    var iSWelfareTabRedDotShowed: Boolean by mmkvBoolean(
        { "iSWelfareTabRedDotShowed_" + StatContext.getInstance().deviceId },
        false
    )

    /**
     * Uses the same per-device key scheme as the red-dot flag, so a different device id reads a
     * fresh false.
     */
    var isGameCoinConvertComplete: Boolean by mmkvBoolean(
        { "isGameCoinConvertComplete_" + StatContext.getInstance().deviceId },
        false
    )

    /**
     * MmkvManager.openMmkv is called on every read of this property and is not cached here.
     */
    override val mmkv: MMKV?
        get() {
            TraceWeaver.i(94968)
            val mmkv = MmkvManager.openMmkv("new_welfare")
            TraceWeaver.o(94968)
            return mmkv
        }
}
