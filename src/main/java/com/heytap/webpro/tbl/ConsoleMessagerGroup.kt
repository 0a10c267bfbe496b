/*
 * Fans each console message out to every added IConsoleMessager in the order they were added; a
 * messager added twice is kept twice and receives each message twice.
 */
package com.heytap.webpro.tbl

import com.heytap.tbl.webkit.ConsoleMessage
import com.heytap.webpro.tbl.config.IConsoleMessager
import com.dalreren.perftest.trace.TraceWeaver

class ConsoleMessagerGroup : IConsoleMessager {

    private val messagers: MutableList<IConsoleMessager>

    init {
        TraceWeaver.i(45030)
        messagers = mutableListOf()
        TraceWeaver.o(45030)
    }

    fun add(messager: IConsoleMessager): Boolean {
        TraceWeaver.i(45016)
        // mutableListOf gives an ArrayList, whose add always returns true.
        val result = messagers.add(messager)
        TraceWeaver.o(45016)
        return result
    }

    override fun output(message: ConsoleMessage) {
        TraceWeaver.i(45021)
        messagers.forEach {
            it.output(message)
        }
        TraceWeaver.o(45021)
    }
}
