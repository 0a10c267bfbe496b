/*
 * Wraps a download body so each read passes through SpeedSource. When the SpeedLimiter reports
 * download limiting, SpeedSource waits first, reads at most 8 KiB, and throttles by the bytes
 * actually read. It adds each successful read to the SpeedDetector while a listener is registered.
 * source() wraps the delegate's source once and caches it.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.util.longOrZero
import com.dalreren.perftest.trace.TraceWeaver
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class SpeedResponseBody(
    private val responseBody: ResponseBody,
    private val speedDetector: SpeedDetector,
    private val speedManager: SpeedLimiter
) : ResponseBody() {
    /**
     * Cached so that repeated source() calls share one buffer. A fresh wrapper would lose bytes
     * the first buffer had already read.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        TraceWeaver.i(23108);
        return responseBody.contentType().apply {
            TraceWeaver.o(23108);
        }

    }

    override fun contentLength(): Long {
        TraceWeaver.i(23113);
        return responseBody.contentLength().longOrZero().apply {
            TraceWeaver.o(23113);
        }
        
    }

    override fun source(): BufferedSource {
        TraceWeaver.i(23120);
        if (bufferedSource == null) {
            bufferedSource = wrapSource(responseBody.source()).buffer()
        }
        return bufferedSource!!.apply { 
            TraceWeaver.o(23120);
        }
        
    }

    private inner class SpeedSource(source: Source) : ForwardingSource(source) {
        override fun read(sink: Buffer, byteCount: Long): Long {
            TraceWeaver.i(23081);
            val read = if (speedManager.isDownLimited()) {
                speedManager.waitDown()
                // When limited, the caller's byteCount is ignored and each read asks for at most
                // 8192 bytes, which keeps throttled chunks small.
                super.read(sink, 1024 * 8.toLong()).apply {
                    // -1 marks end of stream, so nothing was transferred to throttle or count.
                    if (this != -1L) {
                        speedManager.throttleDown(speedDetector.downSpeedLimit, this)
                    }
                }
            } else {
                super.read(sink, byteCount)
            }
            if (read != -1L && speedDetector.isRegistered()) {
                speedDetector.addDownFlow(read)
            }
            TraceWeaver.o(23081);
            return read
        }

        init {
            TraceWeaver.i(23073);
            TraceWeaver.o(23073);
        }
    }

    private fun wrapSource(source: Source): Source {
        TraceWeaver.i(23128);
        return SpeedSource(source).apply { 
            TraceWeaver.o(23128);
        }
        
    }

    init {
        TraceWeaver.i(23098);
        TraceWeaver.o(23098);
    }
}
