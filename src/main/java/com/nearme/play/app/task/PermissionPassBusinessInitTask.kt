/*
 * Startup task ASYNC_PERMISSION_PASS_INIT_BUSINESS that calls release2 on the ServiceHolder
 * instance of every type the installed AppBusinessRegistry lists. It works only after
 * BusinessInitTask has installed that registry; with any other factory, or none, it returns
 * without doing anything.
 */
package com.nearme.play.app.task

import com.nearme.play.app.AppBusinessRegistry as BusinessFactory
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import app.instance.ServiceHolder
import app.host2.BasePresenter

internal class PermissionPassBusinessInitTask : InitTask("ASYNC_PERMISSION_PASS_INIT_BUSINESS", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102744)
        val factory = ServiceHolder.getFactory()
        // The is check also smart-casts factory so that registeredTypes can be read, and the early
        // return closes the trace pair.
        if (factory !is BusinessFactory) {
            TraceWeaver.o(102744)
            return
        }
        val registeredTypes: Set<Class<*>> = factory.registeredTypes
        // Every listed type must resolve to a BasePresenter, or the non-null assertion or the
        // cast throws.
        for (type in registeredTypes) {
            (ServiceHolder.getInstance(type)!! as BasePresenter).release2()
        }
        TraceWeaver.o(102744)
    }

    init {
        TraceWeaver.i(102742)
        TraceWeaver.o(102742)
    }
}
