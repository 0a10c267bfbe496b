/*
 * Holds string constants that name account request types; each value repeats its constant's name,
 * except REQUEST_GET_ACCOUNT_TOKEN.
 */
package com.platform.usercenter.account.ams.apis.beans

import com.dalreren.perftest.trace.TraceWeaver

object RequestKeys {
    /**
     * Its value is "REQUEST_GET_ACCOUNT", not the constant's own name.
     */
    const val REQUEST_GET_ACCOUNT_TOKEN = "REQUEST_GET_ACCOUNT"

    const val REQUEST_ACCOUNT_INFO = "REQUEST_ACCOUNT_INFO"

    const val REQUEST_AUTH_SIGN_IN = "REQUEST_AUTH_SIGN_IN"

    const val REQUEST_GET_USER_INFO = "REQUEST_GET_USER_INFO"

    const val REQUEST_REFRESH_TOKEN = "REQUEST_REFRESH_TOKEN"
}
