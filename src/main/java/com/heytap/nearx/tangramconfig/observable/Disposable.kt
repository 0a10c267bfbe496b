package com.heytap.nearx.tangramconfig.observable

/**
 * The handle of one subscription: dispose() stops its deliveries.
 */
interface Disposable {
    fun dispose()
}
