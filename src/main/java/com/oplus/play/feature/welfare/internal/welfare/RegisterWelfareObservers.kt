/*
 * Refreshes the changed task in the presenter unless its state is 4. In every case it then updates
 * red point "14".
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import taskdata.WelfareTaskData

/**
 * 观察数据变化
 */
internal suspend fun com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment.onWelfareDataChanged(data: WelfareTaskData) {
    if (data.state != 4) {
        NewWelfareUtils.refreshSingleTask(presenter, data)
    }
    RedPointManager.getInstance().updateRedPoint("14")
}
