package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.dalreren.perftest.trace.TraceWeaver
import okio.ByteString

/**
 * Returns a new list with each element passed through the adapter's redact; the receiver is left
 * unchanged and order and size are kept.
 */
internal inline fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> {
    TraceWeaver.i(21356)
    val r = map { adapter.redact(it) }
    TraceWeaver.o(21356)
    return r
}

internal inline fun <K, V> Map<K, V>.redactElements(adapter: ProtoAdapter<V>): Map<K, V> {
    TraceWeaver.i(21366)
    // Keys are kept as they are and only values are redacted; rebuilding with toMap keeps one
    // entry per key.
    val r = map { it.key to adapter.redact(it.value) }.toMap()
    TraceWeaver.o(21366)
    return r
}

// Walks every tag of the current message; unknown fields are not kept, so the result is always empty.
internal inline fun ProtoReader.forEachTag(tagHandler: (tag: Int) -> Any): ByteString {
    TraceWeaver.i(21375)
    val token = beginMessage()
    var tag: Int
    while (true) {
        tag = nextTag()
        // A tag of -1 marks the end of the message, so endMessage must run before leaving the
        // loop.
        if (tag != -1) {
            tagHandler(tag)
        } else {
            endMessage(token)
            break
        }
    }
    val unknownFields = ByteString.EMPTY
    TraceWeaver.o(21375)

    return unknownFields
}

/**
 * Reads past a field this message does not know; the unknown field is not stored.
 */
internal inline fun ProtoReader.readUnknownField(tag: Int) {
    TraceWeaver.i(21382)
    skip()
    TraceWeaver.o(21382)
}
