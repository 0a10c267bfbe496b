/*
 * Room-style data access for the calender_mapping table, which links a string biz_id to a calendar
 * id, an event id, an optional reminder id and extra text. The constructor builds two reusable
 * statement holders: an insertion adapter that writes with INSERT OR REPLACE, and a shared DELETE
 * by biz_id. insert and deleteByBizId run these inside their own transaction, while count and
 * query build a pooled RoomSQLiteQuery on each call. Each method is bracketed by a TraceWeaver.i/o
 * pair that uses one number per method, with the o call placed in finally wherever the method can
 * return early or throw.
 */
package app.calendar.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 日历事件、提醒映射关系
 */


public final class CalendarMappingDaoImpl implements CalendarMappingDao {
    /**
     * Every statement and query in this class runs against this database, and each method calls
     * assertNotSuspendingTransaction on it before executing.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CalendarMapping> insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;

    public CalendarMappingDaoImpl(RoomDatabase database) {
        TraceWeaver.i(104172);
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CalendarMapping>(database) {
            {
                TraceWeaver.i(104121);
                TraceWeaver.o(104121);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(104125);
                TraceWeaver.o(104125);
                // OR REPLACE makes a row that collides with a uniqueness constraint on the table
                // remove the old row instead of failing; the five placeholders follow the order
                // bound in bind().
                return "INSERT OR REPLACE INTO `calender_mapping`(`biz_id`,`cal_id`,`event_id`,`reminder_id`,`extra`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CalendarMapping value) {
                TraceWeaver.i(104128);
                // Placeholders are 1-based; the three String columns are bound as NULL when their
                // getter returns null, while cal_id and event_id are always bound as longs.
                if (value.getBizId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBizId());
                }
                statement.bindLong(2, value.getCalId());
                statement.bindLong(3, value.getEventId());
                if (value.getReminderId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getReminderId());
                }
                if (value.getExtra() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExtra());
                }
                TraceWeaver.o(104128);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            {
                TraceWeaver.i(104147);
                TraceWeaver.o(104147);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(104152);
                TraceWeaver.o(104152);
                // deleteByBizId acquires and releases this on every call, so the compiled
                // statement is reused instead of being compiled again.
                return "DELETE FROM calender_mapping WHERE biz_id = ?";
            }
        };
        TraceWeaver.o(104172);
    }

    @Override
    public long count() {
        TraceWeaver.i(104195);
        String sql = "SELECT COUNT(*) FROM calender_mapping";
        // 0 is the number of bind arguments; the query object comes from a shared pool and must be
        // handed back by release() in finally.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // COUNT(*) yields exactly one row, so the 0L branch only covers a cursor with no row
            // at all.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return 0L;
        } finally {
            cursor.close();
            statement.release();
            TraceWeaver.o(104195);
        }
    }

    @Override
    public long insert(CalendarMapping mapping) {
        TraceWeaver.i(104175);
        this.database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row, for example 42, including when an
            // existing row was replaced.
            long result = this.insertionAdapter.insertAndReturnId(mapping);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            TraceWeaver.o(104175);
        }
    }

    @Override
    public int deleteByBizId(String bizId) {
        TraceWeaver.i(104180);
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // With a null bizId the WHERE clause reads biz_id = NULL, which matches no row in SQL, so
        // the method returns 0.
        if (bizId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, bizId);
        }
        this.database.beginTransaction();
        try {
            // Number of rows removed; 0 when no mapping has this biz_id.
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // Release runs after endTransaction and in finally, so the shared statement is
            // returned for the next call even when the delete throws.
            this.deleteStatement.release(_stmt);
            TraceWeaver.o(104180);
        }
    }

    @Override
    public CalendarMapping query(String bizId) {
        TraceWeaver.i(104185);
        String sql = "SELECT * FROM calender_mapping WHERE biz_id = ?";
        // One bind argument, for the biz_id placeholder.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (bizId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, bizId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // Column indexes are looked up by name once, before any row is read;
            // getColumnIndexOrThrow throws if the result lacks the column.
            int _cursorIndexOfBizId = CursorUtil.getColumnIndexOrThrow(cursor, "biz_id");
            int _cursorIndexOfCalId = CursorUtil.getColumnIndexOrThrow(cursor, "cal_id");
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int _cursorIndexOfReminderId = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_id");
            int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            CalendarMapping _result = null;
            // Only the first matching row is mapped; when biz_id matches nothing, including for a
            // null bizId, the method returns null.
            if (cursor.moveToFirst()) {
                _result = new CalendarMapping();
                _result.setBizId(cursor.getString(_cursorIndexOfBizId));
                _result.setCalId(cursor.getLong(_cursorIndexOfCalId));
                _result.setEventId(cursor.getLong(_cursorIndexOfEventId));
                _result.setReminderId(cursor.getString(_cursorIndexOfReminderId));
                _result.setExtra(cursor.getString(_cursorIndexOfExtra));
            }
            return _result;
        } finally {
            cursor.close();
            statement.release();
            TraceWeaver.o(104185);
        }
    }
}
