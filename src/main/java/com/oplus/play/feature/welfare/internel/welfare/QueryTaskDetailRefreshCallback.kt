/*
 * Callback for the task detail query that logs the result and, only on success, refreshes the task
 * detail in the fragment's welfare adapter and resets the task refresh time to zero.
 */
package com.oplus.play.feature.welfare.internel.welfare

import logging.Logger
import option.None
import option.Some

/**
 * 任务详情查询结果回调。
 */
internal class QueryTaskDetailRefreshCallback(
    private val fragment: NewWelfareFragment,
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        Logger.log("NewWelfareFragment", "---queryTaskDetail $it")
        when {
            it -> {
                NewWelfareUtils.refreshTaskDetail(getWelfareAdapter(fragment))
                NewWelfareUtils.setTaskRefreshTime(0L)
                Some(Unit)
            }
            else -> None()
        }
    }
}
