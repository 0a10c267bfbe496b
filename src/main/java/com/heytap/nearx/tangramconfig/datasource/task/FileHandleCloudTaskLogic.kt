/*
 * Binds a FileHandleCloudTask to the generic RealExecutor so the task's enqueue and execute can
 * run it.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.dalreren.perftest.trace.TraceWeaver

internal class FileHandleCloudTaskLogic(task: FileHandleCloudTask) :
    RealExecutor<SourceDownRet, String>(task){
    init {
        TraceWeaver.i(28019)
        TraceWeaver.o(28019)
    }
}
