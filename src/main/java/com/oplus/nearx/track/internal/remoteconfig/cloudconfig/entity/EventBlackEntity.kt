package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * A cloud-configured blacklist entry for one event (eventType is the event group): the fields to
 * strip (blackKey) and the network operators for which it applies.
 */
data class EventBlackEntity(
    var eventType: String = "",
    var eventId: String = "",
    var blackKey: String = "",
    var operationBlackList: String = ""
)
