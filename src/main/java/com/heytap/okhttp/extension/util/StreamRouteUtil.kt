/*
 * Two helpers over calls and connection streams. One merges the call's options from CallTraceUtil
 * into the response's r object. The other follows stream, connection and route to the socket
 * address.
 */
package com.heytap.okhttp.extension.util

import com.dalreren.perftest.trace.TraceWeaver
import connection.ConnectionStream
import java.net.InetSocketAddress
import okhttp3.Call
import okhttp3.z_2

internal object StreamRouteUtil {

    init {
        TraceWeaver.i(26734)
        TraceWeaver.o(26734)
    }

    @JvmStatic
    fun notifyRouteListener(call: Call?, response: z_2?) {
        TraceWeaver.i(26750)
        response?.r?.apply {
            this.mergeOptions(CallTraceUtil.getCallOptions(call))
        }
        TraceWeaver.o(26750)
    }

    fun getStreamAddress(stream: ConnectionStream?): InetSocketAddress? {
        TraceWeaver.i(26787)
        // Any null link along the chain yields a null address.
        val connection = stream?.connection()
        val route = connection?.route()
        val address = route?.socketAddress()
        TraceWeaver.o(26787)
        return address
    }
}
