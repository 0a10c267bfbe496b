/*
 * Room's concrete database for PreloadResBase: it creates and validates the h5_offline_record
 * table, sets up the open helper and invalidation tracker, and lazily hands out a single
 * H5OfflineRecordDao_Impl. On open, the schema found on disk is compared with the expected
 * columns, and a mismatch fails validation. clearAllTables deletes every row in a transaction,
 * then checkpoints the log and vacuums the file.
 */
package com.heytap.webpro.preload.res.tbl.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.heytap.webpro.preload.res.tbl.db.dao.H5OfflineRecordDao;
import com.heytap.webpro.preload.res.tbl.db.dao.H5OfflineRecordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreloadResBase_Impl extends PreloadResBase {
  private volatile H5OfflineRecordDao _h5OfflineRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // url is the only primary key, so rows are unique per url rather than per productCode and
        // appId. appId is stored with REAL affinity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `h5_offline_record` (`id` INTEGER NOT NULL, `productCode` TEXT, `appId` REAL NOT NULL, `groupVersion` TEXT, `md5` TEXT, `url` TEXT NOT NULL, `name` TEXT, `type` TEXT, `headers` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room compares on later opens with the hash passed to
        // RoomOpenHelper below, to detect a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd95032b4ff9ba3c4857e3622c8236b54')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached on a destructive migration, which PreloadResBase enables. The table is dropped
        // first, and then each registered callback is notified.
        _db.execSQL("DROP TABLE IF EXISTS `h5_offline_record`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before user callbacks run, so
        // those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema as name, affinity, not-null flag and primary-key position, where url is
        // 1 and the rest 0. Any difference from what TableInfo.read finds on disk fails
        // validation, and both descriptions go into the message.
        final HashMap<String, TableInfo.Column> _columnsH5OfflineRecord = new HashMap<String, TableInfo.Column>(9);
        _columnsH5OfflineRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("productCode", new TableInfo.Column("productCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("appId", new TableInfo.Column("appId", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("groupVersion", new TableInfo.Column("groupVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsH5OfflineRecord.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysH5OfflineRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesH5OfflineRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoH5OfflineRecord = new TableInfo("h5_offline_record", _columnsH5OfflineRecord, _foreignKeysH5OfflineRecord, _indicesH5OfflineRecord);
        final TableInfo _existingH5OfflineRecord = TableInfo.read(_db, "h5_offline_record");
        if (!_infoH5OfflineRecord.equals(_existingH5OfflineRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "h5_offline_record(com.heytap.webpro.preload.res.tbl.db.entity.H5OfflineRecord).\n"
                  + " Expected:\n" + _infoH5OfflineRecord + "\n"
                  + " Found:\n" + _existingH5OfflineRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d95032b4ff9ba3c4857e3622c8236b54", "dba4d7bc051acc999866e24cafbe810c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the SQLite implementation used is
    // chosen by the database builder.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes to the one table only, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "h5_offline_record");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `h5_offline_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even when the delete fails. VACUUM is skipped
      // while an outer transaction is open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public H5OfflineRecordDao getH5OfflineRecordDao() {
    // Lazy double-checked creation on the volatile field gives one DAO instance per database
    // object.
    if (_h5OfflineRecordDao != null) {
      return _h5OfflineRecordDao;
    } else {
      synchronized(this) {
        if(_h5OfflineRecordDao == null) {
          _h5OfflineRecordDao = new H5OfflineRecordDao_Impl(this);
        }
        return _h5OfflineRecordDao;
      }
    }
  }
}
