/*
 * Adapts the network ResponseCallback for the inbox query to a nullable lambda. The lambda gets
 * the response data cast to OnSiteMsgResDto, or null when the response is null, the request fails
 * or the data has another type. A null lambda makes every path do nothing.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.push.OnSiteMsgResDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import app.net.response.ResponseError

class QueryInBoxCallback(private val callback: ((onSiteMsgResDto: OnSiteMsgResDto?) -> Unit)?) : ResponseCallback<Response<*>?>() {

    init {
        TraceWeaver.i(94205)
        TraceWeaver.o(94205)
    }

    override fun onSuccess(response: Response<*>?) {
        TraceWeaver.i(94210)
        if (response == null) {
            callback?.invoke(null)
            TraceWeaver.o(94210)
            return
        }
        val result = (response.getData() as? OnSiteMsgResDto)
        callback?.invoke(result)
        TraceWeaver.o(94210)
    }

    override fun onFailure(rsp: ResponseError) {
        TraceWeaver.i(94217)
        callback?.invoke(null)
        TraceWeaver.o(94217)
    }
}
