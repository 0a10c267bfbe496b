package com.heytap.env

/*
 * Stands in for the vendor's test-environment settings (not in any registry): the public key that
 * cloud configs of the test environment are signed with, and the test config server's URL and
 * bundled configs. This host has no test server, so the key and URL are whatever the host (a test)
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
}
