/*
 * Immutable bundle of query settings (distinct flag, columns, selection with arguments, grouping,
 * having, ordering, limit), every one defaulting to false or null.
 */
package app.query

class QueryParams(
    @get:JvmName("distinct")
    val distinct: Boolean = false,
    @get:JvmName("columns")
    val columns: Array<String>? = null,
    @get:JvmName("selection")
    val selection: String? = null,
    @get:JvmName("selectionArgs")
    val selectionArgs: Array<String>? = null,
    @get:JvmName("groupBy")
    val groupBy: String? = null,
    @get:JvmName("having")
    val having: String? = null,
    @get:JvmName("orderBy")
    val orderBy: String? = null,
    @get:JvmName("limit")
    val limit: String? = null
) {
}
