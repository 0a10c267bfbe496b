/*
 * Static hook that hands a result callback, which may be null, straight to TelveLiaManager2 and
 * keeps no state of its own.
 */
package telvelia

import app.callback2.ResultCallback2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager2

/**
 * Registers a result callback with TelveLiaManager2.
 */
object PolicyListenerRegistrar {
    init {
        TraceWeaver.i(81212)
        TraceWeaver.o(81212)
    }

    @JvmStatic
    fun registerListener(listener: ResultCallback2?) {
        TraceWeaver.i(81218)
        // A null listener is forwarded as well, so what a null callback means is up to
        // TelveLiaManager2.
        TelveLiaManager2.setResultCallback(listener)
        TraceWeaver.o(81218)
    }
}
