/*
 * Builds one track database per appId and hands out DAOs for track events and balance events. At
 * construction it fixes the database name, computes the file path, and opens a TapDatabase at
 * version 5 over the entity classes, with WAL turned off. The two DAOs are created lazily on the
 * first getter call. With the multi-process flag on, each DAO works directly on this instance's
 * database; otherwise it goes through a provider implementation built from the global context.
 */
package com.oplus.nearx.track.internal.storage.db

import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDaoProviderImpl
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import app.database2.DatabaseDowngradeHandler
import eventdb.EventDaoProviderImpl
import eventdb.TrackEventDao
import eventdb.TrackEventDaoImpl

/**
 * 管理TrackDb的实例
 */
class TrackDbManager constructor(private val appId: Long) {

    /**
     * Read once per instance. It decides both whether the process name goes into the database name
     * and which DAO implementations are built, so later config changes don't affect this instance.
     */
    private val useMultiProcessDb = GlobalConfigHelper.isMultiProcessDbEnabled()

    companion object {
        // Computed once when the companion is initialized, so a prefix configured afterwards won't
        // change it. Outside code can read it but not set it.
        var baseDbName = GlobalConfigHelper.getDbNamePrefix() + "track_sqlite"
            private set

        // The tables registered with TapDatabase. Changing this list changes the schema that is
        // opened under version 5.
        private val entityClasses: Array<Class<*>> = arrayOf(
            TrackEventAllNet::class.java,
            TrackEventWifi::class.java,
            TrackEventRealTime::class.java,
            TrackEventHashWifi::class.java,
            TrackEventHashAllNet::class.java,
            BalanceCompleteness::class.java,
            BalanceRealtimeCompleteness::class.java,
            BalanceHashCompleteness::class.java
        )

    }

    /**
     * 数据库名：非主进程且开启多进程数据库时，名称中带上进程名
     */
    private val dbName: Lazy<String> = lazy {
        TrackEnvironment.getLogger().d("TrackDbManager", "dbName: ${ProcessUtil.isMainProcess()}, $useMultiProcessDb")
        // For appId 42, the main process gets baseDbName_42. A non-main process with the flag on
        // gets baseDbName_<safe process name>_42, so that process writes to its own file.
        val dbName: String = if (!ProcessUtil.isMainProcess() && useMultiProcessDb) {
            "${baseDbName}_${ProcessUtil.safeProcessName}_$appId"
        } else {
            "${baseDbName}_$appId"
        }

        dbName
    }

    fun getTrackDataDao(): TrackEventDao = trackDataDao.value

    /**
     * 多进程数据库时直接访问本进程数据库，否则交由Provider实现
     */
    private val trackDataDao: Lazy<TrackEventDao> = lazy {
        TrackEnvironment.getLogger().d(
            "TrackDbManager",
            "appId=$appId,  trackDataDao isMainProcess=${ProcessUtil.isMainProcess()}"
        )
        // Lazy, so it can refer to tapDatabase and databasePath, which are declared further down.
        // It must only be read after the constructor has finished.
        if (useMultiProcessDb) {
            TrackEventDaoImpl(appId, tapDatabase, databasePath)
        } else {
            EventDaoProviderImpl(appId, GlobalConfigHelper.getContext())
        }

    }

    fun getBalanceDataDao(): BalanceEventDao = balanceDataDao.value

    /**
     * 多进程数据库时直接访问本进程数据库，否则交由Provider实现
     */
    private val balanceDataDao: Lazy<BalanceEventDao> = lazy {
        TrackEnvironment.getLogger().d(
            "TrackDbManager",
            "appId=$appId, balanceDataDao isMainProcess=${ProcessUtil.isMainProcess()}"
        )
        // Unlike the track DAO, this one gets no file path, only the database and appId.
        if (useMultiProcessDb) {
            BalanceEventDaoImpl(appId, tapDatabase)
        } else {
            BalanceEventDaoProviderImpl(appId, GlobalConfigHelper.getContext())
        }
    }

    /**
     * Reading dbName.value here forces the lazy name during construction, so the name is fixed
     * before tapDatabase is built.
     */
    private val databasePath = GlobalConfigHelper.getContext().getDatabasePath(dbName.value)

    val tapDatabase: TapDatabase = TapDatabase(
        GlobalConfigHelper.getContext(),
        DbConfig(dbName.value, 5, *entityClasses)
    ).also {
        TrackEnvironment.getLogger().d("TrackDbManager", "tapDatabase create in threadId=${Thread.currentThread().getId()}")

        // 关闭WAL模式
        it.getOpenHelper().setWriteAheadLoggingEnabled(false)
    }

    inner class DowngradeCallback : DatabaseDowngradeHandler() {
        /**
         * Only logs the old and new versions; it doesn't change any table.
         */
        override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            TrackEnvironment.getLogger().d("TrackDbManager", "downgrade database from version $oldVersion to $newVersion")
        }
    }

}
