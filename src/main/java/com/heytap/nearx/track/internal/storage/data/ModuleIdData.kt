/*
 * Maps a row of the track_module_ids table, where every Long, moduleId included, defaults to 0 and
 * only _id is left without ColumnInfo2.
 */
package com.heytap.nearx.track.internal.storage.data

import com.dalreren.perftest.trace.TraceWeaver

import app.database.TableDefinition
import app.database.ColumnInfo2

@TableDefinition(tableName = "track_module_ids")
data class ModuleIdData(
        var _id: Long = 0L,

        @field:ColumnInfo2
        var moduleId: Long = 0L,

        @field:ColumnInfo2
        var createTime: Long = 0L,

        @field:ColumnInfo2
        var updateTime: Long = 0L
) {
        /**
         * Emits a paired TraceWeaver in/out on each construction.
         */
        init {
                TraceWeaver.i(19924)
                TraceWeaver.o(19924)
        }
}
