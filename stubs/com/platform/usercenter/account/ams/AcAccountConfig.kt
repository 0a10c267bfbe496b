package com.platform.usercenter.account.ams

/**
 * Stands in for the account SDK's client configuration (the SDK is not in any registry): the app id and
 * key a client is registered under and whether the app is the host/vendor account app.
 */
class AcAccountConfig private constructor(
    val appId: String,
    val appKey: String,
    val isHost: Boolean,
    val isOpHeytap: Boolean
) {

    class Builder {
        private var appId = ""
        private var appKey = ""
        private var isHost = false
        private var isOpHeytap = false

        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setIsHost(isHost: Boolean) = apply { this.isHost = isHost }
        fun setIsOpHeytap(isOpHeytap: Boolean) = apply { this.isOpHeytap = isOpHeytap }
        fun create() = AcAccountConfig(appId, appKey, isHost, isOpHeytap)
    }
}
