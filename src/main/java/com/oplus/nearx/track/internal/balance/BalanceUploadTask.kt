/*
 * Uploads the stored balance counts for one appId in a single request, and deletes them locally
 * once the server accepts them. run takes the primary host from the app's remote config and the
 * backup host from global config. uploadIfNeeded then checks the CTA switch and the upload
 * process, reads three sets of completeness records and merges them into one JSON body.
 * uploadBalanceData wraps that body with a head, sends it to the primary host and falls back to
 * the backup host. It returns true only when the HTTP call succeeds and the body's code is 200.
 * run writes the two host fields that uploadBalanceData reads later, so run must be the entry
 * point.
 */
package com.oplus.nearx.track.internal.balance

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.ResponseParser
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.logIfEnable
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.utils.DatabaseHelper
import com.oplus.nearx.track.internal.utils.TrackEventConverter
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.getStackTraceMsg
import org.json.JSONObject
import track.upload.BalanceUploadRequest

/**
 * Each call to run makes one upload attempt. TrackBalanceManager builds a new instance for every
 * check and calls run directly instead of handing it to an executor.
 */
class BalanceUploadTask(
    val appId: Long,
    private val balanceEventDao: BalanceEventDao,
    private val remoteConfigManager: RemoteConfigManager,
    private val balanceUploadRequest: BalanceUploadRequest
) : Runnable {
    init {
        TraceWeaver.i(36168)
        TraceWeaver.o(36168)
    }

    /**
     * Both hosts are refreshed on every run. An empty value means no host is configured for that
     * route.
     */
    private var uploadHost = ""
    private var backUploadHost = ""
    override fun run() {
        TraceWeaver.i(36180)
        uploadHost = remoteConfigManager.getBizUploadHost()
        backUploadHost = RemoteGlobalConfigManager.getBackUploadHost()
        // 主 Host 和备用 Host 均为空才判断不可上传，否则尝试上传
        if (uploadHost.isBlank() && backUploadHost.isBlank()) {
            getLogger().warn(TAG, "appId[$appId] uploadHost and backUploadHost is blank")
            TraceWeaver.o(36180)
            return
        }
        uploadIfNeeded()
        TraceWeaver.o(36180)
    }

    private fun uploadIfNeeded() {
        TraceWeaver.i(36188)
        // Nothing is read or sent until the CTA switch is on. Only the designated upload process
        // may send, so in other processes the rows stay in the database.
        if (!GlobalConfigHelper.isCtaOpen()) {
            getLogger().info(TAG, "appId[$appId] isCtaOpen(): false")
            TraceWeaver.o(36188)
            return
        }

        if (!GlobalConfigHelper.isUploadProcess()) {
            getLogger().info(
                TAG,
                "upload: appId[$appId] current process isn't upload process"
            )
            TraceWeaver.o(36188)
            return
        }

        // Any one of the three sets being non-empty is enough to send. A null or empty set is
        // still passed to the JSON builder and to removeBalance.
        val balanceCompleteness = balanceEventDao.queryBalanceCompleteness()
        val balanceCompletenessReal = balanceEventDao.queryBalanceRCompleteness()
        val balanceCompletenessHash = balanceEventDao.queryBalanceHashCompleteness()

        if ((balanceCompleteness == null || balanceCompleteness.isEmpty()) && (balanceCompletenessReal == null || balanceCompletenessReal.isEmpty()) &&
            (balanceCompletenessHash == null || balanceCompletenessHash.isEmpty())
        ) {
            getLogger().warn(
                TAG,
                "appId[$appId] balance data is null, don't upload"
            )
            TraceWeaver.o(36188)
            return
        }
        val bodyData =
            DatabaseHelper.buildBalanceJson(balanceCompleteness, balanceCompletenessReal, balanceCompletenessHash)
        // Rows are deleted only after a confirmed success, so a failed or rejected request leaves
        // all three sets in place to be sent again on a later check.
        if (uploadBalanceData(appId, bodyData)) {
            balanceEventDao.removeBalance(balanceCompleteness)
            balanceEventDao.removeBalance(balanceCompletenessReal)
            balanceEventDao.removeBalance(balanceCompletenessHash)
            // After logging, the NTP time is stored as the last upload time through this app's
            // balance manager. This restarts the interval that TrackBalanceManager compares with
            // the remote threshold.
            getLogger().info(
                TAG,
                "appId[$appId] balance upload&&clear success\t $bodyData"
            )
            // 上传成功，更新最近一次上传时间
            NtpHelper.requestNtpTime { now, _ ->
                TrackApi.getInstance(appId).getBalanceManager().setLastUploadTime(now)
            }
        }
        TraceWeaver.o(36188)
    }

    private fun uploadBalanceData(appId: Long, bodyJson: JSONObject): Boolean {
        TraceWeaver.i(36203)
        val headJson = TrackParseUtil.packBalanceHead(appId, remoteConfigManager.getBalanceHeaderSwitch())
        val dataJson = JSONObject().apply {
            put("head", headJson)
            put("body", bodyJson)
        }
        // This records which host produced the final response, so that host can be logged with the
        // result.
        var useUploadHost = uploadHost
        // With no primary host, the backup host is used alone. run has already returned early when
        // both hosts are blank.
        val httpResponse = if (useUploadHost.isBlank()) {
            logIfEnable {
                getLogger().info(
                    TAG,
                    "appId=[$appId] globalDomain is not configured, use backUploadHost=$backUploadHost"
                )
            }
            useUploadHost = backUploadHost
            balanceUploadRequest.sendRequest(useUploadHost, dataJson.toString())
        } else {
            // 先使用 UploadHost 上传，若 BackUploadHost 配置为空，则只有一个上传方式
            var response = balanceUploadRequest.sendRequest(useUploadHost, dataJson.toString())
            // A failed primary request is retried once against the backup host if one is set.
            // Otherwise the failed response is kept and judged below like any other.
            if (!response.isSuccess()) {
                logIfEnable {
                    getLogger().info(
                        TAG,
                        "appId[$appId] balance uploadHost=$uploadHost request error ${response.getMessage()}, use backUploadHost=$backUploadHost"
                    )
                }
                // 若 BackUploadHost 不为空，则使用 BackUploadHost 进行重试
                if (backUploadHost.isNotBlank()) {
                    useUploadHost = backUploadHost
                    response = balanceUploadRequest.sendRequest(useUploadHost, dataJson.toString())
                }
            }
            response
        }

        getLogger().info(
            TAG,
            "appId[$appId] balance upload success\t $bodyJson"
        )
        getLogger().info(
            TAG,
            "appId[$appId] balance upload data:\n ${TrackEventConverter.removeHeadFields(dataJson)}"
        )
        // The body is decoded as UTF-8 text both for the log line and for reading the server's
        // code field.
        val responseData = httpResponse.getBody().toString(Charsets.UTF_8)
        var responseContent = "code=[${httpResponse.getCode()}]"
        // Message, body and host are appended only when logIfEnable runs its block, so the final
        // log may show only the HTTP code.
        logIfEnable {
            responseContent += ", msg=[${httpResponse.getMessage()}], body=[${responseData}]"
            responseContent += ", uploadHost = [$useUploadHost]"
        }
        // Success needs both a successful HTTP response and a parsed body whose code equals 200.
        // Any exception thrown while parsing is logged and counted as failure, which keeps the
        // local rows.
        val isSuccess = try {
            httpResponse.isSuccess() && ResponseParser.parse(responseData).getInt("code") == 200
        } catch (e: Exception) {
            getLogger().warn(TAG, getStackTraceMsg(e))
            false
        }
        getLogger().info(
            TAG,
            "appId[$appId] balance data upload success:$isSuccess    responseContent:$responseContent"
        )
        TraceWeaver.o(36203)
        return isSuccess
    }

    companion object {
        private const val TAG = "TrackBalance"
    }
}
