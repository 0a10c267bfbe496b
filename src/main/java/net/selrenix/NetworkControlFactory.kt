/*
 * Picks the NetworkControl implementation for a TrackRequest: createControl checks useOkHttp on
 * each call and returns an OkHttp-based control when true, an HttpsURLConnection-based one
 * otherwise.
 */
package net.selrenix

import com.oplus.nearx.track.internal.upload.net.control.HttpsURLConnectionNetworkControl
import com.oplus.nearx.track.internal.upload.net.control.NetworkControl
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import tracking.TrackRequest

/**
 * 工厂类：在 OkHttp 与 HttpsURLConnection 实现之间选择
 */
internal object NetworkControlFactory {
    /**
     * Starts true, so the OkHttp path is taken unless this changes.
     */
    private var useOkHttp = true // 为 true 时使用 OkHttp 实现

    fun createControl(appId: Long, trackRequest: TrackRequest): NetworkControl {
        return if (useOkHttp) {
            OkHttpClientNetworkControl(appId, trackRequest)
        } else {
            HttpsURLConnectionNetworkControl(appId, trackRequest)
        }
    }
}
