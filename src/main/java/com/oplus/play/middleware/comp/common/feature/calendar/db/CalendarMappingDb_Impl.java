/*
 * Builds the Room-backed SQLite database that holds one table, calender_mapping, which maps a text
 * biz_id key to calendar and event ids, a reminder id and an extra text. createOpenHelper gives
 * Room an open-helper delegate that creates, drops and checks that table and records the schema
 * identity hash in room_master_table. On open, the delegate stores the database and starts the
 * invalidation tracker, which createInvalidationTracker sets to watch calender_mapping.
 * clearAllTables empties the table, and calendarMappingDao lazily builds one DAO that all callers
 * share.
 */
package com.oplus.play.middleware.comp.common.feature.calendar.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.calendar.db.CalendarMappingDao;
import app.calendar.db.CalendarMappingDaoImpl;

public final class CalendarMappingDb_Impl extends CalendarMappingDb {
  /**
   * Volatile so that the unlocked read in calendarMappingDao sees a fully built DAO once another
   * thread has set it inside the synchronized block.
   */
  private volatile CalendarMappingDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    TraceWeaver.i(104337);
    // The delegate is built for schema version 1, and the two hash strings passed after it are
    // what RoomOpenHelper compares with the hash stored in the database when it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      {
        TraceWeaver.i(104235);
        TraceWeaver.o(104235);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104244);
        // biz_id is the primary key, so each biz_id maps to at most one row, and all five columns
        // reject NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calender_mapping` (`biz_id` TEXT NOT NULL, `cal_id` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `reminder_id` TEXT NOT NULL, `extra` TEXT NOT NULL, PRIMARY KEY(`biz_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, so recreating the tables
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd6cd179a93ed4030698f0ba4e58bdaa')");
        TraceWeaver.o(104244);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104248);
        _db.execSQL("DROP TABLE IF EXISTS `calender_mapping`");
        TraceWeaver.o(104248);
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104253);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
        TraceWeaver.o(104253);
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104262);
        // The database is stored before the tracker is set up and the callbacks run, so both can
        // already reach it through the database object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
        TraceWeaver.o(104262);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104271);
        DBUtil.dropFtsSyncTriggers(_db);
        TraceWeaver.o(104271);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104275);
        TraceWeaver.o(104275);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        TraceWeaver.i(104281);
        // The expected schema for a migration check: the last argument is the column's position in
        // the primary key, 1 for biz_id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsCalenderMapping = new HashMap<String, TableInfo.Column>(5);
        _columnsCalenderMapping.put("biz_id", new TableInfo.Column("biz_id", "TEXT", true, 1));
        _columnsCalenderMapping.put("cal_id", new TableInfo.Column("cal_id", "INTEGER", true, 0));
        _columnsCalenderMapping.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
        _columnsCalenderMapping.put("reminder_id", new TableInfo.Column("reminder_id", "TEXT", true, 0));
        _columnsCalenderMapping.put("extra", new TableInfo.Column("extra", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalenderMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalenderMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalenderMapping = new TableInfo("calender_mapping", _columnsCalenderMapping, _foreignKeysCalenderMapping, _indicesCalenderMapping);
        final TableInfo _existingCalenderMapping = TableInfo.read(_db, "calender_mapping");
        // Any difference in columns, types, nullability, keys, foreign keys or indices fails the
        // open; the trace section is closed before the throw so its start and end stay paired.
        if (!_infoCalenderMapping.equals(_existingCalenderMapping)) {
          IllegalStateException _tmp = new IllegalStateException("Migration didn't properly handle calender_mapping(com.oplus.play.middleware.comp.common.feature.calendar.db.CalendarMappingEntity).\n"
                  + " Expected:\n" + _infoCalenderMapping + "\n"
                  + " Found:\n" + _existingCalenderMapping);
          TraceWeaver.o(104281);
          throw _tmp;
        }
        TraceWeaver.o(104281);
      }
    }, "dd6cd179a93ed4030698f0ba4e58bdaa", "ddd69921be039c338a65a00a41ed1a5e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    TraceWeaver.o(104337);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    TraceWeaver.i(104344);
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are passed, so observers are notified only of writes to
    // calender_mapping.
    InvalidationTracker tracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, "calender_mapping");
    TraceWeaver.o(104344);
    return tracker;
  }

  @Override
  public void clearAllTables() {
    TraceWeaver.i(104348);
    // Rejects calls made on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `calender_mapping`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the write-ahead log is copied into the
      // main file before VACUUM compacts it. VACUUM cannot run inside a transaction, so if this
      // call was nested in an outer transaction, the delete commits with that transaction and the
      // compaction is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
      TraceWeaver.o(104348);
    }
  }

  @Override
  public CalendarMappingDao calendarMappingDao() {
    TraceWeaver.i(104350);
    // Double-checked locking: the fast path returns without locking once the DAO exists, and the
    // check is repeated under the lock so two racing callers still get the same instance.
    if (dao != null) {
      CalendarMappingDao tmp = dao;
      TraceWeaver.o(104350);
      return tmp;
    }
    CalendarMappingDao tmp2;
    try {
      synchronized (this) {
        if (dao == null) {
          dao = new CalendarMappingDaoImpl(this);
        }
        tmp2 = dao;
      }
    } catch (Throwable t) {
      TraceWeaver.o(104350);
      throw t;
    }
    TraceWeaver.o(104350);
    return tmp2;
  }
}
