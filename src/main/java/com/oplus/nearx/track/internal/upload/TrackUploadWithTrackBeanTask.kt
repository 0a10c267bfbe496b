/*
 * Uploads one TrackBean to the tracking server, but only when the remote upload switch is on and
 * at least one host is non-blank. upload() checks those two gates, makes sure the global config is
 * loaded, then hands off to uploadWithRetry(). Each attempt stamps a post time and wraps the bean
 * into a JSON array through buildPackData and parseTrackData. It then posts the array to the
 * upload host, falling back to the backup host. The first successful attempt ends the loop and,
 * when the balance switch is on, reports the bean's event time to the balance manager.
 */
package com.oplus.nearx.track.internal.upload

import androidx.annotation.VisibleForTesting
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.ResponseParser
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import com.oplus.nearx.track.internal.utils.TrackEventConverter
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import track.upload.TrackUploadRequest
import org.json.JSONArray
import org.json.JSONObject

internal class TrackUploadWithTrackBeanTask(
        private val appId: Long,
        private val uploadHost: String,
        private val backupHost: String,
        private val trackBean: TrackBean,
        private val remoteConfigManager: RemoteConfigManager
) {

    private val balanceManager: TrackBalanceManager

    private val httpSender: TrackUploadRequest

    /**
     * Attempt counter for uploadWithRetry's loop and its log line; it is set to 0 when a run
     * starts and again after a success.
     */
    private var retryCount = 0

    init {
        TraceWeaver.i(49943)
        // The balance manager comes from the TrackApi instance for this appId, so balance events
        // land in that app's manager.
        balanceManager = TrackApi.getInstance(appId).getBalanceManager()
        httpSender = TrackUploadRequest(appId)
        TraceWeaver.o(49943)
    }

    fun upload() {
        TraceWeaver.i(49949)
        if (!remoteConfigManager.getEnableUploadTrack2()) {
            TrackEnvironment.getLogger().debug(
                TAG,
                "appId[$appId] dataType[${trackBean.data_type}] enableUploadTrack is false"
            )
            TraceWeaver.o(49949)
            return
        }

        // One host is enough: sendUploadRequest uses the backup alone when uploadHost is blank, so
        // only both being blank stops the upload.
        if (uploadHost.isBlank() && backupHost.isBlank()) {
            TrackEnvironment.getLogger().error(
                "TrackUpload",
                "appId[$appId] dataType[${trackBean.data_type}] uploadHost&&backupHost is null or blank"
            )
            TraceWeaver.o(49949)
            return
        }

        ensureGlobalConfig()

        uploadWithRetry()
        TraceWeaver.o(49949)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun uploadWithRetry() {
        TraceWeaver.i(49979)
        retryCount = 0

        // At most three attempts, and each attempt may post to both hosts, so one run can send up
        // to six requests. After the third failure the loop just ends; the failure is only logged.
        while (retryCount < 3) {
            val success = sendUploadRequest(trackBean)
            if (success) {
                reportBalanceEvent(trackBean)
                retryCount = 0
                break
            } else {
                retryCount++
                TrackEnvironment.getLogger().debug("TrackUpload", "appId[$appId] uploadTryCount[$retryCount] upload fail, and go on to upload")
            }
        }
        TraceWeaver.o(49979)
    }

    /**
     * The returned array holds at most one object; if parseTrackData returns null or an exception
     * is caught, an empty array is returned and still sent.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun buildPackData(
            postTime: Long,
            trackBean: TrackBean
    ): JSONArray {
        TraceWeaver.i(49993)
        val arrayJson = JSONArray()
        val nextEventJson = TrackParseUtil.buildTrackEventJson(trackBean, appId)
        val trackData = nextEventJson.toString()
        try {
            parseTrackData(trackData, postTime)?.let { arrayJson.put(it) }
        } catch (e: Exception) {
            TrackEnvironment.getLogger().error(
                TAG,
                TrackEnvironment.getStackTraceMessage(e)
            )
        }
        TraceWeaver.o(49993)
        return arrayJson
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun ensureGlobalConfig() {
        TraceWeaver.i(49961)
        // globalConfig 为空时同步
        if (GlobalConfigHelper.getInstance().getConfig() == null) {
            GlobalConfigHelper.getInstance().initConfig()
        }
        TraceWeaver.o(49961)
    }

    /**
     * 发送上传请求
     *
     * @return true 上传成功
     */
    private fun sendUploadRequest(trackBean: TrackBean): Boolean {
        TraceWeaver.i(50020)
        // Stays 0 unless NtpHelper runs the callback before buildPackData is called; the value is
        // what fillHeadJson receives as the post time.
        var postTime = 0L
        NtpHelper.requestNtpTime { ntpTime, _ ->
            postTime = ntpTime
        }
        val data = buildPackData(postTime, trackBean)
        // With a blank uploadHost only backupHost is tried. Otherwise uploadHost goes first, and
        // backupHost is tried only when that response failed and backupHost is non-blank. For
        // example, a failing uploadHost with a blank backupHost returns the first failed response.
        val result = if (uploadHost.isBlank()) {
            //使用备用域名上传
            httpSender.sendRequest(backupHost, data.toString())
        } else {
            //先往上传域名上传
            val response =
                    httpSender.sendRequest(uploadHost, data.toString())
            //若上传失败且备用域名不为空，采用备用域名上传
            if (!response.isSuccess() && backupHost.isNotBlank()) {
                httpSender.sendRequest(backupHost, data.toString())
            } else {
                response
            }
        }

        val body = String(result.getBody(), Charsets.UTF_8)
        //判断返回结果 code 为 200 时上传成功
        var isUploadSuccess = false
        // Success needs both a successful response and a parsed body whose code is 200; any
        // exception from parsing or reading code leaves the attempt marked as failed.
        try {
            if (result.isSuccess() && ResponseParser.parse(body)
                    .getInt("code") == 200
            ) {
                isUploadSuccess = true
            }
        } catch (e: Exception) {
            TrackEnvironment.getLogger().error(
                TAG,
                TrackEnvironment.getStackTraceMessage(e)
            )
        }

        // log
        var logResult =
                "appId=[$appId], trackBean=[$trackBean], result=[code:${result.getCode()}"
        // The response message is added to the log line only when runIfEnabled runs its block.
        runIfEnabled {
            logResult += ", msg: ${result.getMessage()}"
        }
        TrackEnvironment.getLogger().info(
            "TrackUpload", logResult
        )

        TraceWeaver.o(50020)
        return isUploadSuccess
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun parseTrackData(trackData: String, postTime: Long): JSONObject? {
        TraceWeaver.i(50009)
        val dataResult = runCatching {
            val dataJson = JSONObject(trackData)
            val headJson = dataJson.optJSONObject("head")
            val bodyJson = dataJson.optJSONObject("body")

            // Head fields are filled only when both head and body objects exist; head_switch is
            // read with optLong, so it is 0 when the body lacks it. Otherwise the JSON goes back
            // as parsed.
            if (headJson != null && bodyJson != null) {
                val bodyList = bodyJson.optLong("head_switch")
                TrackParseUtil.fillHeadJson(appId, headJson, postTime, bodyList)
            }
            TrackEnvironment.getLogger().debug(
                "TrackUpload",
                "appId=[$appId], dataType=[${trackBean.data_type}] " +
                        "dataJson=${TrackEventConverter.removeHeadFields(dataJson)}"
            )
            dataJson
        }

        dataResult.exceptionOrNull()?.let {
            TrackEnvironment.getLogger().error(
                TAG,
                TrackEnvironment.getStackTraceMessage(it)
            )
        }
        // Any exception inside the block, such as malformed trackData, is logged and turns into a
        // null result.
        val result = if (dataResult.isFailure) null else dataResult.getOrNull()
        TraceWeaver.o(50009)
        return result
    }

    private fun reportBalanceEvent(bean: TrackBean) {
        TraceWeaver.i(49969)
        if (remoteConfigManager.getBalanceSwitch2()) {
            val balanceEvent = BalanceEvent.obtain()
            balanceEvent.setUploadType(trackBean.upload_type)
            val timeList = arrayListOf<Long>()
            // The single event time is wrapped in a one-element list because setEventTimes takes a
            // list.
            timeList.add(bean.event_time)
            balanceEvent.setEventTimes(timeList)
            //提交到 balanceManager
            balanceManager.submitEvent(balanceEvent)
        }
        TraceWeaver.o(49969)
    }

    companion object {
        internal const val TAG = "TrackUploadWithTrackBeanTask"
    }
}
