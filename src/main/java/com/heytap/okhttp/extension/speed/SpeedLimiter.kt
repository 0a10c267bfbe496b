/*
 * Paces upload and download traffic by reserving a future time slot for each chunk of bytes and
 * sleeping the caller's thread while that slot is a second or more away. Each direction keeps its
 * own next-slot timestamp. throttleUp and throttleDown advance it under the object's lock, while
 * waitUp and waitDown only wait on it. A fixed speed above zero overrides the fractional limit.
 * Without one, the caller's speed is raised to a floor and then scaled by the limit.
 */
package com.heytap.okhttp.extension.speed

import android.os.SystemClock
import com.dalreren.perftest.trace.TraceWeaver

/**
 * The parameters shadow the fields of the same names and init copies them in, so the defaults
 * (limits 1.0, speeds 0) leave both directions unthrottled.
 */
class SpeedLimiter(
    upLimit: Double = 1.0,
    downLimit: Double = 1.0,
    upSpeed: Long = 0,
    downSpeed: Long = 0,
    minUpSpeed: Long = 1024,
    minDownSpeed: Long = 1024
) {
    /**
     * Fraction applied to the floored caller speed when no fixed upSpeed is set. Every field is
     * volatile so that writes from one thread are seen by others.
     */
    @Volatile
    private var upLimit: Double = 0.0

    @Volatile
    private var downLimit: Double = 0.0

    @Volatile
    private var upSpeed: Long = 0

    @Volatile
    private var downSpeed: Long = 0

    @Volatile
    private var minUpSpeed: Long = 0

    @Volatile
    private var minDownSpeed: Long = 0

    /**
     * System.nanoTime value at which the last reserved download slot ends. It starts at 0, so the
     * first throttle call moves it to the current time.
     */
    @Volatile
    private var downNextTime: Long = 0

    @Volatile
    private var upNextTime: Long = 0

    init {
        TraceWeaver.i(23168)
        this.upLimit = upLimit
        this.downLimit = downLimit
        this.upSpeed = upSpeed
        this.downSpeed = downSpeed
        this.minUpSpeed = minUpSpeed
        this.minDownSpeed = minDownSpeed
        TraceWeaver.o(23168)
    }

    fun getDownLimit(): Double {
        TraceWeaver.i(23189)
        val downLimit = this.downLimit
        TraceWeaver.o(23189)
        return downLimit
    }

    fun getUpLimit(): Double {
        TraceWeaver.i(23179)
        val upLimit = this.upLimit
        TraceWeaver.o(23179)
        return upLimit
    }

    /**
     * A limit below 1.0 or any positive fixed speed counts as limited. For example, downLimit 0.5
     * gives 0.5 > Double.MIN_VALUE, which is true, while a limit of 1.0 with downSpeed 0 gives
     * false.
     */
    fun isDownLimited(): Boolean {
        TraceWeaver.i(23236)
        val limited = 1.0 - downLimit > Double.MIN_VALUE || downSpeed > 0L
        TraceWeaver.o(23236)
        return limited
    }

    fun isUpLimited(): Boolean {
        TraceWeaver.i(23241)
        val limited = 1.0 - upLimit > Double.MIN_VALUE || upSpeed > 0L
        TraceWeaver.o(23241)
        return limited
    }

    fun setDownLimit(limit: Double) {
        TraceWeaver.i(23194)
        this.downLimit = limit
        TraceWeaver.o(23194)
    }

    fun setDownSpeed(speed: Long) {
        TraceWeaver.i(23215)
        this.downSpeed = speed
        TraceWeaver.o(23215)
    }

    fun setMinDownSpeed(speed: Long) {
        TraceWeaver.i(23232)
        this.minDownSpeed = speed
        TraceWeaver.o(23232)
    }

    fun setMinUpSpeed(speed: Long) {
        TraceWeaver.i(23224)
        this.minUpSpeed = speed
        TraceWeaver.o(23224)
    }

    fun setUpLimit(limit: Double) {
        TraceWeaver.i(23184)
        this.upLimit = limit
        TraceWeaver.o(23184)
    }

    fun setUpSpeed(speed: Long) {
        TraceWeaver.i(23204)
        this.upSpeed = speed
        TraceWeaver.o(23204)
    }

    // Reserves a time slot for the transferred bytes, then sleeps while the slot lies a second or more ahead.
    fun throttleDown(speed: Long, length: Long) {
        TraceWeaver.i(23261)
        // && binds tighter than ||, so this runs when a caller speed is given and the fraction is
        // below 1.0, or whenever a fixed download speed is set.
        if (speed > 0L && !(downLimit >= 1.0) || downSpeed > 0L) {
            val currentSpeed = downSpeed
            // Speed 500 with minDownSpeed 1024 and downLimit 0.5 gives rate 512 per second.
            val rate: Double =
                (if (currentSpeed > 0) currentSpeed else Math.max(speed, minDownSpeed)) * if (currentSpeed > 0) 1.0 else downLimit
            // Nanoseconds the chunk may take: length 4096 at rate 2048 gives 2,000,000,000.
            val interval = (length * 1000000000L / rate).toLong()
            synchronized(this) {
                // The slot moves forward by interval, but if it lags the clock by at least that
                // much it becomes now instead. The lock keeps concurrent callers from losing each
                // other's reservation.
                downNextTime += Math.max(interval, System.nanoTime() - downNextTime)
            }
            var delta = 0L
            while (true) {
                delta = downNextTime - System.nanoTime()
                // Delays under one second are not waited out. A slot 2 s ahead sleeps about 2000
                // ms once, then the loop rechecks and exits.
                if (delta < 1000000000L) {
                    break
                }
                try {
                    SystemClock.sleep(delta / 1000000)
                } catch (ignored: IllegalArgumentException) {
                    // An exception from sleep ends the wait instead of propagating.
                    break
                }
            }
        }
        TraceWeaver.o(23261)
    }

    fun throttleUp(speed: Long, length: Long) {
        TraceWeaver.i(23269)
        // Uses the same gating and rate rule as throttleDown, applied to the upload fields and
        // upNextTime.
        if (speed > 0L && !(upLimit >= 1.0) || upSpeed > 0L) {
            val currentSpeed = upSpeed
            val rate: Double =
                (if (currentSpeed > 0) currentSpeed else Math.max(speed, minUpSpeed)) * if (currentSpeed > 0) 1.0 else upLimit
            val interval = (length * 1000000000L / rate).toLong()
            synchronized(this) {
                upNextTime += Math.max(interval, System.nanoTime() - upNextTime)
            }
            var delta = 0L
            while (true) {
                delta = upNextTime - System.nanoTime()
                if (delta < 1000000000L) {
                    break
                }
                try {
                    SystemClock.sleep(delta / 1000000)
                } catch (ignored: IllegalArgumentException) {
                    break
                }
            }
        }
        TraceWeaver.o(23269)
    }

    /**
     * Waits on the slot throttleDown already reserved without adding to it, with the same
     * under-one-second tolerance.
     */
    fun waitDown() {
        TraceWeaver.i(23246)
        var delta = 0L
        while (true) {
            delta = downNextTime - System.nanoTime()
            if (delta < 1000000000L) {
                TraceWeaver.o(23246)
                return
            }
            try {
                SystemClock.sleep(delta / 1000000)
            } catch (ignored: IllegalArgumentException) {
                TraceWeaver.o(23246)
                return
            }
        }
    }

    fun waitUp() {
        TraceWeaver.i(23254)
        var delta = 0L
        while (true) {
            delta = upNextTime - System.nanoTime()
            if (delta < 1000000000L) {
                TraceWeaver.o(23254)
                return
            }
            try {
                SystemClock.sleep(delta / 1000000)
            } catch (ignored: IllegalArgumentException) {
                TraceWeaver.o(23254)
                return
            }
        }
    }

    companion object {
        init {
            TraceWeaver.i(23281)
            TraceWeaver.o(23281)
        }
    }
}
