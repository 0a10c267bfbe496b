/*
 * Turns raw query results into the caller's return type; the Default wrapper falls back to
 * queryParams.defaultValue when the query returns nothing.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams

/**
 * 数据返回处理包装类
 */
interface IDataWrapper {
    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams,queryList: List<ResultT>?):ReturnT?
    companion object {
        private val Default = object : IDataWrapper {

            // Null stays null, a List is used as it is, and any other value becomes a one-element
            // list.
            private fun value(defaultValue: Any?) = if (defaultValue == null) null else defaultValue as? List<*> ?: listOf<Any?>(defaultValue)
            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, queryList: List<ResultT>?): ReturnT? {
              val list = if (queryList == null || queryList.isEmpty()) value(queryParams.defaultValue) as? List<ResultT> else queryList
                // A List result type gets the whole list, any other type gets its first element or
                // null. For example, an empty query with default "x" and a String result type
                // gives ["x"], then "x".
                val result = if (List::class.java == queryParams.resultType()) list else if (list == null || list.isEmpty()) null else list[0]
                return result as? ReturnT
            }
        }
        internal val default get() = Default
    }
}
