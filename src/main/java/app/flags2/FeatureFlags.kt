/*
 * Holds one process-wide boolean flag, false until set; each read and write is wrapped in
 * TraceWeaver i/o calls with matching ids.
 */
package app.flags2

import com.dalreren.perftest.trace.TraceWeaver

object FeatureFlags {
    private var enabled: Boolean = false

    fun isEnabled(): Boolean {
        TraceWeaver.i(88125)
        return enabled.apply { TraceWeaver.o(88125) }
    }

    fun setEnabled(enabled: Boolean) {
        TraceWeaver.i(88128)
        this.enabled = enabled
        TraceWeaver.o(88128)
    }
}
