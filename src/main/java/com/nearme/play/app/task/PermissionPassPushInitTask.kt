/*
 * Startup task that passes the current login state from AppInfo2 to the PushManager instance
 * obtained with the shared app, so the push layer is told at startup whether a user is signed in.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import go.PushManager
import app.platform.AppInfo2

internal class PermissionPassPushInitTask : InitTask("ASYNC_PERMISSION_PASS_INIT_PUSH", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102743)
        PushManager.getInstance(BaseApp.getSharedBaseApp()).updateLoginState(AppInfo2.isLoggedIn())
        TraceWeaver.o(102743)
    }

    init {
        TraceWeaver.i(102740)
        TraceWeaver.o(102740)
    }
}
