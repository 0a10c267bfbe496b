package com.platform.usercenter.sdk.verifysystembasic.data

/**
 * Stands in for the account SDK's verification request (the SDK is not in any registry): user token,
 * business key/secret, business id, app id and the kind of verification.
 */
class VerifyParam private constructor(
    val userToken: String?,
    val bizk: String?,
    val bizs: String?,
    val businessId: String?,
    val appId: String?,
    val operateType: String?
) {

    class Builder {
        private var userToken: String? = null
        private var bizk: String? = null
        private var bizs: String? = null
        private var businessId: String? = null
        private var appId: String? = null
        private var operateType: String? = null

        fun userToken(value: String?) = apply { userToken = value }
        fun bizk(value: String?) = apply { bizk = value }
        fun bizs(value: String?) = apply { bizs = value }
        fun businessId(value: String?) = apply { businessId = value }
        fun appId(value: String?) = apply { appId = value }
        fun operateType(value: String?) = apply { operateType = value }
        fun create() = VerifyParam(userToken, bizk, bizs, businessId, appId, operateType)
    }
}
