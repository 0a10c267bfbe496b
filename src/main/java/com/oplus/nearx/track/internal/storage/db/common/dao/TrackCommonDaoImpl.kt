/*
 * Keeps per-app ids and configs in a TapDatabase by looking a row up by app_id, then either
 * updating selected columns or inserting the whole entity. Every database access runs inside
 * synchronized(lock), so for threads of this process a lookup and the write that follows it act as
 * one step. Known ids are also mirrored in an in-memory CopyOnWriteArraySet, which saveAppIds
 * fills and getAppIds reads without taking the lock.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import app.query.QueryParams
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import java.util.concurrent.CopyOnWriteArraySet

/**
 * @Description 存储公共的配置信息到数据库中
 */
internal class TrackCommonDaoImpl(private val database: TapDatabase) : TrackCommonDao {

    /**
     * Only saveAppIds adds to this set and nothing removes from it; the copy-on-write set lets
     * getAppIds take a snapshot while another thread is adding.
     */
    private val appIdsCache by lazy {
        TraceWeaver.i(46969)
        val result = CopyOnWriteArraySet<Long>()
        TraceWeaver.o(46969)
        result
    }

    private val lock = Any()

    override fun saveAppIds(appIds: AppIds) {
        TraceWeaver.i(47037)
        synchronized(lock) {
            val queryResult = database.query(
                QueryParams(
                    selection = "app_id=${appIds.appId}"
                ),
                AppIds::class.java
            )
            // An existing row only gets its update_time refreshed; create_time and any other
            // fields of the argument are ignored.
            if (!queryResult.isNullOrEmpty()) {
                val contentValues = ContentValues()
                contentValues.put("update_time", System.currentTimeMillis())
                database.update(contentValues, "app_id=${appIds.appId}", AppIds::class.java)
            } else {
                // A new row starts with create_time equal to update_time; if a conflicting row is
                // already there, the ignore-on-conflict insert leaves it unchanged.
                appIds.createTime = System.currentTimeMillis()
                appIds.updateTime = appIds.createTime
                database.insert(listOf(appIds), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
            if (appIdsCache.isEmpty()) {
                // getAppIds re-enters the lock this thread already holds, which the reentrant
                // monitor allows; with the set still empty it reads the table, which already holds
                // the row written above.
                getAppIds()?.let { appIdsCache.addAll(it) }
            }
            appIdsCache.add(appIds.appId)
        }
        TraceWeaver.o(47037)
    }

    /**
     * Returns the cache as is when it is non-empty; the first save in this process fills it with
     * the stored ids.
     */
    override fun getAppIds(): Array<Long>? {
        TraceWeaver.i(47047)
        if (appIdsCache.isNotEmpty()) {
            val result = appIdsCache.toTypedArray()
            TraceWeaver.o(47047)
            return result
        }
        val result = synchronized(lock) {
            val queryParams = QueryParams()
            val queryResult = database.query(
                queryParams,
                AppIds::class.java
            )
            // This path does not fill the cache, so each call queries the table again until a save
            // happens; an empty list gives an empty array, and only a null query result gives
            // null.
            if (queryResult != null) {
                queryResult.map { it.appId }.toTypedArray()
            } else null
        }
        TraceWeaver.o(47047)
        return result
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        TraceWeaver.i(46999)
        synchronized(lock) {
            val queryResult = database.query(
                QueryParams(
                    selection = "app_id=${appConfig.appId}"
                ),
                AppConfig::class.java
            )
            if (!queryResult.isNullOrEmpty()) {
                val contentValues = ContentValues()
                // A blank customHead, for example one of only spaces, leaves the stored
                // custom_head as it is, while channel is always overwritten.
                if (!appConfig.customHead.isBlank()) {
                    contentValues.put("custom_head", appConfig.customHead)
                }
                contentValues.put("channel", appConfig.channel)
                database.update(contentValues, "app_id=${appConfig.appId}", AppConfig::class.java)
            } else {
                database.insert(listOf(appConfig), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
        }
        TraceWeaver.o(46999)
    }

    override fun saveCustomHead(appConfig: AppConfig) {
        TraceWeaver.i(47013)
        synchronized(lock) {
            val queryResult = database.query(
                QueryParams(
                    selection = "app_id=${appConfig.appId}"
                ),
                AppConfig::class.java
            )
            if (!queryResult.isNullOrEmpty()) {
                val contentValues = ContentValues()

                // Unlike saveAppConfig, the header is written even when blank and channel is left
                // alone; for a new app the whole config, channel included, is inserted.
                contentValues.put("custom_head", appConfig.customHead)

                database.update(contentValues, "app_id=${appConfig.appId}", AppConfig::class.java)
            } else {
                database.insert(listOf(appConfig), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            }
        }
        TraceWeaver.o(47013)
    }

    override fun getAppConfig(appId: Long): AppConfig? {
        TraceWeaver.i(47025)
        val result = synchronized(lock) {
            val queryParams = QueryParams(selection = "app_id=$appId")
            val queryResult = database.query(
                    queryParams,
                    AppConfig::class.java
            )
            // Only the first matching row is returned.
            if (queryResult.isNullOrEmpty()) null else {
                queryResult.get(0)
            }
        }
        TraceWeaver.o(47025)
        return result
    }

    companion object {

    }
}
