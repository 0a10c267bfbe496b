/*
 * Turns the currency-status network reply into a WelfareConvertStatus and hands it to the supplied
 * callback. A null, unsuccessful or data-less reply, or a transport failure, becomes
 * REQUEST_ERROR. Otherwise the numeric status is mapped to a coin state and passed on together
 * with the reply's count.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.QueryUserCurrencyStatusRsp
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareConvertStatus
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger
import app.net.response.ResponseError as NetError

/**
 * 游戏币兑换状态回调：结果由 [Response] 统一封装，业务数据放在 data 字段中。
 */
internal class CoinConvertStatusCallback(
    private val callback: (WelfareConvertStatus) -> Unit
) : NetCallback<Response<*>>() {

    override fun onSuccess(response: Response<*>?) {
        if (response == null || !response.isSuccess || response.data == null) {
            callback.invoke(WelfareConvertStatus(NewWelfareUtils.UserCoinState.REQUEST_ERROR))
            return
        }
        // 业务响应对象放在 data 中
        val data = response.data as QueryUserCurrencyStatusRsp
        // For example, status 2 gives EXCHANGED. An unlisted value such as 0 falls back to
        // REQUEST_ERROR but still carries data.count, unlike the early-return error paths.
        val ret = when (data.status) {
            1 -> NewWelfareUtils.UserCoinState.HAVE_LIGHT_COIN_NOT_EXCHANGE
            2 -> NewWelfareUtils.UserCoinState.EXCHANGED
            3 -> NewWelfareUtils.UserCoinState.ZERO_LIGHT_COIN
            else -> NewWelfareUtils.UserCoinState.REQUEST_ERROR
        }
        callback.invoke(WelfareConvertStatus(ret, data.count))
    }

    override fun onFailure(rsp: NetError) {
        Logger.debug("NewWelfareUtils", "rsp is error")
        callback.invoke(WelfareConvertStatus(NewWelfareUtils.UserCoinState.REQUEST_ERROR))
    }
}
