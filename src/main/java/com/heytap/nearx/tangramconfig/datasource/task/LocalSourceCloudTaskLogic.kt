/*
 * Binds LocalSourceCloudTask to RealExecutor, typed from an InputStream input to a SourceDownRet
 * result.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.dalreren.perftest.trace.TraceWeaver

import java.io.InputStream

internal class LocalSourceCloudTaskLogic(task: LocalSourceCloudTask) :
    RealExecutor<InputStream, SourceDownRet>(task) {
    init {
        TraceWeaver.i(28141)
        TraceWeaver.o(28141)
    }
}
