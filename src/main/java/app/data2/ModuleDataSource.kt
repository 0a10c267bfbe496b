package app.data2

import com.heytap.nearx.tangramconfig.observable.Observable
import app.model.ModuleData

interface ModuleDataSource {

    /**
     * Each call returns an observable list of module data.
     */
    fun getData(): Observable<List<ModuleData>>
}
