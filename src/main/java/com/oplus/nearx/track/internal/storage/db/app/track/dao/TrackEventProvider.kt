/*
 * Exposes a content provider whose standard entry points do nothing, so all real work goes through
 * call(), which dispatches on the method name to one private handler per operation. Arguments
 * arrive in a Bundle. Events travel as JSON strings under "eventList", and filters travel as int
 * keys (eventNetType, uploadType, dataType, eventCacheStatus); TrackEventConverter.getEventClass
 * turns net type and upload type into an event class. Results go back as a Bundle holding "count"
 * or "queryData". The provider keeps no state of its own: each handler looks up the tracker for
 * the given appId through TrackApi.getInstance on every call.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import event.TrackEvent

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.utils.TrackEventConverter

import app.bundle.getIntValue
import app.bundle.getLongArraySafe
import app.bundle.getLongValue
import app.bundle.getStringArrayListSafe
import app.bundle.getStringSafe

internal class TrackEventProvider : BaseStorageProvider() {
    init {
        TraceWeaver.i(45564)
        TraceWeaver.o(45564)
    }

    /**
     * getType, insert, query, delete and update are stubs that report nothing found or changed
     * (null or 0), so a client that uses the usual ContentProvider calls gets no data and must use
     * call() instead.
     */
    override fun getType(uri: Uri): String? {
        TraceWeaver.i(45671)
        TraceWeaver.o(45671)
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(45679)
        TraceWeaver.o(45679)
        return null
    }

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        TraceWeaver.i(45663)
        TraceWeaver.o(45663)
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TraceWeaver.i(45688)
        TraceWeaver.o(45688)
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        TraceWeaver.i(45693)
        TraceWeaver.o(45693)
        return 0
    }

    /**
     * A null result can mean several things: extras was missing, appId was 0, the method name was
     * unknown, the handler threw, or the handler simply returns null on success (flush,
     * flushCheck, flushWithTrackBean).
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        TraceWeaver.i(45573)
        if (extras == null) {
            TraceWeaver.o(45573)
            return null
        }
        var res: Bundle? = null
        val appId = extras.getLongValue("appId")
        // An appId of 0 is rejected because every handler resolves its tracker through
        // TrackApi.getInstance(appId).
        if (appId == 0L) {
            TraceWeaver.o(45573)
            return null
        }
        // runCatching swallows any exception from a handler; res is only assigned after the
        // handler returns, so a throwing handler leaves res null.
        kotlin.runCatching {
            when (method) {
                "insertEvent" -> res = insertEvents(appId, extras)
                "queryEvent" -> res = queryEvents(appId, extras)
                "removeEvent" -> res = removeEvents(appId, extras)
                "flush" -> res = flushEvents(appId)
                "flushCheck" -> res = flushByCount(appId, extras)
                "flushWithTrackBean" -> res = flushTrackBean(appId, extras)
                "updateEventCacheStatus" -> res = updateEventCacheStatus(appId, extras)
                "queryEventCount" -> res = queryEventCount(appId, extras)
            }
        }
        TraceWeaver.o(45573)
        return res
    }

    /**
     * The caller gets no result; the flush is only requested on the tracker.
     */
    private fun flushEvents(appId: Long): Bundle? {
        TraceWeaver.i(45591)
        TrackApi.getInstance(appId).flush()
        TraceWeaver.o(45591)
        return null
    }

    /**
     * 手动触发上传方法
     */
    private fun flushByCount(appId: Long, extras: Bundle): Bundle? {
        // uploadType and dataType fall back to TIMING and BIZ when absent, while "num" is read
        // without an explicit default and passed to onUploadProgress as the count.
        TraceWeaver.i(45597)
        val count = extras.getIntValue("num")
        val type = extras.getIntValue("uploadType", UploadType.TIMING.value())
        val dataType = extras.getIntValue("dataType", DataType.BIZ.value())
        TrackApi.getInstance(appId).getUploadManager().onUploadProgress(count, type, dataType)
        TraceWeaver.o(45597)
        return null
    }

    private fun flushTrackBean(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(45605)
        // A missing string, or one that TrackBean.parse returns null for, is dropped silently;
        // only a parsed bean reaches onTrackBeanFailed.
        extras.getStringSafe("trackBean")?.let {
            val trackBean = TrackBean.parse(it)
            if (trackBean != null) {
                TrackApi.getInstance(appId).getUploadManager().onTrackBeanFailed(trackBean)
            }
        }
        TraceWeaver.o(45605)
        return null
    }

    private fun insertEvents(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(45616)
        val dbDataList = extras.getStringArrayListSafe("eventList") ?: run {
            TraceWeaver.o(45616)
            return null
        }

        // Strings that parseEvent cannot turn into an event are skipped instead of failing the
        // batch, so 3 strings with one unreadable give 2 entities, and the returned count can be
        // below the list size.
        val entities = mutableListOf<TrackEvent>()
        dbDataList.forEach {
            entities.add(TrackEventConverter.parseEvent(it) ?: return@forEach)
        }

        val insertCount = TrackApi.getInstance(appId).getDbManager().getTrackDataDao().insertEvents(entities)
        val result = Bundle().apply {
            putInt("count", insertCount)
        }
        TraceWeaver.o(45616)
        return result
    }

    private fun queryEvents(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(45635)
        val eventDao = TrackApi.getInstance(appId).getDbManager().getTrackDataDao()
        // startIndex and limit page through the stored events, and cacheStatus narrows the rows in
        // both query branches below.
        val startIndex = extras.getLongValue("startIndex")
        val limit = extras.getIntValue("limit")
        val eventNetType = extras.getIntValue("eventNetType")
        val uploadType = extras.getIntValue("uploadType")
        val dataType = extras.getIntValue("dataType")
        val cacheStatus = extras.getIntValue("eventCacheStatus")
        val events =
            // -1: query without filtering by data type
            if (dataType == -1) {
                eventDao.queryEventsAnyDataType(startIndex, limit, cacheStatus,
                        TrackEventConverter.getEventClass(eventNetType, uploadType))
            } else {
                eventDao.queryEvents(startIndex, limit, dataType, cacheStatus,
                        TrackEventConverter.getEventClass(eventNetType, uploadType))
            }
        // A null from the dao gives a null Bundle, not an empty "queryData" list.
        events ?: run {
            TraceWeaver.o(45635)
            return null
        }
        // Each event is serialised back to a JSON string, the same form that insertEvents and
        // removeEvents parse from "eventList".
        val dbDataList = events.map { TrackEventConverter.toJson(it).toString() }
        val result = Bundle().apply {
            putStringArrayList("queryData", ArrayList(dbDataList))
        }
        TraceWeaver.o(45635)
        return result
    }

    private fun queryEventCount(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(45643)
        val eventNetType = extras.getIntValue("eventNetType")
        val uploadType = extras.getIntValue("uploadType")
        val dataType = extras.getIntValue("dataType")
        // Unlike queryEvents, there is no -1 branch here: dataType is passed to countEvents
        // exactly as read.
        val count = TrackApi.getInstance(appId).getDbManager().getTrackDataDao().countEvents(dataType,
                TrackEventConverter.getEventClass(eventNetType, uploadType))
        val result = Bundle().apply {
            putInt("count", count)
        }
        TraceWeaver.o(45643)
        return result
    }

    private fun removeEvents(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(45627)
        val dbDataList = extras.getStringArrayListSafe("eventList") ?: run {
            TraceWeaver.o(45627)
            return null
        }
        // Parsing matches insertEvents: unreadable entries are skipped, so only parsed events are
        // handed to deleteEvents.
        val entities = mutableListOf<TrackEvent>()
        dbDataList.forEach {
            entities.add(TrackEventConverter.parseEvent(it) ?: return@forEach)
        }
        val deleteCount = TrackApi.getInstance(appId).getDbManager().getTrackDataDao().deleteEvents(entities)
        val result = Bundle().apply {
            putInt("count", deleteCount)
        }
        TraceWeaver.o(45627)
        return result
    }

    private fun updateEventCacheStatus(appId: Long, extras: Bundle): Bundle? {
        TraceWeaver.i(45650)
        val dataType = extras.getIntValue("dataType")
        val eventDao = TrackApi.getInstance(appId).getDbManager().getTrackDataDao()
        val cacheStatus = extras.getIntValue("eventCacheStatus")
        val uploadType = extras.getIntValue("uploadType")
        val eventNetType = extras.getIntValue("eventNetType")
        // A missing idList never reaches the dao and yields a count of 0, yet still returns a
        // Bundle, whereas insertEvents and removeEvents return null on missing input.
        val idList = extras.getLongArraySafe("idList")
        val common = idList?.toList()?.let {
            return@let eventDao.updateCacheStatus(it, cacheStatus, dataType,
                    TrackEventConverter.getEventClass(eventNetType, uploadType))
        } ?: 0
        val result = Bundle().apply {
            putInt("count", common)
        }
        TraceWeaver.o(45650)
        return result
    }
}
