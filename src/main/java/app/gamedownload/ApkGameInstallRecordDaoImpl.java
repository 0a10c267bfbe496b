/*
 * Implements the install-record DAO by hand against Room's runtime classes. The constructor builds
 * one insertion adapter and three shared statements over the given database. Each write method
 * binds its arguments into one of them and runs it inside its own transaction. The read method
 * builds a pooled query and maps cursor rows into entity objects. Every method body is bracketed
 * by a TraceWeaver.i and TraceWeaver.o call with a matching number.
 */
package app.gamedownload;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import java.util.ArrayList;
import java.util.List;

public final class ApkGameInstallRecordDaoImpl implements ApkGameInstallRecordDao {
    private final RoomDatabase database;

    /**
     * Binds each entity into the INSERT OR REPLACE statement; used only by insert.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Shared statements hand out one compiled statement through acquire and take it back through
     * release, so each use must release what it acquired.
     */
    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement displayStatusStatement;

    private final SharedSQLiteStatement installStatusStatement;

    /**
     * The database must own tbl_apk_game_install_record, since every statement built below names
     * it.
     */
    public ApkGameInstallRecordDaoImpl(RoomDatabase __db) {
        TraceWeaver.i(129841);
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ApkGameInstallRecordInfo>(__db) {
            {
                TraceWeaver.i(129815);
                TraceWeaver.o(129815);
            }

            public String createQuery() {
                TraceWeaver.i(129822);
                TraceWeaver.o(129822);
                // OR REPLACE gives the REPLACE conflict strategy declared on the interface; the
                // column order fixes bind indices 1 to 4 used in bind.
                return "INSERT OR REPLACE INTO `tbl_apk_game_install_record`(`pkg_name`,`display_status`,`install_status`,`data_json`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApkGameInstallRecordInfo value) {
                TraceWeaver.i(129825);
                // Nullable text columns go through bindNull, so bindString is only given non-null
                // values; a null package name is stored as NULL.
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
                // The int statuses are widened to long, the integer type that SQLite statement
                // binding takes.
                stmt.bindLong(2, value.getDisplayStatus());
                stmt.bindLong(3, value.getInstallStatus());
                if (value.getDataJson() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDataJson());
                }
                TraceWeaver.o(129825);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            {
                TraceWeaver.i(129821);
                TraceWeaver.o(129821);
            }

            public String createQuery() {
                TraceWeaver.i(129828);
                TraceWeaver.o(129828);
                return "DELETE FROM tbl_apk_game_install_record WHERE pkg_name = ?";
            }
        };
        this.displayStatusStatement = new SharedSQLiteStatement(__db) {
            {
                TraceWeaver.i(129834);
                TraceWeaver.o(129834);
            }

            public String createQuery() {
                TraceWeaver.i(129836);
                TraceWeaver.o(129836);
                return "UPDATE tbl_apk_game_install_record SET display_status= ? WHERE pkg_name = ?";
            }
        };
        this.installStatusStatement = new SharedSQLiteStatement(__db) {
            {
                TraceWeaver.i(129835);
                TraceWeaver.o(129835);
            }

            public String createQuery() {
                TraceWeaver.i(129837);
                TraceWeaver.o(129837);
                return "UPDATE tbl_apk_game_install_record SET install_status =? WHERE pkg_name = ?";
            }
        };
        TraceWeaver.o(129841);
    }

    public void insert(ApkGameInstallRecordInfo info) {
        TraceWeaver.i(129843);
        // setTransactionSuccessful must run before endTransaction; if the insert throws, it is
        // skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            TraceWeaver.o(129843);
        }
    }

    public void deleteByPkgName(String pkgName) {
        TraceWeaver.i(129845);
        // The statement is acquired before the transaction opens and released in finally after it
        // ends, so it goes back to the shared slot even when the delete throws.
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null name binds NULL, and pkg_name = NULL matches no row in SQL, so the call
            // deletes nothing.
            if (pkgName == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, pkgName);
            }
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
            TraceWeaver.o(129845);
        }
    }

    public void updateDisplayStatus(String pkgName, int displayStatus) {
        TraceWeaver.i(129847);
        SupportSQLiteStatement stmt = this.displayStatusStatement.acquire();
        this.database.beginTransaction();
        try {
            // Placeholder 1 is the status and placeholder 2 the package name, the reverse of the
            // interface's parameter order, because SET comes before WHERE in the SQL.
            stmt.bindLong(1, (long) displayStatus);
            if (pkgName == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, pkgName);
            }
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.displayStatusStatement.release(stmt);
            TraceWeaver.o(129847);
        }
    }

    public void updateInstallStatus(String pkgName, int installStatus) {
        TraceWeaver.i(129850);
        SupportSQLiteStatement stmt = this.installStatusStatement.acquire();
        this.database.beginTransaction();
        try {
            // Same binding order as updateDisplayStatus: status first, package name second; a null
            // name updates no row.
            stmt.bindLong(1, (long) installStatus);
            if (pkgName == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, pkgName);
            }
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.installStatusStatement.release(stmt);
            TraceWeaver.o(129850);
        }
    }

    public List<ApkGameInstallRecordInfo> getUndisplayedRecords() {
        TraceWeaver.i(129855);
        // The pooled query takes zero arguments because the filter value 0 is written into the SQL
        // itself.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tbl_apk_game_install_record WHERE display_status = 0", 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // before any row is read.
            int _columnIndexOfPkgName = _cursor.getColumnIndexOrThrow("pkg_name");
            int _columnIndexOfDisplayStatus = _cursor.getColumnIndexOrThrow("display_status");
            int _columnIndexOfInstallStatus = _cursor.getColumnIndexOrThrow("install_status");
            int _columnIndexOfDataJson = _cursor.getColumnIndexOrThrow("data_json");
            // The list is sized to the cursor's row count, and comes back empty, not null, when no
            // row matches.
            List<ApkGameInstallRecordInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ApkGameInstallRecordInfo _item = new ApkGameInstallRecordInfo();
                _item.setPkgName(_cursor.getString(_columnIndexOfPkgName));
                _item.setDisplayStatus(_cursor.getInt(_columnIndexOfDisplayStatus));
                _item.setInstallStatus(_cursor.getInt(_columnIndexOfInstallStatus));
                _item.setDataJson(_cursor.getString(_columnIndexOfDataJson));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to its pool, and both happen even
            // when mapping throws.
            _cursor.close();
            _statement.release();
            TraceWeaver.o(129855);
        }
    }
}
