package iinterface

import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse

/**
 * Stands in for the http SDK's request handler service (also imported as platform./handler.
 * IRequestHandler): sends one request of the SDK's own (e.g. to the http dns server) and returns
 * its answer.
 */
interface IRequestHandler {
    fun doRequest(request: IRequest): IResponse
}
