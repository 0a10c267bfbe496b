/*
 * Turns the Boolean result callback into a suspend result by resuming the waiting coroutine with
 * it. It must be invoked at most once.
 */
package com.oplus.play.feature.welfare.internal.welfare

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 光 → 点卡接口回调封装成 suspend
 */
internal class SuspendLightCoinConvertGameCoinCallback(
    private val continuation: CancellableContinuation<Boolean>
) : ((Boolean) -> Unit) {
    override fun invoke(boolean: Boolean) {
        continuation.resume(boolean)
    }
}
