/*
 * Opens the SQLite database behind CalendarMappingDb at schema version 1, with one table,
 * calender_mapping, keyed by biz_id. The open helper creates that table and the master table on
 * first open, checks after a migration that the table still has the expected columns, and on each
 * open stores the database and starts invalidation tracking before it runs registered callbacks.
 * clearAllTables empties the table, and mappingDao hands out one shared DAO that it creates on
 * first use.
 */
package com.oplus.play.feature.welfare.internel.calendar.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import im.CalendarMappingDao;
import im.CalendarMappingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CalendarMappingDb_Impl extends CalendarMappingDb {
  /**
   * Volatile so that the double-checked read in mappingDao sees a fully built DAO written by
   * another thread.
   */
  private volatile CalendarMappingDao calendarMappingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings passed at the end identify this schema. The first hash is
    // also the one written into room_master_table below, and Room compares it with the stored
    // value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // biz_id is the primary key, so each biz_id maps to at most one calendar row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `calender_mapping` (`biz_id` TEXT NOT NULL, `cal_id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `reminder_id` TEXT NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`biz_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd6cd179a93ed4030698f0ba4e58bdaa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `calender_mapping`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and invalidation tracking is set up before user callbacks run, so
        // those callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Each Column takes a name, a type, a not-null flag and a primary-key position; biz_id is
        // position 1 and the rest are 0, matching the CREATE statement above. Any difference in
        // columns, keys or indices throws with both the expected and the found layouts.
        final HashMap<String, TableInfo.Column> _columnsCalenderMapping = new HashMap<String, TableInfo.Column>(5);
        _columnsCalenderMapping.put("biz_id", new TableInfo.Column("biz_id", "TEXT", true, 1));
        _columnsCalenderMapping.put("cal_id", new TableInfo.Column("cal_id", "INTEGER", true, 0));
        _columnsCalenderMapping.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
        _columnsCalenderMapping.put("reminder_id", new TableInfo.Column("reminder_id", "TEXT", true, 0));
        _columnsCalenderMapping.put("extra", new TableInfo.Column("extra", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalenderMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalenderMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalenderMapping = new TableInfo("calender_mapping", _columnsCalenderMapping, _foreignKeysCalenderMapping, _indicesCalenderMapping);
        final TableInfo _existingCalenderMapping = TableInfo.read(db, "calender_mapping");
        if (!_infoCalenderMapping.equals(_existingCalenderMapping)) {
          throw new IllegalStateException("Migration didn't properly handle calender_mapping(com.oplus.play.feature.welfare.internel.calendar.db.CalendarMappingEntity).\n"
                  + " Expected:\n" + _infoCalenderMapping + "\n"
                  + " Found:\n" + _existingCalenderMapping);
        }
      }
    }, "dd6cd179a93ed4030698f0ba4e58bdaa", "ddd69921be039c338a65a00a41ed1a5e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only calender_mapping is watched, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "calender_mapping");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `calender_mapping`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not the delete succeeded: first a full WAL
      // checkpoint, then VACUUM only outside an enclosing transaction, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CalendarMappingDao mappingDao() {
    // Double-checked locking: the unlocked read covers the common case, and the locked check stops
    // two threads from each building a DAO.
    if (calendarMappingDao != null) {
      return calendarMappingDao;
    } else {
      synchronized(this) {
        if(calendarMappingDao == null) {
          calendarMappingDao = new CalendarMappingDao_Impl(this);
        }
        return calendarMappingDao;
      }
    }
  }
}
