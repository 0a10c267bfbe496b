/*
 * Stores play sessions in the SQLite table GameLaunchRecord, one row per launch holding the
 * package, start time, accumulated play time, last update time, launch mode and source.
 * LaunchRecord.create builds a new record for insertRecord, and updateRecord rewrites the stored
 * row that has the same package and start time. queryRecords returns the newest row for a package,
 * queryTimeTotal adds up the play time of rows updated within a window, and deleteOldRecords
 * prunes rows by start time. The Columns enum supplies the names used in the SQL, the
 * ContentValues and the JSON.
 */
package com.nearme.play.feature.antiAddiction.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.database.callback.DatabaseUpgradeCallback;
import logging.Logger;

import org.json.JSONObject;

/**
 * 游戏启动记录表
 */
public class GameLaunchRecordTable implements DatabaseUpgradeCallback {
    /**
     * The table declares no key, so updateRecord finds a row by pkg plus start; IF NOT EXISTS lets
     * onCreate run on a database that already has the table.
     */
    private static final String createTableSql = "CREATE TABLE IF NOT EXISTS GameLaunchRecord("
            + Columns.PKG.mName + " TEXT NOT NULL, "
            + Columns.START.mName + " INTEGER, "
            + Columns.TIME.mName + " INTEGER, "
            + Columns.LAST.mName + " INTEGER, "
            + Columns.MODE.mName + " TEXT, "
            + Columns.FROM.mName + " TEXT )";

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("Anti GameLaunchRecord", "create table");
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 删除早于指定时长的游戏启动记录
     */
    public void deleteOldRecords(SQLiteOpenHelper openHelper, String duration) {
        Logger.debug("Anti GameLaunchRecord", "deleteOldRecord:" + duration);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // duration is a count of milliseconds as text. The cutoff is now minus that value, so
            // "604800000" deletes rows that started more than seven days ago. A non-numeric string
            // throws here and is logged, and the transaction ends unmarked, so nothing is deleted.
            long durationLong = Long.parseLong(duration);
            currentTimeMillis -= durationLong;
            // Compares against start, not last, so a session that began before the cutoff is
            // removed even if it was updated after it.
            db.delete("GameLaunchRecord", Columns.START.mName + " < ?",
                    new String[]{String.valueOf(currentTimeMillis)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("Anti GameLaunchRecord", "replace " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 插入游戏启动记录
     */
    public void insertRecord(SQLiteOpenHelper openHelper, LaunchRecord launchRecord) {
        Logger.debug("Anti GameLaunchRecord", "insert:" + launchRecord);
        // A null record is only logged; nothing is written.
        if (launchRecord == null) return;
        ContentValues cv = launchRecord.toContentValues();

        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.insert("GameLaunchRecord", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("Anti GameLaunchRecord", "replace " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询游戏启动记录
     */
    public Cursor queryRecords(SQLiteOpenHelper openHelper, String packageName) {
        Logger.debug("Anti GameLaunchRecord", "query:" + packageName);
        // The caller owns the returned cursor and must close it. It is null if the query threw and
        // empty if the package has no rows, and it must be moved onto its row before
        // LaunchRecord.fromCursor reads it.
        Cursor results = null;
        SQLiteDatabase db = openHelper.getReadableDatabase();
        try {
            // Sorting by start descending with a limit of one returns only the most recently
            // started launch of the package.
            results = db.query("GameLaunchRecord",
                    new String[]{
                            Columns.PKG.mName,
                            Columns.START.mName,
                            Columns.TIME.mName,
                            Columns.LAST.mName,
                            Columns.MODE.mName,
                            Columns.FROM.mName
                    },
                    String.format("%s=?", Columns.PKG.mName),
                    new String[]{packageName},
                    null,
                    null,
                    Columns.START.mName + " DESC", // 按启动时间降序排列
                    "1"); // 限制返回结果数量为1条
        } catch (Exception e) {
            Logger.error("Anti GameLaunchRecord", "query " + e.getMessage());
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 查询在指定时间内的游戏总时长
     *
     * @param openHelper  数据库帮助类
     * @param packageName 包名（为空时查询所有游戏）
     * @param duration    时间
     * @return 在ms内的游戏总时长
     */
    public long queryTimeTotal(SQLiteOpenHelper openHelper, String packageName, String duration) {
        Logger.debug("Anti GameLaunchRecord", "queryTimeTotal:" + packageName + ", duration:" + duration);
        long total = 0;
        Cursor results = null;
        SQLiteDatabase db = openHelper.getReadableDatabase();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // A non-numeric duration throws here; the catch logs it and the method returns 0.
            long durationLong = Long.parseLong(duration);
            currentTimeMillis -= durationLong;

            // The window filters on last, and a matching row then adds its whole stored time. With
            // duration "86400000", a session that started two days ago, was last updated an hour
            // ago and holds 1,800,000 ms adds all 1,800,000.
            String selection = Columns.LAST.mName + " > ?";
            String[] selectionArgs;
            // TextUtils.isEmpty treats null and "" alike, so either one sums play time across all
            // packages.
            if (TextUtils.isEmpty(packageName)) {
                // 如果包名为空，则不添加包名条件
                selectionArgs = new String[]{String.valueOf(currentTimeMillis)};
            } else {
                // 如果包名不为空，则添加包名条件
                selection += " AND " + Columns.PKG.mName + " = ? ";
                selectionArgs = new String[]{String.valueOf(currentTimeMillis), packageName};
            }

            results = db.query("GameLaunchRecord",
                    new String[]{Columns.TIME.mName},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            // moveToFirst returns false for an empty result, so with no matching rows the total
            // stays 0.
            if (results != null && results.moveToFirst()) {
                do {
                    int timeIndex = results.getColumnIndex(Columns.TIME.mName);
                    total += results.getLong(timeIndex);
                } while (results.moveToNext());
            }

        } catch (Exception e) {
            Logger.error("Anti GameLaunchRecord", "query " + e.getMessage());
            e.printStackTrace();
        } finally {
            // The cursor is closed here on every path, unlike in queryRecords, where it is handed
            // to the caller.
            if (results != null) {
                results.close();
            }
        }
        return total;
    }

    /**
     * 更新游戏启动记录
     */
    public void updateRecord(SQLiteOpenHelper openHelper, LaunchRecord launchRecord) {
        Logger.debug("Anti GameLaunchRecord", "update:" + launchRecord);
        if (launchRecord == null) return;
        ContentValues cv = launchRecord.toContentValues();

        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the insert share one transaction, so the row is replaced as a unit;
            // if either throws, the transaction is not marked successful and the delete is rolled
            // back. The delete matches on packageName and startTime, so startTime must equal the
            // value the row was inserted with, or the old row stays beside the new one.
            db.delete("GameLaunchRecord", String.format("%s=? AND %s=?", Columns.PKG.mName,
                    Columns.START.mName), new String[]{launchRecord.packageName,
                    String.valueOf(launchRecord.startTime)});
            db.insert("GameLaunchRecord", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("Anti GameLaunchRecord", "replace " + e.getMessage());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public static class LaunchRecord {
        String packageName;    // 包名
        long startTime;        // 启动时间
        long totalTime;        // 总时长
        long lastTime;         // 最后更新时间
        String launchMode;     // 启动模式详情
        String source;         // 启动来源详情

        public static LaunchRecord create(String packageName, String launchMode, String source) {
            LaunchRecord launchRecord = new LaunchRecord();
            launchRecord.packageName = packageName;
            // start and last begin equal at the current wall-clock time and total begins at 0, so
            // a new record adds 0 to queryTimeTotal until its time is updated.
            launchRecord.startTime = System.currentTimeMillis();
            launchRecord.totalTime = 0;
            launchRecord.lastTime = launchRecord.startTime;
            launchRecord.launchMode = launchMode;
            launchRecord.source = source;
            return launchRecord;
        }

        /**
         * Reads the cursor's current row by column name. A null cursor gives null, and the cursor
         * must already sit on a row, for example after moveToFirst on the result of queryRecords.
         */
        public static LaunchRecord fromCursor(Cursor cursor) {
            if (cursor != null) {
                LaunchRecord launchRecord = new LaunchRecord();
                launchRecord.packageName = cursor.getString(cursor.getColumnIndex(Columns.PKG.mName));
                launchRecord.startTime = cursor.getLong(cursor.getColumnIndex(Columns.START.mName));
                launchRecord.totalTime = cursor.getLong(cursor.getColumnIndex(Columns.TIME.mName));
                launchRecord.lastTime = cursor.getLong(cursor.getColumnIndex(Columns.LAST.mName));
                launchRecord.launchMode = cursor.getString(cursor.getColumnIndex(Columns.MODE.mName));
                launchRecord.source = cursor.getString(cursor.getColumnIndex(Columns.FROM.mName));
                return launchRecord;
            }
            return null;
        }

        /**
         * Puts all six columns, so insertRecord and updateRecord write complete rows.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Columns.PKG.mName, packageName);
            values.put(Columns.START.mName, startTime);
            values.put(Columns.TIME.mName, totalTime);
            values.put(Columns.LAST.mName, lastTime);
            values.put(Columns.MODE.mName, launchMode);
            values.put(Columns.FROM.mName, source);
            return values;
        }

        /**
         * Uses the column names as JSON keys; any exception gives "" instead of being thrown.
         */
        public String toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(Columns.PKG.mName, packageName);
                jsonObject.put(Columns.START.mName, startTime);
                jsonObject.put(Columns.TIME.mName, totalTime);
                jsonObject.put(Columns.LAST.mName, lastTime);
                jsonObject.put(Columns.MODE.mName, launchMode);
                jsonObject.put(Columns.FROM.mName, source);
                return jsonObject.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * idx matches each column's position in createTableSql and in the queryRecords projection,
     * although the code reads columns by name through getColumnIndex. FROM is stored as _from
     * because a bare from is a reserved word in SQL.
     */
    public enum Columns {
        // 包名
        PKG("pkg", 0),
        // 启动时间
        START("start", 1),
        // 总时长
        TIME("time", 2),
        // 最后更新时间
        LAST("last", 3),
        // 启动模式详情
        MODE("mode", 4),
        // 启动来源详情
        FROM("_from", 5);

        public String mName; // 列名
        public int idx; // 列脚标

        Columns(String name, int idx) {
            this.mName = name;
            this.idx = idx;
        }
    }
}
