/*
 * Turns a reflected interface method call into an entity query. The factory chooses by return
 * type: Observable<Foo> gives an async adapter whose entity type is Foo's raw type, and any other
 * type gives a sync adapter keyed on the raw return type. adapt fills EntityQueryParams through
 * the method's parameter handlers, then hands it to QueryExecutor with this adapter as the
 * IDataWrapper. wrap passes results to IDataWrapper.default.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import com.dalreren.perftest.trace.TraceWeaver
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * isAsync is true only when the factory saw an Observable return type, and it decides how
 * entityType() unwraps list element types.
 */
internal open class EntitiesAdapterImpl<T, R : Any?> protected constructor(
    private val ccfit: TangramConfigCtrl,
    private val returnType: Type,
    private val entityType: Type,
    private val isAsync: Boolean
) : EntityAdapter<T, R>, IDataWrapper {


    @Throws(IOException::class)
    override fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any>): R {
        TraceWeaver.i(30073)
        // A null configId falls back to the method's moduleId; the same fallback picks the
        // QueryExecutor key below.
        val config = configId ?: methodParams.moduleId
        // The list holds the declared return type, the raw entity type, and the element type
        // resolved by entityType(), in that order.
        val types = arrayOf(returnType, entityType, entityType())
        val params = EntityQueryParams(configCode = config, entityTypes = types.asList())
        // every handler slot, null or not, matches the argument at the same position
        var argIndex = 0
        methodParams.parameterHandlers?.forEach { paramHandler ->
            paramHandler?.apply(params, args?.get(argIndex))
            argIndex++
        }

        // Recorded after all handlers have run, so it reflects configCode as it stands after they
        // have filled params.
        params.extParam("config_code", params.configCode)

        val adapt = QueryExecutor.newQuery<T>(
            ccfit,
            configId ?: methodParams.moduleId,
            isAsync
        )
            .queryEntities<R>(params, this)
        TraceWeaver.o(30073)
        // The cast is unchecked; the caller relies on queryEntities producing a value of the
        // method's return type R.
        return adapt as R
    }

    /**
     * Only a raw List entity type is unwrapped to its element type. For example, sync List<Foo>
     * gives Foo. Async Observable<List<Foo>> first gives List<Foo>, then Foo. Any other entity
     * type is returned unchanged.
     */
    override fun entityType(): Type {
        TraceWeaver.i(30069)
        val entityType = if (this.entityType == MutableList::class.java) {
            val returnType = returnType
            val parameterUpperBound = getParameterUpperBound(0, returnType as ParameterizedType)
            if (isAsync) {
                getRawType(getParameterUpperBound(0, parameterUpperBound as ParameterizedType))
            } else {
                getRawType(parameterUpperBound)
            }
        } else {
            entityType
        }
        TraceWeaver.o(30069)
        return entityType
    }

    override fun <ResultT, ReturnT> wrap(
        queryParams: EntityQueryParams,
        queryList: List<ResultT>?
    ): ReturnT? {
        TraceWeaver.i(30084)
        val result: ReturnT? = IDataWrapper.default.wrap(queryParams, queryList)
        TraceWeaver.o(30084)
        return result
    }

    companion object {
        val FACTORY = object : EntityAdapter.Factory() {
            init {
                TraceWeaver.i(30034)
                TraceWeaver.o(30034)
            }

            override fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                cloudConfig: TangramConfigCtrl
            ): EntityAdapter<*, *>? {
                TraceWeaver.i(30038)
                // Only Observable is checked; every other raw type, List included, produces a
                // synchronous adapter.
                val adapter = when (val rawType = getRawType(returnType)) {
                    Observable::class.java -> {
                        if (returnType is ParameterizedType) {
                            val subType = getParameterUpperBound(0, returnType)
                            val subRawType = getRawType(subType)
                            val impl = EntitiesAdapterImpl<Any, Any>(
                                cloudConfig,
                                returnType,
                                subRawType,
                                true
                            )
                            impl
                        } else {
                            // A raw Observable has no type argument to take the entity type from,
                            // so it is rejected.
                            throw IllegalStateException(
                                "Observable" +
                                        " return type must be parameterized as " + "Observable" + "<Foo> or " + "Observable" + "<? extends Foo>"
                            )
                        }
                    }

                    else -> {
                        EntitiesAdapterImpl<Any, Any>(
                            cloudConfig,
                            returnType,
                            rawType,
                            false
                        )
                    }
                }
                TraceWeaver.o(30038)
                return adapter
            }
        }
    }

}
