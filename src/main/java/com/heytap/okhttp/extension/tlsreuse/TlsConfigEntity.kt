/*
 * Holds a TLS reuse switch and a session timeout as strings, each defaulting to "-1", and converts
 * them to and from a JSON object. toString produces the text that TlsConfigLogic stores in
 * preferences. fromJson reads such an object back. equals and hashCode compare exactly the same
 * two fields.
 */
package com.heytap.okhttp.extension.tlsreuse

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

@Keep
data class TlsConfigEntity(
    @FieldIndex(index = 1) var tlsReuseSwitch: String = "-1",
    @FieldIndex(index = 2) var sessionTimeout: String = "-1"
) {

    companion object {

        @Keep
        fun fromJson(json: JSONObject): TlsConfigEntity {
            TraceWeaver.i(23887)
            return TlsConfigEntity().also {
                // getString throws a JSONException when a key is absent, so a partial object fails
                // instead of keeping the "-1" default.
                it.tlsReuseSwitch = json.getString("tlsReuseSwitch")
                it.sessionTimeout = json.getString("sessionTimeout")
            }.also { TraceWeaver.o(23887) }
        }

        @Keep
        @JvmStatic
        fun json2Entry(json: JSONObject): TlsConfigEntity {
            TraceWeaver.i(23983)
            return fromJson(json).also {
                TraceWeaver.o(23983)
            }
        }
    }

    override fun toString(): String {
        TraceWeaver.i(23932)
        JSONObject().apply {
            // On a fresh object with two distinct keys, accumulate stores each value as a plain
            // string, the same as put.
            accumulate("tlsReuseSwitch", tlsReuseSwitch)
            accumulate("sessionTimeout", sessionTimeout)
        }.let {
            return it.toString().also { TraceWeaver.o(23932) }
        }
    }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(23965)
        return if (this === other) {
            TraceWeaver.o(23965)
            true
        } else {
            if (other !is TlsConfigEntity) {
                TraceWeaver.o(23965)
                false
            } else {
                (this.tlsReuseSwitch == other.tlsReuseSwitch
                        && this.sessionTimeout == other.sessionTimeout
                        ).also { TraceWeaver.o(23965) }
            }
        }
    }

    override fun hashCode(): Int {
        TraceWeaver.i(23959)
        // Mixes both fields with the usual 31 multiplier, matching the two fields equals compares.
        var result = tlsReuseSwitch.hashCode()
        result = 31 * result + sessionTimeout.hashCode()
        return result.also { TraceWeaver.o(23959) }
    }
}
