/*
 * Carries per-request settings for one target IP: retry counters, a weight, an enabled switch,
 * timeout and retry limits, a trace level, reporting, reuse and connect modes, and three
 * BoolConfig values. The retry holders are fixed references whose counts change through their own
 * setters, while properties with private setters can be changed only inside this class. Identity
 * rests on targetIp alone: equals, hashCode and toString ignore every other field, so two
 * instances with the same IP but different settings compare equal.
 */
package app.httpdns.request

import com.heytap.common.bean.BoolConfig
import com.heytap.common.bean.ConnectMode
import com.heytap.common.bean.ReUseMode
import com.heytap.trace.TraceLevel
import com.dalreren.perftest.trace.TraceWeaver

class RequestAttachInfo(
    targetIp: String
) {

    /**
     * Opens the construction trace; the close in the last init block comes after all property
     * initializers, which Kotlin runs in declaration order.
     */
    init {
        TraceWeaver.i(19123)
    }

    var targetIp: String = targetIp
        get() {
            TraceWeaver.i(19146)
            val value = field
            TraceWeaver.o(19146)
            return value
        }
        set(ip) {
            TraceWeaver.i(19138)
            field = ip
            TraceWeaver.o(19138)
        }

    /**
     * A read-only reference to a mutable counter, so callers change retryCount.retryTime rather
     * than replacing the object.
     */
    val retryCount = PrimaryRetryCount(0)
        get() {
            TraceWeaver.i(19151)
            val value = field
            TraceWeaver.o(19151)
            return value
        }
    val retryTimes: SecondaryRetryCount = SecondaryRetryCount(0)
        get() {
            TraceWeaver.i(19159)
            val value = field
            TraceWeaver.o(19159)
            return value
        }
    val retryState = RetryState(0)
        get() {
            TraceWeaver.i(19163)
            val value = field
            TraceWeaver.o(19163)
            return value
        }
    private val retryFlag: RetryFlag = RetryFlag(false)

    var weight = 0
        get() {
            TraceWeaver.i(19175)
            val value = field
            TraceWeaver.o(19175)
            return value
        }
        set(value) {
            TraceWeaver.i(19183)
            field = value
            TraceWeaver.o(19183)
        }

    private var cacheEnabled = true

    var enabled = true
        get() {
            TraceWeaver.i(19194)
            val value = field
            TraceWeaver.o(19194)
            return value
        }
        private set

    var timeout = 0
        get() {
            TraceWeaver.i(19207)
            val value = field
            TraceWeaver.o(19207)
            return value
        }
        private set

    var retryLimit = 0
        get() {
            TraceWeaver.i(19218)
            val value = field
            TraceWeaver.o(19218)
            return value
        }
        private set

    var maxRetry = 0
        get() {
            TraceWeaver.i(19226)
            val value = field
            TraceWeaver.o(19226)
            return value
        }
        private set

    var traceLevel = TraceLevel.DEFAULT
        get() {
            TraceWeaver.i(19238)
            val value = field
            TraceWeaver.o(19238)
            return value
        }
        private set

    var reportEnabled: Boolean = true
        get() {
            TraceWeaver.i(19245)
            val value = field
            TraceWeaver.o(19245)
            return value
        }
        set(value) {
            TraceWeaver.i(19251)
            field = value
            TraceWeaver.o(19251)
        }

    var reUseMode: ReUseMode = ReUseMode.ALL
        get() {
            TraceWeaver.i(19259)
            val value = field
            TraceWeaver.o(19259)
            return value
        }
        set(value) {
            TraceWeaver.i(19266)
            field = value
            TraceWeaver.o(19266)
        }

    var connectMode: ConnectMode = ConnectMode.TCP
        get() {
            TraceWeaver.i(19271)
            val value = field
            TraceWeaver.o(19271)
            return value
        }
        set(value) {
            TraceWeaver.i(19278)
            field = value
            TraceWeaver.o(19278)
        }

    var primaryBoolConfig: BoolConfig = BoolConfig.NONE
        get() {
            TraceWeaver.i(19315)
            val value = field
            TraceWeaver.o(19315)
            return value
        }
        private set

    /**
     * Starts from primaryBoolConfig's value, NONE, read through its getter; this works only
     * because primaryBoolConfig is declared above. tertiaryBoolConfig copies this one the same
     * way, so all three start as NONE.
     */
    var secondaryBoolConfig: BoolConfig = primaryBoolConfig
        get() {
            TraceWeaver.i(19328)
            val value = field
            TraceWeaver.o(19328)
            return value
        }
        private set

    var tertiaryBoolConfig: BoolConfig = secondaryBoolConfig
        get() {
            TraceWeaver.i(19342)
            val value = field
            TraceWeaver.o(19342)
            return value
        }
        private set

    init {
        TraceWeaver.o(19123)
    }

    /**
     * Delegates to the primary constructor with an empty IP, so the primary's init blocks run
     * their trace pair before this constructor's own pair.
     */
    constructor() : this("") {
        TraceWeaver.i(19385)
        TraceWeaver.o(19385)
    }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(19378)
        if (this === other) {
            TraceWeaver.o(19378)
            return true
        }
        if (other !is RequestAttachInfo) {
            TraceWeaver.o(19378)
            return false
        }
        // Closes the trace before either return, so both outcomes leave it balanced.
        val sameTarget = targetIp == other.targetIp
        TraceWeaver.o(19378)
        if (!sameTarget) return false
        return true
    }

    /**
     * Hashes only targetIp, which matches equals, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(19374)
        val result = targetIp.hashCode()
        TraceWeaver.o(19374)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(19370)
        val s = "RequestAttachInfo(targetIp=$targetIp)"
        TraceWeaver.o(19370)
        return s
    }
}
