package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.dalreren.perftest.trace.TraceWeaver
import core.DbConfig
import core.QueryHelper
import logging.Logger
import parser.DbParser
import parser.DefaultDbParser
import query.QueryParam
import java.util.concurrent.Executors

/**
 * Opens one SQLite database described by the config, creates or upgrades its tables from SQL built
 * out of the entity classes, and answers queries off the main thread.
 */
open class TapDatabase(context: Context, dbConfig: DbConfig) {

    companion object {
        /**
         * Created lazily on first access under a lock, then one single-thread executor is shared
         * by every instance in the process.
         */
        private val executor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TraceWeaver.i(45003)
            val service = Executors.newSingleThreadExecutor()
            TraceWeaver.o(45003)
            service
        }
    }

    private val cache: DbParser = DefaultDbParser()
    private val openHelper: SupportSQLiteOpenHelper
    private val config: DbConfig = dbConfig

    private fun checkNotMainThread() {
        TraceWeaver.i(45123)
        // Throws only when the config enables the check and the calling thread's looper is the
        // main looper; the trace is closed before the throw so each entry has a matching exit.
        if (config.shouldCheckMainThread() && Looper.getMainLooper() == Looper.myLooper()) {
            val runtimeException = RuntimeException("should not run sqlite on main thread")
            TraceWeaver.o(45123)
            throw runtimeException
        } else {
            TraceWeaver.o(45123)
        }
    }

    init {
        TraceWeaver.i(45183)
        var finalContext = context
        // An Activity is swapped for its application context so the long-lived helper does not
        // keep the Activity alive.
        if (context is Activity) {
            finalContext = context.applicationContext
        }

        // The parser must hold the entity classes before the database first opens, because
        // Callback reads its create and upgrade SQL from it.
        cache.init(config.getEntityClasses())

        openHelper = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(finalContext).name(config.getDbName())
                .callback(Callback(config.getDbVersion())).build())
        TraceWeaver.o(45183)
    }

    /**
     * Any exception, including a failure to open the database, is logged and turned into null, so
     * null means failure rather than an empty result.
     */
    open fun query(queryParam: QueryParam, classType: Class<*>): List<ContentValues>? {
        TraceWeaver.i(45137)
        checkNotMainThread()
        return try {
            val db = openHelper.readableDatabase
            val list = QueryHelper.query(cache, classType, db, queryParam)
            TraceWeaver.o(45137)
            list
        } catch (exception: Exception) {
            Logger.error(exception = exception)
            TraceWeaver.o(45137)
            null
        }
    }

    open fun close() {
        TraceWeaver.i(45179)
        openHelper.close()
        TraceWeaver.o(45179)
    }

    /**
     * Declared inner so its callbacks can reach the outer parser.
     */
    inner class Callback(version: Int) : SupportSQLiteOpenHelper.Callback(version) {

        init {
            TraceWeaver.i(44994)
            TraceWeaver.o(44994)
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
            TraceWeaver.i(44978)
            cache.getCreateSqls()?.forEach { db.execSQL(it) }
            TraceWeaver.o(44978)
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            TraceWeaver.i(44983)
            if (oldVersion >= newVersion) {
                TraceWeaver.o(44983)
                return
            }
            // Only the old version is passed, so from 2 to 3 the parser alone decides which
            // statements follow version 2.
            cache.getUpgradeSqls(oldVersion)?.forEach { db.execSQL(it) }
            TraceWeaver.o(44983)
        }
    }

}
