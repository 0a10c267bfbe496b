package com.heytap.nearx.tangramconfig.net

/**
 * One http request handed to an IRequestHandler / ICloudHttpClient: the url, its headers, the
 * query or form params and per-request configs that the handler may read and write back (e.g.
 * the ip it connected to). Built with [Builder].
 */
class IRequest private constructor(builder: Builder) {

    val url: String = builder.url
    val header: MutableMap<String, String> = builder.header
    val params: MutableMap<String, String> = builder.params
    val configs: MutableMap<String, Any?> = builder.configs

    /** Timeouts in milliseconds; -1 leaves the client's own. */
    val connectTimeout: Int = builder.connectTimeout
    val readTimeout: Int = builder.readTimeout
    val writeTimeout: Int = builder.writeTimeout

    class Builder {
        internal var url: String = ""
        internal val header: MutableMap<String, String> = mutableMapOf()
        internal val params: MutableMap<String, String> = mutableMapOf()
        internal val configs: MutableMap<String, Any?> = mutableMapOf()
        internal var connectTimeout = -1
        internal var readTimeout = -1
        internal var writeTimeout = -1

        fun url(url: String) = apply { this.url = url }

        fun addHeader(key: String, value: String) = apply { header[key] = value }

        fun getHeader(): Map<String, String> = header

        fun addParams(key: String, value: String) = apply { params[key] = value }

        fun setTimeOut(connectTimeout: Int, readTimeout: Int, writeTimeout: Int) = apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            this.writeTimeout = writeTimeout
        }

        fun build(): IRequest = IRequest(this)
    }
}
