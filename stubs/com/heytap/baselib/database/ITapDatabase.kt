package com.heytap.baselib.database

import android.content.ContentValues
import app.query.QueryParams

/**
 * Stands in for the database library's entity operations (com.heytap.baselib.database
 * .ITapDatabase): rows are entity objects, one table per entity class.
 */
interface ITapDatabase {

    enum class InsertType {
        TYPE_INSERT_REPLACE_ON_CONFLICT,
        TYPE_INSERT_IGNORE_ON_CONFLICT
    }

    /** Inserts each entity; returns the row ids (-1 for a row not written). */
    fun insert(entities: List<Any>, type: InsertType): Array<Long>?

    /** Deletes the rows of clazz's table matching where (all rows for a blank where); returns the count. */
    fun delete(where: String, clazz: Class<*>): Int

    fun update(values: ContentValues, where: String, clazz: Class<*>): Int

    fun <T> query(params: QueryParams, clazz: Class<T>): List<T>?

    /** Runs one SQL statement that returns no rows. */
    fun execSql(sql: String)
}
