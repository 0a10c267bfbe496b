/*
 * Holds the three cloud-configured settings for background-running detection as strings,
 * defaulting to enabled, a ping weight of 0.4 and a system weight of 0.6. parse builds an instance
 * from a JSONObject, and toString writes the same three keys back out. equals and hashCode compare
 * only those fields, so instances compare by value.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

@Keep
data class AppBackGroundRunningDetectEntity(
    /**
     * ping和对应系统指标是否开启：1-开启，0-不开启
     */
    @field:FieldIndex(index = 1)
    var enable: String = "1",

    /**
     * ping指标的权重
     */
    @field:FieldIndex(index = 2)
    var pingScoreWeights: String = "0.4",

    /**
     * 系统指标的权重
     */
    @field:FieldIndex(index = 3)
    var systemScoreWeights: String = "0.6"
) {
    override fun toString(): String {
        TraceWeaver.i(27391)
        return JSONObject().apply {
            // A fresh JSONObject has none of these keys, so accumulate acts like put here, and
            // because the keys match those parse reads, this output can be parsed back.
            accumulate("enable", enable)
            accumulate("pingScoreWeights", pingScoreWeights)
            accumulate("systemScoreWeights", systemScoreWeights)
        }.toString().also {
            TraceWeaver.o(27391)
        }
    }

    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(27422)
        // Fields are checked in declaration order, returning at the first mismatch, and each exit
        // closes the trace pair opened on entry.
        if (this === other) {
            TraceWeaver.o(27422)
            return true
        }
        if (other !is AppBackGroundRunningDetectEntity) {
            TraceWeaver.o(27422)
            return false
        }
        if (enable != other.enable) {
            TraceWeaver.o(27422)
            return false
        }
        if (pingScoreWeights != other.pingScoreWeights) {
            TraceWeaver.o(27422)
            return false
        }
        if (systemScoreWeights != other.systemScoreWeights) {
            TraceWeaver.o(27422)
            return false
        }
        TraceWeaver.o(27422)
        return true
    }

    override fun hashCode(): Int {
        TraceWeaver.i(27416)
        // Combines the same three fields as equals with a multiplier of 31, so equal instances get
        // equal hash codes.
        return ((enable.hashCode() * 31 + pingScoreWeights.hashCode()) * 31 + systemScoreWeights.hashCode()).also {
            TraceWeaver.o(27416)
        }
    }

    companion object {
        @Throws(Exception::class)
        fun parse(json: JSONObject): AppBackGroundRunningDetectEntity {
            TraceWeaver.i(27312)
            // Starts from the defaults but overwrites every field; getString throws JSONException
            // for a missing key, which escapes as declared, so no partially filled instance is
            // returned.
            AppBackGroundRunningDetectEntity().apply {
                enable = json.getString("enable")
                pingScoreWeights = json.getString("pingScoreWeights")
                systemScoreWeights = json.getString("systemScoreWeights")
            }.also {
                TraceWeaver.o(27312)
                return it
            }
        }

        /**
         * JvmStatic exposes this as a static method to Java callers; it only delegates to parse
         * and throws the same exceptions.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): AppBackGroundRunningDetectEntity {
            TraceWeaver.i(27437)
            return parse(json).also {
                TraceWeaver.o(27437)
            }
        }
    }
}
