package network2

import app.func.Function0
import com.heytap.common.util.stringOrEmpty
import com.heytap.nearx.tangramconfig.net.IResponse
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Builds the IResponse once at construction; body and content length are passed as functions, so
 * they are evaluated only when the response asks for them.
 */
class ResponseWrapper2(
    resultCode: Int,
    msg: String?,
    header: MutableMap<String?, String?>,
    body: Function0<ByteArray?>,
    contentLength: Function0<Long>,
    controlData: MutableMap<String?, Any?>
) {
    private val response: IResponse

    init {
        TraceWeaver.i(26396)
        this.response = IResponse(
            resultCode,
            stringOrEmpty(msg),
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
