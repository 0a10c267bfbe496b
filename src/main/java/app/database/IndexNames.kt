package app.database

/**
 * An empty target list means it can only be used as an argument, such as inside
 * TABLEDEFINITION.indices.
 */
@Target()
@Retention(AnnotationRetention.BINARY)
annotation class IndexNames(val value: Array<String>)
