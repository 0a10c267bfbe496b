/*
 * Lets a suspended coroutine receive a network response through a plain callback, resuming it with
 * the response or null.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.oplus.play.middleware.comp.common.net.BaseResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class WelfareCardCallback(
    private val continuation: CancellableContinuation<BaseResponse<*>?>
) : Function1<BaseResponse<*>?, Unit> {

    override fun invoke(netResponse: BaseResponse<*>?) {
        continuation.resume(netResponse)
    }
}
