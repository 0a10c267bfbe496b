/*
 * Startup task ASYNC_INIT_BASE that restores cached colour preferences, stops the developer-mode
 * helper if one exists, and refreshes the UUID held by the StatContext singleton.
 */
package com.nearme.play.app.task

import app.stat2.StatContext
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import startup.InitTask

internal class BaseInitTask : InitTask("ASYNC_INIT_BASE", true) {

	override fun execute(name: String) {
		TraceWeaver.i(102664)
		PreferenceHelper.restoreColorCache(BaseApp.getSharedBaseApp())
		// The ?. call skips this step when getDevModeHelper returns null.
		AppBusinessProxy.getDevModeHelper()?.onStop()
		StatContext.getInstance().refreshUuid()
		TraceWeaver.o(102664)
	}

	init {
		TraceWeaver.i(102661)
		TraceWeaver.o(102661)
	}
}
