/*
 * Holds one timeout setting read from JSON, with eight fields tagged by FieldIndex positions 1 to
 * 8. fromJson builds a default instance and overwrites every field, and json2Entry exposes that as
 * a static method. toString writes the same keys back as JSON text, and equals and hashCode both
 * cover all eight fields.
 */
package com.heytap.okhttp.extension.timeouts

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONObject

/**
 * Default values matter only for direct construction, because fromJson requires every key.
 */
@Keep
data class TimeoutsEntity(
    @field:FieldIndex(index = 1) var enable: Int = 0,
    @field:FieldIndex(index = 2) var name: String = "connectTimeout",
    @field:FieldIndex(index = 3) var protocol: String = "tcp",
    @field:FieldIndex(index = 4) var timeout: Int = 10000,
    @field:FieldIndex(index = 5) var timeout1: Int = 0,
    @field:FieldIndex(index = 6) var timeout2: Int = 0,
    @field:FieldIndex(index = 7) var timeout3: Int = 0,
    @field:FieldIndex(index = 8) var algorithm: Int = 1
) {

    init {
        TraceWeaver.i(23349)
        TraceWeaver.o(23349)
    }

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(jsonObject: JSONObject): TimeoutsEntity {
            TraceWeaver.i(23558)
            val fromJson = fromJson(jsonObject)
            TraceWeaver.o(23558)
            return fromJson
        }

        @Throws(Exception::class)
        fun fromJson(json: JSONObject): TimeoutsEntity {
            TraceWeaver.i(23328)
            val element = TimeoutsEntity()
            element.enable = json.getInt("enable")
            element.name = json.getString("name")
            element.protocol = json.getString("protocol")
            element.timeout = json.getInt("timeout")
            element.timeout1 = json.getInt("timeout1")
            element.timeout2 = json.getInt("timeout2")
            element.timeout3 = json.getInt("timeout3")
            element.algorithm = json.getInt("algorithm")
            TraceWeaver.o(23328)
            return element
        }
    }

    /**
     * Numbers are written as strings, such as "timeout":"10000". fromJson can still read them back
     * because getInt accepts numeric strings. accumulate acts like put here because each key is
     * added once to a new object.
     */
    override fun toString(): String {
        TraceWeaver.i(23477)
        val json = JSONObject()
        json.accumulate("enable", enable.toString())
        json.accumulate("name", name)
        json.accumulate("protocol", protocol)
        json.accumulate("timeout", timeout.toString())
        json.accumulate("timeout1", timeout1.toString())
        json.accumulate("timeout2", timeout2.toString())
        json.accumulate("timeout3", timeout3.toString())
        json.accumulate("algorithm", algorithm.toString())
        val jsonString = json.toString()
        TraceWeaver.o(23477)
        return jsonString
    }

    /**
     * Compares fields one by one and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(23544)
        if (this === other) {
            TraceWeaver.o(23544)
            return true
        }
        if (other !is TimeoutsEntity) {
            TraceWeaver.o(23544)
            return false
        }
        if (enable != other.enable) {
            TraceWeaver.o(23544)
            return false
        }
        if (name != other.name) {
            TraceWeaver.o(23544)
            return false
        }
        if (protocol != other.protocol) {
            TraceWeaver.o(23544)
            return false
        }
        if (timeout != other.timeout) {
            TraceWeaver.o(23544)
            return false
        }
        if (timeout1 != other.timeout1) {
            TraceWeaver.o(23544)
            return false
        }
        if (timeout2 != other.timeout2) {
            TraceWeaver.o(23544)
            return false
        }
        if (timeout3 != other.timeout3) {
            TraceWeaver.o(23544)
            return false
        }
        if (algorithm != other.algorithm) {
            TraceWeaver.o(23544)
            return false
        }
        TraceWeaver.o(23544)
        return true
    }

    override fun hashCode(): Int {
        TraceWeaver.i(23538)
        // A 31-multiplier fold over the same eight fields that equals compares, so equal entities
        // get equal hashes. Int overflow simply wraps.
        var result = enable
        result = 31 * result + name.hashCode()
        result = 31 * result + protocol.hashCode()
        result = 31 * result + timeout
        result = 31 * result + timeout1
        result = 31 * result + timeout2
        result = 31 * result + timeout3
        result = 31 * result + algorithm
        TraceWeaver.o(23538)
        return result
    }
}
