/*
 * Tracks whether the splash screen is showing and holds back login and child start events until it
 * finishes. When it finishes, a single listener is told that a held child start can proceed.
 * Callers feed events through dispatch, which runs every registered handler in order; the only
 * handler is the one added in init. That handler keeps all state in three AtomicBoolean flags.
 */
package com.oplus.play.feature.settings.internal.telvelia

import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

class TelveLiaObserver {

    /**
     * SplashScreenStarted sets this and SplashScreenFinished clears it. While it is true,
     * LoginStarted and ChildStarted only raise their pending flags.
     */
    private val splashScreenShowing = AtomicBoolean(false)
    private val loginPending = AtomicBoolean(false)
    /**
     * Each pending flag stays set until a SplashScreenFinished event arrives.
     */
    private val childPending = AtomicBoolean(false)

    /**
     * addHandler is private, so only init adds to this list.
     */
    private val handlers: MutableList<(Event)->Unit> = mutableListOf()
    private var listener: Listener? = null

    init {
        // Login and child events that arrive while the splash screen shows are held until it finishes.
        addHandler {
            when(it) {
                Event.SplashScreenStarted -> {
                    Logger.log(getTag(), "SplashScreenStarted")
                    splashScreenShowing.set(true)
                }
                Event.SplashScreenFinished -> {
                    Logger.log(getTag(), "SplashScreenFinished")
                    // The policy held back during the splash is synced first (its update dialog
                    // may show), and only then is the splash flag cleared. The pending flags are
                    // checked after that.
                    TelveLiaManager.syncPolicy()
                    splashScreenShowing.set(false)
                    // A held login is only logged and cleared here; no listener call follows it.
                    if (loginPending.get()) {
                        Logger.log(getTag(), "SplashScreenFinished loginStarted")
                        loginPending.set(false)
                    }
                    if (childPending.get()) {
                        Logger.log(getTag(), "SplashScreenFinished childStarted")
                        // The flag is cleared before the callback, so each held child start yields
                        // at most one onPendingStart. If the listener is null, the call is
                        // skipped.
                        childPending.set(false)
                        listener?.onPendingStart()
                    }
                }
                Event.LoginStarted -> {
                    Logger.log(getTag(), "LoginStarted")
                    if (splashScreenShowing.get()) {
                        loginPending.set(true)
                    }
                }
                Event.ChildStarted -> {
                    Logger.log(getTag(), "ChildStarted")
                    if (splashScreenShowing.get()) {
                        childPending.set(true)
                    } else {
                        // Outside the splash, the listener is called at once.
                        listener?.onPendingStart()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Handlers run synchronously on the caller's thread, so syncPolicy and any listener callback
     * finish before dispatch returns.
     */
    fun dispatch(event: Event) {
        handlers.forEach {
            it(event)
        }
    }

    private fun addHandler(block: (Event)->Unit) {
        handlers.add(block)
    }

    /**
     * Replaces any previous listener; passing null stops the callbacks.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onPendingStart()
    }

    enum class Event {
        SplashScreenStarted,
        SplashScreenFinished,
        LoginStarted,
        ChildStarted
    }

    companion object {
        private val TAG = "TelveLiaObserver"

        fun getTag(): String = TAG
    }

}
