/*
 * Coroutine context element, installed under the key passed in, that logs each uncaught coroutine
 * exception's toString under the "NewWelfareFragment" tag and does nothing else.
 */
package com.oplus.play.feature.welfare.internel.welfare

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.log("NewWelfareFragment", exception.toString())
    }
}
