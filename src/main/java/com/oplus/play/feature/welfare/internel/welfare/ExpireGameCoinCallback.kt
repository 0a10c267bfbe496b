package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.nearme.play.net.core.responsor.ErrorResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger

/**
 * Forwards the expiring game-coin data, or null on a null response, failure or unexpected payload
 * type.
 */
class ExpireGameCoinCallback(
    private val callback: (MyVirtualPointDto?) -> Unit
) : NetCallback<Response<*>>() {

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
