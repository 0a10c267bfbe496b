/*
 * Stamps named points in time with SystemClock.uptimeMillis, which counts milliseconds since boot
 * and pauses in deep sleep, so the values only make sense as differences taken within one boot.
 * Each setter overwrites one field with the current uptime and returns the same instance, so calls
 * can be chained. The getters return the raw stamps, and two methods subtract start/end pairs. A
 * field holding 0 means it was never set, and finish() relies on that to fill in only the missing
 * ends.
 */
package app.httpdns.request

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Locale

class TimingRecorder {
    /**
     * Every mark starts at 0 and keeps it until its setter runs. A later call to the same setter
     * replaces the earlier stamp.
     */
    private var mark1 = 0L
    private var mark2 = 0L
    private var mark3 = 0L

    private var startTime = 0L
    private var endTime = 0L
    private var stageStart = 0L
    private var stageEnd = 0L

    private var mark8 = 0L
    private var mark9 = 0L
    private var mark10 = 0L
    private var mark11 = 0L
    private var mark12 = 0L
    private var mark13 = 0L
    private var mark14 = 0L
    private var mark15 = 0L
    private var mark16 = 0L



    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault())

    fun setStartTime(): TimingRecorder {
        startTime = currentUptime()
        return this
    }

    fun setEndTime(): TimingRecorder {
        endTime = currentUptime()
        return this
    }

    fun setStageStart(): TimingRecorder {
        stageStart = currentUptime()
        return this
    }

    fun setStageEnd(): TimingRecorder {
        stageEnd = currentUptime()
        return this
    }

    fun getStartTime() = startTime

    fun getEndTime() = endTime

    fun getStageStart() = stageStart

    fun getStageEnd() = stageEnd

    /**
     * This is a plain subtraction. With startTime 5000 and endTime never set, it returns -5000, so
     * call finish() first if the end may be missing.
     */
    fun getTotalDuration(): Long {
        return endTime - startTime
    }

    /**
     * If neither stage stamp was set, this returns 0 - 0 = 0.
     */
    fun getStageDuration(): Long {
        return stageEnd - stageStart
    }

    // Fills in the end marks that were not set yet with the current time
    fun finish(): TimingRecorder {
        // The time is read once, so when both ends are filled here they share the same timestamp.
        val now = currentUptime()
        if (endTime == 0L) {
            endTime = now
        }
        // The stage end is only filled when a stage was started. Otherwise the duration stays 0
        // instead of becoming the full uptime.
        if (stageStart > 0 && stageEnd == 0L) {
            stageEnd = now
        }
        return this
    }

    fun currentUptime(): Long = SystemClock.uptimeMillis()


    fun setMark12(): TimingRecorder {
        mark12 = currentUptime()
        return this
    }

    fun setMark13(): TimingRecorder {
        mark13 = currentUptime()
        return this
    }

    fun setMark14(): TimingRecorder {
        mark14 = currentUptime()
        return this
    }

    fun setMark15(): TimingRecorder {
        mark15 = currentUptime()
        return this
    }

    fun getMark12() = mark12

    fun getMark13() = mark13

    fun getMark14() = mark14

    fun getMark15() = mark15

    fun setMark8(): TimingRecorder {
        mark8 = currentUptime()
        return this
    }

    fun setMark9(): TimingRecorder {
        mark9 = currentUptime()
        return this
    }

    fun setMark10(): TimingRecorder {
        mark10 = currentUptime()
        return this
    }

    fun setMark11(): TimingRecorder {
        mark11 = currentUptime()
        return this
    }

    fun setMark16(): TimingRecorder {
        mark16 = currentUptime()
        return this
    }

    fun copyFrom(other: TimingRecorder?) {
        // A null source leaves every field unchanged. Otherwise all fields are overwritten,
        // including zeros that clear marks already set here.
        other ?: return
        mark1 = other.mark1
        mark2 = other.mark2
        mark3 = other.mark3
        startTime = other.startTime
        endTime = other.endTime
        stageStart = other.stageStart
        stageEnd = other.stageEnd
        mark8 = other.mark8
        mark9 = other.mark9
        mark10 = other.mark10
        mark11 = other.mark11
        mark12 = other.mark12
        mark13 = other.mark13
        mark14 = other.mark14
        mark15 = other.mark15
        mark16 = other.mark16
    }

    fun setMark1(): TimingRecorder {
        mark1 = currentUptime()
        return this
    }

    fun setMark2(): TimingRecorder {
        mark2 = currentUptime()
        return this
    }

    fun setMark3(): TimingRecorder {
        mark3 = currentUptime()
        return this
    }

    fun getMark8() = mark8

    fun getMark2() = mark2

    fun getMark3() = mark3
}
