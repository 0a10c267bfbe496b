package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * A cloud-configured rule for one event (eventType is the event group): how it is tracked and
 * uploaded, which head fields it drops (headSwitch bits), its sampling and the send bitmap.
 */
data class EventRuleEntity(
    var eventType: String = "",
    var eventId: String = "",
    var trackType: Int = 1,
    var uploadType: Int = 1,
    var dataType: Int = 1,
    var headSwitch: Long = 0,
    var samplingIntervals: String = "",
    var acceptNetType: String = "",
    var bitMapConfig: Long = 0
)
