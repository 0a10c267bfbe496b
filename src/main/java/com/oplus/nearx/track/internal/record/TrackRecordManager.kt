/*
 * Records analytics events for one appId and stores them encrypted through trackEventDao. track()
 * queues each call on one of two single-thread executors, real-time events on one and all others
 * on the other, so each queue handles its events in submission order. On that worker, processTrack
 * builds a TrackBean with NTP time and the first-rule flag, trackWithFilter applies the blacklist
 * and sampling, and saveEvent encrypts the JSON into a table-specific TrackEvent, inserts it and
 * reports a status code to the caller's callback. The two updateCacheStatus methods are separate
 * batch jobs over TrackEventRealTime rows that update or delete rows, report balance data and then
 * start the real-time uploader.
 */
package com.oplus.nearx.track.internal.record

import apm.ApmReporter
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.CommonUtil
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import com.oplus.nearx.track.internal.utils.TrackEventConverter
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import eventdb.TrackEventDao
import org.json.JSONObject
import event.TrackEvent
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Owns the recording pipeline for a single appId; appId also names its worker threads and selects
 * the per-app TrackApi instance, context and preferences used throughout.
 */
class TrackRecordManager(
        private val appId: Long,
        private val trackEventDao: TrackEventDao,
        private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Runs every event that EventRuleFilter does not mark as real-time, one at a time on the
     * thread named by createTimingThread.
     */
    private val timingExecutor: ExecutorService
    /**
     * Runs real-time events on its own thread, so a backlog of ordinary events does not delay
     * them.
     */
    private val realTimeExecutor: ExecutorService

    init {
        TraceWeaver.i(40398)
        this.timingExecutor =
                Executors.newSingleThreadExecutor { runnable -> createTimingThread(this@TrackRecordManager, runnable) }
        this.realTimeExecutor =
                Executors.newSingleThreadExecutor { runnable -> createRealTimeThread(this@TrackRecordManager, runnable) }
        TraceWeaver.o(40398)
    }

    /**
     * Returns at once after queueing; the callback runs later on the executor thread and receives
     * (bean, count or rowId, db success, realtime flag, status code).
     */
    fun track(
            eventGroup: String,
            eventId: String,
            properties: JSONObject,
            callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {
        TraceWeaver.i(40406)
        val runnable = Runnable { processTrack(this@TrackRecordManager, properties, eventGroup, eventId, callBack) }
        // The real-time check runs on the caller's thread, before processTrack has built a
        // TrackBean.
        if (EventRuleFilter.isRealtimeEvent(appId, eventGroup, eventId)) {
            realTimeExecutor.execute(runnable)
        } else {
            timingExecutor.execute(runnable)
        }
        TraceWeaver.o(40406)
    }

    private fun trackWithFilter(
            trackBean: TrackBean,
            callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {
        TraceWeaver.i(40414)
        TrackEnvironment.getLogger().info("TrackEvent", "appId=[$appId], data=[$trackBean]]")
        val filterResult = filterByBlacklist(trackBean)
        // A null result means the blacklist or the sample-interval filter dropped the event;
        // nothing is written and the callback gets rowId 0 with code -100.
        if (filterResult == null) {
            callBack(trackBean, 0, false, false, -100)
            TraceWeaver.o(40414)
            return
        }
        // saveEvent's callback order is (rowId, realTime, dbSuc, code); this lambda swaps the two
        // booleans to match the outer signature, and passes the filtered bean rather than the
        // original one.
        saveEvent(filterResult) { rowId, realTime, dbSuc, errorCode ->
            callBack(filterResult, rowId, dbSuc, realTime, errorCode)
        }
        TraceWeaver.o(40414)
    }

    /**
     * Applies two filters in order: a blacklist hit returns null at once, otherwise the
     * sample-interval filter decides, and its result (which may also be null) is returned as is.
     */
    private fun filterByBlacklist(trackBean: TrackBean): TrackBean? {
        TraceWeaver.i(40427)
        if (EventBlackListFilter.filterEventByBlackList(trackBean, appId) == null) {
            TrackEnvironment.getLogger().info(
                    TAG,
                    "appId=[$appId], result=[success:false, msg:\"event is filtered by the blacklist\"], data=[$trackBean]"
            )
            TraceWeaver.o(40427)
            return null
        }
        val result = EventRuleFilter.filterBySampleInterval(trackBean, appId)
        TraceWeaver.o(40427)
        return result
    }

    /**
     * Does nothing unless the remote balance switch is on; otherwise submits one BalanceEvent
     * carrying the upload type and the eventTime of every given event, in list order.
     */
    private fun reportBalanceEvent(trackEvents: List<TrackEvent>, uploadType: Int) {
        TraceWeaver.i(40452)
        if (remoteConfigManager.getBalanceSwitch2()) {
            val balanceEvent = BalanceEvent.obtain()
            balanceEvent.setUploadType(uploadType)
            val timeStamps = arrayListOf<Long>()
            for (event in trackEvents) {
                timeStamps.add(event.eventTime)
            }
            balanceEvent.setEventTimes(timeStamps)
            TrackApi.getInstance(appId).getBalanceManager().submitEvent(balanceEvent)
        }
        TraceWeaver.o(40452)
    }

    /**
     * Status codes sent to the callback: -101 when no entity could be built (encryption failed),
     * -200 when the insert returns -1, and 200 after a successful insert.
     */
    private fun saveEvent(trackBean: TrackBean, callBack: (Int, Boolean, Boolean, Int) -> Unit) {
        TraceWeaver.i(40464)
        val eventId = trackBean.event_id
        val eventGroup = trackBean.event_group
        val isRealTime = trackBean.is_realtime
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type
        val dataJson = TrackParseUtil.buildTrackEventJson(trackBean, appId)
        val eventEntity = createEventEntity(trackBean, dataJson)
        val isSuccess: Boolean
        // Stays 0 when no entity exists, so the -101 callback reports rowId 0.
        var rowId = 0
        if (eventEntity != null) {
            val insertEvent = trackEventDao.insertEvents(listOf(eventEntity))
            rowId = insertEvent
            isSuccess = rowId != -1
            if (!isSuccess) {
                TrackEnvironment.getLogger().info(
                        TAG,
                        "appId=[$appId], result=[success:false, msg:\"event save database failed\"], data=[$trackBean]"
                )
                // This early return also skips the APM report at the end; the -101 and 200 paths
                // both reach it.
                callBack.invoke(rowId, isRealTime, isSuccess, -200)
                TraceWeaver.o(40464)
                return
            }
            // Balance data is reported only for a stored event whose cache status is 1 and whose
            // data type is not TECH.
            val isTech = dataType == DataType.TECH.value()
            if (isSuccess && eventEntity.eventCacheStatus == 1 && !isTech) {
                reportBalanceEvent(listOf(eventEntity), uploadType)
            }
            // On success the callback's int is the value returned by addEventCount, which is given
            // the insert result, not the raw rowId.
            callBack.invoke(
                    TrackApi.getInstance(appId).getCountManager().getEventCounter()
                            .addEventCount(appId, dataType, uploadType, insertEvent),
                    isRealTime,
                    isSuccess,
                    200
            )
        } else {
            isSuccess = false
            callBack.invoke(rowId, isRealTime, isSuccess, -101)
        }
        // In cache mode the rule comes from getCachedEventRule, otherwise from getEventRule;
        // either result is handed to the APM reporter together with the unencrypted JSON.
        val configHelper = TrackApi.getInstance(appId).getEventRuleManager()
        val eventRuleBean = if (configHelper.isCacheMode()) {
            configHelper.getCachedEventRule(eventGroup, eventId)
        } else {
            configHelper.getEventRule(eventGroup, eventId)
        }
        // The safe call skips the report when getInstance yields null.
        ApmReporter.getInstance(GlobalConfigHelper.getContext())
                ?.reportEvent(appId.toString(), eventGroup, eventId, dataJson, eventRuleBean)
        TraceWeaver.o(40464)
    }

    /**
     * Returns null only when encryption fails; otherwise builds the row type for the bean's upload
     * type and net type, always with encryptType 1 and _id 0.
     */
    private fun createEventEntity(trackBean: TrackBean, dataJson: JSONObject): TrackEvent? {
        TraceWeaver.i(40434)
        // Compared through value() so any EventNetType other than NET_TYPE_ALL_NET counts as
        // wifi-only.
        val isAllNet =
                trackBean.event_net_type.value() == EventNetType.NET_TYPE_ALL_NET.value()
        val uploadType = trackBean.upload_type
        val dataType = trackBean.data_type
        TrackEnvironment.getLogger().debug(TAG, "appId=[$appId] event_group: ${trackBean.event_group}, event_id: ${trackBean.event_id}")

        TrackEnvironment.getLogger().debug(
                TAG,
                "appId=[$appId] uploadType[$uploadType], track event unencrypted " +
                        "data=[${TrackEventConverter.removeHeadFields(dataJson)}]"
        )
        // 加密
        val encryptData =
                AESUtils.encrypt(dataJson.toString(), ContextManager.getTrackContext(appId).getSecretKey())

        // The failure log prints dataJson unencrypted, and the null return makes saveEvent answer
        // -101.
        if (encryptData == null) {
            TrackEnvironment.getLogger().info(
                    TAG,
                    "appId=[$appId], result=[success:false, msg:\"event encrypt failed\"], data=[$dataJson]"
            )
            TraceWeaver.o(40434)
            return null
        }
        val event: TrackEvent
        // Worked case: uploadType HASH with an all-net event gives TrackEventHashAllNet, HASH with
        // another net type gives TrackEventHashWifi; any upload type other than REALTIME or HASH
        // falls to TrackEventAllNet or TrackEventWifi by the same net test.
        when (uploadType) {
            UploadType.REALTIME.value() ->
                event = TrackEventRealTime(
                        _id = 0L,
                        data = encryptData,
                        eventTime = trackBean.event_time,
                        eventCacheStatus = trackBean.event_cache_status,
                        dataType = dataType,
                        encryptType = 1
                )
            UploadType.HASH.value() ->
                event = if (isAllNet) {
                    TrackEventHashAllNet(
                            _id = 0L,
                            data = encryptData,
                            eventTime = trackBean.event_time,
                            eventCacheStatus = trackBean.event_cache_status,
                            dataType = dataType,
                            encryptType = 1
                    )
                } else {
                    TrackEventHashWifi(
                            _id = 0L,
                            data = encryptData,
                            eventTime = trackBean.event_time,
                            eventCacheStatus = trackBean.event_cache_status,
                            dataType = dataType,
                            encryptType = 1
                    )
                }
            else ->
                event = if (isAllNet) {
                    TrackEventAllNet(
                            _id = 0L,
                            data = encryptData,
                            eventTime = trackBean.event_time,
                            eventCacheStatus = trackBean.event_cache_status,
                            dataType = dataType,
                            encryptType = 1
                    )
                } else {
                    TrackEventWifi(
                            _id = 0L,
                            data = encryptData,
                            eventTime = trackBean.event_time,
                            eventCacheStatus = trackBean.event_cache_status,
                            dataType = dataType,
                            encryptType = 1
                    )
                }
        }

        TraceWeaver.o(40434)
        return event
    }


    /**
     * Batch job run after event rules load: re-evaluates stored TrackEventRealTime rows, then
     * triggers a real-time upload whether or not any row changed.
     */
    fun updateCacheStatusOnRuleSuccess() {
        TraceWeaver.i(40478)

        // Returns at once on the main thread, so callers must invoke it from a background thread
        // for it to have any effect.
        if (CommonUtil.isMainThread()) {
            TrackEnvironment.getLogger().debug(TAG, "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess should not run on main thread!")
            TraceWeaver.o(40478)
            return
        }

        val startTime = System.currentTimeMillis()
        // Keyset paging cursor: each query fetches up to UPDATE_SIZE_PER_PAGE rows starting at
        // this id.
        var tempID: Long = 0
        var events: List<TrackEvent>?
        do {
            events = trackEventDao.queryEventsAnyDataType(tempID, UPDATE_SIZE_PER_PAGE, 0, TrackEventRealTime::class.java)

            if (events == null || events.isEmpty()) {
                TrackEnvironment.getLogger().debug(TAG, "appId=$appId, updateEventCacheStatusWhenEventRuleSuccess queryEvent return empty data")
                break
            }
            var uploadType: Int

            // The upload type depends only on the entity class, so it is the same for every page.
            val classUploadType = TrackEventConverter.getUploadType(TrackEventRealTime::class.java)
            uploadType = classUploadType

            val updateStartTime = System.currentTimeMillis()
            // Groups the page by the status EventRuleFilter gives each parsed event; only keys 1
            // and -1 are acted on, and events with any other key are left as they are.
            val cacheStatusMap = mutableMapOf<Int, MutableList<TrackEvent>>()
            for (event in events) {
                val eventTrackBean = TrackParseUtil.parseTrackBean(appId, event)
                val statusKey = EventRuleFilter.getEventStatus(appId, eventTrackBean)
                val arrayList = cacheStatusMap[statusKey] ?: mutableListOf<TrackEvent>().apply { cacheStatusMap[statusKey] = this }
                arrayList.add(event)
            }
            for ((key, value) in cacheStatusMap) {
                // Status 1: marks these rows with cache status 1 as BIZ data and reports their
                // times to the balance manager.
                if (key == 1) {

                    val eventIds = arrayListOf<Long>().apply {
                        value.forEach { trackEvent -> add(trackEvent._id) }
                    }
                    val update = trackEventDao.updateCacheStatus(eventIds, 1, DataType.BIZ.value(), TrackEventRealTime::class.java)

                    TrackEnvironment.getLogger().debug(TAG, "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleSuccess event size=[${value.size}]," +
                            " really updateSize=[$update]")
                    reportBalanceEvent(value, uploadType)
                } else if (key == -1) {
                    val delete = trackEventDao.deleteEvents(value)
                    TrackEnvironment.getLogger().debug(TAG, "appId=$appId, trackEventDao removeEvent event size=[${value.size}]," +
                            " really removeSize=[$delete]")
                }
            }
            TrackEnvironment.getLogger().debug(TAG, "updateEventCacheStatusWhenEventRuleSuccess consume times=[${System.currentTimeMillis() - updateStartTime}]")
            // Example: a page of 100 rows ending at _id 250 moves the cursor to 251 and, being
            // full, loops again; a page of 37 rows ends the loop.
            tempID = events.last()._id + 1
        } while (events != null && events.size >= UPDATE_SIZE_PER_PAGE)
        // Assumes the upload manager is a TrackUploadManager; the cast throws if it is not.
        val trackUploadManager: TrackUploadManager = TrackApi.getInstance(appId).getUploadManager() as TrackUploadManager
        trackUploadManager.realtimeUploader.upload()
        TrackEnvironment.getLogger().debug(TAG, "appId=$appId, updateEventCacheStatus consume times=[${System.currentTimeMillis() - startTime}]")

        TraceWeaver.o(40478)
    }

    /**
     * Batch job run when event rules fail: unlike the success path it applies no rule check and
     * marks every paged row with cache status 1 as BIZ data.
     */
    fun updateCacheStatusOnRuleError() {
        TraceWeaver.i(40510)

        if (CommonUtil.isMainThread()) {
            TrackEnvironment.getLogger().debug(TAG, "appId=$appId, updateEventCacheStatusWhenEventRuleError should not run on main thread!")
            TraceWeaver.o(40510)
            return
        }
        val startTime = System.currentTimeMillis()
        var tempID: Long = 0
        var events: List<TrackEvent>?
        do {
            events = trackEventDao.queryEventsAnyDataType(tempID, UPDATE_SIZE_PER_PAGE, 0, TrackEventRealTime::class.java)
            if (events == null || events.isEmpty()) {
                TrackEnvironment.getLogger().debug(TAG, "appId=$appId, updateEventCacheStatusWhenEventRuleError queryEvent return empty data")
                break
            }
            var uploadType: Int
            val classUploadType = TrackEventConverter.getUploadType(TrackEventRealTime::class.java)
            uploadType = classUploadType
            val updateStartTime = System.currentTimeMillis()
            val eventIds = arrayListOf<Long>()
            for (event in events) {
                eventIds.add(event._id)
            }
            // Updates the whole page in one dao call, and the next line logs requested versus
            // updated counts.
            val largeCount =
                trackEventDao.updateCacheStatus(eventIds, 1, DataType.BIZ.value(), TrackEventRealTime::class.java)
            TrackEnvironment.getLogger().debug(TAG, "appId=$appId, trackEventDao updateEventCacheStatusWhenEventRuleError event size=[${events.size}]," +
                    " really updateSize=[$largeCount]")
            // Every row of the page is reported to the balance manager, not only the rows the
            // update actually changed.
            reportBalanceEvent(events, uploadType)

            tempID = events.last()._id + 1
        } while (events != null && events.size >= UPDATE_SIZE_PER_PAGE)
        val trackUploadManager: TrackUploadManager = TrackApi.getInstance(appId).getUploadManager() as TrackUploadManager
        trackUploadManager.realtimeUploader.upload()
        TrackEnvironment.getLogger().debug(
                TAG,
                "appId=$appId, updateEventCacheStatusWhenEventRuleError consume times=[${System.currentTimeMillis() - startTime}]"
        )

        TraceWeaver.o(40510)
    }

    /**
     * Thread names carry the appId, so each manager instance has distinguishable timing and
     * real-time threads.
     */
    private fun createTimingThread(trackRecordManager: TrackRecordManager, runnable: Runnable): Thread {
        TraceWeaver.i(40523)
        val thread = Thread(runnable, "track_timing_task_${trackRecordManager.appId}")
        TraceWeaver.o(40523)
        return thread
    }

    private fun createRealTimeThread(trackRecordManager: TrackRecordManager, runnable: Runnable): Thread {
        TraceWeaver.i(40528)
        val thread = Thread(runnable, "track_realTime_task_${trackRecordManager.appId}")
        TraceWeaver.o(40528)
        return thread
    }

    /**
     * Runs on an executor thread; it gathers the first-rule flag, serialized properties and event
     * time, then hands the bean to trackWithFilter.
     */
    private fun processTrack(
            trackRecordManager: TrackRecordManager,
            properties: JSONObject,
            eventGroup: String,
            eventId: String,
            callBack: (TrackBean, Int, Boolean, Boolean, Int) -> Unit
    ) {
        TraceWeaver.i(40533)
        var eventTime: Long = 0
        var eventTimeType = 1
        // The flag comes from memory or from preferences depending on the global setting; a
        // missing preference counts as true.
        val isFirstInsertEventRule = if (GlobalConfigHelper.useMemoryRuleState()) {
            TrackApi.getInstance(trackRecordManager.appId).isFirstRequestEventRule()
        } else {
            val preference = SharePreferenceHelper.getPreference(trackRecordManager.appId)
            preference.getBoolean("is_first_request_event_rule", true)
        }
        // Serialization failure is logged and replaced by "{}", so the event is still recorded
        // with empty properties.
        val propertiesStr: String =
                try {
                    TrackEnvironment.toJsonString(properties)
                } catch (e: Exception) {
                    TrackEnvironment.getLogger().error("TrackExt", e.toString())
                    "{}"
                }

        // eventTime and eventTimeType keep 0 and 1 unless this callback has run before the
        // TrackBean below is built.
        NtpHelper.requestNtpTime { time, timeType ->
            TraceWeaver.i(40372)
            eventTime = time
            eventTimeType = timeType
            TraceWeaver.o(40372)
        }

        // is_rule_event becomes 1 while the first event-rule request flag is still true, otherwise
        // 0.
        val trackBean = TrackBean(
            event_group = eventGroup,
            event_id = eventId,
            event_time = eventTime,
            event_properties = propertiesStr,
            time_type = eventTimeType,
            is_rule_event = if (isFirstInsertEventRule) 1 else 0
        )
        trackRecordManager.trackWithFilter(trackBean, callBack)
        TraceWeaver.o(40533)
    }

    companion object {
        private const val TAG = "TrackRecord"
        /**
         * Page size for both batch jobs; a page shorter than this ends the paging loop.
         */
        private const val UPDATE_SIZE_PER_PAGE = 100
    }
}
