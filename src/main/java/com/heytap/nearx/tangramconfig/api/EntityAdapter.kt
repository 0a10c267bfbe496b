package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.dalreren.perftest.trace.TraceWeaver

import java.io.IOException
import java.lang.reflect.Type

/**
 * Adapts the result of a service interface method into the method's return value.
 *
 * Instances are created by [factory][Factory] for a returnType and array of annotations.
 *
 * `ResultT` The value type that the entity is based on.
 * `ReturnT` The Java type that the service method will return.
 */
interface EntityAdapter<ResultT, ReturnT> {
    /**
     * Returns the value type that this adapter uses when converting the protocol text.
     * Note that this is **not** the same as the service method's return type.
     */
    fun entityType(): Type

    /**
     * Returns an instance of `ReturnT` for the config [configId], built from the
     * service method's [methodParams] and the call's [args].
     */
    @Throws(IOException::class)
    fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any>): ReturnT

    /**
     * Creates [EntityAdapter] instances based on the return type and annotations of a
     * service method.
     */
    abstract class Factory {
        /**
         * The init block only emits paired trace enter and exit markers. Subclasses may depend on
         * no other setup.
         */
        init {
            TraceWeaver.i(21656)
            TraceWeaver.o(21656)
        }

        /**
         * Returns an entity adapter for interface methods that return `returnType`, or null if it
         * cannot be handled by this factory.
         */
        abstract operator fun get(returnType: Type, annotations: Array<Annotation>,
                                  retrofit: TangramConfigCtrl): EntityAdapter<*, *>?
    }
}
