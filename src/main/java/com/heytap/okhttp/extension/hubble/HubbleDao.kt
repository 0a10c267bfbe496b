/*
 * Stores per-key HubbleEntity statistics in a lazily opened "hubble.db" database and merges each
 * new batch of counts into the stored row. A process-wide instance comes from getInstance. update
 * is the write path: it is skipped unless the presenter reports enabled; otherwise it reads the
 * row for the key, then either inserts the new entity or deletes the old rows and writes back a
 * merged one, all inside one transaction, and finally triggers the reporter. Read and write
 * failures are logged and swallowed, so callers get empty lists or no-ops instead of exceptions.
 */
package com.heytap.okhttp.extension.hubble

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.TransactionCallback
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.StatisticHandler
import logging.Logger
import app.query.QueryParams
import sampling.BasePresenter

class HubbleDao(private val logger: Logger) {

    /**
     * context, heyCenter and statHelper are handed as they are to the reporter after every
     * successful update; context also decides whether the database can be opened.
     */
    private var context: Context? = null
    private var heyCenter: HeyCenter? = null
    private var statHelper: StatisticHandler? = null

    /**
     * Opened on first access only; if context is null then, the lazy value is cached as null and
     * every later database call finds no database.
     */
    private val database: Lazy<TapDatabase?> = lazy {
        context?.let {
            TapDatabase(
                    it,
                    DbConfig(
                            "hubble.db",
                            1,
                            arrayOf(HubbleEntity::class.java)
                    )
            )
        }
    }
    /**
     * The reporter receives this DAO so it can read stored rows back through it.
     */
    private val reporter: HubbleReporter = HubbleReporterImpl(this)

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: HubbleDao? = null

        // Double-checked locking on the class with a volatile field: only the first caller's
        // logger is used, and later loggers are ignored.
        fun getInstance(logger: Logger): HubbleDao? {
            if (instance == null) {
                synchronized(HubbleDao::class.java) {
                    if (instance == null) {
                        instance = HubbleDao(logger)
                    }
                }
            }
            return instance
        }
    }

    /**
     * Any database error is logged and swallowed, leaving stored rows unchanged.
     */
    fun dropAll() {
        try {
            getDatabase()?.doTransaction(ClearAllCallback())
        } catch (e: Exception) {
            logger.error(
                    "HubbleLog",
                    "HubbleDao: dropAllHubbleData sqlite error"
            )
        }
    }

    /**
     * Returns an empty list both when the database is unavailable and when the query throws.
     */
    fun getAll(): List<HubbleEntity> {
        return try {
            getDatabase()?.query(
                    QueryParams(),
                    HubbleEntity::class.java) ?: listOf()
        } catch (e: Exception) {
            logger.error(
                    "HubbleLog",
                    "HubbleDao: getAllHubbleList sqlite error"
            )
            listOf()
        }
    }

    /**
     * The key is bound as a selection argument rather than pasted into the SQL text.
     */
    fun getByKey(key: String): List<HubbleEntity> {
        return try {
            getDatabase()?.query(
                    QueryParams(
                            selection = "key = ?",
                            selectionArgs = arrayOf(key)
                    ),
                    HubbleEntity::class.java
            ) ?: listOf()
        } catch (e: Exception) {
            logger.error(
                    "HubbleLog",
                    "HubbleDao: getHubbleEntityByKey sqlite error"
            )
            listOf()
        }
    }

    fun update(newEntity: HubbleEntity) {
        // Writes are dropped entirely unless a presenter exists and reports enabled.
        if (BasePresenter.getInstance(logger)?.isEnabled() != true) {
            return
        }
        logger.debug(
                "HubbleLog",
                "HubbleDao: updateHubbleEntity"
        )
        try {
            val key = newEntity.key
            getDatabase()?.doTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // The existing row is read through getByKey, so a failed lookup returns an
                    // empty list and takes the insert branch.
                    val list = getByKey(key)
                    // First entry for this key: the new entity is stored as is and the merge below
                    // is skipped.
                    if (list.isEmpty()) {
                        db.insert(
                                listOf(newEntity),
                                ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                        )
                        reporter.report(
                                context,
                                heyCenter,
                                statHelper,
                                logger
                        )
                        return true
                    } else {
                        // 转义单引号，避免 key 中的引号破坏语句
                        db.delete(
                                "key = '${key.replace("'", "''")}'",
                                HubbleEntity::class.java
                        )
                    }

                    // The first stored row absorbs the new counts and totals; for example an old
                    // dns_cnt of 3 plus a new 1 becomes 4, and dns_tm sums likewise.
                    val oldEntity = list[0]
                    oldEntity.dns_cnt += newEntity.dns_cnt
                    oldEntity.dns_fail_cnt += newEntity.dns_fail_cnt
                    oldEntity.dns_suc_cnt += newEntity.dns_suc_cnt
                    oldEntity.dns_tm += newEntity.dns_tm
                    // Maximum and minimum times keep the extreme value rather than a sum, e.g. old
                    // max 120 and new max 200 leave 200.
                    if (oldEntity.dns_max_tm < newEntity.dns_max_tm) {
                        oldEntity.dns_max_tm = newEntity.dns_max_tm
                    }
                    if (oldEntity.dns_min_tm > newEntity.dns_min_tm) {
                        oldEntity.dns_min_tm = newEntity.dns_min_tm
                    }
                    oldEntity.connect_cnt += newEntity.connect_cnt
                    oldEntity.connect_fail_cnt += newEntity.connect_fail_cnt
                    oldEntity.connect_suc_cnt += newEntity.connect_suc_cnt
                    oldEntity.connect_session_cnt += newEntity.connect_session_cnt
                    oldEntity.connect_tm += newEntity.connect_tm
                    if (oldEntity.connect_max_tm < newEntity.connect_max_tm) {
                        oldEntity.connect_max_tm = newEntity.connect_max_tm
                    }
                    if (oldEntity.connect_min_tm > newEntity.connect_min_tm) {
                        oldEntity.connect_min_tm = newEntity.connect_min_tm
                    }
                    // Latency bucket counters are plain sums, so each bucket keeps its cumulative
                    // total.
                    oldEntity.connect_300ms_cnt += newEntity.connect_300ms_cnt
                    oldEntity.connect_500ms_cnt += newEntity.connect_500ms_cnt
                    oldEntity.connect_1s_cnt += newEntity.connect_1s_cnt
                    oldEntity.connect_3s_cnt += newEntity.connect_3s_cnt
                    oldEntity.header_cnt += newEntity.header_cnt
                    oldEntity.header_suc_cnt += newEntity.header_suc_cnt
                    oldEntity.header_tm += newEntity.header_tm
                    oldEntity.call_cnt += newEntity.call_cnt
                    oldEntity.call_suc_cnt += newEntity.call_suc_cnt
                    oldEntity.call_tm += newEntity.call_tm
                    oldEntity.call_300ms_cnt += newEntity.call_300ms_cnt
                    oldEntity.call_500ms_cnt += newEntity.call_500ms_cnt
                    oldEntity.call_1s_cnt += newEntity.call_1s_cnt
                    oldEntity.call_3s_cnt += newEntity.call_3s_cnt
                    // The merged row is written back after the old rows for the key were deleted,
                    // leaving one row for that key.
                    db.insert(
                            listOf(oldEntity),
                            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    // Reporting runs after both the insert and the merge branch, each time with
                    // the same stored context objects.
                    reporter.report(
                            context,
                            heyCenter,
                            statHelper,
                            logger
                    )
                    return true
                }
            })
        } catch (e: Exception) {
            // Errors from the transaction or the merge are logged and the update is dropped.
            logger.error(
                    "HubbleLog",
                    "HubbleDao: updateDnUnitSet sqlite error"
            )
        }
    }

    /**
     * Touching this opens the database on first use through the lazy property.
     */
    fun getDatabase(): TapDatabase? {
        return database.value
    }

    fun getLogger(): Logger {
        return logger
    }

    /**
     * Transaction body used by dropAll to delete HubbleEntity rows in one transaction.
     */
    private class ClearAllCallback : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete(
                    "",
                    HubbleEntity::class.java
            )
            return true
        }
    }
}
