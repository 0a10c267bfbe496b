/*
 * Forwards a successful BaseResponse unchanged to an optional callback. It passes null for a null
 * reply, an unsuccessful reply or a transport failure.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.BaseResponse
import logging.Logger
import app.net.response.ResponseError as NetError

/**
 * A null callback is allowed. Results are then discarded, but transport failures are still logged.
 */
internal class GenericResultCallback(
    private val callback: ((BaseResponse<*>?) -> Unit)?
) : NetCallback<BaseResponse<*>>() {

    override fun onSuccess(response: BaseResponse<*>?) {
        if (response == null || !response.isSuccess) {
            callback?.invoke(null)
            return
        }
        callback?.invoke(response)
    }

    override fun onFailure(rsp: NetError) {
        Logger.debug("NewWelfareUtils", "rsp is error")
        callback?.invoke(null)
    }
}
