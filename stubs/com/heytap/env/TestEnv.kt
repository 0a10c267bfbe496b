package com.heytap.env

/*
 * Stands in for the vendor's test-environment settings (not in any registry): the public key that
 * cloud configs of the test environment are signed with, the test config server's URL and
 * bundled configs, and the test http dns server's URL. This host has no test server, so the key and URL are whatever the host (a test)
 * sets (none by default), and there are no bundled test configs.
 */
object TestEnv {
    @Volatile
    private var signatureKey = ""

    @JvmStatic
    fun cloudConfigSignatureKey(): String = signatureKey

    @JvmStatic
    fun setCloudConfigSignatureKey(key: String) {
        signatureKey = key
    }

    @Volatile
    private var configUrl = ""

    @JvmStatic
    fun cloudConfigUrl(): String = configUrl

    @JvmStatic
    fun setCloudConfigUrl(url: String) {
        configUrl = url
    }

    /** The bundled test-environment config [name]; there are none here. */
    @JvmStatic
    fun cloudConfigResource(name: String): java.io.InputStream? = null

    @Volatile
    private var dnsUrl = ""

    /** The test environment's http dns server, e.g. http://127.0.0.1:40123 ("" when none is set). */
    @JvmStatic
    fun httpDnsUrl(): String = dnsUrl

    @JvmStatic
    fun setHttpDnsUrl(url: String) {
        dnsUrl = url
    }
}
