/*
 * Handles a welfare data event: each event whose type is not 4, including one with a null type,
 * goes to the welfare adapter, and red point "14" is refreshed every time.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import event.DataEvent

internal class RegisterWelfareObserverTask(
    private val data: DataEvent,
    private val fragment: NewWelfareFragment,
) {
    suspend fun run() {
        val type = data.type
        if (type?.toInt() != 4) {
            NewWelfareUtils.handleWelfareEvent(getWelfareAdapter(fragment), data)
        }
        RedPointManager.getInstance().updateRedPoint("14")
    }
}
