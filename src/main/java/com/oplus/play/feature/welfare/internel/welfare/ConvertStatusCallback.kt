/*
 * Turns the user-currency-status reply into a WelfareConvertStatus and passes it to the callback
 * once per reply. The numeric status is mapped onto NewWelfareUtils.UserCoinState. Any unusable
 * reply or failure becomes REQUEST_ERROR.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.QueryUserCurrencyStatusRsp
import app.net.response.ResponseError as ErrorResponse
import com.oplus.play.feature.welfare.internel.welfare.domain.WelfareConvertStatus
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import logging.Logger

class ConvertStatusCallback(
    private val callback: (WelfareConvertStatus) -> Unit
) : NetCallback<Response<*>>() {

    override fun onSuccess(response: Response<*>?) {
        // A status is decoded only when the response is non-null, flagged successful and carries
        // data. Otherwise REQUEST_ERROR is sent without a count.
        if (response?.isSuccess == true && response.data != null) {
            // This is a hard cast, so data of any type other than QueryUserCurrencyStatusRsp
            // throws here and the callback is not reached.
            val rsp = response.data as QueryUserCurrencyStatusRsp
            // Statuses 1, 2 and 3 map to the three named states. Any other value, for example 0,
            // gives REQUEST_ERROR but still carries rsp.count.
            val userCoinState = when (rsp.status) {
                1 -> NewWelfareUtils.UserCoinState.HAVE_LIGHT_COIN_NOT_EXCHANGE
                2 -> NewWelfareUtils.UserCoinState.EXCHANGED
                3 -> NewWelfareUtils.UserCoinState.ZERO_LIGHT_COIN
                else -> NewWelfareUtils.UserCoinState.REQUEST_ERROR
            }
            callback.invoke(WelfareConvertStatus(userCoinState, rsp.count))
        } else {
            callback.invoke(WelfareConvertStatus(NewWelfareUtils.UserCoinState.REQUEST_ERROR))
        }
    }

    override fun onFailure(rsp: ErrorResponse) {
        Logger.info("NewWelfareUtils", "rsp is error")
        callback.invoke(WelfareConvertStatus(NewWelfareUtils.UserCoinState.REQUEST_ERROR))
    }
}
