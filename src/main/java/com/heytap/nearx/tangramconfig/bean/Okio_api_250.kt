/*
 * Extension helpers over okio that gzip and ungzip byte arrays in memory and wrap streams and
 * files as okio sources and sinks, buffered or gzip-layered. Each helper wraps its okio call
 * between a TraceWeaver.i and TraceWeaver.o pair with its own number. gzip chains toSkin, toGzip
 * and toBuffer to layer a buffered gzip sink over a ByteArrayOutputStream, and unGzip mirrors it
 * with a GzipSource over a ByteArrayInputStream.
 */
package com.heytap.nearx.tangramconfig.bean

import com.dalreren.perftest.trace.TraceWeaver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

fun ByteArray.gzip(): ByteArray{
 TraceWeaver.i(20969)
    // The input size only sets the initial capacity; the stream grows as needed.
    val byteOutputStream = ByteArrayOutputStream(this.size)
    try {
        // Order of layers: bytes written go through the buffer, are compressed by GzipSink, and
        // land in byteOutputStream.
        val sink = byteOutputStream.toSkin().toGzip().toBuffer()
        try {
            sink.write(this)
        } catch (e: Throwable) {
            sink.close()
                TraceWeaver.o(20969)
            throw e
        }
        // The sink is closed before toByteArray because closing flushes the buffer and lets
        // GzipSink write its trailer; reading earlier would give truncated gzip data.
        sink.close()

        return byteOutputStream.toByteArray()
    } finally {
        // Runs on success and on failure, after the sink has already been closed on either path.
        byteOutputStream.close()
        TraceWeaver.o(20969)
    }

}

fun Sink.toBuffer(): BufferedSink{
 TraceWeaver.i(20994)
    val bufferedSink = this.buffer()
    TraceWeaver.o(20994)
    return bufferedSink
}

fun ByteArray.unGzip(): ByteArray{
 TraceWeaver.i(20961)
    // Reads the whole decompressed content into memory; a stream that is not valid gzip makes okio
    // throw an IOException, and the source is still closed.
    val bufferedSource: BufferedSource = GzipSource(ByteArrayInputStream(this).source()).buffer()
    val bytes = try {
        bufferedSource.readByteArray()
    } finally {
        bufferedSource.close()
    }
    TraceWeaver.o(20961)
    return bytes
}

fun Source.toGzip(): GzipSource{
 TraceWeaver.i(21004)
    val gzipSource = GzipSource(this)
    TraceWeaver.o(21004)
    return gzipSource
}
fun OutputStream.toSkin(): Sink{
 TraceWeaver.i(20982)
    val sink = this.sink()
    TraceWeaver.o(20982)
    return sink
}

fun File.toSink(): Sink{
 TraceWeaver.i(20987)
    val sink = this.sink()
    TraceWeaver.o(20987)
    return sink
}

fun File.toSource(): Source{
  TraceWeaver.i(20999)
    val source = this.source()
    TraceWeaver.o(20999)
    return source
}

fun Source.toBuffer(): BufferedSource{
 TraceWeaver.i(21012)
    val bufferedSource: BufferedSource = this.buffer()
    TraceWeaver.o(21012)
    return bufferedSource
}

fun InputStream.toSource(): Source{
    TraceWeaver.i(21026)
    val source = this.source()
    TraceWeaver.o(21026)
    return source
}

fun Sink.toGzip(): GzipSink{
   TraceWeaver.i(21018)
    val gzipSink = GzipSink(this)
    TraceWeaver.o(21018)
    return gzipSink
}

/**
 * Returns the ByteString's length in bytes.
 */
fun ByteString.sizes(): Int{
 TraceWeaver.i(21032)
    val size = this.size
    TraceWeaver.o(21032)
    return size
}
