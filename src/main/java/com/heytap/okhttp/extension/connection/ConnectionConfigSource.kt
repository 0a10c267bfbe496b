/*
 * Cloud config source that emits connection config entities to subscribers.
 */
package com.heytap.okhttp.extension.connection

import com.heytap.nearx.tangramconfig.observable.Observable

internal interface ConnectionConfigSource {
    fun fetchEntity(): Observable<ConnectionEntity>
}
