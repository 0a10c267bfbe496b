/*
 * Defines three compile-time string constants, each equal to its own name.
 */
package com.platform.usercenter.account.ams.apis.beans

object MethodConstant {

    const val SAVE = "SAVE"

    const val CLEAR_CACHE = "CLEAR_CACHE"

    const val LOAD = "LOAD"

}
