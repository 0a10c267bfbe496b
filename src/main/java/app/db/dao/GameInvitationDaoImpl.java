/*
 * Implements GameInvitationDao on a RoomDatabase. The constructor prepares an insertion adapter
 * and a deletion adapter, each binding an invitation to its SQL; insert and delete run those
 * adapters inside a transaction. findBySelfId builds a one-argument query and maps every cursor
 * row back to a GameInvitation, using Converters for the dates and the state. It then closes the
 * cursor and releases the query whatever happens. Dates are stored as longs and the state as text,
 * so the Converters methods must stay inverse for rows to read back unchanged.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import game.data.GameInvitation;
import game.data.Converters;

public final class GameInvitationDaoImpl implements GameInvitationDao {
  private final RoomDatabase database;

  /**
   * Writes GameInvitation rows with INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChatGroup;

  /**
   * Deletes GameInvitation rows matched on invitation_id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatGroup;

  public GameInvitationDaoImpl(RoomDatabase database) {
    TraceWeaver.i(113209);
    this.database = database;
    this.__insertionAdapterOfChatGroup = new EntityInsertionAdapter<GameInvitation>(database) {
      {
        TraceWeaver.i(113187);
        TraceWeaver.o(113187);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113192);
        // Bind indexes follow this column order, from invitation_id at 1 to situation at 9.
        String sql = "INSERT OR REPLACE INTO `tbl_game_invitations`(`invitation_id`,`game_id`,`self_id`,`opponent_id`,`author_id`,`time`,`local_expire_time`,`inventory_state`,`situation`) VALUES (?,?,?,?,?,?,?,?,?)";
        TraceWeaver.o(113192);
        return sql;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInvitation value) {
        TraceWeaver.i(113195);
        if (value.getInvitationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvitationId());
        }
        if (value.getGameId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGameId());
        }
        if (value.getSelfId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelfId());
        }
        if (value.getOpponentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOpponentId());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthorId());
        }
        // Both dates always go through bindLong, never bindNull, so whatever dateToLong returns
        // for a date is what gets stored.
        stmt.bindLong(6, Converters.dateToLong(value.getTime()));
        stmt.bindLong(7, Converters.dateToLong(value.getLocalExpireTime()));
        final String _tmp_2;
        // The invitation state is stored as text; a null string from the converter becomes SQL
        // NULL.
        _tmp_2 = Converters.invitationStateToString(value.getInventoryState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        stmt.bindLong(9, value.getSituation());
        TraceWeaver.o(113195);
      }
    };
    this.__deletionAdapterOfChatGroup = new EntityDeletionOrUpdateAdapter<GameInvitation>(database) {
      {
        TraceWeaver.i(113190);
        TraceWeaver.o(113190);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113194);
        // Only invitation_id decides which row goes, so other fields of the passed invitation make
        // no difference.
        String sql = "DELETE FROM `tbl_game_invitations` WHERE `invitation_id` = ?";
        TraceWeaver.o(113194);
        return sql;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInvitation value) {
        TraceWeaver.i(113196);
        // A null invitation id binds NULL, which matches no row, so nothing is deleted.
        if (value.getInvitationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvitationId());
        }
        TraceWeaver.o(113196);
      }
    };
    TraceWeaver.o(113209);
  }

  @Override
  public void insert(GameInvitation invitation) {
    TraceWeaver.i(113217);
    database.beginTransaction();
    try {
      // The adapter binds and executes its statement; the surrounding transaction makes the write
      // all-or-nothing.
      __insertionAdapterOfChatGroup.insert(invitation);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      TraceWeaver.o(113217);
    }
  }

  @Override
  public List<GameInvitation> findBySelfId(String selfId) {
    TraceWeaver.i(113236);
    final String _sql = "SELECT * FROM tbl_game_invitations WHERE self_id = ?";
    // Takes a pooled query object sized for one argument; it must be released in finally to go
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null selfId binds NULL; self_id = NULL is never true, so the result is an empty list, not
    // null.
    if (selfId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selfId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Column indexes are looked up once, before the loop; getColumnIndexOrThrow fails at once if
      // the result lacks a column.
      final int _cursorIndexOfInvitationId = _cursor.getColumnIndexOrThrow("invitation_id");
      final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
      final int _cursorIndexOfSelfId = _cursor.getColumnIndexOrThrow("self_id");
      final int _cursorIndexOfOpponentId = _cursor.getColumnIndexOrThrow("opponent_id");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("author_id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfLocalExpireTime = _cursor.getColumnIndexOrThrow("local_expire_time");
      final int _cursorIndexOfInventoryState = _cursor.getColumnIndexOrThrow("inventory_state");
      final int _cursorIndexOfSituation = _cursor.getColumnIndexOrThrow("situation");
      // Presized to the row count, so zero matching rows give an empty list.
      final List<GameInvitation> _result = new ArrayList<GameInvitation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameInvitation _item;
        _item = new GameInvitation();
        final String _tmpInvitationId;
        _tmpInvitationId = _cursor.getString(_cursorIndexOfInvitationId);
        _item.setInvitationId(_tmpInvitationId);
        final String _tmpGameId;
        _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        _item.setGameId(_tmpGameId);
        final String _tmpSelfId;
        _tmpSelfId = _cursor.getString(_cursorIndexOfSelfId);
        _item.setSelfId(_tmpSelfId);
        final String _tmpOpponentId;
        _tmpOpponentId = _cursor.getString(_cursorIndexOfOpponentId);
        _item.setOpponentId(_tmpOpponentId);
        final String _tmpAuthorId;
        _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
        _item.setAuthorId(_tmpAuthorId);
        _item.setTime(Converters.longToDate(_cursor.getLong(_cursorIndexOfTime)));
        _item.setLocalExpireTime(Converters.longToDate(_cursor.getLong(_cursorIndexOfLocalExpireTime)));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfInventoryState);
        // The state text goes back through stringToInvitationState, the inverse of the encoding
        // used in bind.
        _item.setInventoryState(Converters.stringToInvitationState(_tmp_2));
        final int _tmpSituation;
        _tmpSituation = _cursor.getInt(_cursorIndexOfSituation);
        _item.setSituation(_tmpSituation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
      TraceWeaver.o(113236);
    }
  }

  @Override
  public void delete(GameInvitation invitation) {
    TraceWeaver.i(113223);
    database.beginTransaction();
    try {
      // handle binds the invitation id and runs the DELETE; the change commits only once
      // setTransactionSuccessful has run.
      __deletionAdapterOfChatGroup.handle(invitation);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      TraceWeaver.o(113223);
    }
  }
}
