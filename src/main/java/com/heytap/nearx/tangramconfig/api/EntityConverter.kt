/*
 * Declares conversion of a value from F to T, with two open factories whose defaults record
 * TraceWeaver entry and exit and return null, so only a subclass can supply a converter.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.dalreren.perftest.trace.TraceWeaver

import java.io.IOException
import java.lang.reflect.Type

/**
 * Retrofit 实体转换器
 *
 */
interface EntityConverter<F, T> {
    @Throws(IOException::class)
    fun convert(value: F): T?

    open class Factory {
        init {
            TraceWeaver.i(21692)
            TraceWeaver.o(21692)
        }

        // Returns null by default, meaning no converter for this type; an override converts a
        // CoreEntity into T.
        open fun <T> entityConverter(type: Type, annotations: Array<Annotation>,
                                     retrofit: TangramConfigCtrl): EntityConverter<CoreEntity, T>? {
            TraceWeaver.i(21697)
            TraceWeaver.o(21697)
            return null
        }
    }

    open class ConverterFactory {
        init {
            TraceWeaver.i(21676)
            TraceWeaver.o(21676)
        }

        /**
         * Returns null by default; an override builds a converter from inType to outType.
         */
        open fun <In, Out> createConverter(retrofit: TangramConfigCtrl, inType: Type,
                                           outType: Type): EntityConverter<In, Out>? {
            TraceWeaver.i(21680)
            TraceWeaver.o(21680)
            return null
        }
    }

}
