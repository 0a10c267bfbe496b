/*
 * Default database downgrade policy: any version decrease is refused by throwing, unless a
 * subclass overrides onDowngrade.
 */
package app.database2

import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.baselib.database.utils.SQLiteDowngradeException

open class DatabaseDowngradeHandler {
    open fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw SQLiteDowngradeException("Can't downgrade database from version $oldVersion to $newVersion")
    }
}
