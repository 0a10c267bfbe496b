/*
 * Holds the lazily created database and DAO for common track data (app configs and app ids). When
 * tracking runs in this process, the DAO works directly on a TapDatabase. Otherwise it is a proxy
 * built from the context, and the database is never opened. The database name uses a configured
 * prefix and, for a non-main process that tracks locally, the process name.
 */
package com.oplus.nearx.track.internal.storage.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDao
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoImpl
import com.oplus.nearx.track.internal.storage.db.common.dao.TrackCommonDaoRemoteProxy
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.ProcessUtil
import com.oplus.nearx.track.internal.utils.getLogger
import app.database2.DatabaseDowngradeHandler

internal object TrackCommonDbManager {
	private val contextLazy: Lazy<Context> = lazy { GlobalConfigHelper.getContext() }
	private val context by contextLazy

	private val databaseLazy: Lazy<TapDatabase> = lazy {
		val tapDatabase = TapDatabase(
			context,
			DbConfig(dbName, VERSION_COMMON, AppConfig::class.java, AppIds::class.java)
		)
		with(getLogger()) {
			d("TrackCommonDbManager", "tapDatabase create in threadId=${Thread.currentThread().id}")
		}
		tapDatabase
	}

	private val database by databaseLazy

	/**
	 * database is only read in the first branch, so processes that use the proxy never create the
	 * TapDatabase.
	 */
	private val daoLazy: Lazy<TrackCommonDao> = lazy {
		if (GlobalConfigHelper.isTrackInCurrentProcess()) {
			TrackCommonDaoImpl(database)
		} else {
			TrackCommonDaoRemoteProxy(context)
		}
	}

	val commonDao by daoLazy

	private const val VERSION_COMMON = 1

	/**
	 * dbName is set when the object initializes, before any lazy block runs, so databaseLazy
	 * always sees the final name.
	 */
	private var baseDbName: String = GlobalConfigHelper.getDbNamePrefix() + "track_sqlite_common"

	/**
	 * For example, a non-main process named "app:worker" that tracks locally gets
	 * "<prefix>track_sqlite_common_app:worker"; the main process keeps the base name.
	 */
	private val dbName = with(baseDbName) {
		// 非主进程且当前进程处理埋点时，数据库名称追加进程名
		if (!ProcessUtil.isMainProcess() && GlobalConfigHelper.isTrackInCurrentProcess()) {
			val processName = ProcessUtil.safeProcessName
			"${this}_${processName}"
		} else {
			this
		}
	}

	/**
	 * On a downgrade it only logs the old and new versions and does not change the schema.
	 */
	internal class DowngradeCallback : DatabaseDowngradeHandler() {
		override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
			with(getLogger()) {
				d(
						"TrackCommonDbManager",
						"downgrade database from version $oldVersion to $newVersion"
				)
			}
		}
	}

}
