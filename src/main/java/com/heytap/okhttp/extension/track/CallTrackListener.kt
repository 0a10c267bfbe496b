/*
 * Collects per-call network timing and connection details from lifecycle callbacks and forwards
 * them to HttpStatHelper. callStart gets a CallRecord from the helper and attaches it to the Call
 * through CallTraceUtil; later callbacks mark timestamps on the call's timing recorder and, when a
 * record is attached, derive costs from pairs of those timestamps. Phase costs sit in listener
 * fields until recordCosts appends them to the record. That happens on response headers, call
 * failure, or connection release with several IPs. Costs of repeated DNS, connect and TLS phases
 * collect in connectionStats, which is snapshotted into the record and reset on connection acquire
 * or connect failure.
 */
package com.heytap.okhttp.extension.track

import android.os.SystemClock
import com.heytap.common.bean.DnsType
import com.heytap.common.util.intOrZero
import com.heytap.common.util.stringOrEmpty
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.util.CallTraceUtil
import com.heytap.okhttp.extension.util.RequestExtUtil
import com.dalreren.perftest.trace.TraceWeaver
import stat.CallRecord
import stat.ConnectionTimeStats
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class CallTrackListener(private val statHelper: HttpStatHelper) {
    /**
     * Captures the id of the thread that constructs the listener, not of the threads that later
     * run the callbacks.
     */
    private val tag = "OldCallTrackHelper " + Thread.currentThread().id
    private val logger = statHelper.logger
    /**
     * Holds only the costs of second and later DNS, connect and TLS phases since the last
     * snapshot.
     */
    private var connectionStats = ConnectionTimeStats()
    /**
     * The cost fields hold the last measured cost of each phase; zero means not measured since the
     * last reset, which is how the end handlers tell a first phase from a repeat.
     */
    private var dnsCost = 0L
    private var connectCost = 0L
    private var secureConnectCost = 0L
    private var requestCost = 0L
    private var responseCost = 0L

    private fun isHttp3(protocol: String): Boolean {
        TraceWeaver.i(24969)
        // Compares with the enum name, matching the protocol strings stored from Protocol.name; an
        // empty protocol after a reset counts as not HTTP/3.
        val equals = protocol == Protocol.HTTP_3.name
        TraceWeaver.o(24969)
        return equals
    }

    /**
     * Appends exactly one entry to each of the five lists, so they stay index-aligned, one entry
     * per recorded attempt.
     */
    private fun recordCosts(record: CallRecord) {
        TraceWeaver.i(24973)
        record.connectionTimeStats.dnsCosts.add(dnsCost)
        record.connectionTimeStats.connectCosts.add(connectCost)
        record.connectionTimeStats.secureConnectCosts.add(secureConnectCost)
        record.connectionTimeStats.requestCosts.add(requestCost)
        record.connectionTimeStats.responseCosts.add(responseCost)
        TraceWeaver.o(24973)
    }

    /**
     * Clears both listener costs and record timing so the same record can describe the next
     * connection attempt, restarting startTime at the current uptime.
     */
    private fun resetCallState(record: CallRecord) {
        TraceWeaver.i(24977)
        dnsCost = 0L
        connectCost = 0L
        secureConnectCost = 0L
        requestCost = 0L
        responseCost = 0L

        // Reset state
        this.connectionStats.reset()
        // Reset connection info's protocol
        record.connectionInfo.protocol = ""

        // Reset timing record
        record.timingRecord.startTime = SystemClock.uptimeMillis()
        record.timingRecord.dnsCost = 0L
        record.timingRecord.connectCost = 0L
        record.timingRecord.responseHeaderCost = 0L

        // remove all time stamps
        record.timingRecord.timestamps.clear()
        TraceWeaver.o(24977)
    }

    private fun getRecord(call: Call): CallRecord? {
        TraceWeaver.i(24962)
        val record = CallTraceUtil.getCallRecord(call)
        TraceWeaver.o(24962)
        return record
    }

    private fun attachRecord(call: Call, record: CallRecord) {
        TraceWeaver.i(24965)
        CallTraceUtil.putCallRecord(call, record)
        TraceWeaver.o(24965)
    }

    fun callEnd(call: Call) {
        TraceWeaver.i(24788)
        // The end time is marked before the recorder is read below, so the total uses this call's
        // end.
        CallTraceUtil.getTimingRecorder(call)?.markCallEnd()
        val record = getRecord(call)
        if (record != null) {
            val protocol = record.connectionInfo.protocol
            // HTTP/3 stores the total in timingRecord.responseCost, other protocols in
            // connectionTimeStats.totalCost; without a timing recorder no end event is reported.
            if (isHttp3(protocol)) {
                // http3 总耗时
                CallTraceUtil.getTimingRecorder(call)?.let {
                    record.timingRecord.responseCost = (it.callEndTime - it.callStartTime)
                    statHelper.http3CallEnd(record, true)
                }
            } else {
                CallTraceUtil.getTimingRecorder(call)?.let {
                    record.connectionTimeStats.totalCost = (it.callEndTime - it.callStartTime)
                    statHelper.httpCallEnd(record, true)
                }
            }
        }
        TraceWeaver.o(24788)
    }

    fun callFailed(call: Call, ioe: IOException) {
        TraceWeaver.i(24795)
        CallTraceUtil.getTimingRecorder(call)?.markCallEnd()
        val record = getRecord(call)
        if (record != null) {
            // 失败统计
            statHelper.callFailed(record, ioe)
            CallTraceUtil.getTimingRecorder(call)?.let {
                // Request cost spans request-headers start to failure, e.g. 1000 and 1350 give
                // 350; responseCost is zeroed because no response arrived.
                requestCost = (it.responseFailedTime - it.requestHeadersStartTime)
                responseCost = 0L
                recordCosts(record)
            }
            // callEnd(false) is reported even when no timing recorder exists, so failure totals
            // are sent without the cost entries.
            statHelper.callEnd(record, false)

            if (isHttp3(record.connectionInfo.protocol)) {
                statHelper.http3CallEnd(record, false)
            } else {
                statHelper.httpCallEnd(record, false)
            }
        }
        TraceWeaver.o(24795)
    }

    fun callStart(call: Call) {
        TraceWeaver.i(24782)
        CallTraceUtil.getTimingRecorder(call)?.markCallStart()
        val url = call.request().url
        // 初始化统计对象
        val record = statHelper.callStart(
            url.host(),
            url.h(),
            call.request().networkType()
        )
        // When the helper returns null, no record is attached and every later handler skips its
        // record work, though timestamps are still marked.
        if (record != null) {
            attachRecord(call, record)
        }
        TraceWeaver.o(24782)
    }

    fun connectEnd(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?
    ) {
        TraceWeaver.i(24878)
        // Marks the end before reading endTime minus startTime; startTime comes from connectStart.
        CallTraceUtil.getTimingRecorder(call)?.setEndTime()
        CallTraceUtil.getCallRecord(call)?.let { record ->
            CallTraceUtil.getTimingRecorder(call)?.let {
                val currentCost = (it.endTime - it.startTime)
                /**
                 * A first connect only sets connectCost; once it is non-zero, later connects also
                 * go into connectionStats. E.g. 80 then 120 leaves connectCost 120 and adds 120 to
                 * the stats.
                 */
                if (connectCost > 0L) {
                    connectionStats.addConnectCost(currentCost)
                }
                connectCost = currentCost
                record.timingRecord.connectCost = currentCost
            }
        }
        TraceWeaver.o(24878)
    }

    fun connectFailed(
        call: Call, inetSocketAddress: InetSocketAddress,
        proxy: Proxy, protocol: Protocol?, ioe: IOException
    ) {
        TraceWeaver.i(24887)
        CallTraceUtil.getTimingRecorder(call)?.finish()

        CallTraceUtil.getCallRecord(call)?.let {
            // Uses the IP CallTraceUtil holds for the call, or an empty string when it has none.
            it.connectionInfo.ip = CallTraceUtil.getConnectedIp(call) ?: ""

            // Must run before the protocol is overwritten below, since the HTTP/3 check uses the
            // protocol left by an earlier connection acquire.
            if (isHttp3(it.connectionInfo.protocol)) {
                it.timingRecord.handshakeCost = CallTraceUtil.getHandshakeCost(call) ?: 0L
            }

            // A null protocol is recorded as HTTP.
            it.connectionInfo.protocol = protocol?.name ?: "HTTP"

            // Snapshots the repeated-phase costs for this attempt, then resets them so the next
            // attempt starts empty.
            it.connectionTimeStats.connectionStats.add(connectionStats.toString())

            connectionStats.reset()
            statHelper.connectFailed(
                it,
                inetSocketAddress.address?.hostAddress.stringOrEmpty(),
                DnsType.fromValue(CallTraceUtil.getDnsTypeValue(call).intOrZero()),
                ioe
            )
        }

        TraceWeaver.o(24887)
    }

    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        TraceWeaver.i(24847)
        val recorder = CallTraceUtil.getTimingRecorder(call)
        recorder?.setStartTime()

        // Clears the connect start time held on the call to zero.
        CallTraceUtil.setConnectStartTime(call, 0L)
        TraceWeaver.o(24847)
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        TraceWeaver.i(24854)

        CallTraceUtil.setNetworkType(call, connection.route().address().network)
        // The route's host address serves both as the record's IP and as the request's trace tag;
        // it is empty when the address is unresolved.
        val key = connection.route().socketAddress().address?.hostAddress.stringOrEmpty()

        getRecord(call)?.let {
            it.connectionInfo.ip = key
            it.connectionInfo.protocol = connection.protocol()?.name.stringOrEmpty()
            // As in connectFailed, the retry stats are snapshotted into the record and cleared
            // once a connection is in hand.
            it.connectionTimeStats.connectionStats.add(connectionStats.toString())
            connectionStats.reset()
            statHelper.connectionAcquired(
                it,
                connection.route().socketAddress().address?.hostAddress.stringOrEmpty(),
                DnsType.fromValue(connection.route().d.intOrZero()),
                connection.route().address().network
            )
            connection.route().socketAddress().address?.hostName?.let { hostName ->
                it.timingRecord.hostName = hostName
            }
        }

        val request = call.request()
        // Set even when no record is attached, since it depends only on the request and route.
        RequestExtUtil.setTraceTag(request, key)
        TraceWeaver.o(24854)
    }

    fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        TraceWeaver.i(24838)
        CallTraceUtil.getTimingRecorder(call)?.markDnsEnd()

        CallTraceUtil.getCallRecord(call)?.let { record ->
            CallTraceUtil.getTimingRecorder(call)?.let {
                /**
                 * Cost is end minus start of the same lookup, e.g. marks at 500 and 530 give 30.
                 */
                val currentCost = (it.dnsEndTime - it.dnsStartTime)
                // 统计第二次及之后的dns
                if (dnsCost > 0L) {
                    connectionStats.addDnsCost(currentCost)
                }
                dnsCost = currentCost
                record.timingRecord.dnsCost = currentCost
            }
        }
        TraceWeaver.o(24838)
    }

    fun dnsStart(call: Call, domainName: String) {
        TraceWeaver.i(24831)
        CallTraceUtil.getTimingRecorder(call)?.markDnsStart()
        CallTraceUtil.getCallRecord(call)?.let {
            it.timingRecord.hostName = domainName
        }
        TraceWeaver.o(24831)
    }

    fun connectionReleased(call: Call) {
        TraceWeaver.i(24941)
        val record = getRecord(call)
        if (record != null) {
            // 先记录上一次的连接状态
            if (record.connectionInfo.ipList.size > 1) {
                // 1. 在连接释放时，统计当前 Call 的耗时数据，
                // 2. 然后将 Call 的耗时数据清零，复用 Call。
                recordCosts(record)
                resetCallState(record)
            }
        }
        TraceWeaver.o(24941)
    }

    fun requestBodyEnd(call: Call, byteCount: Long) {
        TraceWeaver.i(24825)
        // The body and header markers only stamp the recorder; the costs are derived in the
        // response and failure handlers.
        CallTraceUtil.getTimingRecorder(call)?.markRequestBodyEnd()
        TraceWeaver.o(24825)
    }

    fun requestBodyStart(call: Call) {
        TraceWeaver.i(24817)
        CallTraceUtil.getTimingRecorder(call)?.markRequestBodyStart()
        TraceWeaver.o(24817)
    }

    fun requestHeadersEnd(call: Call, request: Request) {
        TraceWeaver.i(24811)
        CallTraceUtil.getTimingRecorder(call)?.markRequestHeadersEnd()
        TraceWeaver.o(24811)
    }

    fun requestHeadersStart(call: Call) {
        TraceWeaver.i(24805)
        CallTraceUtil.getTimingRecorder(call)?.markRequestHeadersStart()
        TraceWeaver.o(24805)
    }

    fun responseBodyEnd(call: Call, byteCount: Long) {
        TraceWeaver.i(24936)
        CallTraceUtil.getTimingRecorder(call)?.markResponseBodyEnd()
        TraceWeaver.o(24936)
    }

    fun responseBodyStart(call: Call) {
        TraceWeaver.i(24932)
        CallTraceUtil.getTimingRecorder(call)?.markResponseBodyStart()
        TraceWeaver.o(24932)
    }

    fun responseHeadersEnd(call: Call, response: Response) {
        TraceWeaver.i(24924)
        CallTraceUtil.getTimingRecorder(call)?.markResponseHeadersEnd()

        getRecord(call)?.let {
            val code = response.code.intOrZero()
            statHelper.responseHeadersEnd(it, code)
            CallTraceUtil.getTimingRecorder(call)?.let { timingRecorder ->
                if (isHttp3(it.connectionInfo.protocol)) {
                    it.timingRecord.responseHeaderCost =
                        (timingRecorder.responseHeadersEndTime - timingRecorder.requestHeadersStartTime)
                    statHelper.http3ResponseHeadersEnd(it, true)
                }
                responseCost = (timingRecorder.responseHeadersEndTime - timingRecorder.requestHeadersStartTime)
            }

            // A 3xx response is skipped so the redirect's follow-up response records costs and
            // ends the call; e.g. 302 then 200 reports once, on the 200.
            if (code !in 300..399) {
                recordCosts(it)
                statHelper.callEnd(it, true)
                it.isResponseReceived = true
            }
        }
        TraceWeaver.o(24924)
    }

    fun responseFailed(call: Call) {
        TraceWeaver.i(24918)
        CallTraceUtil.getTimingRecorder(call)?.markResponseFailed()

        getRecord(call)?.let {
            CallTraceUtil.getTimingRecorder(call)?.let {
                // Only sets requestCost; callFailed computes the same span again and records it.
                requestCost = (it.responseFailedTime - it.requestHeadersStartTime)
            }
        }
        TraceWeaver.o(24918)
    }

    fun secureConnectEnd(call: Call, handshake: Handshake?) {
        TraceWeaver.i(24908)
        CallTraceUtil.getTimingRecorder(call)?.setStageEnd()
        CallTraceUtil.getCallRecord(call)?.let {
            CallTraceUtil.getTimingRecorder(call)?.let { timingRecorder ->
                val currentCost = (timingRecorder.stageEnd - timingRecorder.stageStart)
                if (secureConnectCost > 0L) {
                    connectionStats.addSecureConnectCost(currentCost)
                }
                secureConnectCost = currentCost
            }
        }
        TraceWeaver.o(24908)
    }

    fun responseHeadersStart(call: Call) {
        TraceWeaver.i(24902)
        // Stamps the stage start that secureConnectEnd subtracts.
        CallTraceUtil.getTimingRecorder(call)?.setStageStart()
        TraceWeaver.o(24902)
    }
}
