/*
 * Maps GameDownloadInfo objects to and from rows of tbl_game_load_infos using Room's statement
 * adapters. The constructor builds the insert, update and delete statements once, each pairing a
 * SQL string with a bind method that fills its ? placeholders by 1-based position, so every bind
 * index must match the column order in its query. insertGameLoadInfo and updateGameLoadInfo each
 * run one adapter call inside a transaction on the shared RoomDatabase. getAllGameLoadInfos reads
 * every row back through a cursor, finding columns by name rather than by position.
 */
package app.gamedownload;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public final class GameLoadInfoDaoImpl implements GameLoadInfoDao {
    /**
     * The database shared by all statements; both writes begin and end their transaction on it,
     * and the full-table read queries it directly.
     */
    private final RoomDatabase db;

    /**
     * Adapter whose compiled INSERT statement Room reuses across calls; it binds all 17 columns of
     * one entity.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Adapter that deletes one row chosen by its pkgName; no other field of the entity is bound.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Adapter that rewrites every column of the row whose pkgName matches the entity's.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Statement holding only the SQL for a delete by pkgName; whoever acquires it must bind the
     * package name to index 1 before executing.
     */
    private final SharedSQLiteStatement deleteStatement;

    public GameLoadInfoDaoImpl(RoomDatabase database) {
        TraceWeaver.i(129831);
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<GameDownloadInfo>(database) {
            {
                TraceWeaver.i(129811);
                TraceWeaver.o(129811);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129817);
                // OR REPLACE means a row that collides with an existing row on a unique or primary
                // key deletes that row and writes this one, so saving a download twice overwrites
                // it instead of failing. The 17 listed columns fix bind positions 1 to 17 below.
                String _aql = "INSERT OR REPLACE INTO `tbl_game_load_infos`(`pkgName`,`status`,`percent`,`totalLength`,`speed`,`errorCode`,`isUpdate`,`type`,`gameIconUrl`,`name`,`time`,`size`,`updateDesc`,`appid`,`versionName`,`traceId`,`updateSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                TraceWeaver.o(129817);
                return _aql;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDownloadInfo value) {
                TraceWeaver.i(129823);
                // Nullable object fields go through bindNull because the string binding takes no
                // null; primitive fields are bound directly.
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                stmt.bindLong(2, value.getStatus());
                // The float percent is widened to double, the only floating-point binding the
                // statement offers.
                stmt.bindDouble(3, value.getPercent());
                stmt.bindLong(4, value.getTotalLength());
                stmt.bindLong(5, value.getSpeed());
                stmt.bindLong(6, value.getErrorCode());
                final int _tmp;
                // SQLite has no boolean type, so isUpdate is stored as 1 or 0; the reader turns
                // any nonzero value back into true.
                _tmp = value.isUpdate() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.getType());
                if (value.getGameIconUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGameIconUrl());
                }
                if (value.getName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getName());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTime());
                }
                stmt.bindLong(12, value.getSize());
                if (value.getUpdateDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUpdateDesc());
                }
                // appId is a boxed Long, so null is stored as SQL NULL rather than 0;
                // getAllGameLoadInfos checks isNull for this column alone to restore it.
                if (value.getAppId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAppId());
                }
                if (value.getVersionName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVersionName());
                }
                if (value.getTraceId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTraceId());
                }
                stmt.bindLong(17, value.getUpdateSize());
                TraceWeaver.o(129823);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<GameDownloadInfo>(database) {
            {
                TraceWeaver.i(129813);
                TraceWeaver.o(129813);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129818);
                // Rows are matched on pkgName only, so deleting an object removes whatever row has
                // its package name regardless of its other fields.
                String _aql = "DELETE FROM `tbl_game_load_infos` WHERE `pkgName` = ?";
                TraceWeaver.o(129818);
                return _aql;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDownloadInfo value) {
                TraceWeaver.i(129824);
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                TraceWeaver.o(129824);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<GameDownloadInfo>(database) {
            {
                TraceWeaver.i(129812);
                TraceWeaver.o(129812);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129816);
                // UPDATE OR ABORT makes a constraint failure undo this statement and raise an
                // error. Parameters 1 to 17 set the columns and parameter 18 selects the row, so
                // an entity whose pkgName matches no row changes nothing.
                String _aql = "UPDATE OR ABORT `tbl_game_load_infos` SET `pkgName` = ?,`status` = ?,`percent` = ?,`totalLength` = ?,`speed` = ?,`errorCode` = ?,`isUpdate` = ?,`type` = ?,`gameIconUrl` = ?,`name` = ?,`time` = ?,`size` = ?,`updateDesc` = ?,`appid` = ?,`versionName` = ?,`traceId` = ?,`updateSize` = ? WHERE `pkgName` = ?";
                TraceWeaver.o(129816);
                return _aql;
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GameDownloadInfo value) {
                TraceWeaver.i(129819);
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
                stmt.bindLong(2, value.getStatus());
                stmt.bindDouble(3, value.getPercent());
                stmt.bindLong(4, value.getTotalLength());
                stmt.bindLong(5, value.getSpeed());
                stmt.bindLong(6, value.getErrorCode());
                final int _tmp;
                _tmp = value.isUpdate() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.getType());
                if (value.getGameIconUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGameIconUrl());
                }
                if (value.getName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getName());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTime());
                }
                stmt.bindLong(12, value.getSize());
                if (value.getUpdateDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUpdateDesc());
                }
                if (value.getAppId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAppId());
                }
                if (value.getVersionName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVersionName());
                }
                if (value.getTraceId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTraceId());
                }
                stmt.bindLong(17, value.getUpdateSize());
                // Index 18 fills the WHERE clause with the same package name as index 1, so the
                // key column is rewritten with its own value and an update cannot move data to
                // another package's row.
                if (value.getPackageName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPackageName());
                }
                TraceWeaver.o(129819);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            {
                TraceWeaver.i(129827);
                TraceWeaver.o(129827);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129830);
                // Same deletion as the delete adapter, but it takes the package name as its only
                // argument instead of an entity.
                String _aql = "Delete FROM tbl_game_load_infos WHERE pkgName = ?";
                TraceWeaver.o(129830);
                return _aql;
            }
        };
        TraceWeaver.o(129831);
    }

    @Override
    public void insertGameLoadInfo(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(129832);
        // endTransaction in the finally block commits only if setTransactionSuccessful ran; if
        // insert throws, the transaction is rolled back and the exception still reaches the
        // caller.
        db.beginTransaction();
        try {
            insertAdapter.insert(gameDownloadInfo);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            TraceWeaver.o(129832);
        }
    }

    @Override
    public void updateGameLoadInfo(GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(129839);
        db.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE; its affected-row count is discarded, so
            // updating a package with no stored row completes without error.
            updateAdapter.handle(gameDownloadInfo);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            TraceWeaver.o(129839);
        }
    }

    @Override
    public List<GameDownloadInfo> getAllGameLoadInfos() {
        TraceWeaver.i(129844);
        final String _sql = "SELECT * FROM tbl_game_load_infos";
        // The query takes zero bound arguments; the statement comes from Room's pool and must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs on the calling thread and outside any transaction.
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are resolved once by name before the loop, so mapping does not
            // depend on column order; a missing column throws IllegalArgumentException before any
            // row is read.
            final int _cursorIndexOfPkgName = _cursor.getColumnIndexOrThrow("pkgName");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
            final int _cursorIndexOfTotalLength = _cursor.getColumnIndexOrThrow("totalLength");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            final int _cursorIndexOfIsUpdate = _cursor.getColumnIndexOrThrow("isUpdate");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfGameIconUrl = _cursor.getColumnIndexOrThrow("gameIconUrl");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfUpdateDesc = _cursor.getColumnIndexOrThrow("updateDesc");
            final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appid");
            final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("versionName");
            final int _cursorIndexOfTraceId = _cursor.getColumnIndexOrThrow("traceId");
            final int _cursorIndexOfUpdateSize = _cursor.getColumnIndexOrThrow("updateSize");
            // Presized with the cursor's row count; an empty table returns an empty list, not
            // null.
            final List<GameDownloadInfo> _result = new ArrayList<GameDownloadInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GameDownloadInfo _item;
                _item = new GameDownloadInfo();
                final String _tmpPkgName;
                _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                _item.setPackageName(_tmpPkgName);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final float _tmpPercent;
                _tmpPercent = _cursor.getFloat(_cursorIndexOfPercent);
                _item.setPercent(_tmpPercent);
                final long _tmpTotalLength;
                _tmpTotalLength = _cursor.getLong(_cursorIndexOfTotalLength);
                _item.setTotalLength(_tmpTotalLength);
                final long _tmpSpeed;
                _tmpSpeed = _cursor.getLong(_cursorIndexOfSpeed);
                _item.setSpeed(_tmpSpeed);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _item.setErrorCode(_tmpErrorCode);
                final boolean _tmpIsUpdate;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUpdate);
                // Any nonzero value reads as true, matching the 1/0 encoding used when binding.
                _tmpIsUpdate = _tmp != 0;
                _item.setUpdate(_tmpIsUpdate);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpGameIconUrl;
                _tmpGameIconUrl = _cursor.getString(_cursorIndexOfGameIconUrl);
                _item.setGameIconUrl(_tmpGameIconUrl);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpTime;
                _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpUpdateDesc;
                _tmpUpdateDesc = _cursor.getString(_cursorIndexOfUpdateDesc);
                _item.setUpdateDesc(_tmpUpdateDesc);
                final Long _tmpAppId;
                // Only appid is checked with isNull, so it alone maps a stored NULL back to a null
                // Long; the other numeric columns are read directly.
                if (_cursor.isNull(_cursorIndexOfAppId)) {
                    _tmpAppId = null;
                } else {
                    _tmpAppId = _cursor.getLong(_cursorIndexOfAppId);
                }
                _item.setAppId(_tmpAppId);
                final String _tmpVersionName;
                _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                _item.setVersionName(_tmpVersionName);
                final String _tmpTraceId;
                _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
                _item.setTraceId(_tmpTraceId);
                final long _tmpUpdateSize;
                _tmpUpdateSize = _cursor.getLong(_cursorIndexOfUpdateSize);
                _item.setUpdateSize(_tmpUpdateSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query both run even when mapping throws,
            // so a failed read does not leak the cursor or keep the statement out of the pool.
            _cursor.close();
            _statement.release();
            TraceWeaver.o(129844);
        }
    }
}
