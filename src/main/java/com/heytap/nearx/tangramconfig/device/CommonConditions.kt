/*
 * Holds a screen width and height plus an Android version string, with equality, hashing and text
 * form written out over those three fields and each method bracketed by TraceWeaver calls.
 */
package com.heytap.nearx.tangramconfig.device

import android.os.Build
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Width and height default to 0, and the version defaults to Build.VERSION.RELEASE, read when each
 * instance is built; all fields are var, so reassigning one changes what equals and hashCode
 * return.
 */
data class CommonConditions(var resolutionWidth: Int = 0, var resolutionHeight: Int = 0, var android_version: String = Build.VERSION.RELEASE) {
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(29441)
        if (this === other) {
            TraceWeaver.o(29441)
            return true
        }
        if (other !is CommonConditions) {
            TraceWeaver.o(29441)
            return false
        }
        var that = other as CommonConditions
        // Compares width, then height, then version, and returns false at the first difference.
        if (this.resolutionWidth != that.resolutionWidth) {
            TraceWeaver.o(29441)
            return false
        }
        if (this.resolutionHeight != that.resolutionHeight) {
            TraceWeaver.o(29441)
            return false
        }
        return if (this.android_version != that.android_version) {
            TraceWeaver.o(29441)
            false
        } else {
            TraceWeaver.o(29441)
            true
        }
    }

    override fun hashCode(): Int {
        TraceWeaver.i(29435)
        // For 1080 by 2400 the steps give 1080, then 31*1080+2400 = 35880, then 31*35880 plus the
        // version string's hash.
        var result = this.resolutionWidth
        result = 31 * result + this.resolutionHeight
        result = 31 * result + this.android_version.hashCode()
        TraceWeaver.o(29435)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(29432)
        val string = "CommonConditions(resolutionWidth=" + this.resolutionWidth + ", resolutionHeight=" + this.resolutionHeight + ", android_version=" + this.android_version + ")"
        TraceWeaver.o(29432)
        return string
    }


}
