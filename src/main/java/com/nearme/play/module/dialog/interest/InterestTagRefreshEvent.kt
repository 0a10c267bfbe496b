/*
 * An empty event, posted on EventBus2 after the chosen tags are committed.
 */
package com.nearme.play.module.dialog.interest

import com.dalreren.perftest.trace.TraceWeaver

class InterestTagRefreshEvent {
    init {
        TraceWeaver.i(106333)
        TraceWeaver.o(106333)
    }
}
