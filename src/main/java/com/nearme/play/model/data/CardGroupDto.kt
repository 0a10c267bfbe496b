/*
 * Carries a card group's LabelDto items; outside code can only read them, since the setter is
 * private.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.dalreren.perftest.trace.TraceWeaver

class CardGroupDto : ResourceDto() {
    var items: List<LabelDto>? = null
        get() {
            TraceWeaver.i(99388)
            val result = field
            TraceWeaver.o(99388)
            return result
        }

        private set
}
