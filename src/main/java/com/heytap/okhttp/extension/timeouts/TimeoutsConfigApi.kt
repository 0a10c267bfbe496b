/*
 * Declares the fetch that supplies the list of call timeout entries.
 */
package com.heytap.okhttp.extension.timeouts

import com.heytap.nearx.tangramconfig.observable.Observable

interface TimeoutsConfigApi {
    fun fetchConfigs(): Observable<List<TimeoutsEntity>>
}
