/*
 * Declares a cloud-config interface whose observeEntity stream feeds running-app detection
 * entities to WeakNetLogic.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "WeakNetDetect_AppRunningDetect")
interface AppRunningDetectConfig {
    fun observeEntity(): Observable<AppRunningDetectEntity>
}
