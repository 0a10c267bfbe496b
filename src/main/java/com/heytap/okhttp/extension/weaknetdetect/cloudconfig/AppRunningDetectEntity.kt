/*
 * Holds six string settings for app-running network detection, each tagged with a FieldIndex
 * position. fromJson and json2Entry parse them from JSON, and toString writes them back out under
 * the same six keys. equals and hashCode both use all six fields, and every method wraps its work
 * in TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

/**
 * All weights are kept as strings. The defaults split the score weights as 0.2 + 0.4 + 0.4 = 1 and
 * the rtt and loss weights as 0.7 + 0.3 = 1.
 */
@Keep
data class AppRunningDetectEntity(
    @field:FieldIndex(index = 1)
    var enable: String = "1",
    @field:FieldIndex(index = 2)
    var pingScoreWeights: String = "0.2",
    @field:FieldIndex(index = 3)
    var httpCallScoreWeights: String = "0.4",
    @field:FieldIndex(index = 4)
    var systemScoreWeights: String = "0.4",
    @field:FieldIndex(index = 5)
    var rttWeights: String = "0.7",
    @field:FieldIndex(index = 6)
    var lossRateWeights: String = "0.3"
) {

    override fun toString(): String {
        TraceWeaver.i(27585)
        val json = JSONObject()
        // No key repeats on this fresh object, so each accumulate just stores one value. The key
        // names match the ones fromJson reads.
        json.accumulate("enable", enable)
        json.accumulate("pingScoreWeights", pingScoreWeights)
        json.accumulate("httpCallScoreWeights", httpCallScoreWeights)
        json.accumulate("systemScoreWeights", systemScoreWeights)
        json.accumulate("rttWeights", rttWeights)
        json.accumulate("lossRateWeights", lossRateWeights)
        val String = json.toString()
        TraceWeaver.o(27585)
        return String
    }

    /**
     * Each early return calls TraceWeaver.o first, so every TraceWeaver.i on entry gets a matching
     * exit call.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(27640)
        if (this === other) {
            TraceWeaver.o(27640)
            return true
        }

        if (other !is AppRunningDetectEntity) {
            TraceWeaver.o(27640)
            return false
        }

        if (enable != other.enable) {
            TraceWeaver.o(27640)
            return false
        }

        if (pingScoreWeights != other.pingScoreWeights) {
            TraceWeaver.o(27640)
            return false
        }

        if (httpCallScoreWeights != other.httpCallScoreWeights) {
            TraceWeaver.o(27640)
            return false
        }

        if (systemScoreWeights != other.systemScoreWeights) {
            TraceWeaver.o(27640)
            return false
        }

        if (rttWeights != other.rttWeights) {
            TraceWeaver.o(27640)
            return false
        }

        if (lossRateWeights != other.lossRateWeights) {
            TraceWeaver.o(27640)
            return false
        }

        TraceWeaver.o(27640)
        return true
    }

    override fun hashCode(): Int {
        TraceWeaver.i(27633)
        // Folds the six field hashes with multiplier 31 in declaration order, matching the fields
        // equals compares. Int overflow wraps silently.
        val result =
            (((((enable.hashCode() * 31 + pingScoreWeights.hashCode()) * 31 + httpCallScoreWeights.hashCode()) * 31
                + systemScoreWeights.hashCode()) * 31 + rttWeights.hashCode()) * 31 + lossRateWeights.hashCode())
        TraceWeaver.o(27633)
        return result
    }

    companion object {
        init {
            TraceWeaver.i(27467)
            TraceWeaver.o(27467)
        }

        @Throws(Exception::class)
        fun fromJson(json: JSONObject): AppRunningDetectEntity {
            TraceWeaver.i(27472)
            // Starts from the defaults and then overwrites all six fields. If a key is missing,
            // getString throws, the exception leaves this method, and no entity is returned.
            val entity = AppRunningDetectEntity().apply {
                enable = json.getString("enable")
                pingScoreWeights = json.getString("pingScoreWeights")
                httpCallScoreWeights = json.getString("httpCallScoreWeights")
                systemScoreWeights = json.getString("systemScoreWeights")
                rttWeights = json.getString("rttWeights")
                lossRateWeights = json.getString("lossRateWeights")
            }
            TraceWeaver.o(27472)
            return entity
        }

        @Throws(Exception::class)
        @JvmStatic
        fun json2Entry(json: JSONObject): AppRunningDetectEntity {
            TraceWeaver.i(27671)
            val entity = fromJson(json)
            TraceWeaver.o(27671)
            return entity
        }
    }
}
