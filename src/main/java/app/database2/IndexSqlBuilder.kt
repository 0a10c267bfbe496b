/*
 * Builds a CREATE INDEX IF NOT EXISTS statement from an index name, a table name and an optional
 * column list.
 */
package app.database2

/**
 * @description 数据库索引创建语句
 */
internal class IndexSqlBuilder {
    companion object {

        fun buildCreateIndex(indexName: String, tableName: String, indexColumnList: List<String>?): String? {
            // An empty table name gives null instead of a statement.
            if (tableName.isEmpty()) {
                return null
            }
            val sb = StringBuilder()
            sb.append("CREATE INDEX IF NOT EXISTS $indexName ON $tableName")
            // Columns [a, b] on table t give "ON t(a, b)"; a null or empty list leaves the
            // parentheses off.
            if (indexColumnList != null && indexColumnList.isNotEmpty()) {
                sb.append("(")
                var i = 0
                for (column in indexColumnList) {
                    if (i == 0) {
                        sb.append(column)
                    } else {
                        sb.append(", $column")
                    }
                    i++
                }
                sb.append(")")
            }
            return sb.toString()
        }
    }
}
