/*
 * Startup task ASYNC_PERMISSION_PASS_INIT_USER_ASSETS that asks the UserAssetsRepository singleton
 * to sync its login state, inside matching TraceWeaver calls.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import app.welfare.UserAssetsRepository

internal class PermissionPassUserAssetsTask : InitTask("ASYNC_PERMISSION_PASS_INIT_USER_ASSETS", true) {

    override fun execute(name: String) {
        TraceWeaver.i(102594)
        UserAssetsRepository.getInstance().syncLoginState()
        TraceWeaver.o(102594)
    }

    init {
        TraceWeaver.i(102592)
        TraceWeaver.o(102592)
    }
}
