package com.heytap.baselib.database.utils

import android.database.sqlite.SQLiteException

/**
 * Stands in for the database library's downgrade error
 * (com.heytap.baselib.database.utils.SQLiteDowngradeException): a database file is newer than
 * the schema version this build knows.
 */
class SQLiteDowngradeException(message: String) : SQLiteException(message)
