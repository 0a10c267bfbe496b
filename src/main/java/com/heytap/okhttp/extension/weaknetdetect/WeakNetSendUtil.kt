/*
 * Bridges the HTTP layer to the weak-network detection module so that the module's absence or
 * failure never reaches callers. A lazily cached probe decides whether the module can be called at
 * all, and isEnableDetect adds a live initialization check on top of it. sendDetectResult relies
 * on that check before packing per-call metrics into HttpCallData. registerTrackProxy hands the
 * module a TrackProxy built from the caller's TrackAdapter, and both it and sendDetectResult log
 * any Throwable from the module rather than rethrowing it.
 */
package com.heytap.okhttp.extension.weaknetdetect

import com.heytap.weaknetdetect.WeakNetDetectHelper
import com.heytap.weaknetdetect.WeakNetDetectTrack
import com.heytap.weaknetdetect.httpCall.HttpCall
import com.heytap.weaknetdetect.httpCall.HttpCallData
import com.dalreren.perftest.trace.TraceWeaver
import logger.Logger2
import app.track.TrackAdapter

object WeakNetSendUtil {
    /**
     * Evaluated once when the object is initialized, so the id belongs to the first thread that
     * touches WeakNetSendUtil and appears unchanged in every later log line.
     */
    private val TAG = "WeakNetSendUtil ${Thread.currentThread().id}"

    /**
     * 环境不支持防抖时，不去使用防抖模块
     */
    val isSupportDetect by lazy {
        TraceWeaver.i(27134)
        // Only whether the probe call completes matters; its return value is ignored, and any
        // Throwable, such as a linkage error when the module's classes are absent, yields false,
        // which the lazy delegate then keeps for the life of the process.
        val supportDetect = try {
            WeakNetDetectHelper.getIsInit()
            true
        } catch (e: Throwable) {
            false
        }
        TraceWeaver.o(27134)
        return@lazy supportDetect
    }


    /**
     * 是否使用防抖模块
     */
    fun isEnableDetect(logger: Logger2): Boolean {
        TraceWeaver.i(27220)
        logger.debug(TAG, "isEnableDetect, isSupportDetect:$isSupportDetect")
        // Unlike isSupportDetect, the init flag is queried afresh on every call, so detection can
        // turn on after startup; when support is false, getIsInit is never called.
        return if (isSupportDetect) {
            WeakNetDetectHelper.getIsInit().also { isEnable ->
                logger.debug(TAG, "isEnableDetect, isInit:$isEnable")
            }
        } else {
            false
        }.also {
            TraceWeaver.o(27220)
        }
    }

    /**
     * 注册业务数据采集代理，将数据发送给业务
     */
    fun registerTrackProxy(trackAdapter: TrackAdapter, logger: Logger2) {
        TraceWeaver.i(27259)
        logger.debug(TAG, "register weakNetDetect Track proxy, isSupportDetect:$isSupportDetect")
        // When the module is unsupported, nothing is registered; a failing setInfoReport is logged
        // and swallowed.
        if (isSupportDetect) {
            try {
                WeakNetDetectHelper.setInfoReport(TrackProxy(trackAdapter, logger))
                logger.debug(TAG, "register weakNetDetect Track proxy success")
            } catch (e: Throwable) {
                logger.error(TAG, "register weakNetDetect Track proxy exception: ${e.message}")
            }
        }
        TraceWeaver.o(27259)
    }

    /**
     * 发送数据到防抖模块，包括dns是否成功，请求是否成功，连接中断的耗时等
     */
    fun sendDetectResult(
        callSuccess: Boolean,
        dnsSuccess: Boolean,
        connectSuccess: Boolean,
        connectFailReason: String,
        connectCostTime: Long,
        lossRate: Double,
        rtt: Int,
        logger: Logger2
    ) {
        TraceWeaver.i(27232)
        logger.debug(TAG, "start send")
        if (isEnableDetect(logger)) {
            try {
                // Arguments go in positionally in this method's parameter order; reordering either
                // side would silently swap same-typed values such as the three Booleans.
                HttpCall.setHttpCallScore(
                    HttpCallData(
                        callSuccess,
                        dnsSuccess,
                        connectSuccess,
                        connectFailReason,
                        connectCostTime,
                        lossRate,
                        rtt
                    )
                )
                logger.debug(
                    TAG,
                    "send end, callSuccess: $callSuccess, dnsSuccess: $dnsSuccess, connectSuccess: $connectSuccess," +
                            "connectFailReason: $connectFailReason, connectCostTime: $connectCostTime, " +
                            "lossRate: $lossRate, rtt: $rtt"
                )
            } catch (e: Throwable) {
                logger.error(TAG, "send exception: ${e.message}")
            }
        }
        TraceWeaver.o(27232)
    }

    /**
     * One new instance per registerTrackProxy call, holding the adapter and logger supplied there.
     */
    private class TrackProxy(
        private val trackAdapter: TrackAdapter,
        private val logger: Logger2
    ) : WeakNetDetectTrack

    fun reportWeakNetScore(
        level: Int,
        rtt: Double,
        lossRate: Double,
        jitter: Double,
        bandwidth: Double,
        score: Double,
        logger: Logger2
    ) {
        TraceWeaver.i(27244)
        TraceWeaver.o(27244)
    }

    fun reportPingResult(
        pingCount: Int,
        avgDelay: Double,
        lossRate: Double,
        logger: Logger2
    ) {
        TraceWeaver.i(27251)
        TraceWeaver.o(27251)
    }


}
