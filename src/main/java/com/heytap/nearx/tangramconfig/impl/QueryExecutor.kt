/*
 * Runs a config query synchronously: the entity provider for the config code is chosen at
 * construction, the query maps may be rewritten by a QueryConverter, and the matching entities are
 * handed to an IDataWrapper that shapes the result. DB entities can also be converted one by one.
 * newQuery picks this class or the observable subclass. Any exception is logged and wrapped as an
 * empty list.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

open class QueryExecutor<T> protected constructor(private val cloudConfig: TangramConfigCtrl, val configCode: String) {
    protected val TAG = "Observable[$configCode]"
    private val entityProvider: EntityProvider<*> = cloudConfig.newEntityProvider(configCode, cloudConfig.getConfigsCodeType(configCode)) as EntityProvider<Any>
    private val isQueryConverted = AtomicBoolean(false)

    /**
     * Rewrites the map in place, because queryParams keeps that map; nothing changes unless the
     * map is non-empty and the converter implements QueryConverter.
     */
    private fun convertQueryParams(converter: Any?, map: MutableMap<String, String>?) {
        if (null != map && map.isNotEmpty() && converter is QueryConverter) {
            val converted = converter.convertQuery(map)
            map.clear()
            map.putAll(converted)
        }
    }

    private fun <T> entityConverter(queryParams: EntityQueryParams, entityClass: Class<T>): EntityConverter<T, Any>? {
        val converter = cloudConfig.entityConverter<T, Any>(entityClass, queryParams.entityType())
        if (queryParams.queryMap.isNullOrEmpty() && queryParams.queryLike.isNullOrEmpty()) {
            return converter
        }
        // The flag limits conversion to once per executor instance and is set only after both maps
        // have been processed.
        if (!isQueryConverted.get()) {
            convertQueryParams(converter, queryParams.queryMap)
            convertQueryParams(converter, queryParams.queryLike)
            isQueryConverted.set(true)
        }
        return converter
    }

    protected fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R {
        try {
            val entities = when (entityProvider) {
                is EntityDBProvider -> {
                    val converter = entityConverter(queryParams, CoreEntity::class.java)
                    // Each CoreEntity is converted when a converter exists and is kept unchanged
                    // when the converter is absent or returns null.
                    entityProvider.queryEntities(queryParams).toList().map {
                        converter?.convert(it) ?: it
                    }
                }
                is EntityPluginFileProvider -> entityProvider.queryEntities(queryParams)
                is EntityFileProvider -> entityProvider.queryEntities(queryParams)
                else -> emptyList()
            }
            cloudConfig.logger.debug("Query[$configCode]", "\n$queryParams, \nEntityProvider：${entityProvider::class.java.simpleName}, \nQueryResult：$entities")
            return adapter.wrap<Any?, R>(queryParams, entities) as R
        } catch (e: Exception) {
            cloudConfig.logger.error("Query[$configCode]", "query entities failed , reason is $e")
            return adapter.wrap<Any?, R>(queryParams, emptyList<Any>()) as R
        }
    }

    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.default): R = realQuery(queryParams, adapter)

    companion object {
        // async = true returns an ObservableQueryExecutor; otherwise a plain QueryExecutor.
        fun <T> newQuery(cloudConfig: TangramConfigCtrl, configCode: String, async: Boolean = false) = if (async) ObservableQueryExecutor<T>(cloudConfig, configCode) else QueryExecutor<T>(cloudConfig, configCode)
    }
}
