package com.heytap.env

/*
 * Stands in for the vendor's test-environment settings (not in any registry): the public key that
 * cloud configs of the test environment are signed with. This host has no test server, so the key
 * is whatever the host (a test) sets; none is set by default.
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
}
