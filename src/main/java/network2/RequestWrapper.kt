/*
 * Wraps an IRequest and exposes its url, header, params and configs through traced getters. Each
 * getter reads from the wrapped request on every access, and nothing is cached here.
 */
package network2

import com.heytap.nearx.tangramconfig.net.IRequest
import com.dalreren.perftest.trace.TraceWeaver

class RequestWrapper(request: IRequest) {

    /**
     * Set once in init and never replaced.
     */
    private val request: IRequest

    init {
        TraceWeaver.i(26373)

        this.request = request
        TraceWeaver.o(26373)

    }

    val url: String
        get() {
            TraceWeaver.i(26376)
            val url = this.request.url
            TraceWeaver.o(26376)
            return url
        }

    /**
     * Returned as the request gives it, with no copy made here.
     */
    val header: MutableMap<String, String>
        get() {
            TraceWeaver.i(26378)
            val header = this.request.header
            TraceWeaver.o(26378)
            return header
        }

    val params: MutableMap<String, String>
        get() {
            TraceWeaver.i(26384)
            val params = this.request.params
            TraceWeaver.o(26384)
            return params
        }

    val configs: MutableMap<String, Any?>
        get() {
            TraceWeaver.i(26388)
            val configs = this.request.configs
            TraceWeaver.o(26388)
            return configs
        }
}
