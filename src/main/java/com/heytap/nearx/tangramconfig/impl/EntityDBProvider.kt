package com.heytap.nearx.tangramconfig.impl

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import java.io.File

/**
 * Serves a database config: the rows of the config's downloaded database (its table of columns
 * data1 to data100) as [CoreEntity], keeping the rows whose columns equal the query's exact
 * conditions (queryMap) and contain its partial ones (queryLike). The database is opened read-only
 * from the trace's current path, and opened again when the config changes.
 */
class EntityDBProvider(private val configTrace: ConfigTrace) : EntityProvider<CoreEntity> {

    private var database: SQLiteDatabase? = null
    private var databasePath = ""

    @Synchronized
    private fun database(): SQLiteDatabase? {
        val path = configTrace.configPath
        if (path != databasePath || database?.isOpen != true) {
            close()
            if (path.isEmpty() || !File(path).exists()) return null
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
            databasePath = path
        }
        return database
    }

    @Synchronized
    private fun close() {
        database?.close()
        database = null
        databasePath = ""
    }

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        if (configTrace.configId == configId) {
            close()
        }
    }

    /** Synchronized with [onConfigChanged], so an update can't close the database under a query. */
    @Synchronized
    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        val db = database() ?: return emptyList()
        val table = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' " +
                "AND name != 'android_metadata'", null).use { if (it.moveToFirst()) it.getString(0) else null }
                ?: return emptyList()
        val columns = db.rawQuery("SELECT * FROM \"$table\" LIMIT 0", null).use { it.columnNames.toSet() }
        val where = mutableListOf<String>()
        val args = mutableListOf<String>()
        queryParams.queryMap.forEach { (column, value) ->
            if (column !in columns) return emptyList()
            where += "\"$column\" = ?"
            args += value
        }
        queryParams.queryLike.forEach { (column, value) ->
            if (column !in columns) return emptyList()
            where += "\"$column\" LIKE ?"
            args += "%$value%"
        }
        val sql = "SELECT * FROM \"$table\"" + if (where.isEmpty()) "" else where.joinToString(" AND ", " WHERE ")
        return db.rawQuery(sql, args.toTypedArray()).use { cursor ->
            val list = mutableListOf<CoreEntity>()
            while (cursor.moveToNext()) {
                val entity = CoreEntity()
                for (i in 0 until cursor.columnCount) {
                    val setter = setters[cursor.getColumnName(i)] ?: continue
                    setter.invoke(entity, cursor.getString(i) ?: "")
                }
                list += entity
            }
            list
        }
    }

    override fun hasInit(): Boolean = configTrace.configPath.isNotEmpty() && File(configTrace.configPath).exists()

    companion object {
        /** The setters of CoreEntity's columns, by column name (data1 to data100). */
        private val setters = (1..100).associate { index ->
            "data$index" to CoreEntity::class.java.getMethod("setData$index", String::class.java)
        }
    }
}
