/*
 * Refreshes the game coin module: after a failed exchange it clears the expiry tips and posts a
 * null total, otherwise it reloads the full details.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.core.util.DataBus
import com.oplus.play.core.util.EventKeys
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareGameCoinData

/**
 * 更新游戏币模块信息(总数，兑换状态)
 * @param isExchangeFailed 是否为兑换失败结果,当true,游戏币数量无需更新
 */

internal suspend fun NewWelfareFragment.updateGameCoin(isExchangeFailed: Boolean) {
    // Skips the network fetch; the state is resolved with a null coin and the failure flag set.
    if (isExchangeFailed) {
        getExpireDescList().clear()
        DataBus.post(
            EventKeys.getTaskId(),
            this,
            WelfareGameCoinData(
                null,
                state = this.triggerResolveWelfareState(null, true),
            )
        )
        return
    }
    updateGameCoinDetails()
}
