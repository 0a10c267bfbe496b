/*
 * Bridges a card query's callback to a coroutine: the response object resumes the waiting
 * continuation unchanged. Invoke it only once.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.middleware.comp.common.net.BaseResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 查询卡片接口请求回调封装成 suspend
 */
internal class SuspendQueryWelfareCardCallback(
    private val continuation: CancellableContinuation<BaseResponse<*>>
) :
    ((BaseResponse<*>) -> Unit) {
    override fun invoke(response: BaseResponse<*>) {
        continuation.resume(response)
    }
}
