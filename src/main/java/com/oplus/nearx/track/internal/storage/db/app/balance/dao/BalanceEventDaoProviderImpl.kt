/*
 * Forwards each balance storage operation across a ContentProvider boundary. Every method packs
 * this instance's appId and its arguments into a Bundle, then calls ContentResolver.call on
 * BASE_URI with a method name that matches a branch of BalanceEventProvider.call. Events and
 * completeness rows travel as JSON strings, written and parsed by DatabaseHelper.balanceJson,
 * because a Bundle carries string lists and not these objects. Errors from JSON handling or from
 * the resolver call are logged and not thrown: writes just return, and queries return null. Each
 * method opens and closes a TraceWeaver pair with one id, placed so the close runs on every exit
 * path.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle
import app.bundle.getStringArrayListSafe
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.utils.DatabaseHelper
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import eventlog.TrackEvent
import provider.ProviderUri.BASE_URI

/**
 * 使用uri提供操作方法
 */
internal class BalanceEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    BalanceEventDao {
    /**
     * TAG labels every log line from this class, and each message also carries appId so that
     * entries from different instances can be told apart.
     */
    companion object {
        private const val TAG = "Track.BalanceEventDaoProviderImpl"

        init {
            TraceWeaver.i(44623)
            TraceWeaver.o(44623)
        }

    }

    init {
        TraceWeaver.i(44512)
        TraceWeaver.o(44512)
    }

    /**
     *  删除多条
     */
    override fun removeBalance(balance: List<TrackEvent>?) {
        TraceWeaver.i(44594)
        // A null or empty list returns here without a provider call, since there would be nothing
        // to remove.
        if (balance.isNullOrEmpty()) {
            TraceWeaver.o(44594)
            return
        }

        // Anything thrown while serializing or calling the resolver is logged at debug level and
        // dropped, so the caller never learns that a removal failed.
        kotlin.runCatching {
            val list = mutableListOf<String>()
            balance.forEach {
                // The provider's removeBalance turns each string back into a TrackEvent with
                // parseRow and skips any it cannot read.
                list.add(DatabaseHelper.balanceJson.toJson(it).toString())
            }
            val bundle = Bundle().apply {
                putLong("appId", appId)
                // The cast holds because mutableListOf creates a java.util.ArrayList on the JVM,
                // and putStringArrayList accepts only ArrayList.
                putStringArrayList("balanceList", list as ArrayList<String>)
            }
            // An unmatched method name or a zero appId makes the provider return null without
            // acting, and the reply is ignored here anyway.
            context.contentResolver.call(
                BASE_URI,
                "removeBalance",
                null,
                bundle
            )
        }.onFailure {
            TrackEnvironment.getLogger().d(TAG, "appId=[$appId] removeBalance: error=$it")
        }
        TraceWeaver.o(44594)

    }

    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        TraceWeaver.i(44578)
        return try {
            val result = context.contentResolver.call(
                BASE_URI,
                "queryBalanceHashCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            // A null reply, a missing data key or an empty list all give null; otherwise each
            // string is parsed and unreadable ones are skipped. Example: three strings with one
            // bad give two rows, while three bad give an empty list rather than null.
            result?.let {
                it.getStringArrayListSafe("queryBalanceHashCompletenessData")?.run {
                    if (isEmpty()) null else {
                        val list = mutableListOf<BalanceHashCompleteness>()
                        forEach { t ->
                            DatabaseHelper.balanceJson.parseHashCompleteness(t)?.let { b ->
                                list.add(b)
                            }
                        }
                        list
                    }
                }
            }
        } catch (t: Throwable) {
            TrackEnvironment.getLogger().d(
                TAG,
                "appId=[$appId] queryBalanceHashCompleteness: error=$t"
            )
            null
        } finally {
            // Runs after both the normal return and the catch branch, so the trace pair always
            // closes.
            TraceWeaver.o(44578)
        }
    }

    /**
     * The keys must match those read by the provider's insertBalanceUploadCount, and a failed call
     * leaves only a debug log.
     */
    override fun insertBalanceUploadCount(eventTime: Long, num: Long, uploadType: Int) {
        TraceWeaver.i(44534)
        kotlin.runCatching {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putLong("eventTime", eventTime)
                putLong("num", num)
                putInt("uploadType", uploadType)
            }
            context.contentResolver.call(
                BASE_URI,
                "insertBalanceUploadCount",
                null,
                bundle
            )
        }.onFailure {
            TrackEnvironment.getLogger().d(
                TAG,
                "appId=[$appId] insertBalanceUploadCount: error=$it"
            )
        }
        TraceWeaver.o(44534)
    }

    /**
     * Same payload as insertBalanceUploadCount but a different method name, so the provider routes
     * it to the create counter.
     */
    override fun insertBalanceCreateCount(eventTime: Long, num: Long, uploadType: Int) {
        TraceWeaver.i(44520)
        kotlin.runCatching {
            val bundle = Bundle().apply {
                putLong("appId", appId)
                putLong("eventTime", eventTime)
                putLong("num", num)
                putInt("uploadType", uploadType)
            }
            context.contentResolver.call(
                BASE_URI,
                "insertBalanceCreateCount",
                null,
                bundle
            )
        }.onFailure {
            // Unlike the other operations here, a failure is logged through error rather than d.
            TrackEnvironment.getLogger().error(
                TAG,
                "appId=[$appId] insertBalanceCreateCount: error=$it"
            )
        }
        TraceWeaver.o(44520)
    }

    /**
     * Only appId is sent; which rows count as overdue is decided by the DAO on the provider side.
     */
    override fun cleanOverdueBalance() {
        TraceWeaver.i(44611)
        kotlin.runCatching {
            val bundle = Bundle().apply {
                putLong("appId", appId)
            }
            context.contentResolver.call(
                BASE_URI,
                "cleanOverdueBalance",
                null,
                bundle
            )
        }.onFailure {
            TrackEnvironment.getLogger().d(TAG, "appId=[$appId] cleanOverdueBalance: error=$it")
        }
        TraceWeaver.o(44611)
    }

    /**
     * Follows queryBalanceHashCompleteness with its own method name, data key and parser; the key
     * must equal the one the provider writes under.
     */
    override fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>? {
        TraceWeaver.i(44564)
        return try {
            val result = context.contentResolver.call(
                BASE_URI,
                "queryBalanceRCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            result?.let {
                it.getStringArrayListSafe("queryBalanceRCompletenessData")?.run {
                    if (isEmpty()) null else {
                        val list = mutableListOf<BalanceRealtimeCompleteness>()
                        forEach { t ->
                            DatabaseHelper.balanceJson.parseRealtimeCompleteness(t)?.let { b ->
                                list.add(b)
                            }
                        }
                        list
                    }
                }
            }
        } catch (t: Throwable) {
            TrackEnvironment.getLogger().d(
                TAG,
                "appId=[$appId] queryBalanceRCompleteness: error=$t"
            )
            null
        } finally {
            TraceWeaver.o(44564)
        }
    }

    /**
     * Same flow as the other two queries; queryBalanceCompletenessData must match the key
     * BalanceEventProvider puts the JSON rows under.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        TraceWeaver.i(44546)
        return try {
            val result = context.contentResolver.call(
                BASE_URI,
                "queryBalanceCompleteness",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
            result?.let {
                it.getStringArrayListSafe("queryBalanceCompletenessData")?.run {
                    if (isEmpty()) null else {
                        val list = mutableListOf<BalanceCompleteness>()
                        forEach { t ->
                            DatabaseHelper.balanceJson.parseCompleteness(t)?.let { b ->
                                list.add(b)
                            }
                        }
                        list
                    }
                }
            }
        } catch (t: Throwable) {
            TrackEnvironment.getLogger().d(TAG, "appId=[$appId] queryBalanceCompleteness: error=$t")
            null
        } finally {
            TraceWeaver.o(44546)
        }
    }
}
