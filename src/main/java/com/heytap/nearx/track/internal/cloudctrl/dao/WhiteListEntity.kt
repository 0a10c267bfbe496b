/*
 * Holds one record of five strings, each tagged with a FieldIndex position from 1 to 5 and
 * defaulting to empty, so a no-argument instance is valid.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao

import androidx.annotation.Keep

import com.dalreren.perftest.trace.TraceWeaver

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * 数据库操作实体类
 *
 * @param viewId      控件唯一ID
 * @param operationId 操作ID
 * @param extend      扩展字段
 */
@Keep
data class WhiteListEntity(
    @field:FieldIndex(index = 1) val viewId: String = "",
    @field:FieldIndex(index = 2) val operationId: String = "",
    @field:FieldIndex(index = 3) val eventType: String = "",
    @field:FieldIndex(index = 4) val eventId: String = "",
    @field:FieldIndex(index = 5) val extend: String = ""
) {
    /**
     * Runs on every construction, copy() included, emitting a matching TraceWeaver in/out pair
     * under one id.
     */
    init {
        TraceWeaver.i(15250)
        TraceWeaver.o(15250)
    }
}
