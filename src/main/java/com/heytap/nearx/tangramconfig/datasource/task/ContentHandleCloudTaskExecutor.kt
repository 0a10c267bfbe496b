/*
 * Executor type for ContentHandleCloudTask; RealExecutor receives the task, and its constructor is
 * only traced.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 下载内容处理 - 磁盘缓存执行器
 */
class ContentHandleCloudTaskExecutor internal constructor(task: ContentHandleCloudTask) :
        RealExecutor<UpdateConfigItem, SourceDownRet>(task) {
    init {
        TraceWeaver.i(27735)
        TraceWeaver.o(27735)
    }
}
