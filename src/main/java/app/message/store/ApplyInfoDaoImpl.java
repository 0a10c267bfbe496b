/*
 * Implements ApplyInfoDao for the tbl_apply_info table using Room's runtime classes. The
 * constructor builds two statement adapters: one runs INSERT OR REPLACE, and the other runs UPDATE
 * OR REPLACE keyed on data_key. Each binds all thirteen ApplyInfo columns in a fixed order.
 * insertApplyInfo and updateApplyInfo each run one adapter call inside its own database
 * transaction. getApplyInfosByMyUid reads rows by my_uid through a pooled query and a cursor,
 * mapping each column back to an ApplyInfo field.
 */
package app.message.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalreren.perftest.trace.TraceWeaver;

import data.friend.ApplyInfo;

import java.util.ArrayList;
import java.util.List;

public final class ApplyInfoDaoImpl implements ApplyInfoDao {
    /**
     * Shared by both adapters and by every method here; each write opens and closes its own
     * transaction on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ApplyInfo> __insertionAdapterOfApplyInfo;

    private final EntityDeletionOrUpdateAdapter<ApplyInfo> __updateAdapterOfApplyInfo;

    public ApplyInfoDaoImpl(RoomDatabase __db) {
        TraceWeaver.i(129664);
        this.__db = __db;
        this.__insertionAdapterOfApplyInfo = new EntityInsertionAdapter<ApplyInfo>(__db) {
            {
                TraceWeaver.i(129653);
                TraceWeaver.o(129653);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129655);
                TraceWeaver.o(129655);
                // The column order here fixes the placeholder indexes used in bind: data_key is 1,
                // _id is 2, and so on up to userAccountState at 13. OR REPLACE means that a row
                // clashing with an existing row on a unique or primary key constraint deletes that
                // row and inserts the new one, instead of failing.
                return "INSERT OR REPLACE INTO `tbl_apply_info`(`data_key`,`_id`,`my_uid`,`f_oid`,`uid`,`my_apply`,`status`,`nick`,`avatar`,`gender`,`ctime`,`hasExposure`,`userAccountState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApplyInfo value) {
                TraceWeaver.i(129656);
                // Nullable string fields are bound as SQL NULL instead of passing null to
                // bindString; numeric fields are bound directly.
                if (value.dataKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.dataKey);
                }
                stmt.bindLong(2, value.id);
                if (value.myUid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.myUid);
                }
                stmt.bindLong(4, value.fOid);
                if (value.uid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.uid);
                }
                // myApply is read through its getter, unlike the public fields around it, and the
                // query below restores it through setMyApply.
                stmt.bindLong(6, value.getMyApply());
                stmt.bindLong(7, value.status);
                if (value.nick == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.nick);
                }
                if (value.avatar == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.avatar);
                }
                if (value.gender == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.gender);
                }
                stmt.bindLong(11, value.ctime);
                // SQLite has no boolean type, so hasExposure is stored as 1 for true and 0 for
                // false; the query below turns any non-zero value back into true.
                final int _tmp = value.hasExposure ? 1 : 0;
                stmt.bindLong(12, _tmp);
                stmt.bindLong(13, value.userAccountState);
                TraceWeaver.o(129656);
            }
        };
        this.__updateAdapterOfApplyInfo = new EntityDeletionOrUpdateAdapter<ApplyInfo>(__db) {
            {
                TraceWeaver.i(129670);
                TraceWeaver.o(129670);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129671);
                TraceWeaver.o(129671);
                // The SET list binds the same thirteen columns as the insert. The fourteenth
                // placeholder, in WHERE, is the row's current dataKey, so the row is found by
                // data_key and all its columns are overwritten, including data_key itself with the
                // same value.
                return "UPDATE OR REPLACE `tbl_apply_info` SET `data_key` = ?,`_id` = ?,`my_uid` = ?,`f_oid` = ?,`uid` = ?,`my_apply` = ?,`status` = ?,`nick` = ?,`avatar` = ?,`gender` = ?,`ctime` = ?,`hasExposure` = ?,`userAccountState` = ? WHERE `data_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApplyInfo value) {
                TraceWeaver.i(129672);
                if (value.dataKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.dataKey);
                }
                stmt.bindLong(2, value.id);
                if (value.myUid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.myUid);
                }
                stmt.bindLong(4, value.fOid);
                if (value.uid == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.uid);
                }
                stmt.bindLong(6, value.getMyApply());
                stmt.bindLong(7, value.status);
                if (value.nick == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.nick);
                }
                if (value.avatar == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.avatar);
                }
                if (value.gender == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.gender);
                }
                stmt.bindLong(11, value.ctime);
                final int _tmp = value.hasExposure ? 1 : 0;
                stmt.bindLong(12, _tmp);
                stmt.bindLong(13, value.userAccountState);
                // Index 14 feeds the WHERE clause. When dataKey is null this binds NULL, and
                // data_key = NULL is never true in SQL, so no row is updated.
                if (value.dataKey == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.dataKey);
                }
                TraceWeaver.o(129672);
            }
        };
        TraceWeaver.o(129664);
    }

    @Override
    public void insertApplyInfo(ApplyInfo value) {
        TraceWeaver.i(129666);
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the write back before the exception reaches the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfApplyInfo.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            TraceWeaver.o(129666);
        }
    }

    @Override
    public void updateApplyInfo(ApplyInfo value) {
        TraceWeaver.i(129667);
        __db.beginTransaction();
        try {
            // handle reports how many rows it changed, but the count is discarded, so a key that
            // matches no row returns the same way as a successful update.
            __updateAdapterOfApplyInfo.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            TraceWeaver.o(129667);
        }
    }

    @Override
    public List<ApplyInfo> getApplyInfosByMyUid(String myUid) {
        TraceWeaver.i(129669);
        final String _sql = "SELECT * FROM tbl_apply_info WHERE my_uid = ?";
        // acquire takes a statement from a shared pool, sized for one argument. The finally block
        // must release it, and close the cursor, on every exit path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null myUid binds NULL, and my_uid = NULL matches no rows, so the result is an empty
        // list rather than rows with a null owner.
        if (myUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, myUid);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are resolved by name once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks any of them.
            final int _cursorIndexOfDataKey = _cursor.getColumnIndexOrThrow("data_key");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfMyUid = _cursor.getColumnIndexOrThrow("my_uid");
            final int _cursorIndexOfFOid = _cursor.getColumnIndexOrThrow("f_oid");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfMyApply = _cursor.getColumnIndexOrThrow("my_apply");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
            final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
            final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
            final int _cursorIndexOfCtime = _cursor.getColumnIndexOrThrow("ctime");
            final int _cursorIndexOfHasExposure = _cursor.getColumnIndexOrThrow("hasExposure");
            final int _cursorIndexOfUserAccountState = _cursor.getColumnIndexOrThrow("userAccountState");
            // The capacity is the row count, so the list never grows while filling. Zero rows give
            // an empty list, never null.
            final List<ApplyInfo> _result = new ArrayList<ApplyInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ApplyInfo _item;
                _item = new ApplyInfo();
                // getString returns null for a NULL text column, which matches the null binding
                // used on write.
                _item.dataKey = _cursor.getString(_cursorIndexOfDataKey);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.myUid = _cursor.getString(_cursorIndexOfMyUid);
                _item.fOid = _cursor.getLong(_cursorIndexOfFOid);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _item.setMyApply(_cursor.getInt(_cursorIndexOfMyApply));
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.nick = _cursor.getString(_cursorIndexOfNick);
                _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
                _item.gender = _cursor.getString(_cursorIndexOfGender);
                _item.ctime = _cursor.getLong(_cursorIndexOfCtime);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasExposure);
                _item.hasExposure = _tmp != 0;
                _item.userAccountState = _cursor.getInt(_cursorIndexOfUserAccountState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            TraceWeaver.o(129669);
        }
    }
}
