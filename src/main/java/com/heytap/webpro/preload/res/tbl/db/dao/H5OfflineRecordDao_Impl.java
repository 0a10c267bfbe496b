/*
 * Implements the abstract DAO against a RoomDatabase. It holds one insertion adapter and two
 * reusable delete statements, which are built once in the constructor and bound again on every
 * call. The @Transaction methods open a transaction and then call the superclass body. The nested
 * deletes and inserts that body makes join that outer transaction, so if any step throws, every
 * row change is rolled back. The query methods bind productCode and appId, walk the cursor, and
 * copy each column into a fresh H5OfflineRecord through its setters.
 */
package com.heytap.webpro.preload.res.tbl.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.heytap.webpro.preload.res.tbl.db.entity.H5OfflineRecord;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class H5OfflineRecordDao_Impl extends H5OfflineRecordDao {
  // Every statement, query and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Turns each H5OfflineRecord into one INSERT OR REPLACE row, binding its fields in column order.
  private final EntityInsertionAdapter<H5OfflineRecord> __insertionAdapterOfH5OfflineRecord;

  // One compiled DELETE that is shared across calls; acquire/release must be paired so it can be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductCodeAndAppId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductCode;

  // All statement objects are created here but compiled only when first acquired.
  public H5OfflineRecordDao_Impl(RoomDatabase __db) {
    TraceWeaver.i(26296);
    this.__db = __db;
    this.__insertionAdapterOfH5OfflineRecord = new EntityInsertionAdapter<H5OfflineRecord>(__db) {
      {
        TraceWeaver.i(26241);
        TraceWeaver.o(26241);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(26244);
        // The nine placeholders are in the same order as the bind indices 1 to 9 below; adding a
        // column means changing both.
        String _query = "INSERT OR REPLACE INTO `h5_offline_record` (`id`,`productCode`,`appId`,`groupVersion`,`md5`,`url`,`name`,`type`,`headers`) VALUES (?,?,?,?,?,?,?,?,?)";
        TraceWeaver.o(26244);
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, H5OfflineRecord value) {
        TraceWeaver.i(26247);
        stmt.bindLong(1, value.getId());
        if (value.getProductCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductCode());
        }
        // appId is stored as a floating-point value, so the queries and deletes below also bind it
        // with bindDouble to match.
        stmt.bindDouble(3, value.getAppId());
        if (value.getGroupVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGroupVersion());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMd5());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getHeaders() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHeaders());
        }
        TraceWeaver.o(26247);
      }
    };
    this.__preparedStmtOfDeleteByProductCodeAndAppId = new SharedSQLiteStatement(__db) {
      {
        TraceWeaver.i(26266);
        TraceWeaver.o(26266);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(26269);
        String _query = "DELETE FROM h5_offline_record WHERE productCode = ? and appId = ?";
        TraceWeaver.o(26269);
        return _query;
      }
    };
    // Deletes every row for a productCode, whatever its appId.
    this.__preparedStmtOfDeleteByProductCode = new SharedSQLiteStatement(__db) {
      {
        TraceWeaver.i(26279);
        TraceWeaver.o(26279);
      }

      @Override
      public String createQuery() {
        TraceWeaver.i(26280);
        String _query = "DELETE FROM h5_offline_record WHERE productCode = ?";
        TraceWeaver.o(26280);
        return _query;
      }
    };
    TraceWeaver.o(26296);
  }

  @Override
  public void insertAll(List<H5OfflineRecord> h5Offlines) {
    TraceWeaver.i(26299);
    // Throws if this blocking call is made while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so a failure part-way leaves none of the
    // batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfH5OfflineRecord.insert(h5Offlines);
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally: without setTransactionSuccessful, as when insert throws,
      // the writes roll back.
      __db.endTransaction();
      TraceWeaver.o(26299);
    }
  }

  @Override
  public void deleteByProductCodeAndAppId(String productCode, double appId) {
    TraceWeaver.i(26474);
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, so the shared statement is returned even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductCodeAndAppId.acquire();
    if (productCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, productCode);
    }
    _stmt.bindDouble(2, appId);
    // When this runs inside insertAllOfflineRecord or clearCache, this transaction is nested and
    // only the outer one commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProductCodeAndAppId.release(_stmt);
      TraceWeaver.o(26474);
    }
  }

  @Override
  public void deleteByProductCode(String productCode) {
    TraceWeaver.i(26476);
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductCode.acquire();
    if (productCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, productCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProductCode.release(_stmt);
      TraceWeaver.o(26476);
    }
  }

  @Override
  public void clearCache(String productCode, int appId) {
    TraceWeaver.i(26472);
    // Opens the outer transaction before the superclass runs clearRecord and the file deletions.
    // If any of them throws, the row deletion is rolled back.
    __db.beginTransaction();
    try {
      super.clearCache(productCode, appId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      TraceWeaver.o(26472);
    }
  }

  @Override
  public void insertAllOfflineRecord(String productCode, int appId,
      List<H5OfflineRecord> h5Offlines) {
    TraceWeaver.i(26470);
    // Wraps the clear and the insert in one transaction, so readers never see the pair with its
    // old rows gone and its new ones missing.
    __db.beginTransaction();
    try {
      super.insertAllOfflineRecord(productCode, appId, h5Offlines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      TraceWeaver.o(26470);
    }
  }

  @Override
  public H5OfflineRecord queryH5OfflineRecord(String productCode, double appId) {
    TraceWeaver.i(26479);
    final String _sql = "SELECT * FROM h5_offline_record WHERE productCode = ? and appId = ? limit 1";
    // Takes a pooled query with two argument slots; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productCode);
    }
    _argIndex = 2;
    _statement.bindDouble(_argIndex, appId);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally whether the copy finishes or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before reading any rows; a missing column
      // throws instead of reading a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfGroupVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "groupVersion");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final H5OfflineRecord _result;
      // Only the first row is read, which matches LIMIT 1; if there is no row the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new H5OfflineRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductCode;
        _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        _result.setProductCode(_tmpProductCode);
        final double _tmpAppId;
        _tmpAppId = _cursor.getDouble(_cursorIndexOfAppId);
        _result.setAppId(_tmpAppId);
        final String _tmpGroupVersion;
        _tmpGroupVersion = _cursor.getString(_cursorIndexOfGroupVersion);
        _result.setGroupVersion(_tmpGroupVersion);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _result.setMd5(_tmpMd5);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpHeaders;
        _tmpHeaders = _cursor.getString(_cursorIndexOfHeaders);
        _result.setHeaders(_tmpHeaders);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      TraceWeaver.o(26479);
    }
  }

  @Override
  public List<H5OfflineRecord> queryH5OfflineRecordList(String productCode, double appId) {
    TraceWeaver.i(26482);
    final String _sql = "SELECT * FROM h5_offline_record WHERE productCode = ? and appId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (productCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productCode);
    }
    _argIndex = 2;
    _statement.bindDouble(_argIndex, appId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfGroupVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "groupVersion");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      // The list is sized from the row count, so it is never reallocated; when nothing matches, an
      // empty list is returned, not null.
      final List<H5OfflineRecord> _result = new ArrayList<H5OfflineRecord>(_cursor.getCount());
      // Each row becomes a new H5OfflineRecord. String columns that hold SQL NULL come back as
      // null from getString.
      while(_cursor.moveToNext()) {
        final H5OfflineRecord _item;
        _item = new H5OfflineRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductCode;
        _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.setProductCode(_tmpProductCode);
        final double _tmpAppId;
        _tmpAppId = _cursor.getDouble(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final String _tmpGroupVersion;
        _tmpGroupVersion = _cursor.getString(_cursorIndexOfGroupVersion);
        _item.setGroupVersion(_tmpGroupVersion);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpHeaders;
        _tmpHeaders = _cursor.getString(_cursorIndexOfHeaders);
        _item.setHeaders(_tmpHeaders);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      TraceWeaver.o(26482);
    }
  }

  @Override
  public List<H5OfflineRecord> queryH5OfflineRecordList(String productCode) {
    TraceWeaver.i(26484);
    final String _sql = "SELECT * FROM h5_offline_record WHERE productCode = ?";
    // Same as the two-argument version, but with one slot, so it matches every appId for the
    // productCode.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "productCode");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfGroupVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "groupVersion");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      // Returns one record per matching row in cursor order; an unmatched productCode gives an
      // empty list.
      final List<H5OfflineRecord> _result = new ArrayList<H5OfflineRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final H5OfflineRecord _item;
        _item = new H5OfflineRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProductCode;
        _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.setProductCode(_tmpProductCode);
        final double _tmpAppId;
        _tmpAppId = _cursor.getDouble(_cursorIndexOfAppId);
        _item.setAppId(_tmpAppId);
        final String _tmpGroupVersion;
        _tmpGroupVersion = _cursor.getString(_cursorIndexOfGroupVersion);
        _item.setGroupVersion(_tmpGroupVersion);
        final String _tmpMd5;
        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        _item.setMd5(_tmpMd5);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpHeaders;
        _tmpHeaders = _cursor.getString(_cursorIndexOfHeaders);
        _item.setHeaders(_tmpHeaders);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      TraceWeaver.o(26484);
    }
  }
}
