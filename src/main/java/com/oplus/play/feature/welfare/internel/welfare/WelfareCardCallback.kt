package com.oplus.play.feature.welfare.internel.welfare

import com.oplus.play.middleware.comp.common.net.NetResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Passes a possibly null network response to the suspended caller; null is resumed as is.
 */
internal class WelfareCardCallback(
    private val continuation: CancellableContinuation<NetResponse<*>?>
) : Function1<NetResponse<*>?, Unit> {

    override fun invoke(netResponse: NetResponse<*>?) {
        continuation.resume(netResponse)
    }
}
