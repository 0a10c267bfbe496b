/*
 * Exposes per-module tracking data to other processes as a ContentProvider keyed by URI path
 * segments. query packs event records or account rows from the module's TrackDataManager into an
 * in-memory CursorWindow and wraps it in TrackMetaCursor or AccountCursor. update dispatches on
 * the method-name segment to writes, clears, close and upload triggers, and always returns 0.
 * Results that callers need are posted with notifyDataChanged as a notifyChange URI that carries
 * the callbackID and the encoded result. Close, remove and try-count updates go through the shared
 * taskQueue, while the other handlers run on the calling thread.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.CursorWindow
import android.net.Uri

import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.dalreren.perftest.trace.TraceWeaver

import utils.ConfigParser
import utils.StringEncoder

import tracker.ModuleConfig2
import tracker.TrackInitializer

import scheduler.UploadScheduler

import app.TrackApp

import task.TaskQueue

import common.CoreUtils

import database.DatabaseHub

import bean.EventRecord

import storage.ProviderPaths
import storage.TrackDataManager

import upload.UploadManager

/**
 * @Description 上传数据处理
 */
class DataProvider : ContentProvider() {
    /**
     * Shared by closeModule, removeTrackMetaBeans and updateUploadTryCount; each queued task ends
     * its run by calling done().
     */
    private val taskQueue = TaskQueue()

    /**
     * Insert is a no-op that returns null; callers write through update with a method name
     * instead.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TraceWeaver.i(21370)
        TraceWeaver.o(21370)
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Path layout: segment 0 picks the query, 1 is the moduleId, 2 is parsed as Long and 3 as
        // Int; the event query also reads 4 as a class name. For
        // ["queryTrackMetaBeanList","7","0","20","a.B"], module 7's manager gets
        // queryEventRecords(0L, 20, a.B).
        TraceWeaver.i(21296)
        CoreUtils.log("DataProvider  query   Uri is $uri", "ProcessData")
        val segments = uri.pathSegments
        var result: Cursor? = null
        // Any other first segment leaves result null, so the caller gets a null cursor.
        when (segments[0]) {
            "queryTrackMetaBeanList" -> result = buildTrackMetaCursor(segments)
            "takeoutAccountToUpload" -> result = buildAccountCursor(segments)
        }
        TraceWeaver.o(21296)
        return result
    }

    /**
     * 更新数据
     * uri  .../moduleId/methodName
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // Path layout is moduleId then method name. The return value is always 0, so callers learn
        // outcomes only from the notifyChange URIs sent by notifyDataChanged.
        TraceWeaver.i(21237)
        CoreUtils.log("DataProvider  update   Uri is $uri and value is $values ", "ProcessData")
        val segments = uri.pathSegments
        val moduleId = segments[0]
        val method = segments[1]
        // Null values return before initialization, so such a call has no side effects.
        if (values == null) {
            TraceWeaver.o(21237)
            return 0
        }
        // Initializes tracking in this process on first use, with the application context, before
        // any handler runs; this is skipped if context is null.
        if (!TrackInitializer.initialized && context != null) {
            TrackInitializer.initialize(context!!.applicationContext as Application)
        }
        // Unknown method names fall through and do nothing. startUpload rechecks the initialized
        // flag, which stays false when context was null above.
        when (method) {
            "clearOverdueData" -> clearOverdueTrackData(moduleId, values)
            "clearOverdueNotCoreData" -> clearOverdueNotCoreTrackData(moduleId, values)
            "close" -> closeModule(moduleId)
            "insertOrUpdateAccount" -> insertOrUpdateAccountData(moduleId, values)
            "insertTrackMetaBeanList" -> insertTrackMetaBeans(moduleId, values)
            "removeTrackMetaBeanList" -> removeTrackMetaBeans(moduleId, values)
            "startUpload" -> if (TrackInitializer.initialized) startUpload(moduleId, values)
            "updateUploadtryCount" -> updateUploadTryCount(moduleId, values)
        }
        TraceWeaver.o(21237)
        return 0
    }

    /**
     * Only registers this component with the tracer and returns true; no database or SDK setup
     * happens until the first update.
     */
    override fun onCreate(): Boolean {
        TraceWeaver.setAppEndComponent(145, "com.heytap.nearx.track.internal.storage.db.DataProvider")
        TraceWeaver.i(21236)
        TraceWeaver.o(21236)
        return true
    }

    /**
     * Delete and getType are no-ops; removal is done through update's "removeTrackMetaBeanList".
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        TraceWeaver.i(21372)
        TraceWeaver.o(21372)
        return 0
    }

    override fun getType(uri: Uri): String? {
        TraceWeaver.i(21374)
        TraceWeaver.o(21374)
        return null
    }

    /**
     * 构建数据库读取事件cursor
     *
     * @param segments List<String>
     */
    private fun buildTrackMetaCursor(segments: List<String>): Cursor? {
        TraceWeaver.i(21351)
        // Loads segments[4] by reflection; if the class can't be loaded, the exception is
        // swallowed and the method returns null instead of throwing.
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName(segments[4])
        } catch (e: Exception) {
            //ignore
        }
        if (clazz == null) {
            TraceWeaver.o(21351)
            return null
        }
        // The unchecked cast assumes the named class is an EventRecord type. Non-numeric segments
        // 1–3 throw NumberFormatException out of query.
        val list = getDataManager(segments[1]).queryEventRecords(
                segments[2].toLong(),
                segments[3].toInt(),
                clazz as Class<EventRecord>)
        // A null list gives a null cursor, while an empty list gives a cursor with zero rows.
        if (list != null) {
            val window = CursorWindow(TrackAccountData::class.java.simpleName)
            // Twelve columns, whose index order must match TrackMetaCursor.getColumnNames;
            // changing one without the other mislabels every value.
            window.setNumColumns(12)
            for (i in 0 until list.size) {
                // allocRow appends row i, and the puts that follow fill columns 0–11 of that same
                // row.
                window.allocRow()
                val bean = list[i]
                window.putLong(bean._id, i, 0)
                window.putString(bean.eventType, i, 1)
                window.putString(bean.eventId, i, 2)
                window.putLong(bean.eventTime, i, 3)
                window.putLong(bean.eventCount, i, 4)
                window.putString(bean.appVersion, i, 5)
                window.putString(bean.access, i, 6)
                window.putString(bean.sequenceId, i, 7)
                window.putLong(bean.uploadTryCount, i, 8)
                window.putString(bean.sessionId, i, 9)
                window.putString(bean.eventInfo, i, 10)
                window.putString(bean.eventExtField, i, 11)
            }
            TraceWeaver.o(21351)
            return TrackMetaCursor(window)
        } else {
            TraceWeaver.o(21351)
            return null
        }
    }

    /**
     * 构建数据库读取一个账户信息
     *
     * @param segments List<String>
     * @return Cursor?
     */
    private fun buildAccountCursor(segments: List<String>): Cursor? {
        TraceWeaver.i(21334)
        // Argument order is swapped against the path: segments[3] goes first as Int and
        // segments[2] second as Long.
        val list = getDataManager(segments[1]).queryAccountData(segments[3].toInt(), segments[2].toLong())
        if (list != null) {
            val window = CursorWindow(TrackAccountData::class.java.simpleName)
            // Seven columns, matching AccountCursor.getColumnNames index for index.
            window.setNumColumns(7)
            for (i in 0 until list.size) {
                window.allocRow()
                val data = list[i]
                window.putLong(data._id, i, 0)
                window.putLong(data.startTime, i, 1)
                window.putLong(data.endTime, i, 2)
                window.putLong(data.postCount, i, 3)
                window.putLong(data.successRequestCount, i, 4)
                window.putLong(data.failRequestCount, i, 5)
                window.putString(data.failRequestReason, i, 6)
            }
            TraceWeaver.o(21334)
            return AccountCursor(window)
        } else {
            TraceWeaver.o(21334)
            return null
        }
    }

    /**
     * Reads "size", then parses the strings under keys "0" through size-1 into records, dropping
     * any that parse to null, so the list can be shorter than size. The manager's callback value
     * is reported as "updateUploadtryCount". done() is called as soon as updateUploadTryCount
     * returns, whether or not its callback has run yet.
     */
    inner class UploadTryCountTask(private val values: ContentValues,
                                   private val moduleId: String) : TaskQueue.QueuedTask() {

        override fun run() {
            TraceWeaver.i(21211)
            val dataList = ArrayList<EventRecord>()
            val size = values.getAsString("size").toInt()
            for (i in 0 until size) {
                val bean: EventRecord? = ConfigParser.parseEventRecord(values.getAsString(i.toString()))
                bean?.let {
                    dataList.add(it)
                }
            }
            getDataManager(moduleId).updateUploadTryCount(dataList){
                notifyDataChanged(moduleId, values, "Int", it, "updateUploadtryCount")
            }
            done()
            TraceWeaver.o(21211)
        }
    }

    /**
     * Same parse pattern as UploadTryCountTask, but it passes the records to removeEventRecords
     * and reports the callback value as "removeTrackMetaBeanList".
     */
    inner class RemoveMetaBeanTask(private val values: ContentValues,
                                         private val moduleId: String) : TaskQueue.QueuedTask() {

        override fun run() {
            TraceWeaver.i(21168)
            val dataList = ArrayList<EventRecord>()
            val size = values.getAsString("size").toInt()
            for (i in 0 until size) {
                val bean: EventRecord? = ConfigParser.parseEventRecord(values.getAsString(i.toString()))
                bean?.let {
                    dataList.add(it)
                }
            }
            getDataManager(moduleId).removeEventRecords(dataList){
                notifyDataChanged(moduleId, values, "Int", it, "removeTrackMetaBeanList")
            }
            done()
            TraceWeaver.o(21168)
        }
    }

    /**
     * @param moduleId String
     */
    private fun closeModule(moduleId: String) {
        TraceWeaver.i(21328)
        // Closing goes through the same taskQueue as the remove and try-count tasks instead of
        // running inline, and sends no notification back.
        taskQueue.enqueue(object : TaskQueue.QueuedTask() {
            override fun run() {
                TraceWeaver.i(21101)
                getDataManager(moduleId).close()
                done()
                TraceWeaver.o(21101)
            }
        })
        TraceWeaver.o(21328)
    }

    /**
     * @param moduleId String
     * @param values ContentValues
     */
    private fun clearOverdueTrackData(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21273)
        // clearOverdue runs on the calling thread, and its return value is sent back directly as
        // the result.
        val dataManager = getDataManager(moduleId)
        notifyDataChanged(moduleId, values, "Int", dataManager.clearOverdue(
                values.getAsLong("overdueTime"),
                values.getAsLong("ntpTime"))
                , "clearOverdueData")
        TraceWeaver.o(21273)
    }

    /**
     * @param moduleId String
     * @param values ContentValues
     */
    private fun clearOverdueNotCoreTrackData(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21367)
        // Same clear call as clearOverdueTrackData, reported under "clearOverdueNotCoreData" so
        // the caller's observer can tell the two apart.
        val dataManager = getDataManager(moduleId)
        notifyDataChanged(moduleId, values, "Int", dataManager.clearOverdue(
                values.getAsLong("overdueTime"),
                values.getAsLong("ntpTime"))
                , "clearOverdueNotCoreData")
        TraceWeaver.o(21367)
    }

    /**
     * @param values ContentValues
     */
    private fun startUpload(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21264)
        // If the module's config says trackNum warrants an upload, a scheduled upload is requested
        // and the module's track count is reset. Otherwise, only when the batch contains a
        // realtime event, this module alone is uploaded right away.
        val isContainRealtime = values.getAsBoolean("isContainRealtime")
        val trackNum = values.getAsInteger("TrackNum")
        val config = ModuleConfig2.get(moduleId.toLong())
        CoreUtils.log("Not main process need upload  moduleID $moduleId trackNum $trackNum  isContainRealtime  $isContainRealtime  ", "RealTimeDataReceiver")
        if (config.isUploadNeeded(trackNum)) {
            UploadScheduler.scheduleUpload()
            config.clearTrackCount()
        } else if (isContainRealtime) { // 如果不满足上传条件，但需要更新实时事件。
            CoreUtils.log("moduleId=[" + moduleId + "], " +
                    "realTimeData, upload soon inMainProcess", "RealTimeDataReceiver")
            UploadManager.startUploadModules(listOf(moduleId.toLong()))
        }
        TraceWeaver.o(21264)
    }

    /**
     * @param values ContentValues
     */
    private fun insertOrUpdateAccountData(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21270)
        // The whole ContentValues is parsed into one account; no result is sent back to the
        // caller.
        getDataManager(moduleId).insertOrUpdateAccount(
                ConfigParser.parseAccount(values)
        )
        TraceWeaver.o(21270)
    }

    /**
     * @param moduleId String
     * @param values ContentValues
     */
    private fun insertTrackMetaBeans(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21279)
        // Uses the same "size" and "0".."size-1" layout as the queued tasks, but runs inline
        // instead of through taskQueue. The insert callback's value is reported as
        // "insertTrackMetaBeanList".
        val size = values.getAsString("size").toInt()
        val list = ArrayList<EventRecord>()
        for (i in 0 until size) {
            val bean: EventRecord? = ConfigParser.parseEventRecord(values.getAsString(i.toString()))
            bean?.let {
                list.add(it)
            }
        }
        getDataManager(moduleId).insertEventRecords(list) {
            notifyDataChanged(moduleId, values, "Int", it, "insertTrackMetaBeanList")
        }
        TraceWeaver.o(21279)
    }

    /**
     * @param moduleId String
     * @param values ContentValues
     */
    private fun removeTrackMetaBeans(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21286)
        taskQueue.enqueue(RemoveMetaBeanTask(values, moduleId))
        TraceWeaver.o(21286)
    }

    /**
     * @param moduleId String
     * @param values ContentValues
     */
    private fun updateUploadTryCount(moduleId: String, values: ContentValues) {
        TraceWeaver.i(21292)
        taskQueue.enqueue(UploadTryCountTask(values, moduleId))
        TraceWeaver.o(21292)
    }

    /**
     * Synchronized on this provider instance. moduleId must be a numeric string, because toLong
     * throws on anything else.
     */
    @Synchronized
    private fun getDataManager(moduleId: String): TrackDataManager {
        TraceWeaver.i(21308)
        val trackDataManager = DatabaseHub.instance.getDataManager(moduleId.toLong())
        TraceWeaver.o(21308)
        return trackDataManager
    }


    /**
     * 通过 notifyChange 把操作结果回传给调用方
     *
     * @param moduleId String
     * @param values ContentValues
     * @param method String?
     * @param res Any?
     * @param resMethod String
     */
    private fun notifyDataChanged(moduleId: String, values: ContentValues, method: String?, res: Any?, resMethod: String) {
        // Builds base/moduleId/resMethod/callbackID/method/encoded(res). For module 7,
        // "insertTrackMetaBeanList", callbackID "42" and res 3, the path is
        // base/7/insertTrackMetaBeanList/42/Int/ followed by the encoding of "3". A null res is
        // encoded as "unknown", and a missing callbackID renders as "null" in the path.
        TraceWeaver.i(21311)
        TrackApp.getContext().contentResolver?.notifyChange(
                Uri.parse("${ProviderPaths.getBaseUri()}/$moduleId/$resMethod/${values.getAsString("callbackID")}/${method ?: "unknown"}/${StringEncoder.encode(res?.toString() ?: "unknown")}"
                ), null
        )
        TraceWeaver.o(21311)
    }

    /**
     * Read-only view over the window filled by buildTrackMetaCursor. The count comes from the
     * window's rows, and the column names are listed in the same index order as the puts.
     */
    class TrackMetaCursor(window: CursorWindow) : AbstractWindowedCursor() {

        init {
            TraceWeaver.i(21055)
            this@TrackMetaCursor.setWindow(window)
            TraceWeaver.o(21055)
        }

        override fun getCount(): Int {
            TraceWeaver.i(21040)
            return window.numRows
                    .also { TraceWeaver.o(21040) }
        }

        override fun getColumnNames(): Array<String> {
            TraceWeaver.i(21044)
            return arrayOf(
                    "_id",
                    "eventType",
                    "eventId",
                    "eventTime",
                    "eventCount",
                    "appVersion",
                    "access",
                    "sequenceId",
                    "uploadTryCount",
                    "sessionId",
                    "eventInfo",
                    "eventExtField"
            )
                    .also { TraceWeaver.o(21044) }
        }
    }

    /**
     * Read-only view over the window filled by buildAccountCursor. Its seven names line up with
     * columns 0–6 written there.
     */
    class AccountCursor(window: CursorWindow) : AbstractWindowedCursor() {

        init {
            TraceWeaver.i(21079)
            this@AccountCursor.setWindow(window)
            TraceWeaver.o(21079)
        }

        override fun getCount(): Int {
            TraceWeaver.i(21068)
            return window.numRows
                    .also { TraceWeaver.o(21068) }
        }

        override fun getColumnNames(): Array<String> {
            TraceWeaver.i(21073)
            return arrayOf(
                    "_id",
                    "startTime",
                    "endTime",
                    "postCount",
                    "successRequestCount",
                    "failRequestCount",
                    "failRequestReason"
            )
                    .also { TraceWeaver.o(21073) }
        }
    }


}
