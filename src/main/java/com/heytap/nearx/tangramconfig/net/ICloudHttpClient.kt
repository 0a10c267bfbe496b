package com.heytap.nearx.tangramconfig.net

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends the config SDK's http requests. A product may register its own client as a component of
 * its controller; [DEFAULT] sends them with HttpURLConnection.
 */
interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse

    companion object {
        /**
         * A request with params goes out as a form POST, one without as a GET; the answer's body
         * is read whole.
         */
        @JvmField
        val DEFAULT: ICloudHttpClient = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest): IResponse {
                val connection = URL(request.url).openConnection() as HttpURLConnection
                try {
                    if (request.connectTimeout > 0) connection.connectTimeout = request.connectTimeout
                    if (request.readTimeout > 0) connection.readTimeout = request.readTimeout
                    request.header.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                    if (request.params.isNotEmpty()) {
                        // A single "body" param already holds the encoded form; others are encoded.
                        val form = request.params["body"].takeIf { request.params.size == 1 }
                            ?: request.params.entries.joinToString("&") {
                                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                            }
                        connection.requestMethod = "POST"
                        connection.doOutput = true
                        connection.outputStream.use { it.write(form.toByteArray()) }
                    }
                    val code = connection.responseCode
                    val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                    val body = stream?.use { it.readBytes() }
                    val headers = connection.headerFields.filterKeys { it != null }
                        .mapValues { it.value.joinToString(",") }
                    return IResponse(code, connection.responseMessage ?: "", headers, { body },
                        { body?.size?.toLong() }, request.configs)
                } finally {
                    connection.disconnect()
                }
            }
        }
    }
}
