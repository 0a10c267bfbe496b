/*
 * Startup task INIT_BUSINESS that installs an AppBusinessRegistry as the ServiceHolder factory and
 * then calls init with the shared app on the instance ServiceHolder returns for each registered
 * type. The factory is set before the loop, and that same registry supplies the list of types.
 */
package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.app.AppBusinessRegistry as BusinessFactory
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask
import app.business.BusinessInsCreator
import app.instance.ServiceHolder

internal class BusinessInitTask : InitTask("INIT_BUSINESS") {

	override fun execute(name: String) {
        TraceWeaver.i(102895)
		initBusinessTypes()
        TraceWeaver.o(102895)
	}

	private fun initBusinessTypes() {
        TraceWeaver.i(102897)
		// The registry is held as BusinessInsCreator; PermissionPassBusinessInitTask later checks
		// that the installed factory is this registry type.
		val businessCreator: BusinessInsCreator = BusinessFactory()
		ServiceHolder.setFactory(businessCreator)
		// Every type must resolve to a BasePresenter, or the non-null assertion or the cast
		// throws.
		for (type in businessCreator.registeredTypes) {
			ServiceHolder.getInstance(type)!!.init(BaseApp.getSharedBaseApp())
		}
        TraceWeaver.o(102897)
	}

	init {
        TraceWeaver.i(102894)
        TraceWeaver.o(102894)
    }
}
