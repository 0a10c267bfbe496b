/*
 * Unwraps the expired-coin reply into a MyVirtualPointDto for the caller, and passes null for a
 * null reply or a transport failure. It does not check isSuccess: code and msg are only logged, so
 * an error reply still delivers whatever data it holds.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger
import app.net.response.ResponseError as NetError

/**
 * 过期游戏币数据回调：外层 Response 保存状态，内层 MyVirtualPointDto 携带具体数据，
 * 这里将 Response.data 取为 MyVirtualPointDto 即可。
 */
internal class ExpireGameCoinCallback(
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
        // If the data field is absent or of another type, the safe cast makes it null instead of
        // throwing.
        val ret = response.data as? MyVirtualPointDto
        Logger.debug("NewWelfareUtils", "requestExpireGameCoinData code=$code, msg=$msg, ret=$ret")
        callback.invoke(ret)
    }

    override fun onFailure(rsp: NetError) {
        Logger.error("NewWelfareUtils", "reqLightCoin error$rsp")
        callback.invoke(null)
    }
}
