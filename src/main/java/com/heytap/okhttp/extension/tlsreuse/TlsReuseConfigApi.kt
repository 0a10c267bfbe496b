package com.heytap.okhttp.extension.tlsreuse

import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * Cloud config endpoint ("TlsReuseConfig") yielding the TLS session reuse switch and timeout.
 */
interface TlsReuseConfigApi {
    fun fetchConfigs(): Observable<TlsConfigEntity>
}
