/*
 * Resumes the waiting coroutine with the point data passed to the callback, so the caller gets it
 * as a suspend return value. Only one invocation is allowed.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 我的点卡回调封装成 suspend
 *
 */
internal class SuspendRequestGameCoinCallback(
    private val continuation: CancellableContinuation<MyVirtualPointDto>
) : ((MyVirtualPointDto) -> Unit) {
    override fun invoke(myVirtualPointDto: MyVirtualPointDto) {
        continuation.resume(myVirtualPointDto)
    }
}
