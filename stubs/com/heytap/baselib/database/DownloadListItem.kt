package com.heytap.baselib.database

/**
 * Stands in for the database library's transaction callback: the work done by
 * TapDatabase.doTransaction; returning true commits it, false or a throw rolls it back.
 */
interface DownloadListItem {
    fun onTransaction(db: ITapDatabase): Boolean
}
