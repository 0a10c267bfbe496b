/*
 * Extension readers for Bundle that fetch an int, long, string, long array or string list by key
 * and turn any thrown exception into a fallback. The numeric readers return the caller's default
 * and the others return null. Each body sits between TraceWeaver.i and TraceWeaver.o calls that
 * share one id.
 */
package app.bundle

import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver

fun Bundle.getIntValue(key: String?, defaultValue: Int = 0): Int{
    TraceWeaver.i(39337)
    // A missing key already yields defaultValue from getInt, and runCatching gives the same value
    // when the read throws.
    val value: Int = kotlin.runCatching {
        this.getInt(key, defaultValue)
    }.getOrDefault(defaultValue)
    TraceWeaver.o(39337)
    return value
}

fun Bundle.getStringSafe(key: String?): String? {
    TraceWeaver.i(39325)
    var value: String? = null
    try {
        value = this!!.getString(key)
    } catch (e: Throwable) {
    }
    TraceWeaver.o(39325)
    return value
}


fun Bundle.getLongValue(key:String?,defaultValue: Long = 0L):Long{
    TraceWeaver.i(39365)
    val value=kotlin.runCatching {
        this.getLong(key,defaultValue)
    }.getOrDefault(defaultValue)
    TraceWeaver.o(39365)
    return value
}

fun Bundle.getLongArraySafe(key:String?): LongArray? {
    TraceWeaver.i(39374)
    val value = kotlin.runCatching { this.getLongArray(key) }.getOrNull()
    TraceWeaver.o(39374)
    return value
}

fun Bundle.getStringArrayListSafe(key: String?): ArrayList<String>?{
    TraceWeaver.i(39387)
    val value = kotlin.runCatching {
        this!!.getStringArrayList(key)
    }.getOrNull()
    TraceWeaver.o(39387)
    return value
}
