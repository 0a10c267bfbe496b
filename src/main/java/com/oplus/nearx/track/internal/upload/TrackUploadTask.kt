/*
 * Uploads locally stored tracking events for one app, data type and upload type in batches, then
 * deletes them from the database. prepareUploadHost must run first: it picks the primary host from
 * remote config and stops early when uploads are switched off or no host can be found. After that,
 * uploadTrackData reads up to 100 events at a time from dataIndex, decrypts and reshapes each
 * one's JSON, and posts the batch. It tries the primary host and then the backup domain.
 * uploadHost, dataIndex and uploadTryCount are instance state that these calls share and keep
 * across runs.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock

import androidx.annotation.VisibleForTesting

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.ResponseParser
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.FeqController
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import com.oplus.nearx.track.internal.utils.TrackEventConverter
import com.oplus.nearx.track.internal.utils.TrackParseUtil

import event.TrackEvent
import eventdb.TrackEventDao
import netmodel.BalanceResponse
import track.upload.TrackUploadRequest

import org.json.JSONArray
import org.json.JSONObject

/**
 * eventNetType is used only to pick classType, the event class that is queried and named in log
 * lines.
 */
class TrackUploadTask(
    private val appId: Long,
    private val uploadType: Int,
    private val dataType: Int,
    eventNetType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {

    /**
     * Counts consecutive failed sends of the same batch; uploadTrackData resets it to 0 on entry
     * and after each success, and stops at 3.
     */
    private var uploadTryCount = 0
    /**
     * Lowest event id to query next; after a successful batch it becomes the last element's _id
     * plus 1 (last _id 250 gives 251), and the value persists on this instance between calls.
     */
    private var dataIndex = 0L
    /**
     * Stays empty until prepareUploadHost assigns it; a blank value makes sendUploadRequest use
     * backupHost only.
     */
    private var uploadHost: String = ""
    private val balanceManager: TrackBalanceManager = TrackApi.getInstance(appId).getBalanceManager()
    private val classType = TrackEventConverter.getEventClass(eventNetType.value(), uploadType)
    /**
     * The request object is built on the first getUploadRequest call and reused after that.
     */
    private val trackUploadRequest = lazy {  TrackUploadRequest(appId) }

    /**
     * Read fresh from the global config on every access, so each log line and retry sees the
     * current backup domain.
     */
    private val backupHost: String
        get() {
            TraceWeaver.i(49714)
            val host = if (dataType == DataType.BIZ.value()) {
                RemoteGlobalConfigManager.getBizBackupDomain()
            } else {
                RemoteGlobalConfigManager.getTechBackupDomain()
            }
            TraceWeaver.o(49714)
            return host
        }

    fun prepareUploadHost() {
        TraceWeaver.i(49689)
        uploadHost = if (dataType == DataType.BIZ.value()) {
            remoteConfigManager.getBizUploadHost()
        } else remoteConfigManager.getTechUploadHost()
        // The host is still assigned here, but nothing is uploaded while the remote switch is off.
        if (!remoteConfigManager.getEnableUploadTrack2()) {
            TrackEnvironment.getLogger().debug("UploadTask", "appId[$appId] dataType[$dataType] enableUploadTrack is false")
            TraceWeaver.o(49689)
            return
        }
        // Recovery runs only when both hosts are blank; if either one exists, the upload goes
        // ahead and sendUploadRequest chooses between them.
        if (uploadHost.isBlank() && backupHost.isBlank()) {
            TrackEnvironment.getLogger().error(UPLOAD_TAG, "appId[$appId] dataType[$dataType] backupHost is null or blank")
            // If the config check is not ready, this run ends without uploading, and a later call
            // tries again.
            if (!RemoteGlobalConfigManager.isCheckUpdateReady()) {
                TrackEnvironment.getLogger().error(UPLOAD_TAG, "wait 2s for cloud check update")
                TraceWeaver.o(49689)
                return
            }
            RemoteGlobalConfigManager.checkUpdate()
            // The count is read after triggering checkUpdate, so it includes this attempt; with a
            // count of 2 the host stays empty and the return below is taken.
            val count = RemoteGlobalConfigManager.getCheckUpdateCount()
            // after repeated failed attempts fall back to the built-in default host
            if (count >= 3) {
                TrackEnvironment.getLogger().error(UPLOAD_TAG, "appId[$appId] dataType[$dataType] use local-default host")
                uploadHost = if (dataType == DataType.BIZ.value()) {
                    FeqController.getBizDefaultHost(env = RemoteGlobalConfigManager.getEnv())
                } else FeqController.getTechDefaultHost(env = RemoteGlobalConfigManager.getEnv())
            }
            // Still no host after recovery, so the run ends without touching the database.
            if (uploadHost.isEmpty()) {
                TraceWeaver.o(49689)
                return
            }
        }
        // The global config is set up before any event JSON is built or sent.
        ensureGlobalConfig()
        uploadTrackData()
        TraceWeaver.o(49689)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun ensureGlobalConfig() {
        TraceWeaver.i(49702)
        // Initialization happens only when no config exists yet, so repeated calls do not
        // re-initialize it.
        if (GlobalConfigHelper.getInstance().getConfig() == null) GlobalConfigHelper.getInstance().initConfig()
        TraceWeaver.o(49702)
    }

    private fun removeTrackEventList(dataList: List<TrackEvent>): Boolean {
        TraceWeaver.i(49729)
        // Counts as removed when the DAO reports at least one deleted row.
        val removeSuccess = trackEventDao.deleteEvents(dataList) > 0
        TrackEnvironment.getLogger().debug(UPLOAD_TAG, "appId[$appId] removeTrackEventList removeSuccess=$removeSuccess")
        TraceWeaver.o(49729)
        return removeSuccess
    }

    private fun reportBalanceEvent(list: List<TrackEvent>, type: Int) {
        TraceWeaver.i(49739)
        // Balance reporting is gated by a remote switch; the event carries the upload type and the
        // eventTime of every event in the batch.
        if (remoteConfigManager.getBalanceSwitch2()) {
            val event = BalanceEvent.obtain().apply {
                setUploadType(type)
                setEventTimeList(list.map { event ->
                    event.eventTime
                })
            }
            balanceManager.submitEvent(event)
        }
        TraceWeaver.o(49739)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun uploadTrackData() {
        TraceWeaver.i(49745)
        // Each pass queries a batch from dataIndex. A failed send leaves dataIndex unchanged, so
        // the same batch is retried, up to three times in a row. A full batch of 100 continues the
        // loop and a shorter one ends it; 250 pending events upload as 100, 100 and 50.
        uploadTryCount = 0
        while (uploadTryCount < 3) {
            val dataList = queryTrackEvents()
            if (dataList.isNullOrEmpty()) {
                TrackEnvironment.getLogger().debug("UploadTask", "埋点数据库为空")
                break
            }
            if (!sendUploadRequest(dataList)) {
                uploadTryCount++
                TrackEnvironment.getLogger().debug(
                    UPLOAD_TAG, "appId[$appId] dataIndex[$dataIndex] " +
                            "uploadTryCount[$uploadTryCount] upload fail, and go on to upload"
                )
            } else {
                uploadTryCount = 0
                dataIndex = dataList.last()._id + 1
                // The balance event is sent only when the delete succeeded and the data type is
                // not TECH.
                if (removeTrackEventList(dataList) && dataType != DataType.TECH.value()) {
                    reportBalanceEvent(dataList, uploadType)
                }
                // The upload record is notified after every successful batch, whether or not the
                // delete succeeded.
                TrackApi.getInstance(appId).getUploadManager().getUploadRecord().onUploadSuccess(
                    appId,
                    dataType,
                    uploadType
                )
                if (dataList.count() < 100) {
                    TrackEnvironment.getLogger().debug(
                        UPLOAD_TAG, "appId[$appId] " +
                                "upload success, but size less than 100, upload end!"
                    )
                    break
                }
            }
        }
        TraceWeaver.o(49745)
    }

    private fun sendUploadRequest(listData: List<TrackEvent>): Boolean {
        TraceWeaver.i(49785)
        var currentTime = 0L
        // currentTime goes to packData with whatever value the callback has set by then, otherwise
        // 0.
        NtpHelper.requestNtpTime { ntpCurrentTime, _ -> currentTime = ntpCurrentTime }
        val packArrayData = packData(currentTime, listData)
        var useHost = uploadHost
        var response: BalanceResponse
        // A blank primary host sends once to backupHost. Otherwise the primary is tried first, and
        // on failure the request is sent again once to the backup when it is not blank.
        if (useHost.isBlank()) {
            runIfEnabled {
                TraceWeaver.i(49553)
                if (dataType == DataType.BIZ.value()) {
                    TrackEnvironment.getLogger().debug(
                        UPLOAD_TAG,
                        "appId=[$appId] bizGlobalDomain is not configured, use bizBackupDomain uploadHost=$backupHost"
                    )

                } else {
                    TrackEnvironment.getLogger().debug(
                        UPLOAD_TAG,
                        "appId=[$appId] techGlobalDomain is not configured, use techBackupDomain uploadHost=$backupHost"
                    )
                }
                TraceWeaver.o(49553)
            }
            useHost = backupHost
            response = getUploadRequest().sendRequest(useHost, packArrayData.toString())
        } else {
            response = getUploadRequest().sendRequest(useHost, packArrayData.toString())
            if (!response.isSuccess()) {
                runIfEnabled {
                    TraceWeaver.i(49579)
                    if (dataType == DataType.BIZ.value()) {
                        TrackEnvironment.getLogger().debug(
                            UPLOAD_TAG,
                            "appId=[$appId] bizGlobalDomain uploadHost=$uploadHost request error ${response.getMessage()}, use bizBackupDomain uploadHost=$backupHost"
                        )

                    } else {
                        TrackEnvironment.getLogger().debug(
                            UPLOAD_TAG,
                            "appId=[$appId] techGlobalDomain uploadHost=$uploadHost request error =${response.getMessage()}, use techBackupDomain uploadHost=$backupHost"
                        )
                    }
                    TraceWeaver.o(49579)
                }
                // With a blank backup, the failed primary response is the one evaluated below.
                if (backupHost.isNotBlank()) {
                    useHost = backupHost
                    response = getUploadRequest().sendRequest(useHost, packArrayData.toString())
                }
            }
        }
        // The body is decoded as UTF-8 even for failed responses, so it can be parsed below.
        val result = response.getBody().toString(Charsets.UTF_8)
        var isSuccess = false
        try {
            // Success needs both a successful transport response and a parsed JSON code of 200; a
            // parse exception leaves it false.
            isSuccess = response.isSuccess() && ResponseParser.parse(result).getInt("code") == 200
        } catch (e: Exception) {
            TrackEnvironment.getLogger().error("UploadTask", TrackEnvironment.getStackTraceMessage(e))
        }
        var extraMsg = "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}], " +
                "size=[${listData.size}], result=[code:${response.getCode()}"
        // The message and host are appended only when runIfEnabled runs its block.
        runIfEnabled {
            TraceWeaver.i(49613)
            extraMsg += ",  msg:\"${response.getMessage()}\"]"
            extraMsg += " uploadHost=[$useHost]"
            TraceWeaver.o(49613)
        }
        TrackEnvironment.getLogger().info(UPLOAD_TAG, extraMsg)
        TraceWeaver.o(49785)
        return isSuccess
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun packData(currentTime: Long, listData: List<TrackEvent>): JSONArray {
        TraceWeaver.i(49754)
        val packArrayData = JSONArray()
        // An event that fails to decrypt or parse is left out of the payload. It is still in
        // dataList, so it is deleted along with the batch once the upload succeeds.
        for (item in listData) {
            val decryptData = decryptEventData(item)
            if (decryptData.isNullOrEmpty()) continue
            try {
                val dataJson = parseTrackData(decryptData, currentTime)
                if (dataJson != null) packArrayData.put(dataJson)
            } catch (e: Exception) {
                TrackEnvironment.getLogger().error("UploadTask", TrackEnvironment.getStackTraceMessage(e))
            }
        }
        TraceWeaver.o(49754)
        return packArrayData
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun decryptEventData(event: TrackEvent): String? {
        TraceWeaver.i(49765)
        val startAesTime = SystemClock.elapsedRealtime()
        // Decrypted with the app's secret and the event's own encryptType; the time taken is
        // logged.
        val decryptData = AESUtils.decrypt(
            event.data,
            TrackApi.getInstance(appId).appSecret,
            event.encryptType
        )
        val endAesTime = SystemClock.elapsedRealtime()
        val consumeTime = endAesTime - startAesTime
        TrackEnvironment.getLogger().debug(
            UPLOAD_TAG, "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] " +
                    "event data do AES Decode spends time=$consumeTime"
        )

        if (decryptData.isNullOrEmpty()) {
            TrackEnvironment.getLogger().debug(
                UPLOAD_TAG, "appId=[$appId] dataType[$dataType], " +
                        "classType=[${classType.simpleName}] decryptData is null}"
            )
        }
        TraceWeaver.o(49765)
        return decryptData
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseTrackData(trackData: String, currentTime: Long): JSONObject? {
        TraceWeaver.i(49774)
        // Any failure, including malformed JSON, is logged and turns into null, which packData
        // skips.
        val result = runCatching {
            val dataJson = JSONObject(trackData)
            val dataHead = dataJson.optJSONObject("head")
            val dataBody = dataJson.optJSONObject("body")
            if (null != dataHead && null != dataBody) {
                // the event access value is moved from the body into the head
                val eventAccess = dataBody.optString("\$event_access")
                if (eventAccess.isNotEmpty()) {
                    dataBody.remove("\$event_access")
                }
                // A value already in the head wins. The body copy is removed whenever it is
                // non-empty, so the field never stays in the body.
                if (!dataHead.has("\$event_access") && eventAccess.isNotEmpty()) {
                    dataHead.put("\$event_access", eventAccess)
                }
                // When head_switch is present, the head is filled using currentTime and the switch
                // value (optLong gives 0 for a non-numeric value). The key is then removed so it
                // is not sent in the body.
                if (dataBody.has("head_switch")) {
                    val headSwitch = dataBody.optLong("head_switch")
                    TrackParseUtil.fillHeadJson(appId, dataHead, currentTime, headSwitch)
                    dataBody.remove("head_switch")
                }
            }
            TrackEnvironment.getLogger().debug(
                UPLOAD_TAG, "appId=[$appId] dataType[$dataType], classType=[${classType.simpleName}] " +
                        "dataJson=${TrackEventConverter.removeHeadFields(dataJson)}"
            )
            dataJson
        }
        result.onFailure {
            TrackEnvironment.getLogger().error("UploadTask", TrackEnvironment.getStackTraceMessage(it))
        }
        val parseJson = result.getOrNull()
        TraceWeaver.o(49774)
        return parseJson
    }

    private fun getUploadRequest(): TrackUploadRequest {
        TraceWeaver.i(49683)
        val result = trackUploadRequest.value
        TraceWeaver.o(49683)
        return result
    }

    private fun queryTrackEvents(): List<TrackEvent>? {
        TraceWeaver.i(49722)
        // The batch size of 100 here matches the size check in uploadTrackData that decides
        // whether more batches follow.
        val result = trackEventDao.queryEvents(
            dataIndex,
            100,
            dataType,
            1,
            classType
        )
        TraceWeaver.o(49722)
        return result
    }

    companion object {
        /**
         * Log tag for most upload messages; a few calls use the literal "UploadTask" instead.
         */
        private const val UPLOAD_TAG = "TrackUpload"
    }
}
