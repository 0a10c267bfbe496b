package com.heytap.nearx.tangramconfig.datasource

/**
 * Where a config's content is stored: a database, a single file, or a directory of files.
 */
object DataSourceType {
    const val DB = 1
    const val FILE = 2
    const val FILEDIR = 3
}
