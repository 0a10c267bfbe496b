/*
 * Stores and reads recent-play records in two SQLite tables through Room: `tbl_recent_play_game`
 * holds one row per record (package, owner, last play time, play count, extra), and
 * `tbl_recent_play_game_v2` holds one `data` string per owner. The constructor builds every
 * prepared statement against the given database. `insert` and `deleteAll` run their statement
 * inside a transaction. `findAllByOwnId` and `findV2ByOwnId` map query cursors back into entity
 * objects. Each method and adapter callback is bracketed by `TraceWeaver.i`/`TraceWeaver.o` calls
 * that share one numeric id, and the exit call sits in `finally` wherever the body can throw.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.tab2.DateConverters;
import app.battle.result.RecentPlayGame;
import app.battle.result.RecentPlayGame2;

/**
 * Needed because the adapter fields are declared as raw types, so calls such as
 * `dataInsertAdapter.insert(model)` are unchecked.
 */
@SuppressWarnings("unchecked")
public final class RecentPlayDao2 implements RecentPlayDao {
    /**
     * Every adapter and the shared statement are created against this database, and it also
     * supplies the transactions and queries used below.
     */
    private final RoomDatabase database;

    /**
     * Writes `tbl_recent_play_game` rows, with `INSERT OR REPLACE` so that a uniqueness conflict
     * replaces the existing row instead of failing.
     */
    private final EntityInsertionAdapter gameInsertAdapter;

    /**
     * Backs `insert`; like the game adapter, it replaces the existing row on a key conflict.
     */
    private final EntityInsertionAdapter dataInsertAdapter;

    /**
     * Deletes one `tbl_recent_play_game` row, matched only on its record id.
     */
    private final EntityDeletionOrUpdateAdapter gameDeleteAdapter;

    /**
     * Deletes one `tbl_recent_play_game_v2` row, matched only on its owner id.
     */
    private final EntityDeletionOrUpdateAdapter dataDeleteAdapter;

    /**
     * Shared statement that is acquired and released on each `deleteAll` call rather than rebuilt
     * every time.
     */
    private final SharedSQLiteStatement clearGamesStatement;

    /**
     * Only builds the adapters and statement objects; no SQL runs until one of the DAO methods
     * uses them.
     */
    public RecentPlayDao2(RoomDatabase __db) {
        TraceWeaver.i(113281);
        this.database = __db;
        this.gameInsertAdapter = new EntityInsertionAdapter<RecentPlayGame>(__db) {
            {
                TraceWeaver.i(113231);
                TraceWeaver.o(113231);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(113234);
                TraceWeaver.o(113234);
                // The column order here fixes the bind indices 1 to 6 used in `bind` below.
                return "INSERT OR REPLACE INTO `tbl_recent_play_game`(`id`,`pkg_name`,`own_Id`,`last_play_time`,`total_play_times`,`extra`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlayGame value) {
                TraceWeaver.i(113240);
                // Nullable strings are bound with `bindNull`, since `bindString` does not take
                // null; the same pattern repeats for every string column in this file.
                if (value.getRecordId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRecordId());
                }
                if (value.getPkgName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPkgName());
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOwnerId());
                }
                // Columns 4 and 5 have no null branch: the date is passed straight through
                // `DateConverters.dateToMillis`, and the count is bound as a long.
                stmt.bindLong(4, DateConverters.dateToMillis(value.getLastPlayTime()));
                stmt.bindLong(5, value.getTotalPlayTimes());
                if (value.getExtra() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExtra());
                }
                TraceWeaver.o(113240);
            }
        };
        this.dataInsertAdapter = new EntityInsertionAdapter<RecentPlayGame2>(__db) {
            {
                TraceWeaver.i(113250);
                TraceWeaver.o(113250);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(113253);
                TraceWeaver.o(113253);
                // Index 1 is the owner id and index 2 is the opaque data string.
                return "INSERT OR REPLACE INTO `tbl_recent_play_game_v2`(`own_id`,`data`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlayGame2 value) {
                TraceWeaver.i(113257);
                if (value.getOwnId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOwnId());
                }
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                TraceWeaver.o(113257);
            }
        };
        this.gameDeleteAdapter = new EntityDeletionOrUpdateAdapter<RecentPlayGame>(__db) {
            {
                TraceWeaver.i(113246);
                TraceWeaver.o(113246);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(113249);
                TraceWeaver.o(113249);
                // Only the id is bound, so the other fields of the passed object do not affect
                // which row is deleted.
                return "DELETE FROM `tbl_recent_play_game` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlayGame value) {
                TraceWeaver.i(113251);
                if (value.getRecordId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getRecordId());
                }
                TraceWeaver.o(113251);
            }
        };
        this.dataDeleteAdapter = new EntityDeletionOrUpdateAdapter<RecentPlayGame2>(__db) {
            {
                TraceWeaver.i(113261);
                TraceWeaver.o(113261);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(113265);
                TraceWeaver.o(113265);
                // The delete is keyed on `own_id`, so at most the row for that owner goes.
                return "DELETE FROM `tbl_recent_play_game_v2` WHERE `own_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentPlayGame2 value) {
                TraceWeaver.i(113267);
                if (value.getOwnId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOwnId());
                }
                TraceWeaver.o(113267);
            }
        };
        this.clearGamesStatement = new SharedSQLiteStatement(__db) {
            {
                TraceWeaver.i(113269);
                TraceWeaver.o(113269);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(113271);
                TraceWeaver.o(113271);
                // There is no WHERE clause, so this clears records for every owner; the v2 table
                // is not touched.
                return "DELETE FROM tbl_recent_play_game";
            }
        };
        TraceWeaver.o(113281);
    }

    /**
     * The single insert runs in a transaction. If the insert throws, `setTransactionSuccessful` is
     * skipped, and `endTransaction` in `finally` rolls the write back.
     */
    @Override
    public void insert(RecentPlayGame2 model) {
        TraceWeaver.i(113285);
        this.database.beginTransaction();
        try {
            this.dataInsertAdapter.insert(model);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            TraceWeaver.o(113285);
        }
    }

    /**
     * The statement is acquired before the transaction opens. It is released in `finally` after
     * `endTransaction`, so it goes back to the shared slot even when the delete throws.
     */
    @Override
    public void deleteAll() {
        TraceWeaver.i(113290);
        final SupportSQLiteStatement _stmt = this.clearGamesStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearGamesStatement.release(_stmt);
            TraceWeaver.o(113290);
        }
    }

    /**
     * The caller's `ownId` is bound as the only argument. With a null id, the SQL becomes `own_id
     * = NULL`, which matches nothing, so the result is an empty list rather than an error.
     */
    @Override
    public List<RecentPlayGame> findAllByOwnId(String ownId) {
        TraceWeaver.i(113295);
        final String _sql = "SELECT * FROM tbl_recent_play_game WHERE own_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownId);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Column positions are looked up once, before the loop. `getColumnIndexOrThrow` fails
            // fast if the table lacks one of them.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPkgName = _cursor.getColumnIndexOrThrow("pkg_name");
            final int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_Id");
            final int _cursorIndexOfLastPlayTime = _cursor.getColumnIndexOrThrow("last_play_time");
            final int _cursorIndexOfTotalPlayTimes = _cursor.getColumnIndexOrThrow("total_play_times");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
            // The list is presized to the cursor's row count, so adding the rows does not need
            // regrowth.
            final List<RecentPlayGame> _result = new ArrayList<RecentPlayGame>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentPlayGame _item;
                _item = new RecentPlayGame();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setRecordId(_tmpId);
                final String _tmpPkgName;
                _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                _item.setPkgName(_tmpPkgName);
                final String _tmpOwnId;
                _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
                _item.setOwnerId(_tmpOwnId);
                final Date _tmpLastPlayTime;
                final Long _tmp;
                // `getLong` yields 0 for a NULL column, so a missing time reaches `millisToDate`
                // as 0 rather than as null.
                _tmp = _cursor.getLong(_cursorIndexOfLastPlayTime);
                _tmpLastPlayTime = DateConverters.millisToDate(_tmp);
                _item.setLastPlayTime(_tmpLastPlayTime);
                final int _tmpTotalPlayTimes;
                _tmpTotalPlayTimes = _cursor.getInt(_cursorIndexOfTotalPlayTimes);
                _item.setTotalPlayTimes(_tmpTotalPlayTimes);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                _item.setExtra(_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            // This runs after the return value is built and also on any exception, so neither the
            // cursor nor the pooled query leaks.
            _cursor.close();
            _statement.release();
            TraceWeaver.o(113295);
        }
    }

    /**
     * Reads the v2 row for one owner. Only the first matching row is mapped, and null is returned
     * when nothing matches, including when `ownId` is null.
     */
    @Override
    public RecentPlayGame2 findV2ByOwnId(String ownId) {
        TraceWeaver.i(113307);
        final String _sql = "SELECT * FROM tbl_recent_play_game_v2 WHERE own_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownId);
        }
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final RecentPlayGame2 _result;
            if (_cursor.moveToFirst()) {
                _result = new RecentPlayGame2();
                final String _tmpOwnId;
                _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
                _result.setOwnId(_tmpOwnId);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _result.setData(_tmpData);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            TraceWeaver.o(113307);
        }
    }
}
