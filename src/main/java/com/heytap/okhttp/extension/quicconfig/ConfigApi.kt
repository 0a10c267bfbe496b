/*
 * Declares the remote source whose fetch emits QUIC configuration entities as an observable.
 */
package com.heytap.okhttp.extension.quicconfig

import com.heytap.nearx.tangramconfig.observable.Observable

interface ConfigApi {
    fun fetchEntity(): Observable<QuicConfigEntity>
}
