/*
 * Fetches the total game coin balance; any exception from the request yields null.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto

/**
 * 查询游戏币总数，请求失败时返回 null。
 */
internal suspend fun fetchGameCoin(): MyVirtualPointDto? {
    return runCatching {
        NewWelfareUtils.suspendRequestGameCoin()
    }.getOrNull()
}
