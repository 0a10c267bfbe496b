package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.observable.Observable

/** A domain config's service: the hosts it names, per area and tag, as they arrive (through the area host adapter). */
interface AreaHostService {
    fun observeHosts(): Observable<List<AreaHostEntity>>
}
