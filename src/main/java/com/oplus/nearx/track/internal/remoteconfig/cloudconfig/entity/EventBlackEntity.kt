package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * A cloud-configured blacklist entry for one event (eventType is the event group): the fields to
 * strip (blackKey) and the network operators for which it applies.
 */
data class EventBlackEntity(
    @FieldIndex(index = 1) var eventType: String = "",
    @FieldIndex(index = 2) var eventId: String = "",
    @FieldIndex(index = 3) var blackKey: String = "",
    @FieldIndex(index = 4) var operationBlackList: String = ""
)
