package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import app.net.response.ResponseError as ErrorResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import logging.Logger

/**
 * Forwards the expiring game-coin data, or null on a null response, failure or unexpected payload
 * type.
 * Built on a continuation, it resumes the suspended caller with expiring coin points, null
 * included; call invoke only once per continuation.
 */
class ExpireGameCoinCallback(
    private val callback: (MyVirtualPointDto?) -> Unit
) : NetCallback<Response<*>>(), Function1<MyVirtualPointDto?, Unit> {

    constructor(continuation: CancellableContinuation<MyVirtualPointDto?>) :
        this({ continuation.resume(it) })

    override fun invoke(myVirtualPointDto: MyVirtualPointDto?) {
        callback.invoke(myVirtualPointDto)
    }

    override fun onSuccess(response: Response<*>?) {
        if (response == null) {
            Logger.error("NewWelfareUtils", "requestExpireGameCoinData response null")
            callback.invoke(null)
            return
        }
        val code = response.code
        val msg = response.msg
        // A safe cast, so a payload of another type gives null instead of throwing.
        val ret = response.data as? MyVirtualPointDto
        Logger.info("NewWelfareUtils", "requestExpireGameCoinData code=$code, msg=$msg, ret=$ret")
        callback.invoke(ret)
    }

    override fun onFailure(rsp: ErrorResponse) {
        Logger.error("NewWelfareUtils", "reqLightCoin error$rsp")
        callback.invoke(null)
    }
}
