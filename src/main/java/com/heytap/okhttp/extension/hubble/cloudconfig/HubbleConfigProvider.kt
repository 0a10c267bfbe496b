/*
 * Declares the cloud config interface bound to the "HubbleConfig" code. HubbleConfigLogic creates
 * it through TangramConfigCtrl and subscribes to observeConfig.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

@Config(configCode = "HubbleConfig")
interface HubbleConfigProvider {

    /**
     * 云控开关配置
     * @return Observable<HubbleConfigEntity>
     */
    fun observeConfig(): Observable<HubbleConfigEntity>

}
