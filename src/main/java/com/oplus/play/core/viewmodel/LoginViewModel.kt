/*
 * Keeps the current login state in a StateFlow that starts at Initial and always holds exactly one
 * value. setState writes that value and getCurrentState reads it. Observers either collect inside
 * a LifecycleOwner's scope or from the caller's own coroutine, and each new collector first
 * receives the current state.
 */
package com.oplus.play.core.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    private val exceptionHandler: CoroutineExceptionHandler

    private val loginState: MutableStateFlow<LoginState>

    init {
        TraceWeaver.i(102818)
        exceptionHandler = LoginExceptionHandler()
        loginState = MutableStateFlow(LoginState.Initial())
        TraceWeaver.o(102818)
    }

    /**
     * A new instance of the same type, such as Pending() after Pending(), still notifies
     * collectors, because the instances are unequal.
     */
    fun setState(state: LoginState, timeCost: Long) {
        TraceWeaver.i(102821)
        this.loginState.value = state
        TraceWeaver.o(102821)
    }

    fun getCurrentState(): LoginState {
        TraceWeaver.i(102860)
        val res = loginState.value
        TraceWeaver.o(102860)
        return res
    }

    fun observeLoginState(
        lifecycleOwner: LifecycleOwner?,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        onReceived: (LoginState) -> Unit
    ): Job? {
        TraceWeaver.i(102829)
        // With a null lifecycleOwner, nothing is collected and null is returned; otherwise the
        // caller can cancel collection through the returned Job.
        val job = lifecycleOwner?.run {
            // An exception thrown during collection is passed to LoginExceptionHandler, which logs
            // it.
            lifecycleScope.launch(exceptionHandler + dispatcher + SupervisorJob()) {
                TraceWeaver.i(102688)
                loginState.collect { state ->
                    TraceWeaver.i(102635)
                    // Delivery waits until the lifecycle reaches minState; meanwhile the StateFlow
                    // keeps only the latest value, so intermediate states may be skipped.
                    lifecycle.withStateAtLeast(minState) {
                        onReceived.invoke(state)
                    }
                    TraceWeaver.o(102635)
                }
                TraceWeaver.o(102688)
            }
        }
        TraceWeaver.o(102829)
        return job
    }

    /**
     * Suspends until the calling coroutine is cancelled, since a StateFlow never completes, and
     * action receives the current state first.
     */
    suspend fun observeLoginStateWithoutLifecycle(action: suspend (value: LoginState) -> Unit) {
        TraceWeaver.i(102843)
        loginState.collect(StateCollector(action))
        TraceWeaver.o(102843)
    }

    // Runs the block each time the owner's lifecycle reaches at least minState.
    fun LifecycleOwner.launchWithLifecycle(
        minState: Lifecycle.State,
        block: suspend CoroutineScope.() -> Unit
    ): Job = lifecycleScope.launch {
        // As a member extension, this is callable only with a LoginViewModel in scope, and
        // repeatOnLifecycle cancels block whenever the lifecycle falls below minState.
        TraceWeaver.i(102557)
        lifecycle.repeatOnLifecycle(minState, block)
        TraceWeaver.o(102557)
    }

    /**
     * Adapts a suspend lambda to FlowCollector so that each emitted state runs action in the
     * collecting coroutine.
     */
    private class StateCollector(
        private val action: suspend (value: LoginState) -> Unit
    ) : FlowCollector<LoginState> {

        init {
            TraceWeaver.i(102753)
            TraceWeaver.o(102753)
        }

        override suspend fun emit(value: LoginState) {
            TraceWeaver.i(102758)
            action(value)
            TraceWeaver.o(102758)
        }
    }

    /**
     * Registers under the CoroutineExceptionHandler key so that coroutine machinery finds it in
     * the context; it only logs, and the failed coroutine stays finished.
     */
    private class LoginExceptionHandler: AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {

        init {
            TraceWeaver.i(102797)
            TraceWeaver.o(102797)
        }

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TraceWeaver.i(102800)
            QGLog.d("LoginViewModel", exception.stackTraceToString())
            TraceWeaver.o(102800)
        }
    }
}
