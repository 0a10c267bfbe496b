/*
 * Reduces the light-coin conversion reply to a Boolean for the caller, true only when the reply's
 * code matches one of two accepted values.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger
import app.net.response.ResponseError as NetError

/**
 * 游戏币兑换回调：成功判断只检查 code 值。
 *
 * @param callback 兑换结果回调，true 表示成功，false 表示失败。
 */
internal class LightCoinConvertCallback(
    private val callback: (Boolean) -> Unit
) : NetCallback<Response<*>>() {

    override fun onSuccess(response: Response<*>?) {
        // A null reply and a transport failure both report false, so callers get a single failure
        // signal.
        if (response == null) {
            Logger.error("NewWelfareUtils", "lightCoinConvertGameCoin response null")
            callback.invoke(false)
            return
        }
        val code = response.code  // code 为 String 类型
        val msg = response.msg
        Logger.debug("NewWelfareUtils", "lightCoinConvertGameCoin code=$code, msg=$msg")
        // "2000" 和 "5004" 均视为成功
        val result = code == "2000" || code == "5004"
        // Any other code gives false. msg is only logged and never affects the result.
        callback.invoke(result)
    }

    override fun onFailure(rsp: NetError) {
        Logger.error("NewWelfareUtils", "reqLightCoin error$rsp")
        callback.invoke(false)
    }
}
