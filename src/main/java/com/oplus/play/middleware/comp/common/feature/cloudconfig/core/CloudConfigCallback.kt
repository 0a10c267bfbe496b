/*
 * Receives the result of loading one cloud key: its value on success, or an error message.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

interface CloudConfigCallback {
    fun onSuccess(key: String, value: Any?)
    fun onError(msg: String)
}
