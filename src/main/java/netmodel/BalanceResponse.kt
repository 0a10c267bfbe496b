package netmodel

/**
 * The answer to one track upload request: status code and message, headers, body and its
 * declared length, the request's extra data handed back, and when the answer arrived.
 */
class BalanceResponse(
    private val code: Int,
    private val message: String,
    private val headers: Map<String, String>,
    private val body: ByteArray,
    private val contentLength: Long,
    private val extraData: Map<String, String>
) {
    private val timestamp = System.currentTimeMillis()

    fun getCode(): Int = code

    fun getMessage(): String = message

    fun headers(): Map<String, String> = headers

    fun getBody(): ByteArray = body

    fun contentLength(): Long = contentLength

    fun extraData(): Map<String, String> = extraData

    fun timestamp(): Long = timestamp

    /** An HTTP 200 answer. */
    fun isSuccess(): Boolean = code == 200
}
