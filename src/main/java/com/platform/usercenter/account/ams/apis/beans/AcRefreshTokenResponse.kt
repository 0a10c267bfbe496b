/*
 * Wraps a single token bean, which may be null, as one response.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

@Keep
data class AcRefreshTokenResponse(val v3TokenResp: AcTokenBean?)
