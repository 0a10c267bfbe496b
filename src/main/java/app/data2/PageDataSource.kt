/*
 * Declares a data source that delivers lists of page data as an observable.
 */
package app.data2

import com.heytap.nearx.tangramconfig.observable.Observable
import cloud.torranor.CacheExposeEntity as PageData

internal interface PageDataSource {

    fun getData(): Observable<List<PageData>>
}
