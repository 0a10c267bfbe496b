package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.database.TableDefinition
import app.query.QueryParams
import app.database.ColumnInfo2
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Stands in for the database library's database (com.heytap.baselib.database.TapDatabase): an
 * SQLite file holding one table per entity class of the DbConfig. The table is named by the
 * class's TableDefinition (else the class's simple name); its columns are the entity's fields of
 * number, boolean, string or byte-array type, named by their ColumnInfo2 (else the field name).
 * A Long field "_id" is the row id. Values always go in as bound arguments.
 */
open class TapDatabase(context: Context, private val config: DbConfig) : ITapDatabase {

    private class Table(val name: String, val columns: List<Pair<String, Field>>)

    private val tables = HashMap<Class<*>, Table>()

    private val helper = object : SQLiteOpenHelper(context.applicationContext ?: context, config.dbName, null, config.dbVersion) {
        override fun onCreate(db: SQLiteDatabase) {
            config.entityClasses.forEach { db.execSQL(createSql(table(it))) }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            config.entityClasses.forEach { db.execSQL(createSql(table(it)).replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS")) }
        }
    }

    /** The open database of a running doTransaction, so its operations join the transaction. */
    private val inTransaction = ThreadLocal<SQLiteDatabase?>()

    private fun db(): SQLiteDatabase = inTransaction.get() ?: helper.writableDatabase

    /** Runs callback in one transaction: committed when it returns true, rolled back otherwise. */
    fun doTransaction(callback: DownloadListItem): Boolean {
        val db = helper.writableDatabase
        db.beginTransaction()
        inTransaction.set(db)
        try {
            val ok = callback.onTransaction(this)
            if (ok) db.setTransactionSuccessful()
            return ok
        } finally {
            inTransaction.set(null)
            db.endTransaction()
        }
    }

    override fun insert(entities: List<Any>, type: ITapDatabase.InsertType): Array<Long>? {
        val conflict = if (type == ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            SQLiteDatabase.CONFLICT_REPLACE else SQLiteDatabase.CONFLICT_IGNORE
        val db = db()
        return Array(entities.size) { i ->
            val entity = entities[i]
            val table = table(entity.javaClass)
            val values = ContentValues()
            table.columns.forEach { (column, field) ->
                val value = field.get(entity)
                if (column == ID && value == 0L) return@forEach
                when (value) {
                    null -> values.putNull(column)
                    is Boolean -> values.put(column, value)
                    is Int -> values.put(column, value)
                    is Long -> values.put(column, value)
                    is Short -> values.put(column, value)
                    is Byte -> values.put(column, value)
                    is Float -> values.put(column, value)
                    is Double -> values.put(column, value)
                    is ByteArray -> values.put(column, value)
                    else -> values.put(column, value.toString())
                }
            }
            db.insertWithOnConflict(table.name, null, values, conflict)
        }
    }

    /** The number of rows of clazz's table matching where (all rows for a blank where). */
    fun count(clazz: Class<*>, where: String): Int =
        DatabaseUtils.queryNumEntries(db(), table(clazz).name, where.ifBlank { null }).toInt()

    override fun delete(where: String, clazz: Class<*>): Int =
        db().delete(table(clazz).name, where.ifBlank { null }, null)

    override fun update(values: ContentValues, where: String, clazz: Class<*>): Int =
        db().update(table(clazz).name, values, where.ifBlank { null }, null)

    override fun <T> query(params: QueryParams, clazz: Class<T>): List<T>? {
        val table = table(clazz)
        db().query(params.distinct, table.name, params.columns, params.selection, params.selectionArgs,
            params.groupBy, params.having, params.orderBy, params.limit).use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                table.columns.forEach { (column, field) ->
                    val index = cursor.getColumnIndex(column)
                    // A NULL leaves a primitive field at its default.
                    if (index >= 0 && !(cursor.isNull(index) && field.type.isPrimitive)) {
                        field.set(entity, read(cursor, index, field.type))
                    }
                }
                rows.add(entity)
            }
            return rows
        }
    }

    override fun execSql(sql: String) = db().execSQL(sql)

    /** The SQLite open helper of the file, for its settings (write-ahead logging). */
    fun getOpenHelper(): SQLiteOpenHelper = helper

    private fun read(cursor: Cursor, index: Int, type: Class<*>): Any? {
        if (cursor.isNull(index)) return null
        return when (type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(index)
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> cursor.getInt(index).toByte()
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
            ByteArray::class.java -> cursor.getBlob(index)
            else -> cursor.getString(index)
        }
    }

    @Synchronized
    private fun table(clazz: Class<*>): Table = tables.getOrPut(clazz) {
        val columns = ArrayList<Pair<String, Field>>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            c.declaredFields.filter { f ->
                !Modifier.isStatic(f.modifiers) && !Modifier.isTransient(f.modifiers) && !f.isSynthetic &&
                    sqlType(f.type) != null && columns.none { it.second.name == f.name }
            }.forEach { f ->
                f.isAccessible = true
                val name = f.getAnnotation(ColumnInfo2::class.java)?.dbColumnName?.takeIf { it.isNotBlank() } ?: f.name
                columns.add(name to f)
            }
            c = c.superclass
        }
        val name = clazz.getAnnotation(TableDefinition::class.java)?.tableName?.takeIf { it.isNotBlank() }
            ?: clazz.simpleName
        Table(name, columns)
    }

    private fun createSql(table: Table): String = table.columns.joinToString(
        prefix = "CREATE TABLE ${table.name} (", postfix = ")"
    ) { (column, field) ->
        if (column == ID && sqlType(field.type) == "INTEGER") "$ID INTEGER PRIMARY KEY AUTOINCREMENT"
        else "$column ${sqlType(field.type)}"
    }

    private fun sqlType(type: Class<*>): String? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
        Short::class.javaPrimitiveType, Short::class.javaObjectType, Byte::class.javaPrimitiveType, Byte::class.javaObjectType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaPrimitiveType, Float::class.javaObjectType, Double::class.javaPrimitiveType,
        Double::class.javaObjectType -> "REAL"
        String::class.java -> "TEXT"
        ByteArray::class.java -> "BLOB"
        else -> null
    }

    private companion object {
        const val ID = "_id"
    }
}
