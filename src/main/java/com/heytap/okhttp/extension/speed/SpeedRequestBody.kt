/*
 * Wraps an upload body so every chunk written to the network passes through SpeedSink. When upload
 * limiting is on, SpeedSink waits on and throttles through the SpeedLimiter. While a listener is
 * registered, it adds each written byte count to the SpeedDetector. Content type and length come
 * unchanged from the wrapped body.
 */
package com.heytap.okhttp.extension.speed

import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class SpeedRequestBody(
    private val requestBody: RequestBody,
    private val speedDetector: SpeedDetector,
    private val speedManager: SpeedLimiter
) : RequestBody() {

    override fun contentType(): MediaType? {
        TraceWeaver.i(23040);
        return requestBody.contentType().apply {
            TraceWeaver.o(23040);
        }

    }

    override fun writeTo(sink: BufferedSink) {
        TraceWeaver.i(23050);
        val sinkBuffer = wrapSink(sink).buffer()
        requestBody.writeTo(sinkBuffer)
        // Flushing pushes bytes still held in the buffer through SpeedSink before writeTo returns.
        // Without the flush, those bytes would be neither written nor counted.
        sinkBuffer.flush()
        TraceWeaver.o(23050);
    }

    override fun contentLength(): Long {
        TraceWeaver.i(23045);
        return requestBody.contentLength().apply {
            TraceWeaver.o(23045);
        }
        
    }

    private inner class SpeedSink(sink: Sink) : ForwardingSink(sink) {
        override fun write(source: Buffer, byteCount: Long) {
            TraceWeaver.i(23016);
            if (speedManager.isUpLimited()) {
                speedManager.waitUp()
                super.write(source, byteCount)
                // The throttle call receives the detector's upload base speed and the chunk size,
                // after the write has completed.
                speedManager.throttleUp(speedDetector.upSpeedLimit, byteCount)
            } else {
                super.write(source, byteCount)
            }
            if (speedDetector.isRegistered()) {
                speedDetector.addUpFlow(byteCount)
            }
            TraceWeaver.o(23016);
        }

        init {
            TraceWeaver.i(23009);
            TraceWeaver.o(23009);
        }
    }

    private fun wrapSink(sink: Sink): Sink {
        TraceWeaver.i(23056);
        return SpeedSink(sink).apply { 
            TraceWeaver.o(23056);
        }
        
    }

    init {
        TraceWeaver.i(23034);
        TraceWeaver.o(23034);
    }
}
