/*
 * Fetches the user's game-coin data and posts its total amount as a fragment-owned event. The name
 * suggests a sign-in dialog, but the code shows none.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.EventPoster
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareGameCoinData

/**
 * 签到弹窗
 */
internal suspend fun com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment.showSignInDialog() {
    val gameCoinData: MyVirtualPointDto? = com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils.suspendRequestGameCoin()
    // A null response still posts an event, carrying a null total.
    EventPoster.postWithOwner(EventKeys.gameCoinDataKey(), this, WelfareGameCoinData(gameCoinData?.totalAmount))
}
