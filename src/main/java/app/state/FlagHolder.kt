/*
 * Holds one process-wide boolean flag, false until setEnabled is called, behind traced getter and
 * setter.
 */
package app.state

import com.dalreren.perftest.trace.TraceWeaver

object FlagHolder {
    private var enabled: Boolean = false
    fun getEnabled(): Boolean {
        TraceWeaver.i(91880)
        return enabled.apply { TraceWeaver.o(91880) }
    }
    fun setEnabled(value: Boolean) {
        TraceWeaver.i(91882)
        enabled = value
        TraceWeaver.o(91882)
    }
}
