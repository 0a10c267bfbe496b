package com.heytap.nearx.tangramconfig.kit.client

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback

/*
 * Stands in for the cloud-config kit SDK's client of one product (the kit SDK is not in any
 * registry). This host has no kit service: it supports no cloud config and a registration fails.
 */
class KitProxy(private val productId: String) {
    fun isSupportCloudCtrlKit(context: Context): Boolean = KitSdk.isMspSupportCloudCtrl(context)

    fun registerCallback(context: Context, productIds: String, callback: IpcCallback<String>) {
        callback.onFailed(IllegalStateException("no cloud-config kit for $productId on this device"))
    }
}
