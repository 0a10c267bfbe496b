/*
 * Implements HttpUrlConfig by parsing urls with OkHttp's HttpUrl into UrlInfo and passing IP
 * checks to HostUtil.
 */
package com.heytap.okhttp.extension.util

import config.HttpUrlConfig
import okhttp3.HttpUrl
import app.httpdns.request.UrlInfo
import com.heytap.common.util.IpAddressUtils as HostUtil

internal class UrlResolver : HttpUrlConfig {
    override fun resolve(url: String): UrlInfo? {
        return try {
            // url must be absolute.
            val metaUrl = HttpUrl.get(url)
            UrlInfo(
                    metaUrl.scheme(),
                    metaUrl.username(),
                    metaUrl.password(),
                    metaUrl.host(),
                    metaUrl.port(),
                    metaUrl.pathSegments(),
                    metaUrl.query(),
                    metaUrl.fragment(),
                    metaUrl.toString()
            )
        } catch (exception: Exception) {
            // Any parse failure, such as a relative url or a scheme other than http or https,
            // yields null instead of throwing.
            null
        }
    }

    override fun isIpAddress(host: String): Boolean {
        return HostUtil.isIpAddress(host)
    }

    /** The resolver parses any url and is configured with no hosts of its own. */
    override fun containsHost(host: String): Boolean = false
}
