/*
 * Implements GameInfoDao on a RoomDatabase. The constructor prepares two insertion adapters, one
 * for game info rows and one for subtype rows, and three shared delete statements, each holding
 * its SQL. deleteByPkgName acquires the per-package delete statement, binds the name, runs it
 * inside a transaction, and returns the statement in finally. Each TraceWeaver.i call in a method
 * is matched by an o call with the same number on every exit path, including early returns and
 * finally blocks.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.battle.result.GameSubTypeInfo;
import app.database.converter.GameTagsConverter;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public final class GameInfoDaoImpl implements GameInfoDao {
  /**
   * The database the adapters and statements are built against, and the one deleteByPkgName opens
   * its transaction on.
   */
  private final RoomDatabase database;

  private final SharedSQLiteStatement deleteAllGameInfosStatement;

  /**
   * Compiled once and reused: each acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement deleteGameInfoByPkgNameStatement;

  /**
   * Writes GameInfo rows with INSERT OR REPLACE, so a row with a conflicting key replaces the old
   * one instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGameInfo;

  /**
   * Writes GameSubTypeInfo rows, also with INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGameSubTypeInfo;

  private final SharedSQLiteStatement deleteAllSubtypesStatement;

  public GameInfoDaoImpl(RoomDatabase database) {
    TraceWeaver.i(113188);
    this.database = database;
    this.__insertionAdapterOfGameInfo = new EntityInsertionAdapter<GameInfo>(database) {
      {
        TraceWeaver.i(113141);
        TraceWeaver.o(113141);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113146);
        // The column order fixes the bind indexes used below. display_name is 1, pkgName 2, and so
        // on to icon_url_vertical at 33. A column added here needs a matching placeholder and bind
        // call at the same position.
        String sql = "INSERT OR REPLACE INTO `tbl_game_infos`(`display_name`,`pkgName`,`vid`,`versionCode`,`description`,`sign`,`gkp_md5`,`header_md5`,`game_url`,`iconUrl`,`role_icon_pic_url`,`square_bg_pic_url`,`rect_bg_pic_url`,`background_style`,`player_count`,`tag`,`display_order`,`play_type`,`resource_type`,`mini_platform_version`,`game_introduction_url`,`rank_id`,`game_tags`,`battle_mode`,`settlement_type`,`max_camp_count`,`max_camp_user_count`,`rank_unit`,`appid`,`summary`,`src_key`,`ods_id`,`icon_url_vertical`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        TraceWeaver.o(113146);
        return sql;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameInfo value) {
        // Each nullable value binds SQL NULL when null and its string or long form otherwise.
        TraceWeaver.i(113152);
        if (value.getDisplayName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDisplayName());
        }
        if (value.getPkgName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkgName());
        }
        if (value.getVid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVid());
        }
        // Bound without a null check, as are backgroundStyle (14), playType (18) and resourceType
        // (19).
        stmt.bindLong(4, value.getVersionCode());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getSign() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSign());
        }
        if (value.getGkpMD5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGkpMD5());
        }
        if (value.getHeaderMd5() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeaderMd5());
        }
        if (value.getGameUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGameUrl());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIconUrl());
        }
        if (value.getRoleIconPicUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoleIconPicUrl());
        }
        if (value.getSquareBgPicUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSquareBgPicUrl());
        }
        if (value.getRectBgPicUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRectBgPicUrl());
        }
        stmt.bindLong(14, value.getBackgroundStyle());
        if (value.getPlayerCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPlayerCount());
        }
        if (value.getTag() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getTag());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDisplayOrder());
        }
        // playType is read as a field rather than through a getter, as are battleMode and
        // settlementType below.
        stmt.bindLong(18, value.playType);
        stmt.bindLong(19, value.getResourceType());
        if (value.getMiniPlatformVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMiniPlatformVersion());
        }
        if (value.getGameIntroductionUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGameIntroductionUrl());
        }
        if (value.getRankId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRankId());
        }
        final String _tmp;
        // Game tags share one text column: GameTagsConverter.toJsonString turns them into a single
        // string, and a null result is stored as SQL NULL.
        _tmp = GameTagsConverter.toJsonString(value.getGameTags());
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp);
        }
        if (value.battleMode == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.battleMode);
        }
        if (value.settlementType == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.settlementType);
        }
        if (value.getMaxCampCount() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getMaxCampCount());
        }
        if (value.getMaxCampUserCount() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getMaxCampUserCount());
        }
        if (value.getRankUnit() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getRankUnit());
        }
        if (value.getAppid() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getAppid());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSummary());
        }
        if (value.getSrcKey() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSrcKey());
        }
        if (value.getOdsId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOdsId());
        }
        if (value.getIconUrlVertical() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getIconUrlVertical());
        }
        TraceWeaver.o(113152);
      }
    };
    this.__insertionAdapterOfGameSubTypeInfo = new EntityInsertionAdapter<GameSubTypeInfo>(database) {
      {
        TraceWeaver.i(113142);
        TraceWeaver.o(113142);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113148);
        // The five placeholders map to id, name, order, count and game_type in that order. order
        // is back-quoted because ORDER is an SQL keyword.
        String sql = "INSERT OR REPLACE INTO `tbl_subtype_infos`(`id`,`name`,`order`,`count`,`game_type`) VALUES (?,?,?,?,?)";
        TraceWeaver.o(113148);
        return sql;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameSubTypeInfo value) {
        TraceWeaver.i(113154);
        // Only name can be bound as NULL; id, order, count and gameType go straight to bindLong.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getOrder());
        stmt.bindLong(4, value.getCount());
        stmt.bindLong(5, value.getGameType());
        TraceWeaver.o(113154);
      }
    };
    // Removes every game info row; the statement takes no parameters.
    this.deleteAllGameInfosStatement = new SharedSQLiteStatement(database) {
      {
        TraceWeaver.i(113163);
        TraceWeaver.o(113163);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113168);
        String sql = "DELETE FROM tbl_game_infos";
        TraceWeaver.o(113168);
        return sql;
      }
    };
    this.deleteGameInfoByPkgNameStatement = new SharedSQLiteStatement(database) {
      {
        TraceWeaver.i(113164);
        TraceWeaver.o(113164);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113167);
        // The single placeholder is bound by deleteByPkgName.
        String sql = "DELETE FROM tbl_game_infos where pkgName = ?";
        TraceWeaver.o(113167);
        return sql;
      }
    };
    // Clears every subtype row, independent of the game info table.
    this.deleteAllSubtypesStatement = new SharedSQLiteStatement(database) {
      {
        TraceWeaver.i(113170);
        TraceWeaver.o(113170);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(113172);
        String sql = "DELETE FROM tbl_subtype_infos";
        TraceWeaver.o(113172);
        return sql;
      }
    };
    TraceWeaver.o(113188);
  }

  @Override
  public void deleteByPkgName(String pkgName) {
    TraceWeaver.i(113203);
    // acquire hands out the cached compiled statement, or a fresh one if that is already in use.
    // The release in finally returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteGameInfoByPkgNameStatement.acquire();
    // Changes inside the transaction are kept only if setTransactionSuccessful runs before
    // endTransaction.
    database.beginTransaction();
    try {
      // A null pkgName binds NULL, and since pkgName = NULL is never true in SQL, no rows are
      // deleted.
      if (pkgName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, pkgName);
      }
      // The count of removed rows returned here is discarded, so callers cannot tell whether
      // anything matched.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // If the delete threw, setTransactionSuccessful was skipped and endTransaction rolls back,
      // leaving the table unchanged.
      database.endTransaction();
      deleteGameInfoByPkgNameStatement.release(_stmt);
      TraceWeaver.o(113203);
    }
  }
}
