package com.heytap.baselib.database

/**
 * Stands in for the database library's config (com.heytap.baselib.database.DbConfig): the file
 * name, schema version and the entity classes that get a table each.
 */
class DbConfig(val dbName: String, val dbVersion: Int, vararg entityClasses: Class<*>) {
    val entityClasses: List<Class<*>> = entityClasses.distinct()
}
