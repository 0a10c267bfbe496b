package com.heytap.nearx.tangramconfig.net

/**
 * The answer to an [IRequest]: status code, message, headers, and the body and its length, each
 * read only when asked for; configs carries the request's configs back (e.g. the target ip).
 */
class IResponse(
    private val code: Int,
    private val message: String,
    private val header: Map<String, String>,
    private val body: () -> ByteArray?,
    private val contentLength: () -> Long?,
    val configs: Map<String, Any?>
) {
    fun getCode(): Int = code

    fun getMessage(): String = message

    fun getHeader(): Map<String, String> = header

    fun body(): ByteArray? = body.invoke()

    fun contentLength(): Long? = contentLength.invoke()

    /** No http answer came: the request failed in the client (no status code). */
    fun isException(): Boolean = code <= 0

    /** A 2xx status. */
    fun isSuccess(): Boolean = code in 200..299
}
