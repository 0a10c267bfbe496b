/*
 * Binds NetSourceDownCloudTask to the generic RealExecutor, taking an UpdateConfigItem and
 * producing a SourceDownRet, and adds only trace markers when it is constructed.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.dalreren.perftest.trace.TraceWeaver

/**
 * NetSourceDownCloudTask 执行流程
 *
 * @param task 所属的 NetSourceDownCloudTask
 */
class NetSourceDownCloudTaskLogic(task: NetSourceDownCloudTask) :
    RealExecutor<UpdateConfigItem, SourceDownRet>(task) {
    init {
        TraceWeaver.i(28513)
        TraceWeaver.o(28513)
    }
}
