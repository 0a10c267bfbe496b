/*
 * Startup task, built without the second constructor argument, that installs a ServiceFactory
 * wrapping the AppDatabase instance into RequiredServiceHolder.
 */
package com.nearme.play.app.task

import app.game.RealNameAuthHelper
import app.instance.RequiredServiceHolder
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.nearme.play.app.ServiceFactory
import com.nearme.play.common.dao.AppDatabase
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

/**
 * 初始化公共基础组件
 */
class InitCommonBaseTask : InitTask("INIT_COMMON_BASE") {
    override fun execute(name: String) {
        TraceWeaver.i(102793)
        // The service factory is set before the real-name SDK init, so that init runs with the
        // factory already in place.
        initDatabase()
        RealNameAuthHelper.initRealNameSdk()
        TraceWeaver.o(102793)
    }

    private fun initDatabase() {
        TraceWeaver.i(102796)
        RequiredServiceHolder.setFactory(ServiceFactory(AppDatabase.getInstance(BaseApp.getSharedBaseApp())))
        TraceWeaver.o(102796)
    }
}
