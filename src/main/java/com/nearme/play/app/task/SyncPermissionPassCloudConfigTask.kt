/*
 * Startup task SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG that calls CloudConfigDelegate.init4; unlike
 * the ASYNC_ tasks it passes no second argument to InitTask.
 */
package com.nearme.play.app.task

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.cloudconfig.core.CloudConfigDelegate
import startup.InitTask

internal class SyncPermissionPassCloudConfigTask : InitTask("SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG") {

	override fun execute(name: String) {
		TraceWeaver.i(102825)
		CloudConfigDelegate.init4()
		TraceWeaver.o(102825)
	}

	init {
		TraceWeaver.i(102822)
		TraceWeaver.o(102822)
	}
}
