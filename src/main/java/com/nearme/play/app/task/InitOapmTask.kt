package com.nearme.play.app.task

import com.nearme.play.app.PerfTestInitializer
import com.dalreren.perftest.trace.TraceWeaver
import startup.InitTask

/**
 * 初始化分析工具
 */
class InitOapmTask : InitTask("INIT_OAPM") {
    override fun execute(name: String) {
        TraceWeaver.i(102808)
        // A new initializer instance is created on every run.
        PerfTestInitializer().initPerfTest()
        TraceWeaver.o(102808)
    }
}
