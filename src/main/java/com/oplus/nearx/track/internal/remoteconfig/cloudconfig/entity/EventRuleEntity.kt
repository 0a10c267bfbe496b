package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * A cloud-configured rule for one event (eventType is the event group): how it is tracked and
 * uploaded, which head fields it drops (headSwitch bits), its sampling and the send bitmap.
 */
data class EventRuleEntity(
    @FieldIndex(index = 1) var eventType: String = "",
    @FieldIndex(index = 2) var eventId: String = "",
    @FieldIndex(index = 3) var trackType: Int = 1,
    @FieldIndex(index = 4) var uploadType: Int = 1,
    @FieldIndex(index = 5) var dataType: Int = 1,
    @FieldIndex(index = 6) var headSwitch: Long = 0,
    @FieldIndex(index = 7) var samplingIntervals: String = "",
    @FieldIndex(index = 8) var acceptNetType: String = "",
    @FieldIndex(index = 9) var bitMapConfig: Long = 0
)
