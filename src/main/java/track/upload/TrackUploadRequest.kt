package track.upload

import com.oplus.nearx.track.internal.utils.TrackEnvironment
import netmodel.BalanceResponse
import java.net.HttpURLConnection
import java.net.URL

/**
 * One app id's upload to the tracking server: the events (a JSON text) are POSTed to the upload
 * host's URL, and the server's answer comes back as a BalanceResponse (status 400 when the
 * request could not be made).
 */
open class TrackUploadRequest(private val appId: Long) {

    fun sendRequest(uploadHost: String, body: String): BalanceResponse {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(uploadHost).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                setRequestProperty("appId", appId.toString())
            }
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val bytes = stream?.use { it.readBytes() } ?: ByteArray(0)
            val headers = connection.headerFields.filterKeys { it != null }
                .mapKeys { it.key!! }.mapValues { it.value.joinToString() }
            BalanceResponse(code, connection.responseMessage.orEmpty(), headers, bytes, bytes.size.toLong(), emptyMap())
        } catch (e: Exception) {
            TrackEnvironment.getLogger().debug("TrackUpload", "appId=[$appId] upload to $uploadHost failed: $e")
            BalanceResponse(400, e.message.orEmpty(), emptyMap(), ByteArray(0), 0L, emptyMap())
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10_000
    }
}
