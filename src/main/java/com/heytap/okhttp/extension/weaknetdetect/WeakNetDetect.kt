/*
 * Tracks one call's connection metrics from event callbacks and reports them when the call ends or
 * fails. DNS, connect-start, socket-end, TCP race and connect-end events fill dnsResolved,
 * connected and connectDuration. Header-end and body-end events parse QUIC counters into sRtt and
 * lossRate. onCallEnd or onCallFailed then hands these values to WeakNetSendUtil.sendDetectResult.
 * The fields are plain vars without synchronization.
 */
package com.heytap.okhttp.extension.weaknetdetect

import android.os.SystemClock
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.track.describe
import com.dalreren.perftest.trace.TraceWeaver
import app.net.connect.RouteConnection
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Protocol
import app.track.TrackAdapter

internal class WeakNetDetect(statHelper: HttpStatHelper) {

    init {
        TraceWeaver.i(26960)
    }

    //请求端到端的tag, 用于区分多线程场景下的不同的请求
    private val tag = "WeakNetDetect ${Thread.currentThread().id}"
    private val logger = statHelper.logger

    /**
     * Stays empty unless onCallFailed stores the throwable's class name.
     */
    private var errorName = ""
    private var dnsResolved = false
    private var connected = false
    /**
     * True until a connectStart arrives, and set again by each newStream. If it is still true at
     * callEnd, the call counts as resolved and connected with zero connect time.
     */
    private var awaitingConnect = true

    private var connectStartTime = 0L
    private var socketConnectTime = 0L
    private var connectDuration = 0L
    private var callEnded = false
    private var protocolName = ""

    private var lossRate = 0.0
    private var sRtt = 0

    private val trackAdapter by lazy {
        TraceWeaver.i(26944)
        val adapter = TrackAdapter.create(statHelper.context, statHelper.appId, logger)
        TraceWeaver.o(26944)
        adapter
    }
    private var is0Rtt = false

    /**
     * Runs after the property declarations above it, including the trackAdapter delegate, so
     * reading tracker here creates the adapter through the lazy block. Placed above that
     * declaration, this block would meet an uninitialized delegate.
     */
    init {
        WeakNetSendUtil.registerTrackProxy(tracker, logger)
        TraceWeaver.o(26960)
    }

    private val tracker: TrackAdapter
        get() {
            TraceWeaver.i(26966)
            val value = trackAdapter
            TraceWeaver.o(26966)
            return value
        }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        TraceWeaver.i(26981)
        logger.debug(tag, "connectStart ${call.request().t()}")
        // Later attempts keep the first start time. A start at 1000 and a socket end at 1250 give
        // 250; a second start at 1400 followed by a socket end at 1600 gives 600.
        if (connectStartTime == 0L) {
            connectStartTime = SystemClock.uptimeMillis()
        }

        awaitingConnect = false
        // Overwrites the dnsEnd result with whether the connecting address has a host address.
        dnsResolved = inetSocketAddress.address.hostAddress != null
        TraceWeaver.o(26981)
    }

    fun onConnectSocketEnd(call: Call) {
        TraceWeaver.i(26989)
        logger.debug(tag, "connectSocketEnd ${call.request().t()}")

        socketConnectTime = SystemClock.uptimeMillis() - connectStartTime
        TraceWeaver.o(26989)
    }

    fun onConnectionAcquired(call: Call, connection: Connection) {
        TraceWeaver.i(26998)
        logger.debug(tag, "connectionAcquired ${call.request().t()}")

        protocolName = connection.protocol().toString()
        TraceWeaver.o(26998)
    }

    fun onDnsEnd(call: Call, inetAddressList: List<InetAddress>) {
        TraceWeaver.i(26976)
        logger.debug(tag, "dnsEnd ${call.request().t()}")

        dnsResolved = inetAddressList.isNotEmpty()
        TraceWeaver.o(26976)
    }

    fun onNewStream(call: Call) {
        TraceWeaver.i(26972)
        logger.debug(tag, "newSteam:${call.request().t()}, is0Rtt:${call.request().l()}")
        awaitingConnect = true
        // Kept for later use only when an HTTP_3 connect ends or fails.
        is0Rtt = call.request().l()
        TraceWeaver.o(26972)
    }

    fun onConnectEnd(call: Call, protocol: Protocol?) {
        TraceWeaver.i(27019)
        logger.debug(tag, "connectEnd ${call.request().t()}")

        connected = true
        // A null protocol becomes the string "null", which takes the non-HTTP_3 branch below.
        protocolName = protocol.toString()
        // HTTP_3 measures from connectStart to now, or uses 0 when is0Rtt is set. Other protocols
        // reuse socketConnectTime from the socket end or a successful TCP race.
        connectDuration = if (protocolName == Protocol.HTTP_3.toString()) {
            if (is0Rtt) {
                0L
            } else {
                SystemClock.uptimeMillis() - connectStartTime
            }
        } else socketConnectTime
        TraceWeaver.o(27019)
    }

    fun onConnectFailed(call: Call, ioe: IOException, protocol: Protocol?) {
        TraceWeaver.i(27029)
        logger.debug(tag, "connectFailed ${call.request().t()} ex ${ioe.describe()}")

        connected = false
        // A null protocol keeps the name set by onConnectionAcquired or an earlier event instead
        // of writing "null".
        protocol?.run { protocolName = this.toString() }
        connectDuration = if (protocolName == Protocol.HTTP_3.toString()) {
            if (is0Rtt) {
                0L
            } else {
                SystemClock.uptimeMillis() - connectStartTime
            }
        } else socketConnectTime
        TraceWeaver.o(27029)
    }

    fun onResponseHeadersEnd(call: Call, connection: Connection) {
        TraceWeaver.i(27041)
        logger.debug(tag, "responseHeadersEnd ${call.request().t()}")
        calcQuicInfo(call, connection)
        TraceWeaver.o(27041)
    }

    fun onResponseBodyEnd(call: Call, connection: Connection) {
        TraceWeaver.i(27046)
        logger.debug(tag, "responseBodyEnd ${call.request().t()}")
        // Runs again at body end, so the last parsed QUIC counters overwrite the header-end
        // values.
        calcQuicInfo(call, connection)
        TraceWeaver.o(27046)
    }

    fun onCallEnd(call: Call) {
        TraceWeaver.i(27075)
        logger.debug(tag, "callEnd ${call.request().t()}")

        callEnded = true
        if (awaitingConnect) {
            dnsResolved = true
            connected = true
            connectDuration = 0
        }
        reportMetrics()
        TraceWeaver.o(27075)
    }

    fun onCallFailed(call: Call, ioe: Throwable) {
        TraceWeaver.i(27080)
        logger.debug(tag, "callFailed ${call.request().t()} ex ${ioe.describe()}")

        // Reset so that a failure reported after a callEnd is still sent as failed.
        callEnded = false
        errorName = ioe.javaClass.name
        reportMetrics()
        TraceWeaver.o(27080)
    }

    fun onRaceTcpResult(call: Call, success: Boolean, costTime: Long) {
        TraceWeaver.i(27008)
        logger.debug(tag, "raceTcpResult ${call.request().t()}， success：$success")
        if (success) {
            // A winning race replaces the socket-end measure; a lost race leaves it unchanged.
            socketConnectTime = costTime
        }
        TraceWeaver.o(27008)
    }

    private fun calcQuicInfo(call: Call, connection: Connection) {
        TraceWeaver.i(27053)
        logger.debug(tag, "calQuicInfo ${call.request().t()}")
        //只有QUIC连接才有该数据
        if (connection is RouteConnection && protocolName == Protocol.HTTP_3.toString()) {
            val tsInfo = connection.getQuicId()
            // Expects at least 13 fields, with integers at indexes 0, 4, 6 and 12. Strings without
            // the prefix leave sRtt and lossRate unchanged.
            if (tsInfo.startsWith("##")) {
                // 以';'分隔, 依次取 s_rtt、丢失字节、发送字节、是否新连接
                val realInfo = tsInfo.substring(2)
                val info = realInfo.split(';')
                val sntt = info[0].toInt()
                val lostBytes = info[4].toInt()
                val totalBytes = info[6].toInt()
                val isNewConn = info[12].toInt() == 1
                sRtt = sntt

                // 新连接不计连接耗时
                if (isNewConn) {
                    connectDuration = 0
                }

                // For example, 100 lost and 2000 sent bytes give a lossRate of 0.05, while 0 sent
                // bytes give -1.0.
                if (totalBytes > 0) {
                    logger.debug(tag, "lost_bytes: $lostBytes, sent_bytes: $totalBytes")
                    lossRate = lostBytes.toDouble() / totalBytes
                } else {
                    lossRate = -1.0
                }

                logger.debug(tag, "s_rtt: $sRtt, lossRate: $lossRate")
            }
        }
        TraceWeaver.o(27053)
    }

    private fun reportMetrics() {
        TraceWeaver.i(27086)
        // errorName stays empty, and lossRate and sRtt keep 0, unless a failure or a parsed QUIC
        // sample set them.
        WeakNetSendUtil.sendDetectResult(
            callEnded, dnsResolved, connected,
            errorName, connectDuration, lossRate, sRtt, logger
        )
        TraceWeaver.o(27086)
    }

}
