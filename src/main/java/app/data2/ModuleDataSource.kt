/*
 * Declares a data source that delivers lists of module data as an observable.
 */
package app.data2

import com.heytap.nearx.tangramconfig.observable.Observable
import cloud.torranor.CloudConfigEntity as ModuleData

internal interface ModuleDataSource {

    fun getData(): Observable<List<ModuleData>>
}
