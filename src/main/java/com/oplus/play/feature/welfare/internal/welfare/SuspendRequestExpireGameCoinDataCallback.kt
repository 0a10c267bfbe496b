/*
 * Hands the expiring-points data from a callback straight to the suspended coroutine through its
 * continuation. A continuation can be resumed only once, so only one call is allowed.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 我的即将过期点卡回调封装成 suspend
 */
internal class SuspendRequestExpireGameCoinDataCallback(
    private val continuation: CancellableContinuation<MyVirtualPointDto>
) : ((MyVirtualPointDto) -> Unit) {
    override fun invoke(myVirtualPointDto: MyVirtualPointDto) {
        continuation.resume(myVirtualPointDto)
    }
}
