package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.common.Response
import app.net.response.ResponseError as ErrorResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import logging.Logger

/**
 * Adapts a light-coin conversion request to a yes/no callback; every path, including a null
 * response and network failure, invokes the callback exactly once.
 * Built on a continuation, it bridges the Boolean into the suspended coroutine; invoke must run
 * at most once.
 */
class LightCoinConvertCallback(
    private val callback: (Boolean) -> Unit
) : NetCallback<Response<*>>(), Function1<Boolean, Unit> {

    constructor(continuation: CancellableContinuation<Boolean>) : this({ continuation.resume(it) })

    override fun invoke(status: Boolean) {
        callback.invoke(status)
    }

    override fun onSuccess(response: Response<*>?) {
        if (response == null) {
            Logger.error("NewWelfareUtils", "lightCoinConvertGameCoin response null")
            callback.invoke(false)
            return
        }
        val code = response.code
        val msg = response.msg
        Logger.info("NewWelfareUtils", "lightCoinConvertGameCoin code=$code, msg=$msg")
        // Codes "2000" and "5004" both count as success; any other code, or a null code, reports
        // false.
        if (code == "2000" || code == "5004") {
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }

    override fun onFailure(rsp: ErrorResponse) {
        Logger.error("NewWelfareUtils", "reqLightCoin error$rsp")
        callback.invoke(false)
    }
}
