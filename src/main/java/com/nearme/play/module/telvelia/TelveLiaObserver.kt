/*
 * Orders splash, login and child-start events so that the child-start callback is held back
 * between SplashScreenStarted and SplashScreenFinished. dispatchEvent passes each event
 * synchronously, on the caller's thread, to the listener list, which holds one handler registered
 * in init. That handler keeps three flags. A ChildStarted seen during a splash is parked and
 * replayed when SplashScreenFinished arrives; otherwise the callback runs at once. A LoginStarted
 * seen during a splash is only recorded and later cleared. Deferral therefore works only when
 * SplashScreenStarted is dispatched before ChildStarted.
 */
package com.nearme.play.module.telvelia

import applog.AppLog
import java.util.concurrent.atomic.AtomicBoolean

class TelveLiaObserver {

    private val splashStartedFlag = AtomicBoolean(false)
    private val loginStartedFlag = AtomicBoolean(false)
    private val childStartedFlag = AtomicBoolean(false)
    private var childListener: ChildStartedCallback? = null
    /**
     * Only the handler added in init is ever registered, because addListener is private.
     */
    private val listeners = mutableListOf<(Event) -> Unit>()

    enum class Event {
        SplashScreenStarted, SplashScreenFinished, LoginStarted, ChildStarted
    }

    init {
        addListener { event ->
            when (event) {
                Event.SplashScreenStarted -> {
                    AppLog.log(TAG, "SplashScreenStarted")
                    splashStartedFlag.set(true)
                }
                Event.SplashScreenFinished -> {
                    AppLog.log(TAG, "SplashScreenFinished")
                    // The helper runs before any flag is reset, so splashStartedFlag still reads
                    // true during this call.
                    TelveLiaHelper.onSplashScreenFinished()
                    splashStartedFlag.set(false)
                    if (loginStartedFlag.get()) {
                        AppLog.log(TAG, "SplashScreenFinished loginStarted")
                        loginStartedFlag.set(false)
                    }
                    if (childStartedFlag.get()) {
                        AppLog.log(TAG, "SplashScreenFinished childStarted")
                        childStartedFlag.set(false)
                        // The callback is read at replay time, so one set after the event still
                        // receives it; if it is null, the event is lost because the flag was
                        // already cleared.
                        childListener?.onChildStarted()
                    }
                }
                Event.LoginStarted -> {
                    AppLog.log(TAG, "LoginStarted")
                    // Login is tracked only while a splash is in progress; outside one, this event
                    // only logs.
                    if (splashStartedFlag.get()) {
                        loginStartedFlag.set(true)
                    }
                }
                Event.ChildStarted -> {
                    AppLog.log(TAG, "ChildStarted")
                    // 闪屏未结束时延后到闪屏结束再回调
                    if(splashStartedFlag.get()){
                        childStartedFlag.set(true)
                    }else {
                        childListener?.onChildStarted()
                    }
                }
            }
        }
    }

    fun dispatchEvent(event: Event) {
        listeners.forEach {
            it.invoke(event)
        }
    }

    private fun addListener(cb: (Event) -> Unit) {
        listeners.add(cb)
    }

    /**
     * Replaces any earlier callback; passing null silences both immediate and deferred
     * notifications.
     */
    fun setChildStartedCallback(callback: ChildStartedCallback?) {
        childListener = callback
    }

    interface ChildStartedCallback {
        fun onChildStarted()
    }

    companion object {
        val TAG = "TelveLiaObserver"
    }
}
