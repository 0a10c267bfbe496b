/*
 * Builds an IResponse once from raw response parts and hands back that same instance on every
 * getResponse() call.
 */
package network2

import com.heytap.common.util.stringOrEmpty
import com.heytap.nearx.tangramconfig.net.IResponse
import com.dalreren.perftest.trace.TraceWeaver

class ResponseWrapper2(
    resultCode: Int,
    msg: String?,
    header: Map<String, String>,
    body: () -> ByteArray?,
    contentLength: () -> Long,
    controlData: Map<String, Any?>
) {
    private val response: IResponse

    init {
        TraceWeaver.i(26396)
        // A null msg is turned into stringOrEmpty's result, while body and contentLength are
        // passed on as functions without being evaluated here.
        this.response = IResponse(
            resultCode,
            msg.stringOrEmpty(),
            header,
            body,
            contentLength,
            controlData
        )
        TraceWeaver.o(26396)
    }

    fun getResponse(): IResponse {
        TraceWeaver.i(26399)
        val response = this.response
        TraceWeaver.o(26399)
        return response
    }
}
