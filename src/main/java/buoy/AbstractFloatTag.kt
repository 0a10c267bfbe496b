/*
 * Decides whether a float tag may show at a position by comparing the stored close-button time
 * with the end of yesterday. It reacts to buoy actions by making the current tag visible again and
 * requesting tag info from FloatTagManager.
 */
package buoy

import buoy.AbstractBuoyView.BuoyActionListener
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import java.util.Calendar
import logging.Logger2

abstract class AbstractFloatTag : BuoyDisplayPolicy, BuoyActionListener {

    init {
        TraceWeaver.i(88910)
        TraceWeaver.o(88910)
    }

    override fun canShow(pos: Int): Boolean {
        TraceWeaver.i(88914)
        // The key is per position: pos 2 reads close_btn_time2, and the default 0 means never
        // closed, so the tag shows.
        val last = PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp())
            .getValue("close_btn_time$pos", 0L) as Long
        return if (last > 0) {
            Logger2.log("FloatTagManager", "getLastDayMaxTime() = $lastDayMaxTime lastTime = $last")
           TraceWeaver.o(88914)
           // True only if the close happened before today. A close yesterday at 15:00 gives last <
           // yesterdayEnd, so the tag shows; a close today at 10:00 hides it until tomorrow.
           return lastDayMaxTime > last
        } else {
            TraceWeaver.o(88914)
            true
        }
    }

    private val lastDayMaxTime: Long
        get() {
            TraceWeaver.i(88918)
            val today = Calendar.getInstance()
            today[Calendar.HOUR_OF_DAY] = 23
            today[Calendar.MINUTE] = 59
            today[Calendar.SECOND] = 59
            // Today at 23:59:59 minus 86,400,000 ms (one day) gives yesterday at 23:59:59, with
            // the milliseconds left at their current value.
            val yesterdayEnd = today.time.time - 86400000L
        TraceWeaver.o(88918)
            return yesterdayEnd
        }

    override fun onAction(action: Int) {
        TraceWeaver.i(88919)
        // Only actions 1 and 3 are handled, and any other value does nothing.
        when (action) {
            1 -> {
                FloatTagManager.currentTag?.controller?.setVisible(true)
                FloatTagManager.getFloatTagInfoByType(4)
            }

            3 -> {
                FloatTagManager.currentTag?.controller?.setVisible(true)
                FloatTagManager.getFloatTagInfoByType(1)
            }
        }
        TraceWeaver.o(88919)
    }
}
