/*
 * Defines how callers obtain device ids, either directly or as a StdId that may come from a cache.
 */
package com.oplus.nearx.track.internal.common.content

import com.oplus.nearx.track.StdId

interface ApkBuildInfo2 {
    fun getDuid(): String
    fun getOuid(): String
    fun getCachedStdId(): StdId?
    fun getStdId(): StdId?
}
