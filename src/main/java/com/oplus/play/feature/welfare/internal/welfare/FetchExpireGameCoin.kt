/*
 * Fetches the expiring game coin amounts, turning any thrown failure into null.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto

/**
 *
 * 查询快游戏币过期数量。
 * 请求失败时返回 null。
 */
internal suspend fun fetchExpireGameCoin(): MyVirtualPointDto? {
    return runCatching {
        NewWelfareUtils.suspendRequestExpireGameCoinData()
    }.getOrNull()
}
