/*
 * Formats one byte as two lowercase hex digits, with trace markers; for example, -1 becomes "ff".
 */
package com.oplus.pay.opensdk.web.util

import com.dalreren.perftest.trace.TraceWeaver

internal object DigestHelperHashStringLambda : (Byte) -> CharSequence{
    override fun invoke(byte: Byte): CharSequence {
        TraceWeaver.i(11833)
        val result = String.format("%02x", byte)
        TraceWeaver.o(11833)
        return result
    }
}
