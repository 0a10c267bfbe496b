package com.oplus.play.feature.welfare.internel.welfare

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges a Boolean callback into a suspended coroutine; invoke must run at most once.
 */
internal class LightCoinConvertCallback(
    private val continuation: CancellableContinuation<Boolean>
) : Function1<Boolean, Unit> {

    override fun invoke(status: Boolean) {
        continuation.resume(status)
    }
}
