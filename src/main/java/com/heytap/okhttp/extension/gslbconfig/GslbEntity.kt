/*
 * Holds one config record pairing a url with a gslbValue string, and gives it value semantics:
 * equals, hashCode and toString all use exactly these two fields.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.dalreren.perftest.trace.TraceWeaver
import config.ConfigEntity

@ConfigEntity
internal class GslbEntity(
        @FieldIndex(index = 1) val url: String = "",
        @FieldIndex(index = 2) var gslbValue: String = "") {

    /**
     * Each return path calls TraceWeaver.o with the same id passed to TraceWeaver.i, so every
     * enter is matched by an exit.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(20033)
        if (this === other) {
            TraceWeaver.o(20033)
            return true
        }
        if (other !is GslbEntity) {
            TraceWeaver.o(20033)
            return false
        }

        if (url != other.url) {
            TraceWeaver.o(20033)
            return false
        }
        if (gslbValue != other.gslbValue) {
            TraceWeaver.o(20033)
            return false
        }
        TraceWeaver.o(20033)
        return true
    }

    override fun hashCode(): Int {
        TraceWeaver.i(20029)
        // Combines both fields as url hash times 31 plus gslbValue hash, so entities that are
        // equal also hash alike.
        val result = url.hashCode() * 31 + gslbValue.hashCode()
        TraceWeaver.o(20029)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(20023)
        val toString = "GslbEntity(url=$url, gslbValue=$gslbValue)"
        TraceWeaver.o(20023)
        return toString
    }
}
