/*
 * Immutable pair of authCode and state strings, both required and non-null.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class OAuthResponse(
    val authCode: String,
    val state: String,
)
