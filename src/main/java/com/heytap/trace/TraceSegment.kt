package com.heytap.trace

/**
 * One traced call handed to a [TraceInterceptor]: the method (origin) it called and its named
 * attachments (timings, uri).
 */
class TraceSegment {
    var methodName: String = ""

    val attachments: MutableMap<String, String> = LinkedHashMap()

    fun addAttachment(key: String, value: String) {
        attachments[key] = value
    }
}
