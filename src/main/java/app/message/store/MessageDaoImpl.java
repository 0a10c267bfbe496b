/*
 * Stores and reads chat messages and per-friend conversation summaries in two SQLite tables
 * through Room. The constructor builds six statement holders over one database: two upsert
 * adapters, two delete adapters keyed on a single column, and two shared delete statements that
 * take bound parameters. Each write method runs one statement inside its own database transaction
 * and commits only if that statement returns without throwing. The two reads take a pooled query,
 * bind its arguments, and map each cursor row to a new entity by column name. Every method
 * brackets its work with a TraceWeaver i call and an o call carrying the same number, and where a
 * method has a finally block the o call sits inside it.
 */
package app.message.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalreren.perftest.trace.TraceWeaver;

import game.data.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageDao over tbl_message_infos_v2 and tbl_message_summary_info_v2. Every field is
 * final and set once in the constructor, and no other state is kept between calls.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * Database that every statement below runs against; it also supplies the begin, success and
     * end transaction calls used by each write method.
     */
    private final RoomDatabase db;

    /**
     * Upserts one MessageInfo row into tbl_message_infos_v2. It is used only by insertMessage.
     */
    private final EntityInsertionAdapter messageInsertAdapter;

    /**
     * Upserts one MessageSummaryInfo row into tbl_message_summary_info_v2. It is used only by
     * insertSummary.
     */
    private final EntityInsertionAdapter summaryInsertAdapter;

    /**
     * Deletes the message row whose unique_id equals the entity's unique id; the other fields of
     * the passed entity play no part.
     */
    private final EntityDeletionOrUpdateAdapter messageDeleteAdapter;

    /**
     * Deletes summary rows matched on friend_id alone, so every row with that friend_id is removed
     * whatever its own_id.
     */
    private final EntityDeletionOrUpdateAdapter summaryDeleteAdapter;

    /**
     * Shared statement behind deleteMessages; it is taken with acquire and handed back with
     * release on each call.
     */
    private final SharedSQLiteStatement deleteByOwnAndFriendStatement;

    /**
     * Shared statement behind deleteByUniqueId. It removes the same rows as messageDeleteAdapter,
     * but it is bound from a bare id string instead of an entity.
     */
    private final SharedSQLiteStatement deleteByUniqueIdStatement;

    /**
     * Only builds the holders; no SQL runs here, and each holder takes its query text from its
     * createQuery when it needs a statement.
     */
    public MessageDaoImpl(final RoomDatabase db) {
        TraceWeaver.i(129650);
        this.db = db;
        this.messageInsertAdapter = new EntityInsertionAdapter<MessageInfo>(db) {
            {
                // The instance initializer holds only a paired i and o call with the same number
                // and no work between them; every anonymous holder below follows the same pattern.
                TraceWeaver.i(129605);
                TraceWeaver.o(129605);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129607);
                TraceWeaver.o(129607);
                // With INSERT OR REPLACE, a new row that collides with an existing row on a unique
                // or primary-key constraint makes SQLite delete the old row and write this one.
                // Inserting the same message twice therefore leaves one row holding the later
                // values. The 16 column names set the placeholder positions that bind must use.
                return "INSERT OR REPLACE INTO `tbl_message_infos_v2`(`unique_id`,`own_id`,`friend_id`,`sender_id`,`type`,`msg_data`,`time`,`display_state`,`action_id`,`game_id`,`message_id`,`conversation_id`,`foid`,`msg_extra`,`msg_status`,`msg_error_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
                TraceWeaver.i(129609);
                // Each nullable object field binds SQL NULL instead of passing null to bindString.
                // The position number must equal the column's place in createQuery: for example, 1
                // is unique_id, 6 is msg_data and 12 is conversation_id.
                if (value.getUniqueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueId());
                }
                if (value.getOwnId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOwnId());
                }
                if (value.getFriendId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFriendId());
                }
                if (value.getSenderId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSenderId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getType());
                }
                if (value.getMsgData() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMsgData());
                }
                // Position 7, time, is bound after conversion through Converters.dateToLong with
                // no null branch here; getMessages reads it back with Converters.longToDate.
                stmt.bindLong(7, Converters.dateToLong(value.getTime()));
                // display_state is a nullable Integer, so NULL survives the round trip;
                // getMessages checks isNull before reading this column.
                if (value.getDisplayState() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getDisplayState());
                }
                if (value.getActionId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getActionId());
                }
                if (value.getGameId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGameId());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMessageId());
                }
                if (value.getConversationId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getConversationId());
                }
                // foid at 13, msg_status at 15 and msg_error_type at 16 are bound as plain numbers
                // with no null branch, and getMessages reads them back the same way.
                stmt.bindLong(13, value.getFoid());
                if (value.getMsgExtra() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getMsgExtra());
                }
                stmt.bindLong(15, value.getMsgStatus());
                stmt.bindLong(16, value.getMsgErrorType());
                TraceWeaver.o(129609);
            }
        };
        this.summaryInsertAdapter = new EntityInsertionAdapter<MessageSummaryInfo>(db) {
            {
                TraceWeaver.i(129619);
                TraceWeaver.o(129619);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129622);
                TraceWeaver.o(129622);
                // The same upsert rule as the message table applies here, over 18 columns.
                // Position 17 is is_topping, filled from getTop, and 18 is userAccountState.
                return "INSERT OR REPLACE INTO `tbl_message_summary_info_v2`(`friend_id`,`own_id`,`friend_name`,`win_count`,`lost_count`,`last_message`,`last_message_id`,`last_message_gameVersionCode`,`last_message_gamePackageName`,`avatar_url`,`sex`,`unread_msg_count`,`last_msg_time`,`user_online_state`,`conversation_id`,`foid`,`is_topping`,`userAccountState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageSummaryInfo value) {
                TraceWeaver.i(129624);
                // Binds all 18 positions in the column order of createQuery, sending SQL NULL for
                // each null object field.
                if (value.getFriendId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFriendId());
                }
                if (value.getOwnId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOwnId());
                }
                if (value.getFriendName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFriendName());
                }
                // Win and lost counts are bound as longs with no null branch, and
                // getSummariesByOwner reads them back with getInt.
                stmt.bindLong(4, value.getWinCount());
                stmt.bindLong(5, value.getLostCount());
                if (value.getLastMessage() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getLastMessage());
                }
                if (value.getLastMessageId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLastMessageId());
                }
                if (value.getLastMessageGameVersionCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLastMessageGameVersionCode());
                }
                if (value.getLastMessageGamePackageName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLastMessageGamePackageName());
                }
                if (value.getAvatarUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAvatarUrl());
                }
                if (value.getSex() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSex());
                }
                stmt.bindLong(12, value.getUnreadMsgCount());
                // last_msg_time goes through the same dateToLong conversion as the message time
                // column.
                stmt.bindLong(13, Converters.dateToLong(value.getLastMsgTime()));
                // Converters.onlineStatusToString turns the online state into text. As with the
                // plain string fields, a null result binds SQL NULL, and getSummariesByOwner
                // reverses the conversion with stringToOnlineStatus.
                final String _tmp_1 = Converters.onlineStatusToString(value.getUserOnlineState());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                if (value.getConversationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getConversationId());
                }
                stmt.bindLong(16, value.getFoid());
                // is_topping is stored as text taken straight from getTop, and it is read back as
                // a string.
                if (value.getTop() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getTop());
                }
                stmt.bindLong(18, value.getUserAccountState());
                TraceWeaver.o(129624);
            }
        };
        this.messageDeleteAdapter = new EntityDeletionOrUpdateAdapter<MessageInfo>(db) {
            {
                TraceWeaver.i(129639);
                TraceWeaver.o(129639);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129642);
                TraceWeaver.o(129642);
                // Has a single placeholder, so bind below fills only position 1.
                return "DELETE FROM `tbl_message_infos_v2` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
                TraceWeaver.i(129643);
                // Binds only unique_id; if it is null, the bound value is SQL NULL, `unique_id =
                // NULL` is never true in SQL, and nothing is deleted.
                if (value.getUniqueId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUniqueId());
                }
                TraceWeaver.o(129643);
            }
        };
        this.summaryDeleteAdapter = new EntityDeletionOrUpdateAdapter<MessageSummaryInfo>(db) {
            {
                TraceWeaver.i(129630);
                TraceWeaver.o(129630);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129631);
                TraceWeaver.o(129631);
                // Matches on friend_id alone; own_id is not part of this delete.
                return "DELETE FROM `tbl_message_summary_info_v2` WHERE `friend_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MessageSummaryInfo value) {
                TraceWeaver.i(129632);
                // Binds only friend_id; a null friend id binds NULL and matches no row.
                if (value.getFriendId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFriendId());
                }
                TraceWeaver.o(129632);
            }
        };
        // Parameter 1 is own_id and parameter 2 is friend_id, in the order deleteMessages binds
        // them.
        this.deleteByOwnAndFriendStatement = new SharedSQLiteStatement(db) {
            {
                TraceWeaver.i(129633);
                TraceWeaver.o(129633);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129636);
                TraceWeaver.o(129636);
                return "Delete FROM tbl_message_infos_v2 WHERE own_id = ? AND friend_id = ?";
            }
        };
        // Has one parameter, the unique_id bound in deleteByUniqueId.
        this.deleteByUniqueIdStatement = new SharedSQLiteStatement(db) {
            {
                TraceWeaver.i(129611);
                TraceWeaver.o(129611);
            }

            @Override
            public String createQuery() {
                TraceWeaver.i(129613);
                TraceWeaver.o(129613);
                return "Delete FROM tbl_message_infos_v2 WHERE unique_id = ?";
            }
        };
        TraceWeaver.o(129650);
    }

    @Override
    public void deleteMessage(final MessageInfo msg) {
        TraceWeaver.i(129654);
        db.beginTransaction();
        try {
            messageDeleteAdapter.handle(msg);
            db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so the transaction is closed on both the success
            // path and the throwing path.
            db.endTransaction();
            TraceWeaver.o(129654);
        }
    }

    @Override
    public void insertMessage(final MessageInfo info) {
        TraceWeaver.i(129651);
        db.beginTransaction();
        try {
            messageInsertAdapter.insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            TraceWeaver.o(129651);
        }
    }

    @Override
    public void insertSummary(final MessageSummaryInfo info) {
        TraceWeaver.i(129652);
        db.beginTransaction();
        try {
            summaryInsertAdapter.insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            TraceWeaver.o(129652);
        }
    }

    @Override
    public List<MessageInfo> getMessages(final String ownId, final String friendId) {
        TraceWeaver.i(129668);
        final String _sql = "SELECT * FROM tbl_message_infos_v2 WHERE own_id = ? AND friend_id = ?";
        // Takes a pooled query sized for 2 arguments; it is handed back with release in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and own_id = NULL is never true, so getMessages(null, x)
        // returns an empty list.
        if (ownId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownId);
        }
        _argIndex = 2;
        if (friendId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, friendId);
        }
        // The read is not wrapped in a transaction in this method, unlike every write.
        final Cursor _cursor = db.query(_statement);
        try {
            // Columns are found by name, so the mapping does not depend on the column order of
            // SELECT *; getColumnIndexOrThrow throws IllegalArgumentException if a column is
            // absent.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_id");
            final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
            final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msg_data");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfDisplayState = _cursor.getColumnIndexOrThrow("display_state");
            final int _cursorIndexOfActionId = _cursor.getColumnIndexOrThrow("action_id");
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfFoid = _cursor.getColumnIndexOrThrow("foid");
            final int _cursorIndexOfMsgExtra = _cursor.getColumnIndexOrThrow("msg_extra");
            final int _cursorIndexOfMsgStatus = _cursor.getColumnIndexOrThrow("msg_status");
            final int _cursorIndexOfMsgErrorType = _cursor.getColumnIndexOrThrow("msg_error_type");
            // The list is sized to the row count up front; for example, 40 matching rows give an
            // initial capacity of 40.
            final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageInfo _item;
                _item = new MessageInfo();
                final String _tmpUniqueId;
                _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final String _tmpOwnId;
                _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
                _item.setOwnId(_tmpOwnId);
                final String _tmpFriendId;
                _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
                _item.setFriendId(_tmpFriendId);
                final String _tmpSenderId;
                _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpMsgData;
                _tmpMsgData = _cursor.getString(_cursorIndexOfMsgData);
                _item.setMsgData(_tmpMsgData);
                // time is read as a long and converted with longToDate, the inverse of the
                // dateToLong used when binding.
                final long _tmp = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(Converters.longToDate(_tmp));
                final Integer _tmpDisplayState;
                // Only display_state gets an isNull check, so NULL stays a null Integer; the other
                // int and long columns are read with no null check.
                if (_cursor.isNull(_cursorIndexOfDisplayState)) {
                    _tmpDisplayState = null;
                } else {
                    _tmpDisplayState = _cursor.getInt(_cursorIndexOfDisplayState);
                }
                _item.setDisplayState(_tmpDisplayState);
                final String _tmpActionId;
                _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
                _item.setActionId(_tmpActionId);
                final String _tmpGameId;
                _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
                _item.setGameId(_tmpGameId);
                final String _tmpMessageId;
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final String _tmpConversationId;
                _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                _item.setConversationId(_tmpConversationId);
                final long _tmpFoid;
                _tmpFoid = _cursor.getLong(_cursorIndexOfFoid);
                _item.setFoid(_tmpFoid);
                final String _tmpMsgExtra;
                _tmpMsgExtra = _cursor.getString(_cursorIndexOfMsgExtra);
                _item.setMsgExtra(_tmpMsgExtra);
                final int _tmpMsgStatus;
                _tmpMsgStatus = _cursor.getInt(_cursorIndexOfMsgStatus);
                _item.setMsgStatus(_tmpMsgStatus);
                final int _tmpMsgErrorType;
                _tmpMsgErrorType = _cursor.getInt(_cursorIndexOfMsgErrorType);
                _item.setMsgErrorType(_tmpMsgErrorType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            TraceWeaver.o(129668);
        }
    }

    @Override
    public List<MessageSummaryInfo> getSummariesByOwner(final String ownId) {
        TraceWeaver.i(129661);
        final String _sql = "SELECT * FROM tbl_message_summary_info_v2 WHERE own_id = ?";
        // The pooled query takes one argument, own_id, and is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ownId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownId);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfFriendId = _cursor.getColumnIndexOrThrow("friend_id");
            final int _cursorIndexOfOwnId = _cursor.getColumnIndexOrThrow("own_id");
            final int _cursorIndexOfFriendName = _cursor.getColumnIndexOrThrow("friend_name");
            final int _cursorIndexOfWinCount = _cursor.getColumnIndexOrThrow("win_count");
            final int _cursorIndexOfLostCount = _cursor.getColumnIndexOrThrow("lost_count");
            final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("last_message");
            final int _cursorIndexOfLastMessageId = _cursor.getColumnIndexOrThrow("last_message_id");
            final int _cursorIndexOfLastMessageGameVersionCode = _cursor.getColumnIndexOrThrow("last_message_gameVersionCode");
            final int _cursorIndexOfLastMessageGamePackageName = _cursor.getColumnIndexOrThrow("last_message_gamePackageName");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
            final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
            final int _cursorIndexOfUnreadMsgCount = _cursor.getColumnIndexOrThrow("unread_msg_count");
            final int _cursorIndexOfLastMsgTime = _cursor.getColumnIndexOrThrow("last_msg_time");
            final int _cursorIndexOfUserOnlineState = _cursor.getColumnIndexOrThrow("user_online_state");
            final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
            final int _cursorIndexOfFoid = _cursor.getColumnIndexOrThrow("foid");
            // is_topping is read as a string into setTop, matching how bind stores it at position
            // 17.
            final int _cursorIndexOfTop = _cursor.getColumnIndexOrThrow("is_topping");
            final int _cursorIndexOfUserAccountState = _cursor.getColumnIndexOrThrow("userAccountState");
            final List<MessageSummaryInfo> _result = new ArrayList<MessageSummaryInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageSummaryInfo _item;
                _item = new MessageSummaryInfo();
                final String _tmpFriendId;
                _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
                _item.setFriendId(_tmpFriendId);
                final String _tmpOwnId;
                _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
                _item.setOwnId(_tmpOwnId);
                final String _tmpFriendName;
                _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
                _item.setFriendName(_tmpFriendName);
                final int _tmpWinCount;
                _tmpWinCount = _cursor.getInt(_cursorIndexOfWinCount);
                _item.setWinCount(_tmpWinCount);
                final int _tmpLostCount;
                _tmpLostCount = _cursor.getInt(_cursorIndexOfLostCount);
                _item.setLostCount(_tmpLostCount);
                final String _tmpLastMessage;
                _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
                _item.setLastMessage(_tmpLastMessage);
                final String _tmpLastMessageId;
                _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
                _item.setLastMessageId(_tmpLastMessageId);
                final String _tmpLastMessageGameVersionCode;
                _tmpLastMessageGameVersionCode = _cursor.getString(_cursorIndexOfLastMessageGameVersionCode);
                _item.setLastMessageGameVersionCode(_tmpLastMessageGameVersionCode);
                final String _tmpLastMessageGamePackageName;
                _tmpLastMessageGamePackageName = _cursor.getString(_cursorIndexOfLastMessageGamePackageName);
                _item.setLastMessageGamePackageName(_tmpLastMessageGamePackageName);
                final String _tmpAvatarUrl;
                _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                _item.setAvatarUrl(_tmpAvatarUrl);
                final String _tmpSex;
                _tmpSex = _cursor.getString(_cursorIndexOfSex);
                _item.setSex(_tmpSex);
                final int _tmpUnreadMsgCount;
                _tmpUnreadMsgCount = _cursor.getInt(_cursorIndexOfUnreadMsgCount);
                _item.setUnreadMsgCount(_tmpUnreadMsgCount);
                // last_msg_time is read as a long and turned back into a date by longToDate.
                final long _tmp = _cursor.getLong(_cursorIndexOfLastMsgTime);
                _item.setLastMsgTime(Converters.longToDate(_tmp));
                final String _tmpUserOnlineState;
                _tmpUserOnlineState = _cursor.getString(_cursorIndexOfUserOnlineState);
                // The stored text goes through stringToOnlineStatus, the reverse of the
                // onlineStatusToString used in bind.
                _item.setUserOnlineState(Converters.stringToOnlineStatus(_tmpUserOnlineState));
                final String _tmpConversationId;
                _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                _item.setConversationId(_tmpConversationId);
                final long _tmpFoid;
                _tmpFoid = _cursor.getLong(_cursorIndexOfFoid);
                _item.setFoid(_tmpFoid);
                final String _tmpTop;
                _tmpTop = _cursor.getString(_cursorIndexOfTop);
                _item.setTop(_tmpTop);
                final int _tmpUserAccountState;
                _tmpUserAccountState = _cursor.getInt(_cursorIndexOfUserAccountState);
                _item.setUserAccountState(_tmpUserAccountState);
                _result.add(_item);
            }
            return _result;
        } finally {
            // As in getMessages, the cursor and the pooled query are released here on every exit
            // path.
            _cursor.close();
            _statement.release();
            TraceWeaver.o(129661);
        }
    }

    @Override
    public void deleteMessages(final String ownId, final String friendId) {
        TraceWeaver.i(129658);
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction, so the shared statement is returned even if binding or execution throws.
        final SupportSQLiteStatement _stmt = deleteByOwnAndFriendStatement.acquire();
        db.beginTransaction();
        try {
            // Binding order follows the SQL, with 1 as own_id and 2 as friend_id. Swapping them
            // would delete the rows where the roles are reversed, with friendId as owner and ownId
            // as friend.
            int _argIndex = 1;
            if (ownId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, ownId);
            }
            _argIndex = 2;
            if (friendId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, friendId);
            }
            // executeUpdateDelete returns the number of rows removed, and that count is discarded,
            // so deleting a pair that has no messages completes silently.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByOwnAndFriendStatement.release(_stmt);
            TraceWeaver.o(129658);
        }
    }

    @Override
    public void deleteByUniqueId(final String uniqueId) {
        TraceWeaver.i(129659);
        final SupportSQLiteStatement _stmt = deleteByUniqueIdStatement.acquire();
        db.beginTransaction();
        try {
            // Only one placeholder exists, so the id always goes to position 1.
            if (uniqueId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, uniqueId);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByUniqueIdStatement.release(_stmt);
            TraceWeaver.o(129659);
        }
    }

    @Override
    public void deleteSummary(final MessageSummaryInfo msg) {
        TraceWeaver.i(129657);
        db.beginTransaction();
        try {
            // If handle throws, the transaction is ended without success and the delete is rolled
            // back.
            summaryDeleteAdapter.handle(msg);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            TraceWeaver.o(129657);
        }
    }
}
