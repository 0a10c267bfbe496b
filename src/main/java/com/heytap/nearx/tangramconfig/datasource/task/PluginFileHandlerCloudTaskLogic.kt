/*
 * Binds PluginFileHandlerCloudTask to RealExecutor, taking a SourceDownRet and producing a
 * TapManifest, and adds only trace markers when it is constructed.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.dalreren.perftest.trace.TraceWeaver

/**
 * @description: PluginFileHandlerCloudTask 执行流程
 */
class PluginFileHandlerCloudTaskLogic(task: PluginFileHandlerCloudTask) :
    RealExecutor<SourceDownRet, TapManifest>(task) {
    init {
        TraceWeaver.i(28690)
        TraceWeaver.o(28690)
    }
}
