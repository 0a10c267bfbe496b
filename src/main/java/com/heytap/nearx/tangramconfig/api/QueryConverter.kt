package com.heytap.nearx.tangramconfig.api

/**
 * Turns a query's conditions, keyed by entity field names, into conditions on the stored columns.
 */
interface QueryConverter {

    fun convertQuery(value: Map<String, String>): Map<String, String>
}
