/*
 * Answers whether the device is in sell mode by checking two system feature flags and logging the
 * answer.
 */
package com.oplus.play.core.util

import android.content.Context
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.content.OplusFeatureConfigManager

object SellModeUtils {

    init {
        TraceWeaver.i(102511)
        TraceWeaver.o(102511)
    }

    fun isSellMode(context: Context): Boolean {
        TraceWeaver.i(102515)
        // Either flag is enough, and an exception from either lookup gives false instead of
        // propagating.
        val sellMode = runCatching {
            OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.pms_sellmode") || context.packageManager.hasSystemFeature("oppo.specialversion.exp.sellmode")
        }.getOrDefault(false)
        QGLog.d("SellModeUtils", "isSellMode：$sellMode")
        TraceWeaver.o(102515)
        return sellMode
    }
}
