/*
 * Startup task that starts the exit-guide ad reporter's timer and then requests the exit-guide
 * dialog data, so the timer is already running when the request is issued.
 */
package com.nearme.play.app.task

import com.nearme.play.module.dialog.exitguide.ExitGuideAdReporter
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

internal class ExitGuideDataPreRequestTask : InitTask("ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102612)
        ExitGuideAdReporter.getInstance().startTimer()
        ExitGuideDialogManager.requestData()
        TraceWeaver.o(102612)
    }

    init {
        TraceWeaver.i(102609)
        TraceWeaver.o(102609)
    }
}
