/*
 * Passes a NetResult to the optional callback only when its success flag is true. Unsuccessful or
 * null results and network failures deliver null. If the callback is null, only the failure log
 * has any effect.
 */
package com.oplus.play.feature.welfare.internel.welfare

import app.net.response.ResponseError as ErrorResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.NetResult
import logging.Logger

class ResultCallback(
    private val callback: ((NetResult<*>?) -> Unit)?
) : NetCallback<NetResult<*>>() {

    override fun onSuccess(result: NetResult<*>?) {
        if (result?.isSuccess == true) {
            callback?.invoke(result)
        } else {
            callback?.invoke(null)
        }
    }

    override fun onFailure(rsp: ErrorResponse) {
        Logger.info("NewWelfareUtils", "rsp is error")
        callback?.invoke(null)
    }
}
