/*
 * Callback interface that reports whether an ad-free operation succeeded or failed.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree

interface  AdFreeResultCallback {
    fun onSuccess()
    fun onFailure()
}
