/*
 * Holds one compile-time string constant, inlined wherever callers reference it.
 */
package com.platform.usercenter.account.ams.apis.beans

object FileConstants{
    const val AUTH_SP_NAME = "AuthLocal"
}
