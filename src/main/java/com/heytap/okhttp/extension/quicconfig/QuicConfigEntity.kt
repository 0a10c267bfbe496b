/*
 * Holds the five integer QUIC switches that the checker reads and the logic caches, and converts
 * them to and from the JSON text kept in preferences. toString writes every field as a string
 * value, and fromJson reads them back with getInt, which in org.json also accepts numeric strings,
 * so text persisted by toString parses back into an equal entity. The FieldIndex annotations
 * number the fields for the config framework that fills this class. Equality and hashing are
 * written out by hand over the same five fields, so equal entities share a hash.
 */
package com.heytap.okhttp.extension.quicconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

@Keep
data class QuicConfigEntity(@FieldIndex(index = 1)
                          var enable: Int = 0,
                            @FieldIndex(index = 2)
                          var is_closed_quic: Int = 0,
                          @FieldIndex(index = 3)
                          var is_closed_reuse: Int = 0,
                          @FieldIndex(index = 4)
                          var max_concurrent_streams: Int = 0,
                          @FieldIndex(index = 5)
                          var is_close_0rtt: Int = 0) {
    companion object Parser {
        /**
         * getInt throws JSONException when any of the five keys is missing or not numeric, so a
         * partial object yields no entity; callers catch this as Exception.
         */
        @Throws(Exception::class)
        fun fromJson(json: JSONObject) = QuicConfigEntity().apply {
            TraceWeaver.i(22038)
            // Fields start from the constructor defaults of 0 and are overwritten in declaration
            // order.
            enable = json.getInt("enable")
            is_closed_quic = json.getInt("is_closed_quic")
            is_closed_reuse = json.getInt("is_closed_reuse")
            max_concurrent_streams = json.getInt("max_concurrent_streams")
            is_close_0rtt = json.getInt("is_close_0rtt")
            TraceWeaver.o(22038)
        }

        /**
         * Static entry point for Java callers; it only delegates to fromJson, so it fails in the
         * same cases.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): QuicConfigEntity {
            TraceWeaver.i(22178)
            val resp = QuicConfigEntity.fromJson(json)
            TraceWeaver.o(22178)
            return resp
        }
    }

    /**
     * Serves as the persisted form: QuicConfigLogic stores this output and later feeds it back
     * into fromJson.
     */
    override fun toString(): String {
        TraceWeaver.i(22115)
        val json  = JSONObject()
        // accumulate on a fresh object puts each key once; values are strings, so enable 1 becomes
        // "1".
        json.accumulate("enable", enable.toString())
        json.accumulate("is_closed_quic", is_closed_quic.toString())
        json.accumulate("is_closed_reuse",is_closed_reuse.toString())
        json.accumulate("max_concurrent_streams",max_concurrent_streams.toString())
        json.accumulate("is_close_0rtt",is_close_0rtt.toString())
        var text = json.toString()
        TraceWeaver.o(22115)
        return text
    }

    /**
     * Compares field by field and stops at the first difference; only another QuicConfigEntity can
     * be equal.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(22164)
        if (this === other) {
            TraceWeaver.o(22164)
            return true
        }

        if (other !is QuicConfigEntity) {
            TraceWeaver.o(22164)
            return false
        }

        if (enable != other.enable) {
            TraceWeaver.o(22164)
            return false
        }
        if (is_closed_quic != other.is_closed_quic) {
            TraceWeaver.o(22164)
            return false
        }
        if (is_closed_reuse != other.is_closed_reuse) {
            TraceWeaver.o(22164)
            return false
        }
        if (max_concurrent_streams != other.max_concurrent_streams) {
            TraceWeaver.o(22164)
            return false
        }
        val same = is_close_0rtt == other.is_close_0rtt
        TraceWeaver.o(22164)
        return same
    }

    /**
     * Standard 31-multiplier fold in field order, consistent with equals. Example with enable=1,
     * max_concurrent_streams=4 and the rest 0: 1, then 31, then 961, then 31*961+4 = 29795, then
     * 31*29795 = 923645.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(22159)
        var result = enable
        result = 31 * result + is_closed_quic
        result = 31 * result + is_closed_reuse
        result = 31 * result + max_concurrent_streams
        result = 31 * result + is_close_0rtt
        TraceWeaver.o(22159)
        return result
    }
}
