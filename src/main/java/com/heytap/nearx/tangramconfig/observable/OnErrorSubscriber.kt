package com.heytap.nearx.tangramconfig.observable

/**
 * Receives the error that ends a query or a subscription.
 */
interface OnErrorSubscriber {
    fun onError(e: Throwable)
}
