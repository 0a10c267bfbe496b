/*
 * Resumes the waiting coroutine with the convert status the callback receives. This status is
 * never null.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.oplus.play.feature.welfare.internel.welfare.domain.WelfareConvertStatus
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class WelfareConvertStatusCallback(
    private val continuation: CancellableContinuation<WelfareConvertStatus>
) : Function1<WelfareConvertStatus, Unit> {

    override fun invoke(it: WelfareConvertStatus) {
        // Only the first call may resume, because a repeat throws.
        continuation.resume(it)
    }
}
