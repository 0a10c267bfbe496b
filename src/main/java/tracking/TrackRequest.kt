package tracking

/**
 * One upload request of the track SDK: where to send it (url plus query params), how (method),
 * with which headers, the body and its signature, and extra data handed back with the response.
 */
class TrackRequest private constructor(
    val url: String,
    val method: String,
    val headers: Map<String, String>,
    val queryParams: Map<String, String>,
    val body: ByteArray?,
    val sign: String?,
    val extraData: Map<String, String>
) {
    class Builder {
        private var method = "GET"
        private val headers = LinkedHashMap<String, String>()
        private val queryParams = LinkedHashMap<String, String>()
        private val configs = LinkedHashMap<String, String>()
        private var body: ByteArray? = null
        private var sign: String? = null

        fun method(method: String) = apply { this.method = method }

        fun addHeader(key: String, value: String) = apply { headers[key] = value }

        fun addConfig(key: String, value: String) = apply { configs[key] = value }

        fun params(params: Map<String, String>) = apply { queryParams.putAll(params) }

        fun body(body: ByteArray?) = apply { this.body = body }

        fun sign(sign: String?) = apply { this.sign = sign }

        fun build(url: String) = TrackRequest(url, method, headers, queryParams, body, sign, configs)
    }
}
