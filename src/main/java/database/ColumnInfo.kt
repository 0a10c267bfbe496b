package database

/**
 * Marks an entity field as a database column: dbColumnName names the column when it differs from
 * the field, addedVersion is the schema version that added it and defaultValue fills it in rows
 * written before then.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ColumnInfo(
    val dbColumnName: String = "",
    val addedVersion: Int = 1,
    val defaultValue: String = ""
)
