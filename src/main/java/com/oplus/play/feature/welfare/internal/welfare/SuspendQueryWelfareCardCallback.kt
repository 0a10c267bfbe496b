package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.middleware.comp.common.net.NetResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 查询卡片接口请求回调封装成 suspend
 */
internal class SuspendQueryWelfareCardCallback(
    private val continuation: CancellableContinuation<NetResponse<*>>
) :
    ((NetResponse<*>) -> Unit) {
    /**
     * Any response, success or failure, resumes the caller; callers must inspect it. Only one call
     * is allowed.
     */
    override fun invoke(response: NetResponse<*>) {
        continuation.resume(response)
    }
}
