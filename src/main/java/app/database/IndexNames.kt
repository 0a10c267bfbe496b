package app.database

/**
 * An empty target list means it can only be used as an argument, such as inside
 * TableDefinition.indices.
 */
@Target()
@Retention(AnnotationRetention.BINARY)
annotation class IndexNames(vararg val value: String)
