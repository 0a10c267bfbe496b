/*
 * Provides one process-wide Room database over the entity tables listed below. getInstance builds
 * it lazily through AppDatabaseBuilder under a static lock. Room generates the concrete subclass,
 * including the bodies of the abstract DAO getters, so callers reach DAOs through the shared
 * instance.
 */
package com.nearme.play.common.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import game.data.GameInvitation;

import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import app.gamedownload.ApkGameInstallRecordDao;
import app.gamedownload.GameLoadInfoDao;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import app.battle.result.GameSubTypeInfo;
import app.battle.result.RecentPlayGame;
import app.battle.result.RecentPlayGame2;

import app.db.dao.GameInfoDao;
import app.db.dao.GameInvitationDao;
import app.db.dao.RecentPlayDao;

import app.message.store.ApplyInfoDao;
import app.message.store.MessageDao;
import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;

import app.data.video.VideoInfoDao;

/**
 * Room creates a table for each listed entity, and with exportSchema false it writes no schema
 * file.
 */
@Database(entities = {
        GameInfo.class,
        GameSubTypeInfo.class,
        User.class,
        MessageInfo.class,
        MessageSummaryInfo.class,
        GameInvitation.class,
        RecentPlayGame.class,
        RecentPlayGame2.class,
        FriendInfo.class,
        QgVideoInfo.class,
        ApplyInfo.class,
        GameDownloadInfo.class,
        ApkGameInstallRecordInfo.class,
},exportSchema = false,version = 13)
public abstract class AppDatabase extends RoomDatabase {
    // Created in the static initializer, so the monitor exists before any caller can reach the
    // synchronized block in getInstance.
    private static final Object LOCK;
    // Read and written only while holding LOCK, and set by the first getInstance call that builds
    // successfully.
    private static AppDatabase sInstance;

    static {
        TraceWeaver.i(115332);
        LOCK = new Object();
        TraceWeaver.o(115332);
    }

    public static AppDatabase getInstance(Context context) {
        TraceWeaver.i(115328);
        // Holding LOCK across both the null check and the build stops two threads from each
        // building a database. Once sInstance exists, the context passed by later callers is
        // ignored.
        synchronized (LOCK) {
            try {
                if (sInstance == null) {
                    sInstance = new AppDatabaseBuilder().buildDatabase(context);
                }
                return sInstance;
            } finally {
                TraceWeaver.o(115328);
            }
        }
    }

    public AppDatabase() {
        TraceWeaver.i(115319);
        TraceWeaver.o(115319);
    }

    public abstract ApkGameInstallRecordDao getPlayRecordDao();

    public abstract GameInfoDao getUserTraceDao();

    public abstract GameInvitationDao getGameStatDao();

    public abstract GameLoadInfoDao getMiddlewareDao();

    public abstract MessageDao getNotifyDao();

    public abstract ApplyInfoDao getTaskDao();

    public abstract VideoInfoDao getSubscribeDao();

    public abstract RecentPlayDao getVideoDao();
}
