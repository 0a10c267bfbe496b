/*
 * Wraps one required level string; @Keep keeps it through code shrinking.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class TraceLogBean(val level: String)
