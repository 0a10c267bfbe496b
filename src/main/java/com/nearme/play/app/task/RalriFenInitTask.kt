/*
 * Startup task registered as ASYNC_INIT_SPEECH_ASSIST that gives RalriFenConvClient the shared app
 * context and then sends the HOME_PERMISSION_PASS_SPEECH_ASSIST event with an empty payload.
 */
package com.nearme.play.app.task

import ralrifen.conv.RalriFenConvClient
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.EventSender
import com.oplus.play.middleware.comp.common.app.BaseApp
import startup.InitTask

internal class RalriFenInitTask : InitTask("ASYNC_INIT_SPEECH_ASSIST", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102759)
        RalriFenConvClient.initContext(BaseApp.getSharedBaseApp())
        // The event is sent only after initContext has returned, so receivers see an initialised
        // client.
        EventSender.sendEvent(EventKeys.HOME_PERMISSION_PASS_SPEECH_ASSIST, BaseApp.getSharedBaseApp(), "")
        TraceWeaver.o(102759)
    }

    init {
        TraceWeaver.i(102757)
        TraceWeaver.o(102757)
    }
}
