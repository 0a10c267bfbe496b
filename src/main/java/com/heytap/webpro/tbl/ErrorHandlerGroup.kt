/*
 * Forwards both kinds of error callback to each registered IErrorHandler in registration order,
 * passing the same fragment and arguments unchanged. No handler can stop the others, because every
 * one is called. An exception thrown by one handler propagates and leaves the later handlers
 * uncalled.
 */
package com.heytap.webpro.tbl

import android.net.http.SslError
import com.heytap.webpro.tbl.config.IErrorHandler
import com.heytap.webpro.tbl.jsapi.IJsApiFragment
import com.dalreren.perftest.trace.TraceWeaver

class ErrorHandlerGroup : IErrorHandler {

    private val errorHandlers: MutableList<IErrorHandler>

    init {
        TraceWeaver.i(45060)
        errorHandlers = mutableListOf()
        TraceWeaver.o(45060)
    }

    /**
     * Appends to the list, so handlers run in the order they were added.
     */
    fun add(handler: IErrorHandler): Boolean {
        TraceWeaver.i(45041)
        val result = errorHandlers.add(handler)
        TraceWeaver.o(45041)
        return result
    }

    override fun onReceivedError(
            fragment: IJsApiFragment,
            errorCode: Int,
            description: String
    ) {
        TraceWeaver.i(45044)
        errorHandlers.forEach {
            it.onReceivedError(fragment, errorCode, description)
        }
        TraceWeaver.o(45044)
    }

    override fun onReceivedSslError(
            fragment: IJsApiFragment,
            error: SslError
    ) {
        TraceWeaver.i(45051)
        errorHandlers.forEach {
            it.onReceivedSslError(fragment, error)
        }
        TraceWeaver.o(45051)
    }
}
