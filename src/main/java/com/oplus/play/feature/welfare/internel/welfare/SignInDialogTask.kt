/*
 * Queries the user's virtual points and posts the total amount to the fragment as game coin data.
 * A null query result still posts, carrying a null total.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.DataPublisher
import com.oplus.play.feature.welfare.internel.welfare.domain.WelfareGameCoinData

/**
 * 查询积分并发布游戏币数据。
 */
internal class SignInDialogTask(
    private val fragment: NewWelfareFragment,
) {
    suspend fun run() {
        val data = NewWelfareUtils.queryMyVirtualPoint()
        DataPublisher.postToOwner(
            EventKeys.NEW_WELFARE_GAME_COIN_DATA,
            fragment,
            WelfareGameCoinData(data?.totalAmount)
        )
    }
}
