/*
 * Joins a service method's parsed MethodParams with an EntityAdapter that TangramConfigCtrl picks
 * from the method's generic return type and annotations. parseAnnotations looks up the adapter
 * first, so a failed lookup throws before any invoker exists. Each later invoke forwards the
 * config id, the stored params and the arguments to adapter.adapt. The two fields are set once
 * through the private constructor and never reassigned.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.util.methodError
import com.dalreren.perftest.trace.TraceWeaver
import java.io.IOException
import java.lang.reflect.Method

internal class ServiceMethodInvoker<ResultT, ReturnT> private constructor(
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val methodParams: MethodParams,
) : ServiceMethod<ReturnT>() {
    companion object {
        private fun <ResultT, ReturnT> createCallAdapter(
            cloudConfig: TangramConfigCtrl,
            method: Method,
        ): EntityAdapter<ResultT, ReturnT> {
            TraceWeaver.i(33114)
            try {
                // The lookup uses the full generic return type plus every annotation on the
                // method. Because of erasure, the cast to EntityAdapter<ResultT, ReturnT> is not
                // checked at runtime.
                val parseAnnotations =
                    cloudConfig.entityAdapter(
                        method.genericReturnType,
                        method.annotations,
                    )
                        as EntityAdapter<ResultT, ReturnT>
                TraceWeaver.o(33114)
                return parseAnnotations
            } catch (e: RuntimeException) {
                // Only RuntimeExceptions are wrapped. methodError gets the method, the original
                // exception, and the return type filling the %s.
                val methodError =
                    methodError(
                        method,
                        e,
                        "Unable to just call adapter for %s",
                        method.genericReturnType,
                    )
                TraceWeaver.o(33114)
                throw methodError
            }
        }

        fun <ResultT, ReturnT> parseAnnotations(
            ccfit: TangramConfigCtrl,
            method: Method,
            params: MethodParams,
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            TraceWeaver.i(33113)
            val createCallAdapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            // Because the constructor is private, this is the only way an invoker gets its
            // adapter.
            val callAdapter = ServiceMethodInvoker(createCallAdapter, params)
            TraceWeaver.o(33113)
            return callAdapter
        }
    }

    init {
        TraceWeaver.i(33123)
        TraceWeaver.o(33123)
    }

    @Throws(IOException::class)
    override fun invoke(
        configId: String?,
        args: Array<Any>,
    ): ReturnT {
        TraceWeaver.i(33126)
        // All per-call work belongs to the adapter; the invoker adds nothing besides the stored
        // methodParams.
        val adapt = this.adapter.adapt(configId, this.methodParams, args)
        TraceWeaver.o(33126)
        return adapt
    }
}
