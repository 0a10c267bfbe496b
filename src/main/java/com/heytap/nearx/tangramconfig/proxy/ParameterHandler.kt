package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.reflect.Method

/**
 * Puts one argument of a config service call into the query: the value returned when nothing
 * matches, an exact field condition, or a map of exact or partial field conditions. A null argument
 * adds nothing.
 */
abstract class ParameterHandler<T> {

    abstract fun apply(params: EntityQueryParams, value: T?)

    class DefaultValue<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            params.defaultValue = value
        }
    }

    class QueryName<T>(private val method: Method, private val p: Int, private val fieldName: String) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            value?.let { params.queryMap[fieldName] = it.toString() }
        }
    }

    class QueryMap<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            params.queryMap.putAll(conditions(method, p, value))
        }
    }

    class QueryLike<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            params.queryLike.putAll(conditions(method, p, value))
        }
    }

    companion object {
        private fun conditions(method: Method, p: Int, value: Any?): Map<String, String> {
            val map = value as? Map<*, *> ?: return emptyMap()
            return map.entries.associate { (k, v) ->
                if (k == null || v == null) throw parameterError(method, p, "Query map contained null key or value.")
                k.toString() to v.toString()
            }
        }
    }
}
