/*
 * Supplies the current wall-clock time in milliseconds, reading a lazily created java.time Clock
 * on API 26 and above and System.currentTimeMillis on older devices.
 */
package com.heytap.common.util

import android.os.Build
import com.dalreren.perftest.trace.TraceWeaver
import java.time.Clock

object ClockUtils {

    private var clock: Any? = null

    /**
     * Returns the current time in milliseconds.
     */
    fun currentMillis(): Long {
        TraceWeaver.i(21922)
        var millis: Long
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val c = clock
            millis = if (c is Clock) {
                c.millis()
            } else {
                // The first call on API 26+ finds no clock yet, so it creates one and answers from
                // System.currentTimeMillis; later calls read the stored clock.
                initClock()
                System.currentTimeMillis()
            }
        } else {
            millis = System.currentTimeMillis()
        }
        TraceWeaver.o(21922)
        return millis
    }

    fun initClock() {
        TraceWeaver.i(21915)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (clock == null) {
                synchronized(ClockUtils::class.java) {
                    clock = Clock.systemDefaultZone()
                }
            }
        }
        TraceWeaver.o(21915)
    }
}
