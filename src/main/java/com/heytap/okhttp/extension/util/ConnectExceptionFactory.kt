/*
 * Wraps a connection failure in an ExIOException that carries the host address from the route and,
 * when the call has a timing recorder, its total and stage durations.
 */
package com.heytap.okhttp.extension.util

import okhttp3.Call
import okhttp3.Route
import java.io.IOException

object ConnectExceptionFactory {

    fun wrapException(exception: Exception, route: Route, call: Call): IOException {
        val exIOException =
                ExIOException(
                        exception
                )
        exIOException.setLastConnectIp(route.d().address.hostAddress)
        val timingRecorder = CallTraceUtil.getTimingRecorder(call)
        // Calls without a timing recorder get no connect time, but the exception is still returned
        // with the address set.
        if (timingRecorder != null) {
            val totalDuration = timingRecorder.totalDuration
            val stageDuration = timingRecorder.stageDuration
            exIOException.setConnectTime(
                    totalDuration,
                    stageDuration
            )
        }
        return exIOException
    }

}
