/*
 * Base64-encodes the UTF-8 bytes of a string using Android's DEFAULT flags.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver

object Base64Util {
    fun encodeBase64(text: String?): String? {
        TraceWeaver.i(21065)
        // Null and empty input both give null.
        if (text.isNullOrEmpty()) {
            TraceWeaver.o(21065)
            return null
        }
        return try {
            android.util.Base64.encodeToString(text.toByteArray(), android.util.Base64.DEFAULT)
                .also { TraceWeaver.o(21065) }
        } catch (e: Throwable) {
            text.also { TraceWeaver.o(21065) }
        }
    }
}
