/*
 * Stores monitor retry records in the SQLite table monitor_cache and converts between
 * MonitorEntity objects and rows. One lazily created instance keeps the Context it uses to reach
 * the database through CacheDbHelper. A static read-write lock lets count and sample reads run
 * together, while inserts, updates and deletes run one at a time and exclude readers. Reads return
 * rows that are due for retry and still valid. Writes add rows, update or delete them by id, or
 * purge rows whose validity time has passed. Each public method catches and logs any Throwable, so
 * callers get fallback results instead of exceptions.
 */
package app.monitor.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import logging.Logger;

public class CacheDBManager {

  /**
   * Volatile so that the double-checked read in getInstance sees a fully constructed object.
   */
  private static volatile CacheDBManager instance;
  /**
   * Static, so every reader and writer of the table in the process shares the same lock.
   */
  private static ReentrantReadWriteLock lock;

  private Context context;

  static {
    TraceWeaver.i(37469);
    lock = new ReentrantReadWriteLock();
    TraceWeaver.o(37469);
  }

  private CacheDBManager(Context context) {
    TraceWeaver.i(37404);
    this.context = context;
    TraceWeaver.o(37404);
  }

  /**
   * Only the Context passed on the first successful call is kept. Contexts passed on later calls
   * are ignored.
   */
  public static CacheDBManager getInstance(Context context) {
    TraceWeaver.i(37410);
    if (instance == null) {
      synchronized (CacheDBManager.class) {
        if (instance == null) {
          instance = new CacheDBManager(context);
        }
      }
    }
    CacheDBManager localCacheDBManager = instance;
    TraceWeaver.o(37410);
    return localCacheDBManager;
  }

  /**
   * Reads each column by name. The validTime column fills the retry-valid-time field, and 1/0
   * integers become booleans. Every loaded entity is marked as needing a retry.
   */
  private static MonitorEntity cursorToEntity(Cursor paramCursor) {
    TraceWeaver.i(37462);
    MonitorEntity localMonitorEntity = new MonitorEntity();
    localMonitorEntity.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
    localMonitorEntity.setUrl(paramCursor.getString(paramCursor.getColumnIndex("url")));
    localMonitorEntity
        .setRetryValidTime(paramCursor.getLong(paramCursor.getColumnIndex("validTime")));
    localMonitorEntity
        .setNextRetryTime(paramCursor.getLong(paramCursor.getColumnIndex("nextRetryTime")));
    localMonitorEntity
        .setRetryCount(paramCursor.getInt(paramCursor.getColumnIndex("retryCount")));
    int i = paramCursor.getInt(paramCursor.getColumnIndex("needCheckCode"));
    localMonitorEntity.setNeedCheckCode(i == 1);
    localMonitorEntity.setNeedRetry(true);
    // A failure while reading needReportFailed is logged and does not abort the row. The flag is
    // then left as the entity's constructor set it.
    try {
      localMonitorEntity.setNeedReportFailed(
          paramCursor.getInt(paramCursor.getColumnIndex("needReportFailed")) == 1);
    } catch (Throwable localThrowable) {
      Logger.warn("CacheDBManager", "setNeedReportFailed", localThrowable);
    }
    TraceWeaver.o(37462);
    return localMonitorEntity;
  }

  /**
   * Tolerates a null or already closed cursor and swallows close errors, so it can run in every
   * finally block.
   */
  private void closeCursor(Cursor paramCursor) {
    TraceWeaver.i(37466);
    try {
      if ((paramCursor != null) && (!paramCursor.isClosed())) {
        paramCursor.close();
      }
    } catch (Throwable ignored) {
    }
    TraceWeaver.o(37466);
  }

  /**
   * The id is not written. Inserts therefore leave it to the table, and updates leave the matched
   * row's id unchanged.
   */
  private ContentValues toContentValues(MonitorEntity paramMonitorEntity) {
    TraceWeaver.i(37454);
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("url", paramMonitorEntity.getUrl());
    localContentValues.put("validTime", Long.valueOf(paramMonitorEntity.getRetryValidTime()));
    localContentValues.put("nextRetryTime", Long.valueOf(paramMonitorEntity.getNextRetryTime()));
    localContentValues.put("retryCount", Integer.valueOf(paramMonitorEntity.getRetryCount()));
    localContentValues
        .put("needCheckCode", Integer.valueOf(paramMonitorEntity.isNeedCheckCode() ? 1 : 0));
    try {
      localContentValues
          .put("needReportFailed", Integer.valueOf(paramMonitorEntity.isNeedReportFailed() ? 1 : 0));
    } catch (Throwable localThrowable) {
      Logger.warn("CacheDBManager", "putNeedReportFailed", localThrowable);
    }
    TraceWeaver.o(37454);
    return localContentValues;
  }

  /**
   * Returns 0 when the query fails, which callers cannot tell apart from an empty table.
   */
  public int queryCount() {
    TraceWeaver.i(37426);
    Cursor localCursor = null;
    int i = 0;
    try {
      SQLiteDatabase localSQLiteDatabase = CacheDbHelper.getInstance(context).getSQLiteDatabase();
      lock.readLock().lock();
      localCursor = localSQLiteDatabase.rawQuery("select count(*) from monitor_cache", null);
      // count(*) always yields exactly one row, so moving to the first row is enough.
      localCursor.moveToFirst();
      i = localCursor.getInt(0);
    } catch (Throwable localThrowable) {
      Logger.warn("CacheDBManager", "queryCount", localThrowable);
    } finally {
      lock.readLock().unlock();
      closeCursor(localCursor);
      TraceWeaver.o(37426);
    }
    return i;
  }

  /**
   * Returns null only when no Context is held. On failure it returns the rows collected so far,
   * possibly none. Example with now = 1000: a row with nextRetryTime 900 and validTime 2000
   * qualifies, while one with nextRetryTime 1100 does not.
   */
  public List<MonitorEntity> queryRandomList(int paramInt) {
    TraceWeaver.i(37430);
    if (context == null) {
      TraceWeaver.o(37430);
      return null;
    }
    Cursor localCursor = null;
    List<MonitorEntity> localList = new ArrayList<>();
    try {
      String now = String.valueOf(System.currentTimeMillis());
      // not yet due for retry, still valid, at most paramInt rows
      String[] args = { now, now, String.valueOf(paramInt) };
      SQLiteDatabase localSQLiteDatabase = CacheDbHelper.getInstance(context).getSQLiteDatabase();
      lock.readLock().lock();
      // random() shuffles the rows on every call, so repeated calls sample different subsets. In
      // SQLite a limit of 0 returns no rows and a negative limit removes the cap.
      localCursor = localSQLiteDatabase.rawQuery(
          "select * from monitor_cache where nextRetryTime <= ? and validTime >= ? order by random() limit ?;",
          args);
      if (localCursor != null && localCursor.getCount() > 0 && localCursor.moveToFirst()) {
        localList = new ArrayList<>();
        do {
          localList.add(cursorToEntity(localCursor));
        } while (localCursor.moveToNext());
      }
    } catch (Throwable localThrowable) {
      Logger.error("CacheDBManager", "queryRandomMonitorList", localThrowable);
    } finally {
      lock.readLock().unlock();
      closeCursor(localCursor);
      TraceWeaver.o(37430);
    }
    return localList;
  }

  /**
   * A null list is ignored. Each entry is inserted on its own with a separate write lock, and null
   * entries are skipped inside addMonitor.
   */
  public void addMonitorList(List<MonitorEntity> paramList) {
    TraceWeaver.i(37422);
    if (paramList != null) {
      for (MonitorEntity localMonitorEntity : paramList) {
        addMonitor(localMonitorEntity);
      }
    }
    TraceWeaver.o(37422);
  }

  /**
   * Does nothing without a Context or an entity. A failed insert is only logged.
   */
  public void addMonitor(MonitorEntity paramMonitorEntity) {
    TraceWeaver.i(37416);
    if ((context != null) && (paramMonitorEntity != null)) {
      try {
        ContentValues localContentValues = toContentValues(paramMonitorEntity);
        SQLiteDatabase localSQLiteDatabase = CacheDbHelper.getInstance(context).getSQLiteDatabase();
        lock.writeLock().lock();
        localSQLiteDatabase.insert("monitor_cache", null, localContentValues);
        Logger.debug("CacheDBManager", "addMonitor to db!");
      } catch (Throwable localThrowable) {
        Logger.error("CacheDBManager", "addMonitor failed", localThrowable);
      } finally {
        lock.writeLock().unlock();
        TraceWeaver.o(37416);
      }
    }
    else
    {
      TraceWeaver.o(37416);
    }
  }

  /**
   * The comparison is strict. With now = 5000, a row with validTime 4999 is deleted and one with
   * 5000 is kept, which matches the >= bound in queryRandomList.
   */
  public void deleteExpired() {
    TraceWeaver.i(37445);
    if (context == null)
    {
      TraceWeaver.o(37445);
      return;
    }
    try
    {
      SQLiteDatabase localSQLiteDatabase = CacheDbHelper.getInstance(context).getSQLiteDatabase();
      String str = "validTime < " + System.currentTimeMillis();
      lock.writeLock().lock();
      int i = localSQLiteDatabase.delete("monitor_cache", str, null);
      Logger.info("CacheDBManager", "delete expired data from db num:" + i);
    }
    catch (Throwable localThrowable)
    {
      Logger.error("CacheDBManager", "delete expired failed", localThrowable);
    }
    finally
    {
      lock.writeLock().unlock();
      TraceWeaver.o(37445);
    }
  }

  /**
   * Matches on the entity's id alone, so it needs an entity that was loaded from the table. An id
   * with no matching row deletes nothing.
   */
  public void deleteMonitor(MonitorEntity paramMonitorEntity) {
    TraceWeaver.i(37434);
    if ((context != null) && (paramMonitorEntity != null)) {
      try {
        SQLiteDatabase localSQLiteDatabase = CacheDbHelper.getInstance(context).getSQLiteDatabase();
        String[] arrayOfString = new String[1];
        arrayOfString[0] = String.valueOf(paramMonitorEntity.getId());
        lock.writeLock().lock();
        localSQLiteDatabase.delete("monitor_cache", "id = ? ", arrayOfString);
        Logger.debug("CacheDBManager", "delete monitorEntity data from db!");
      } catch (Throwable localThrowable) {
        Logger.error("CacheDBManager", "delete monitorEntity failed", localThrowable);
      } finally {
        lock.writeLock().unlock();
        TraceWeaver.o(37434);
      }
    }
    else {
      TraceWeaver.o(37434);
    }
  }

  /**
   * Overwrites every stored column of the row whose id matches with the entity's current values.
   * If no row matches, nothing changes.
   */
  public void updateMonitor(MonitorEntity paramMonitorEntity) {
    TraceWeaver.i(37439);
    if ((context != null) && (paramMonitorEntity != null)) {
      try {
        SQLiteDatabase localSQLiteDatabase = CacheDbHelper.getInstance(context).getSQLiteDatabase();
        String[] arrayOfString = new String[1];
        arrayOfString[0] = String.valueOf(paramMonitorEntity.getId());
        ContentValues localContentValues = toContentValues(paramMonitorEntity);
        lock.writeLock().lock();
        localSQLiteDatabase.update("monitor_cache", localContentValues, "id = ? ", arrayOfString);
      } catch (Throwable localThrowable) {
        Logger.error("CacheDBManager", "update monitorEntity failed", localThrowable);
      } finally {
        lock.writeLock().unlock();
        TraceWeaver.o(37439);
      }
    }
    else {
      TraceWeaver.o(37439);
    }
  }
}
