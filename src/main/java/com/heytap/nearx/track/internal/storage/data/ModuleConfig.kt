package com.heytap.nearx.track.internal.storage.data

import com.dalreren.perftest.trace.TraceWeaver

import u5.a_2
import u5.b_2

/**
 * Unlike the other properties, _id carries no field annotation, and moduleId defaults to -1 here
 * but 0 in ModuleIdData.
 */
@a_2(tableName = "track_module_config")
data class ModuleConfig(
        var _id: Long = 0L,

        @field:b_2
        var moduleId: Long = -1L,

        @field:b_2
        var url: String = "",

        @field:b_2
        var channel: String = "",

        @field:b_2
        var headProperty: String = "",

        @field:b_2
        var eventProperty: String = ""
) {
    /**
     * The paired i/o calls both use 19828; keep them matched.
     */
    init {
        TraceWeaver.i(19828)
        TraceWeaver.o(19828)
    }
}
