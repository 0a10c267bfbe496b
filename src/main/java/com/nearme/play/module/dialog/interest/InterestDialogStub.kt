/*
 * An empty class whose constructor only records trace entry and exit.
 */
package com.nearme.play.module.dialog.interest

import com.dalreren.perftest.trace.TraceWeaver

class InterestDialogStub {
    init {
        TraceWeaver.i(106324)
        TraceWeaver.o(106324)
    }
}
