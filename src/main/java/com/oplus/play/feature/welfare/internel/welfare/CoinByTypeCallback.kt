/*
 * Logs the coin-by-type reply and hands its data to the callback as a MyVirtualPointDto. A null
 * response, a network failure, or a payload of any other type yields null. When a DTO is present,
 * its total is written into CoinManager before the callback runs.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import app.net.response.ResponseError as ErrorResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger
import manager.CoinManager

/**
 * type only picks the second argument to updateCoinAmount: 1 stays 1, and any other value, such as
 * 2, becomes 3. A null totalAmount is stored as "0".
 */
class CoinByTypeCallback(
    private val callback: (MyVirtualPointDto?) -> Unit,
    private val type: Int
) : NetCallback<Response<*>>() {

    override fun onSuccess(response: Response<*>?) {
        if (response == null) {
            Logger.error("NewWelfareUtils", "requestCoinByType response null")
            callback.invoke(null)
            return
        }
        val code = response.code
        val msg = response.msg
        val ret = response.data as? MyVirtualPointDto
        Logger.info("NewWelfareUtils", "requestCoinByType code=$code, msg=$msg, ret=$ret")
        // Runs before the callback only when ret is present, so an empty reply keeps the stored
        // amount.
        if (ret != null) CoinManager.getInstance().updateCoinAmount(ret.totalAmount?.toString() ?: "0", if (type == 1) 1 else 3)
        callback.invoke(ret)
    }

    override fun onFailure(rsp: ErrorResponse) {
        Logger.error("NewWelfareUtils", "requestCoinByType error$rsp")
        callback.invoke(null)
    }
}
