/*
 * Startup task that sets the client user agent from NetHeaderUtil, marks AppContextHolder as ready
 * and then initialises the game lifecycle activity manager with the shared app. The ready flag is
 * set before the lifecycle manager starts.
 */
package com.nearme.play.app.task

import app.lifecycle.GameLifecycleActivityManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.ClientInfo
import startup.InitTask
import appcontext.AppContextHolder
import com.oplus.play.middleware.comp.common.net.NetHeaderUtil

internal class PermissionPassInitBaseTask : InitTask("ASYNC_PERMISSION_PASS_INIT_BASE", true) {

	override fun execute(name: String) {
		TraceWeaver.i(102724)
		ClientInfo.setUserAgent(NetHeaderUtil.getUserAgent())
		AppContextHolder.setReady(true)
		GameLifecycleActivityManager.getInstance().init(BaseApp.getSharedBaseApp())
		TraceWeaver.o(102724)
	}

	init {
		TraceWeaver.i(102723)
		TraceWeaver.o(102723)
	}
}
