/*
 * Executor type for DatabaseHandleCloudTask; RealExecutor receives the task, and its constructor
 * is only traced.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.dalreren.perftest.trace.TraceWeaver

/**
 * 下载内容处理 - 数据库执行器
 */
class DatabaseHandleCloudTaskExecutor internal constructor(task: DatabaseHandleCloudTask) :
        RealExecutor<SourceDownRet, Pair<Boolean, String?>>(task) {
    init {
        TraceWeaver.i(27882)
        TraceWeaver.o(27882)
    }
}
