/*
 * Keeps one shared SQLite database of monitored URLs awaiting retry, one row per URL with its
 * validity time, next retry time, retry count and two flags. getInstance builds a single helper,
 * and getSQLiteDatabase opens or reopens the writable database, which makes SQLiteOpenHelper call
 * onCreate or onUpgrade. onCreate builds the table and hands migrateOldMonitorData to a background
 * executor. That migration reads records from the DownloadListItem store, turns them into
 * MonitorEntity objects and passes them to CacheDBManager. onUpgrade adds the needReportFailed
 * column to version 1 tables, and rebuilds the table empty if that fails.
 */
package app.monitor.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import app.threading.ThreadPoolHolder;
import logging.Logger2;
import storage.PathResolver;
import util.SpHelper;
import util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheDbHelper extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "monitor_cache";

    private static final String COL_ID = "id";
    private static final String COL_URL = "url";
    private static final String COL_EXPIRED_TIME = "validTime";
    private static final String COL_NEXT_RETRY_TIME = "nextRetryTime";
    private static final String COL_RETRY_COUNT = "retryCount";
    private static final String COL_NEED_CHECK_CODE = "needCheckCode";
    /**
     * Added in version 2: createTable includes it from the start, and updateTable adds it to
     * tables built at version 1.
     */
    private static final String COL_NEED_REPORT_FAILED = "needReportFailed";

    private static final String DB_NAME = "opos_monitor_cache_v2.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, but updateTable only
     * handles the step from below 2.
     */
    private static final int NEW_DB_VERSION = 2;

    // 7天
    private static final long DEFAULT_CACHE_DURATION = 604800000L;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile CacheDbHelper instance;

    /**
     * Cached handle reused by getSQLiteDatabase and read or replaced only under that method's
     * lock.
     */
    private SQLiteDatabase database;
    /**
     * Kept for the background migration, which passes it to SpHelper, DownloadListItem and
     * CacheDBManager.
     */
    private Context context;

    /**
     * The first caller's Context is the one kept for the life of the process, and later calls
     * ignore their argument.
     */
    public static CacheDbHelper getInstance(Context context) {
        TraceWeaver.i(37680);
        if (instance == null) {
            synchronized (CacheDbHelper.class) {
                if (instance == null) {
                    instance = new CacheDbHelper(context);
                }
            }
        }
        TraceWeaver.o(37680);
        return instance;
    }

    private CacheDbHelper(Context context) {
        // The file location comes from PathResolver. Version 2 decides whether onCreate or
        // onUpgrade runs when the database is first opened.
        super(context, PathResolver.resolve(context, DB_NAME), null, NEW_DB_VERSION);
        TraceWeaver.i(37686);
        this.context = context;
        TraceWeaver.o(37686);
    }

    /**
     * Reopens the database if it was never opened or has been closed. An open failure is only
     * logged and null is returned, so every caller must check for null. synchronized keeps two
     * threads from opening at once.
     */
    public synchronized SQLiteDatabase getSQLiteDatabase() {
        TraceWeaver.i(37689);
        if(database == null || !database.isOpen()) {
            try {
                this.database = getWritableDatabase();
            }catch (Exception e) {
                Logger2.error("CacheNewDBHelper", "getSQLiteDatabase: ", e);
            }
        }
        if(database == null) {
            Logger2.warn("CacheNewDBHelper", "getSQLiteDatabase: mSQLiteDatabase == null");
        }
        TraceWeaver.o(37689);
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TraceWeaver.i(37695);
        try {
            Logger2.info("CacheNewDBHelper", "create table:");

            // createTable logs its own errors, so the migration below is still scheduled even if
            // the table was not made.
            createTable(db);

            // Runs on a pool thread so that onCreate, which runs inside the first open, returns
            // without waiting on the old store.
            ThreadPoolHolder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    TraceWeaver.i(37789);
                    migrateOldMonitorData();
                    TraceWeaver.o(37789);
                }
            });
        } catch (Throwable e) {
            Logger2.error("CacheNewDBHelper", "onCreate", e);
        }
        TraceWeaver.o(37695);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TraceWeaver.i(37704);
        // Equal or lower versions do nothing here, and real downgrades go to onDowngrade.
        if (newVersion <= oldVersion) {
        } else {
            updateTable(db, oldVersion);
        }
        TraceWeaver.o(37704);
    }

    /**
     * Only logs. Overriding replaces SQLiteOpenHelper's default, which throws on a downgrade, so
     * an older build opens a newer file with its schema unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TraceWeaver.i(37711);
        Logger2.info("CacheNewDBHelper", "onDowngrade db old version code=" + oldVersion + "\tnew version code=" + newVersion);
        TraceWeaver.o(37711);
    }

    /**
     * Runs the CREATE in its own transaction, and any failure is logged and rolled back, leaving
     * no table. The column list must stay identical to the one in updateTable's recovery path.
     */
    private void createTable(SQLiteDatabase db) {
        TraceWeaver.i(37699);
        if (null != db) {
            //创建表
            db.beginTransaction();
            try {
                String sql = "create table\t" + TABLE_NAME + "\t(" + COL_ID
                        + "\tinteger primary key autoincrement," + COL_URL
                        + "\ttext," + COL_EXPIRED_TIME
                        + "\tlong," + COL_NEXT_RETRY_TIME
                        + "\tlong," + COL_RETRY_COUNT
                        + "\tinteger," + COL_NEED_CHECK_CODE
                        + "\tinteger," + COL_NEED_REPORT_FAILED
                        + "\tinteger)";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                Logger2.info("CacheNewDBHelper", "createTable success!");
            } catch (Throwable th) {
                Logger2.error("CacheNewDBHelper", "createTable", th);
            } finally {
                db.endTransaction();
            }
        }
        TraceWeaver.o(37699);
    }

    private void updateTable(SQLiteDatabase db, int oldVersion) {
        TraceWeaver.i(37727);
        if (null != db) {
            //更新表
            db.beginTransaction();
            try {
                // Version 1 tables lack needReportFailed. The isFieldExist check keeps the ALTER
                // from failing when the column is already there.
                if(oldVersion < NEW_DB_VERSION && !isFieldExist(db, TABLE_NAME, COL_NEED_REPORT_FAILED)){
                    String sql = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COL_NEED_REPORT_FAILED  + " " + "integer";
                    db.execSQL(sql);
                }

                db.setTransactionSuccessful();
                Logger2.info("CacheNewDBHelper", "updateTable success!");
            } catch (Exception e) {
                // A failed ALTER lands here, and the table is dropped and rebuilt with the full
                // schema, so every cached row is lost.
                Logger2.warnThrowable("CacheNewDBHelper", "database update exception!", e);

                // 升级失败，重新创建表，表上的数据丢失
                try {
                    dropTable(db, TABLE_NAME);
                    String sql = "create table\t" + TABLE_NAME + "\t(" + COL_ID
                            + "\tinteger primary key autoincrement," + COL_URL
                            + "\ttext," + COL_EXPIRED_TIME
                            + "\tlong," + COL_NEXT_RETRY_TIME
                            + "\tlong," + COL_RETRY_COUNT
                            + "\tinteger," + COL_NEED_CHECK_CODE
                            + "\tinteger," + COL_NEED_REPORT_FAILED
                            + "\tinteger)";

                    db.execSQL(sql);
                    // Marked successful only if both the drop and the create pass. If either
                    // throws, endTransaction rolls back the whole transaction, drop included, so
                    // the old table stays as it was.
                    db.setTransactionSuccessful();
                    Logger2.info("CacheNewDBHelper", "deal update exception success!");
                }catch (Exception ee){
                    Logger2.warnThrowable("CacheNewDBHelper", ee.getMessage(), ee);
                }
            } finally {
                db.endTransaction();
            }
        }

        TraceWeaver.o(37727);
    }

    private void dropTable(SQLiteDatabase db, String tableName) {
        TraceWeaver.i(37736);
        String sql = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(sql);
        TraceWeaver.o(37736);
    }

    /** 判断表中是否存在此字段，db中不存在此表或者字段返回false */
    public static boolean isFieldExist(SQLiteDatabase db , String tableName, String fieldName) {
        TraceWeaver.i(37739);
        boolean result = false;
        if (db == null
                || TextUtils.isEmpty(tableName)
                || TextUtils.isEmpty(fieldName)) {
            result = false;
        } else {
            Cursor cursor = null;
            String oldCreateSql = null;
            try {
                // Reads the table's stored CREATE text from sqlite_master. No row means no table,
                // so oldCreateSql stays null and the result is false.
                String searchTable = "select sql from sqlite_master where type = 'table' and name = ?";
                cursor = db.rawQuery(searchTable, new String[]{tableName});
                if (cursor != null && cursor.moveToFirst()) {
                    oldCreateSql = cursor.getString(cursor.getColumnIndex("sql"));
                }
            } catch (Exception ex) {
                Logger2.warnThrowable("CacheNewDBHelper", "isDBTableFieldExist", ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // This is a plain substring test on that SQL text, not a parse of its columns, so
            // fieldName counts if it appears anywhere in the statement.
            if (null != oldCreateSql && oldCreateSql.contains(fieldName)) {
                result = true;
            } else {
                result = false;
            }
        }
        Logger2.debug("CacheNewDBHelper", "isDBTableFieldExist tableName:" + tableName
                + " fieldName:" + fieldName + " result:" + result);
        TraceWeaver.o(37739);
        return result;
    }

    private void migrateOldMonitorData() {
        TraceWeaver.i(37717);
        try {
            // The done flag is written before any record moves, so the migration is not started
            // again while the flag stays stored, even if it throws partway.
            if(SpHelper.getBoolean(context, "is_migrate_cache_finish", false)) {
                Logger2.info("CacheNewDBHelper", "not need migrateOldMonitorData");
                TraceWeaver.o(37717);
                return;
            }
            SpHelper.putBoolean(context, "is_migrate_cache_finish", true);

            int migrateNum = 0;
            do {
                //添加7天条件，升级旧的缓存时，做7天过滤
                long nowTime = System.currentTimeMillis();
                List<DownloadListItem.CacheRecord> recordList = DownloadListItem.getInstance(context)
                        .queryRecords(nowTime - DEFAULT_CACHE_DURATION, nowTime, 5);

                if(recordList == null || recordList.size() <= 0) {
                    break;
                }

                List<MonitorEntity> monitorEntityList = new ArrayList<>();
                for(DownloadListItem.CacheRecord record : recordList) {
                    if(record != null) {
                        // The record is removed from the old store before its converted copy is
                        // saved, so a failure between the two drops it rather than copying it
                        // twice.
                        DownloadListItem.getInstance(context).delete(record);
                        MonitorEntity monitorEntity = new MonitorEntity();

                        //转为新链接
                        String newUrl = UrlUtils.convertUrl(record.url, "mix_in");

                        monitorEntity.setUrl(newUrl);
                        //有效期设置为7天
                        monitorEntity.setRetryValidTime(record.time + DEFAULT_CACHE_DURATION);
                        monitorEntity.setNeedRetry(true);
                        monitorEntity.setNeedCheckCode(true);
                        monitorEntity.setRetryCount(1);
                        // Entries start as if one attempt had been made, with the next retry time
                        // taken from RetryStrategy for count 1.
                        monitorEntity.setNextRetryTime(RetryStrategy.getInstance().getNextRetryTime(1));

                        monitorEntityList.add(monitorEntity);
                    }
                }

                CacheDBManager.getInstance(context).addMonitorList(monitorEntityList);

                migrateNum += recordList.size();
                // Caps the migration at 50. If every batch holds five records, the tenth pass
                // reaches it exactly.
                if(migrateNum >= 50) {
                    Logger2.info("CacheNewDBHelper", "migrate cache achieve 50, stop!");
                    break;
                }

            }while(true);
            // clear and close run whether the loop ended on an empty batch or on the cap.
            DownloadListItem.getInstance(context).clear();
            DownloadListItem.getInstance(context).close();

            Logger2.info("CacheNewDBHelper", "migrate cache finish migrateNum " + migrateNum);
        } catch (Throwable e) {
            // Any Throwable is only logged, and the done flag set earlier stays true.
            Logger2.logError("CacheNewDBHelper", "migrateOldMonitorData", e);
        }
        TraceWeaver.o(37717);
    }
}
