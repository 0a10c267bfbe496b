/*
 * Adapts the network ResponseCallback for the red-point clear request to a nullable lambda. A null
 * response, a failure, or data that is not a RedPointClearResDto all reach the lambda as null, so
 * callers cannot tell failure from an empty reply. A null lambda makes every path do nothing.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.push.RedPointClearResDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import app.net.response.ResponseError

class ClearRedPointsCallback(private val callback: ((dto: RedPointClearResDto?) -> Unit)?) : ResponseCallback<Response<*>?>() {

    init {
        TraceWeaver.i(94236)
        TraceWeaver.o(94236)
    }

    override fun onSuccess(response: Response<*>?) {
        TraceWeaver.i(94238)
        if (response == null) {
            callback?.invoke(null)
            TraceWeaver.o(94238)
            return
        }
        callback?.invoke(response.getData() as? RedPointClearResDto)
        TraceWeaver.o(94238)
    }

    override fun onFailure(rsp: ResponseError) {
        TraceWeaver.i(94243)
        callback?.invoke(null)
        TraceWeaver.o(94243)
    }
}
