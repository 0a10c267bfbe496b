/*
 * Supplies the engine factory: create returns a new UpgradeEngineController on each call, while
 * construction, init and onDestroy only emit paired TraceWeaver.i and TraceWeaver.o markers.
 */
package app.navigation

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver
import jsbridge.EngineFactory
import jsbridge.HostView

class DefaultEngineFactory : EngineFactory {
    init {
        TraceWeaver.i(103393)
        TraceWeaver.o(103393)
    }

    override fun init(context: Context?) {
        TraceWeaver.i(103405)
        TraceWeaver.o(103405)
    }

    override fun create(): HostView {
        TraceWeaver.i(103400)
        val view = UpgradeEngineController()
        TraceWeaver.o(103400)
        return view
    }

    override fun onDestroy() {
        TraceWeaver.i(103413)
        TraceWeaver.o(103413)
    }
}
