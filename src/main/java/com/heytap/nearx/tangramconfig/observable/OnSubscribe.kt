package com.heytap.nearx.tangramconfig.observable

/**
 * Runs when a subscriber is added to an [Observable]; it may hand the new subscriber a value at
 * once (a cached one) or fire the observable for all of them.
 */
interface OnSubscribe<T> {
    fun call(subscriber: (T) -> Unit)
}
