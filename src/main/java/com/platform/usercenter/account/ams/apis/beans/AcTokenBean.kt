/*
 * Holds access and refresh tokens, always non-null, plus optional ID token and timing values.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

@Keep
data class AcTokenBean(
    val idToken: String?,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExp: Long?,
    val refreshTokenExp: Long?,
    val accessTokenRfAdv: Long?,
    val refreshTokenRfAdv: Long?,
)
