package track.upload

import net.selrenix.NetworkControlFactory
import netmodel.BalanceResponse
import tracking.TrackRequest

/**
 * One app id's upload to the tracking server: the events (a JSON text) are POSTed to the upload
 * host's URL through the SDK's network control, and the server's answer comes back as a
 * BalanceResponse (status 400 when the request could not be made).
 */
open class TrackUploadRequest(private val appId: Long) {

    fun sendRequest(uploadHost: String, body: String): BalanceResponse {
        val request = TrackRequest.Builder()
            .method("POST")
            .addHeader("Content-Type", "application/json; charset=UTF-8")
            .addHeader("appId", appId.toString())
            .body(body.toByteArray(Charsets.UTF_8))
            .build(uploadHost)
        return NetworkControlFactory.createControl(appId, request).sendRequest()
    }
}
