/*
 * Declares a runtime-visible class annotation giving a table name, indices and version.
 */
package app.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TableDefinition(
    val tableName: String = "",
    val indices: Array<IndexNames> = [],
    val addedVersion: Int = 1
)
