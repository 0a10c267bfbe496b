/*
 * Passes the conversion status delivered by a callback to the suspended caller by resuming its
 * continuation. Calling it a second time would make resume throw.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareConvertStatus
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 查询 光 → 点卡接口回调封装成 suspend
 */
internal class SuspendQueryLightToGameCoinStatusCallback(
    private val continuation: CancellableContinuation<WelfareConvertStatus>
): ((WelfareConvertStatus) -> Unit) {
    override fun invoke(status: WelfareConvertStatus) {
        this.continuation.resume(status)
    }

}
