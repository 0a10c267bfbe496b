/*
 * Offers shared IO, main and default scopes, plus helpers that run a block on one of them or on a
 * fragment's view lifecycle scope. Each scope has its own SupervisorJob, so one failed child
 * cancels neither its siblings nor the scope, and uncaught failures in launched coroutines go to a
 * shared handler that just logs.
 */
package com.oplus.play.core.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.nearme.play.log.QGLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineUtils {

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)
    val ioScope = CoroutineScope(SupervisorJob() + exceptionHandler + Dispatchers.IO)
    val mainScope = CoroutineScope(SupervisorJob() + exceptionHandler + Dispatchers.Main)
    val defaultScope = CoroutineScope(SupervisorJob() + exceptionHandler + Dispatchers.Default)

    suspend fun runOnMainScope(block: () -> Unit) {
        withContext(Dispatchers.Main) {
            block.invoke()
        }
    }

    /**
     * Returns at once; the block runs on an IO thread after delayTime milliseconds, and a throw
     * from it reaches the handler, not the caller.
     */
    fun runOnIoScope(delayTime: Long, block: () -> Unit) {
        ioScope.launch {
            delay(delayTime)
            block.invoke()
        }
    }

    suspend fun runOnMainScopeWithDelay(delayTime: Long, block: () -> Unit) {
        withContext(Dispatchers.Main) {
            delay(delayTime)
            block.invoke()
        }
    }

    /**
     * Yields null and never runs block when the fragment has no view lifecycle owner yet, such as
     * before onCreateView.
     */
    fun runLifeCycleScope(fragment: Fragment, dispatcher: CoroutineDispatcher = Dispatchers.IO, block:(suspend CoroutineScope.() -> Unit)?=null) =
        fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(SupervisorJob() + dispatcher + exceptionHandler) { block?.invoke(this) }


    private class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            QGLog.d("CoroutineUtils", "")
        }
    }

}
