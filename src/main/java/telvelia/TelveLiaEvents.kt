/*
 * Bridges app lifecycle moments into the TelveLiaManager observer. registerObserver wraps a
 * Runnable as the observer's listener, which is run whenever onPendingStart is called. The four
 * on* methods each dispatch one fixed event to that same observer: child start, login start,
 * splash end or splash start. Every call fetches the observer again through getObserver().
 */
package telvelia

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaObserver

object TelveLiaEvents {
    init {
        TraceWeaver.i(81260)
        TraceWeaver.o(81260)
    }

    @JvmStatic
    fun registerObserver(listener: Runnable?) {
        TraceWeaver.i(81261)
        // A null listener yields a null callback, which is still passed to setListener.
        val callback = listener?.let {
            object : TelveLiaObserver.Listener {
                init {
                    TraceWeaver.i(81241)
                    TraceWeaver.o(81241)
                }

                override fun onPendingStart() {
                    TraceWeaver.i(81245)
                    it.run()
                    TraceWeaver.o(81245)
                }
            }
        }
        TelveLiaManager.getObserver().setListener(callback)
        TraceWeaver.o(81261)
    }

    @JvmStatic
    fun onChildStarted() {
        TraceWeaver.i(81274)
        // Dispatching does not depend on a listener having been registered first.
        TelveLiaManager.getObserver().dispatch(TelveLiaObserver.Event.ChildStarted)
        TraceWeaver.o(81274)
    }

    @JvmStatic
    fun onLoginStarted() {
        TraceWeaver.i(81271)
        TelveLiaManager.getObserver().dispatch(TelveLiaObserver.Event.LoginStarted)
        TraceWeaver.o(81271)
    }

    @JvmStatic
    fun onSplashFinished() {
        TraceWeaver.i(81268)
        TelveLiaManager.getObserver().dispatch(TelveLiaObserver.Event.SplashScreenFinished)
        TraceWeaver.o(81268)
    }

    @JvmStatic
    fun onSplashStarted() {
        TraceWeaver.i(81265)
        TelveLiaManager.getObserver().dispatch(TelveLiaObserver.Event.SplashScreenStarted)
        TraceWeaver.o(81265)
    }
}
