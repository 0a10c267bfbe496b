/*
 * Maps a row of the track_module_config table, with every field a var so a row can be filled after
 * construction; only _id lacks the ColumnInfo2 mark.
 */
package com.heytap.nearx.track.internal.storage.data

import com.dalreren.perftest.trace.TraceWeaver

import app.database.TableDefinition
import app.database.ColumnInfo2

@TableDefinition(tableName = "track_module_config")
data class ModuleConfig(
        var _id: Long = 0L,

        @field:ColumnInfo2
        var moduleId: Long = -1L,

        @field:ColumnInfo2
        var url: String = "",

        @field:ColumnInfo2
        var channel: String = "",

        @field:ColumnInfo2
        var headProperty: String = "",

        @field:ColumnInfo2
        var eventProperty: String = ""
) {
    /**
     * Fires on each construction, copy() included, with one in/out TraceWeaver pair.
     */
    init {
        TraceWeaver.i(19828)
        TraceWeaver.o(19828)
    }
}
