/*
 * Implements the video info DAO on a Room database by mapping each of the 19 columns of
 * tbl_qg_video_info to and from a QgVideoInfo. insert runs the insertion adapter inside a
 * transaction, so each replace commits whole or rolls back. findByVideoId takes a query from
 * Room's pool, binds the id, copies the first cursor row into a new QgVideoInfo, and releases both
 * the cursor and the query in a finally block. The column order in the INSERT string, the bind
 * indexes 1 to 19 and the column names read back by findByVideoId must stay in step when a field
 * is added or renamed.
 */
package app.data.video;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;

@SuppressWarnings("unchecked")
public final class VideoInfoDaoImpl implements VideoInfoDao {
  /**
   * Database shared by the adapter and every query; it supplies the transactions used by insert
   * and the cursor used by findByVideoId.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT statement once and binds one entity to it on each insert call.
   */
  private final EntityInsertionAdapter<QgVideoInfo> __insertionAdapterOfQgVideoInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVideoInfo;

  public VideoInfoDaoImpl(final RoomDatabase __db) {
    TraceWeaver.i(129749);
    this.__db = __db;
    this.__insertionAdapterOfQgVideoInfo = new EntityInsertionAdapter<QgVideoInfo>(__db) {

      {
        TraceWeaver.i(129754);
        TraceWeaver.o(129754);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(129759);
        // Each column at position n in this list is filled by bind index n below, for example
        // pkgName at 14 and videoOffset at 19. OR REPLACE matches the interface's REPLACE
        // strategy: a row that conflicts on a unique constraint is deleted before the new one is
        // written.
        String __str = "INSERT OR REPLACE INTO `tbl_qg_video_info`(`video_id`,`video_url`,`video_title`,`video_summary`,`video_duration`,`video_preview`,`play_times`,`like_times`,`source`,`is_liked`,`is_recent_play_game`,`width`,`height`,`pkgName`,`srcKey`,`traceId`,`sessionId`,`cropType`,`videoOffset`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        TraceWeaver.o(129759);
        return __str;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QgVideoInfo value) {
        TraceWeaver.i(129760);
        // Each String field is checked first, so a null value is stored as SQL NULL and never
        // passed to bindString.
        if (value.getVideoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVideoId());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoUrl());
        }
        if (value.getVideoTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoTitle());
        }
        if (value.getVideoSummary() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoSummary());
        }
        // Numeric fields are bound without a null check, so these getters must always yield a
        // number, and each value is widened to long. For example, a duration of 95 is stored as
        // the integer 95.
        stmt.bindLong(5, value.getVideoDuration());
        if (value.getVideoPreviewPicture() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoPreviewPicture());
        }
        stmt.bindLong(7, value.getPlayTimes());
        stmt.bindLong(8, value.getLikedTimes());
        if (value.getSource() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSource());
        }
        // Flags such as is_liked are stored as plain integers, and findByVideoId reads them back
        // with getInt.
        stmt.bindLong(10, value.getIsLiked());
        stmt.bindLong(11, value.getIsRecentPlayGame());
        stmt.bindLong(12, value.getWidth());
        stmt.bindLong(13, value.getHeight());
        if (value.getGamePkg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGamePkg());
        }
        if (value.getSrcKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSrcKey());
        }
        if (value.getTraceId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTraceId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSessionId());
        }
        stmt.bindLong(18, value.getCropType());
        stmt.bindLong(19, value.getVideoOffset());
        TraceWeaver.o(129760);
      }
    };
    this.__preparedStmtOfDeleteVideoInfo = new SharedSQLiteStatement(__db) {
      {
        TraceWeaver.i(129752);
        TraceWeaver.o(129752);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(129755);
        String __str = "DELETE FROM tbl_qg_video_info";
        TraceWeaver.o(129755);
        return __str;
      }
    };
    TraceWeaver.o(129749);
  }

  @Override
  public void insert(final QgVideoInfo videoInfo) {
    TraceWeaver.i(129753);
    __db.beginTransaction();
    try {
      // The adapter binds the entity to its compiled statement and executes the insert.
      __insertionAdapterOfQgVideoInfo.insert(videoInfo);
      // Without this mark, endTransaction rolls back the insert.
      __db.setTransactionSuccessful();
    } finally {
      // Because this runs in finally, a failing insert still ends (and so rolls back) the
      // transaction before the exception reaches the caller.
      __db.endTransaction();
      TraceWeaver.o(129753);
    }
  }

  @Override
  public QgVideoInfo findByVideoId(final String videoId) {
    TraceWeaver.i(129761);
    final String _sql = "SELECT * FROM tbl_qg_video_info WHERE video_id = ? LIMIT 1";
    // The count 1 matches the single placeholder. The query must be released after use, which
    // happens in the finally block, or it does not return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and video_id = NULL is never true in SQL, so a null id always yields a
    // null result.
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    // The query runs synchronously on the calling thread, so callers must keep it off the main
    // thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a column, for example after a schema
      // mismatch.
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoSummary = _cursor.getColumnIndexOrThrow("video_summary");
      final int _cursorIndexOfVideoDuration = _cursor.getColumnIndexOrThrow("video_duration");
      final int _cursorIndexOfVideoPreviewPicture = _cursor.getColumnIndexOrThrow("video_preview");
      final int _cursorIndexOfPlayTimes = _cursor.getColumnIndexOrThrow("play_times");
      final int _cursorIndexOfLikedTimes = _cursor.getColumnIndexOrThrow("like_times");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfIsLiked = _cursor.getColumnIndexOrThrow("is_liked");
      final int _cursorIndexOfIsRecentPlayGame = _cursor.getColumnIndexOrThrow("is_recent_play_game");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfGamePkg = _cursor.getColumnIndexOrThrow("pkgName");
      final int _cursorIndexOfSrcKey = _cursor.getColumnIndexOrThrow("srcKey");
      final int _cursorIndexOfTraceId = _cursor.getColumnIndexOrThrow("traceId");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfCropType = _cursor.getColumnIndexOrThrow("cropType");
      final int _cursorIndexOfVideoOffset = _cursor.getColumnIndexOrThrow("videoOffset");
      final QgVideoInfo _result;
      // Only the first row is read. An empty cursor makes the result null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new QgVideoInfo();
        // getString returns null for a NULL column, so nullable strings written by bind come back
        // as null.
        _result.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        _result.setVideoUrl(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setVideoTitle(_cursor.getString(_cursorIndexOfVideoTitle));
        _result.setVideoSummary(_cursor.getString(_cursorIndexOfVideoSummary));
        _result.setVideoDuration(_cursor.getInt(_cursorIndexOfVideoDuration));
        _result.setVideoPreviewPicture(_cursor.getString(_cursorIndexOfVideoPreviewPicture));
        _result.setPlayTimes(_cursor.getInt(_cursorIndexOfPlayTimes));
        _result.setLikedTimes(_cursor.getInt(_cursorIndexOfLikedTimes));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setIsLiked(_cursor.getInt(_cursorIndexOfIsLiked));
        _result.setIsRecentPlayGame(_cursor.getInt(_cursorIndexOfIsRecentPlayGame));
        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _result.setGamePkg(_cursor.getString(_cursorIndexOfGamePkg));
        _result.setSrcKey(_cursor.getString(_cursorIndexOfSrcKey));
        _result.setTraceId(_cursor.getString(_cursorIndexOfTraceId));
        _result.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
        _result.setCropType(_cursor.getInt(_cursorIndexOfCropType));
        _result.setVideoOffset(_cursor.getInt(_cursorIndexOfVideoOffset));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
      TraceWeaver.o(129761);
    }
  }
}
