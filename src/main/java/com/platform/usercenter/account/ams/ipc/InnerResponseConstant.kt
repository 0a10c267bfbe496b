/*
 * Defines one compile-time Int response code, CODE_START_ACTIVITY, equal to -32001.
 */
package com.platform.usercenter.account.ams.ipc

object InnerResponseConstant {
    const val CODE_START_ACTIVITY: Int = -32001
}
