/*
 * Logs a task-detail query result; when it is true, refreshes the presenter's task card and then
 * resets the stored welfare task id to 0.
 */
package com.oplus.play.feature.welfare.internal.welfare

import ext.Otherwise
import ext.WithData
import logging.Logger

/**
 * 任务详情查询结果回调
 */
internal fun onQueryTaskDetailRefresh(fragment: NewWelfareFragment, result: Boolean) {
    Logger.debug("NewWelfareFragment", "---queryTaskDetail $result")
    if (result) {
        NewWelfareUtils.refreshTaskCard(fragment.presenter)
        NewWelfareUtils.setWelfareTaskId(0L)
        WithData(Unit)
    } else {
        Otherwise()
    }
}
