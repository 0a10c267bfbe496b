package com.nearme.play.feature.antiAddiction.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.Logger;

/**
 * The play time of games under anti-addiction control, kept on the device as GameLaunchRecord rows
 * (one row per play session: its package, start, played time and last save).
 */
public class PlayTimeTable {

    private static final String DB_NAME = "anti_addiction.db";
    private static final int DB_VERSION = 1;

    private static final GameLaunchRecordTable table = new GameLaunchRecordTable();
    private static SQLiteOpenHelper openHelper;
    private static Context helperContext;

    /** One database helper per application (a new application, as a new process has, opens its own). */
    private static synchronized SQLiteOpenHelper getOpenHelper(Context context) {
        Context appContext = context.getApplicationContext();
        if (openHelper == null || helperContext != appContext) {
            helperContext = appContext;
            openHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    table.onCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    table.onUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        return openHelper;
    }

    /**
     * The time played (ms) in sessions saved within the last timeBase ms, of the package or, for a
     * null package, of all games.
     */
    public static long queryPlayTime(Context context, String pkgName, long timeBase) {
        return table.queryTimeTotal(getOpenHelper(context), pkgName, String.valueOf(timeBase));
    }

    /** Removes the sessions that started more than duration ms ago (0: every session until now). */
    public static void deleteBefore(Context context, long duration) {
        table.deleteOldRecords(getOpenHelper(context), String.valueOf(duration));
    }

    /** Removes every session of the package. */
    public static void clearPlayTime(Context context, String pkgName) {
        Logger.debug("Anti GameLaunchRecord", "clear:" + pkgName);
        getOpenHelper(context).getWritableDatabase().delete("GameLaunchRecord",
                GameLaunchRecordTable.Columns.PKG.mName + "=?", new String[]{pkgName == null ? "" : pkgName});
    }

    /** A new session of the package, started now with no time played yet. */
    public static GameLaunchRecordTable.LaunchRecord startSession(String pkgName) {
        return GameLaunchRecordTable.LaunchRecord.create(pkgName, "anti_addiction", "");
    }

    /** Adds played time (ms) to the session and stores it, saved now. */
    public static void addPlayTime(Context context, GameLaunchRecordTable.LaunchRecord session, long playedTime) {
        session.totalTime += playedTime;
        session.lastTime = System.currentTimeMillis();
        table.updateRecord(getOpenHelper(context), session);
    }
}
