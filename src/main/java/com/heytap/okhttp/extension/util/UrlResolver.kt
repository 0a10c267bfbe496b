package com.heytap.okhttp.extension.util

import config.HttpUrlConfig
import okhttp3.HttpUrl
import app.httpdns.request.UrlInfo
import utils.HostUtil

internal class UrlResolver : HttpUrlConfig {
    override fun resolve(url: String): UrlInfo? {
        // Any parse failure yields null instead of propagating, so callers must handle an
        // unresolvable url.
        return try {
            // The builder is given a null base, so url must be absolute.
            val metaUrl = HttpUrl.Builder()
                    .j(null, url).c()
            UrlInfo(
                    metaUrl.G(),
                    metaUrl.J(),
                    metaUrl.t(),
                    metaUrl.n(),
                    metaUrl.B(),
                    metaUrl.u(),
                    metaUrl.C(),
                    metaUrl.l(),
                    metaUrl.toString()
            )
        } catch (exception: Exception) {
            null
        }
    }

    override fun isIpAddress(host: String): Boolean {
        return HostUtil.isIpAddress(host)
    }
}
