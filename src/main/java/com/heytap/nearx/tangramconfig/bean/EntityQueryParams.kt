package com.heytap.nearx.tangramconfig.bean

import java.lang.reflect.Type

/**
 * One query of a config's entities: the config code, the exact (queryMap) and partial (queryLike)
 * field conditions, the value returned when nothing matches, and the types of the query: the
 * method's return type, the result type (List for a list query, else the entity class) and the
 * entity class. Parameter handlers add conditions and extra values (extInfo) before the query runs.
 */
data class EntityQueryParams(
        var configCode: String,
        val queryMap: MutableMap<String, String> = mutableMapOf(),
        var queryLike: MutableMap<String, String> = mutableMapOf(),
        var defaultValue: Any? = null,
        val entityTypes: List<Type> = emptyList()) {

    val extInfo: MutableMap<String, Any?> = mutableMapOf()

    fun extParam(key: String, value: Any?) {
        extInfo[key] = value
    }

    fun resultType(): Type = entityTypes[1]

    fun entityType(): Type = entityTypes[2]
}
