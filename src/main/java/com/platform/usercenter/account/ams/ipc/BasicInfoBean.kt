/*
 * Holds package name, package version and SDK version; trace and bizApp fields stay null unless
 * set.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class BasicInfoBean(
    val pkgName: String,
    val pkgVersion: String,
    val sdkVersion: String,
    var traceInfo:TraceLogBean? = null,

    var bizAppId:String? = null,
    var bizAppKey:String? = null,
)
