package config

import app.httpdns.request.UrlInfo

/**
 * The http centre's url service: splits a url into its parts and tells an ip literal from a
 * host name.
 */
interface HttpUrlConfig {
    fun resolve(url: String): UrlInfo?

    fun isIpAddress(host: String): Boolean

    /** Whether host is one of the hosts this url service is configured with. */
    fun containsHost(host: String): Boolean
}
