/*
 * Immutable record of one calendar's id, account, names, color, access level and owner, which
 * @Keep protects from being removed or renamed by code shrinking.
 */
package com.oplus.play.middleware.comp.common.feature.calendar.data

import androidx.annotation.Keep
import com.dalreren.perftest.trace.TraceWeaver

@Keep
data class CalendarData(val calId:Long,
                        val accountName:String,
                        val accountType:String,
                        val calendarName:String?,
                        val calendarDisplayName:String,
                        val calendarColor:Int,
                        val calendarAccessLevel:Int,
                        val ownerAccount:String) {
    init {
        TraceWeaver.i(87680)
        TraceWeaver.o(87680)
    }

    /**
     * Builds a record without an id by passing -1 as calId.
     */
    constructor(accountName: String, accountType: String, calendarName: String?,
                calendarDisplayName: String, calendarColor: Int, calendarAccessLevel: Int,
                ownerAccount: String) : this(
        -1L, accountName, accountType, calendarName, calendarDisplayName,
        calendarColor, calendarAccessLevel, ownerAccount
    ) {
        TraceWeaver.i(87700)
        TraceWeaver.o(87700)
    }

    override fun toString(): String {
    TraceWeaver.i(87702)
        // Prints the color as unsigned hex, so -16776961 appears as 0xff0000ff; a null
        // calendarName prints as 'null'.
        val s = "CalendarData(" +
                "calId=$calId, " +
                "accountName='$accountName', " +
                "accountType='$accountType', " +
                "calendarName='$calendarName', " +
                "calendarDisplayName='$calendarDisplayName', " +
                "calendarColor=0x${Integer.toHexString(calendarColor)}, " +
                "calendarAccessLevel=$calendarAccessLevel, " +
                "ownerAccount='$ownerAccount')"
        TraceWeaver.o(87702)
        return s
    }
}
