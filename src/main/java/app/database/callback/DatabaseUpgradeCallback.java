/*
 * Callback contract for creating a SQLite database and migrating it between schema versions.
 */
package app.database.callback;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgradeCallback {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
