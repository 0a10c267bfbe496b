package com.heytap.okhttp.extension.retry

import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * Cloud config endpoint ("RetryUrl") yielding the urls to retry and their retry counts.
 */
internal interface RetryConfigApi {
    fun getRetryEntities(): Observable<List<RetryEntity>>
}
