/*
 * Declares a cloud-config interface whose observeEntity stream feeds background detection entities
 * to WeakNetLogic's subscriber.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "WeakNetDetect_AppBackRunningDetect")
interface AppBackGroundRunningDetectConfig {
    fun observeEntity(): Observable<AppBackGroundRunningDetectEntity>
}
