/*
 * Checks a reflected service method's generic return type and builds the ServiceMethod that will
 * answer calls to it. parseAnnotations rejects unresolvable or void return types, parses the
 * method's parameter metadata, and hands both to ServiceMethodInvoker, whose invoke later receives
 * a config id and the argument array. Each TraceWeaver.i has a matching o before every return and
 * every throw.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.dalreren.perftest.trace.TraceWeaver
import java.io.IOException
import java.lang.reflect.Method

internal abstract class ServiceMethod<T> {
    companion object {
        fun <T> parseAnnotations(
            cloudConfigCtrl: TangramConfigCtrl,
            method: Method,
        ): ServiceMethod<T> {
            TraceWeaver.i(33090)
            val genericReturnType = method.genericReturnType
            if (hasUnresolvableType(genericReturnType)) {
                val error = IllegalArgumentException(
                    ("Method "
                        + method
                        + " return type must not include a type variable or wildcard: "
                        + genericReturnType),
                )
                // Closing the trace before throwing keeps the i/o pair balanced on the error path
                // too.
                TraceWeaver.o(33090)
                throw error
            }
            // Comparing against Void.TYPE matches only the primitive void type, so a boxed
            // java.lang.Void return type is not caught here.
            if (genericReturnType == Void.TYPE) {
                val error = IllegalArgumentException(
                    method.toString()
                        + " : Service methods cannot return void.",
                )
                TraceWeaver.o(33090)
                throw error
            }
            val methodParams = MethodParams.parseAnnotations(cloudConfigCtrl, method)
            // ResultT is fixed to Any here, so only ReturnT ties the invoker to the caller's
            // expected type.
            val parseAnnotations: ServiceMethod<T> =
                ServiceMethodInvoker.parseAnnotations<Any, T>(cloudConfigCtrl, method, methodParams)
            TraceWeaver.o(33090)
            return parseAnnotations
        }
    }

    init {
        TraceWeaver.i(33103)
        TraceWeaver.o(33103)
    }

    /**
     * Implementations receive a configId that may be null and the call's arguments, and produce
     * the method's return value.
     */
    @Throws(IOException::class)
    internal abstract operator fun invoke(
        configId: String?,
        args: Array<Any>,
    ): T
}
