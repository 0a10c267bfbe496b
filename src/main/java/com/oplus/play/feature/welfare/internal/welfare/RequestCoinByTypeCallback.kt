package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger
import pl.CoinDataManager
import app.net.response.ResponseError as NetError

/**
 * 指定类型游戏币数据回调：
 * Response 包装返回 MyVirtualPointDto，取出数据后按币种类型更新游戏币数量。
 */
internal class RequestCoinByTypeCallback(
    private val callback: (MyVirtualPointDto?) -> Unit,
    private val coinType: Int
) : NetCallback<Response<*>>() {

    override fun onSuccess(response: Response<*>?) {
        if (response == null) {
            Logger.error("NewWelfareUtils", "requestCoinByType response null")
            callback.invoke(null)
            return
        }
        val code = response.code
        val msg = response.msg
        // This is a safe cast: data of any other type yields null instead of throwing.
        val ret = response.data as? MyVirtualPointDto
        Logger.debug("NewWelfareUtils", "requestCoinByType code=$code, msg=$msg, ret=$ret")
        // The stored amount is written only when data is present, falling back to "0" for a
        // missing total. Coin type 1 is stored as 1 and every other type as 3.
        if (ret != null) CoinDataManager.getInstance().updateCoinAmount(ret.totalAmount?.toString() ?: "0", if (coinType == 1) 1 else 3)
        callback.invoke(ret)
    }

    override fun onFailure(rsp: NetError) {
        Logger.error("NewWelfareUtils", "requestCoinByType error$rsp")
        callback.invoke(null)
    }
}
