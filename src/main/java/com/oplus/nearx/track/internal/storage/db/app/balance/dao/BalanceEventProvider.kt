/*
 * Serves balance storage requests that arrive through ContentProvider.call. The method name picks
 * a private handler, which gets the DAO for the given appId through
 * TrackApi.getInstance(appId).getDbManager().getBalanceDataDao() and runs the matching operation
 * there. Query results go back as Bundles of JSON strings under a per-query key, and removal input
 * arrives the same way; DatabaseHelper.balanceJson converts both. The standard query, insert,
 * update, delete and getType entry points do nothing and return 0 or null, so call is the only
 * working path.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import app.bundle.getIntValue
import app.bundle.getLongValue
import app.bundle.getStringArrayListSafe
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.utils.DatabaseHelper
import eventlog.TrackEvent

/**
 * 数据库操作 内容提供者
 */

internal class BalanceEventProvider : BaseStorageProvider() {
    init {
        TraceWeaver.i(44659)
        TraceWeaver.o(44659)
    }

    /**
     * Each branch passes the appId from extras to its handler, so one provider serves every
     * TrackApi instance. The write, remove and clean handlers always return null, so only the
     * three queries can yield a non-null Bundle.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        TraceWeaver.i(44667)
        // Null comes back when extras are missing, appId is 0 (the default from getLongValue),
        // the method name is unknown, or the handler throws; callers can't tell these cases apart.
        val bundle: Bundle? = run {
            if (extras == null) {
                return@run null
            } else {
                val appId = extras.getLongValue("appId")
                if (appId == 0L) return@run null

                // runCatching turns any exception from a handler, including one from the DAO, into
                // a null result.
                kotlin.runCatching {
                    when (method) {
                        "insertBalanceCreateCount" -> insertBalanceCreateCount(appId, extras)
                        "insertBalanceUploadCount" -> insertBalanceUploadCount(appId, extras)

                        "queryBalanceCompleteness" -> queryBalanceCompleteness(appId, extras)
                        "queryBalanceRCompleteness" -> queryBalanceRCompleteness(appId, extras)
                        "queryBalanceHashCompleteness" -> queryBalanceHashCompleteness(
                            appId,
                            extras
                        )
                        "removeBalance" -> removeBalance(appId, extras)

                        "cleanOverdueBalance" -> cleanOverdueBalance(appId, extras) //删除过期内容

                        else -> null
                    }
                }.getOrNull()
            }
        }
        TraceWeaver.o(44667)
        return bundle
    }

    /**
     * Like query, insert, update and getType, this entry point is inert: nothing is deleted and 0
     * rows are reported.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        TraceWeaver.i(44758)
        TraceWeaver.o(44758)
        return 0
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(44745)
        TraceWeaver.o(44745)
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(44751)
        TraceWeaver.o(44751)
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(44739)
        TraceWeaver.o(44739)
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        TraceWeaver.i(44764)
        TraceWeaver.o(44764)
        return 0
    }

    /**
     * Reads the three keys the client packs, and the DAO of the appId's TrackApi instance writes
     * the row; the null return carries no status.
     */
    private fun insertBalanceCreateCount(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44690)
        val eventTime = extras.getLongValue("eventTime")
        val num = extras.getLongValue("num")
        val uploadType = extras.getIntValue("uploadType")
        TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().insertBalanceCreateCount(eventTime, num, uploadType)
        TraceWeaver.o(44690)
        return null
    }

    private fun insertBalanceUploadCount(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44698)
        val eventTime = extras.getLongValue("eventTime")
        val num = extras.getLongValue("num")
        val uploadType = extras.getIntValue("uploadType")
        TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().insertBalanceUploadCount(eventTime, num, uploadType)
        TraceWeaver.o(44698)
        return null
    }

    private fun queryBalanceCompleteness(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44702)
        val bundle: Bundle? = run {
            // A null from the DAO gives a null Bundle, which the client reads as no data. An empty
            // list gives a Bundle holding an empty list, which the client also turns into null.
            val data = TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().queryBalanceCompleteness() ?: return@run null
            val list = mutableListOf<String>()
            data.forEach {
                // Each row becomes a JSON string so the list fits in a Bundle; the client parses
                // it back with parseCompleteness.
                list.add(DatabaseHelper.balanceJson.toJson(it).toString())
            }
            Bundle().apply {
                // The cast holds because mutableListOf returns java.util.ArrayList, and the key
                // must match the client's getStringArrayListSafe lookup.
                putStringArrayList("queryBalanceCompletenessData", list as ArrayList<String>)
            }
        }
        TraceWeaver.o(44702)
        return bundle
    }

    private fun queryBalanceRCompleteness(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44708)
        val bundle: Bundle? = run {
            // Same shape as queryBalanceCompleteness, for realtime rows under their own data key.
            val data = TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().queryBalanceRCompleteness() ?: return@run null

            val list = mutableListOf<String>()
            data.forEach {
                list.add(DatabaseHelper.balanceJson.toJson(it).toString())
            }
            Bundle().apply {
                putStringArrayList("queryBalanceRCompletenessData", list as ArrayList<String>)
            }
        }
        TraceWeaver.o(44708)
        return bundle
    }

    private fun queryBalanceHashCompleteness(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44714)
        val bundle: Bundle? = run {
            // Same shape again, for hash rows; nothing in extras is read beyond the appId taken in
            // call.
            val data = TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().queryBalanceHashCompleteness() ?: return@run null

            val list = mutableListOf<String>()
            data.forEach {
                list.add(DatabaseHelper.balanceJson.toJson(it).toString())
            }
            Bundle().apply {
                putStringArrayList("queryBalanceHashCompletenessData", list as ArrayList<String>)
            }
        }
        TraceWeaver.o(44714)
        return bundle
    }

    /**
     * Each entry is parsed as the kind of row it names (timing when it names none); entries that
     * can't be read are dropped silently, so only the parsable part of the batch is removed; the
     * result is always null.
     */
    private fun removeBalance(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44725)
        val bundle: Bundle? = run {
            // A missing balanceList ends the request before the DAO is reached.
            val balance = extras.getStringArrayListSafe("balanceList") ?: return@run null
            val list = mutableListOf<TrackEvent>()
            balance.forEach {
                DatabaseHelper.balanceJson.parseRow(it)?.let { t ->
                    list.add(t)
                }
            }
            // The DAO is called even when every entry was dropped, and then it receives an empty
            // list.
            TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().removeBalance(list)
            null
        }
        TraceWeaver.o(44725)
        return bundle
    }

    private fun cleanOverdueBalance(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(44733)
        val bundle: Bundle? = run {
            // Only the appId selects the DAO, and the rule for what counts as overdue lives there.
            TrackApi.getInstance(appId).getDbManager().getBalanceDataDao().cleanOverdueBalance()
            null
        }
        TraceWeaver.o(44733)
        return bundle
    }
}
