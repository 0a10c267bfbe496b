package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the suspended caller with expiring coin points, null included; call invoke only once per
 * continuation.
 */
internal class ExpireGameCoinCallback(
    private val continuation: CancellableContinuation<MyVirtualPointDto?>
) : Function1<MyVirtualPointDto?, Unit> {

    override fun invoke(myVirtualPointDto: MyVirtualPointDto?) {
        continuation.resume(myVirtualPointDto)
    }
}
